/*
 * Application subclass that, after the SDK base class finishes onCreate, reads the channel and app
 * id from manifest meta-data and starts AppLog with them. Any failure while reading or starting is
 * printed and swallowed, so the app runs on without AppLog started.
 */
package com.lanralor.plugin;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.game.sdk.SdkApplication;

public class GDOhayooApplication extends SdkApplication {

    private static String TAG = "GOOD321";

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {

        Log.i(TAG,"start Init: ");

        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // A missing channel key yields null, which is passed to InitConfig as is.
            String appChannel = metaData.getString("rangers_app_channel", null);
            // Every lowercase "a" is removed from the id, e.g. "a123" becomes "123"; if the key is
            // absent, getString returns null and replace throws, which the catch below absorbs.
            String appId = metaData.getString("rangers_app_id", null).replace("a", "");

            Log.i(TAG,"appid ="+appId+"  appchanne="+appChannel);

            InitConfig config = new InitConfig(appId, appChannel);
            config.setUriConfig(1);
            config.setEnablePlay(true);
            config.setAbEnable(true);
            config.setAutoStart(true);

            AppLog.init(this, config);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
