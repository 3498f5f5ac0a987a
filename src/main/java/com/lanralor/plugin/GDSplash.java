/*
 * Launcher activity that picks the first real screen and finishes itself. If the meta-data flag
 * use.good.splash is true and GDSplashActivity loads by name, the launching intent is sent there;
 * otherwise a new intent opens GDActivity.
 */
package com.lanralor.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GDSplash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// When the existing task is only being brought to the front, this activity closes at once
		// so the running game shows instead of a fresh launch.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			boolean needSplash = false;
			Class<?> cls = null;
			ApplicationInfo appInfo = null;
			// Any failure here, such as absent meta-data or a class that cannot be found, leaves
			// cls null and falls back to GDActivity.
			try {
				appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData.containsKey("use.good.splash")) {
					if (appInfo.metaData.getBoolean("use.good.splash")) {
						needSplash = true;
					}
				}
				if (needSplash) {
					cls = Class.forName("com.lanralor.splash.activity.GDSplashActivity");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			if (cls != null){
				// Reusing the incoming intent keeps its extras and data for the splash screen; the
				// GDActivity path starts from an empty intent.
				intent = this.getIntent();
				intent.setClass(this, cls);
			} else {
				intent.setClass(this, GDActivity.class);
			}

			startActivity(intent);
			finish();
		}

	}

}
