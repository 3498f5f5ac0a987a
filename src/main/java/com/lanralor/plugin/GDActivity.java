/*
 * Unity host activity that passes each lifecycle, permission, result, intent, state and
 * configuration callback it overrides to the matching static GDGameService hook, always after the
 * Unity superclass has run. A static reference to the live instance is held from onCreate to
 * onDestroy. Key and generic motion events go first to an optional IActivityControlListener.
 */
package com.lanralor.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanralor.base.lib.GDGameService;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;

@SuppressLint("NewApi")
public class GDActivity extends UnityPlayerActivity {

	
	/**
	 * Set in onCreate and cleared to null in onDestroy, so it is null before the first creation
	 * and after destruction.
	 */
	public static Activity currentActivity = null;

	/**
	 * Static, so it needs no instance; the string is logged and passed unchanged to
	 * GDGameService.gameSendMsgToSDKBy.
	 */
	public static void GameSendMessageToSDK(String parameters) {
		Log.i("Good321","Android 收到来自 Unity 的消息："+parameters);
		GDGameService.gameSendMsgToSDKBy(parameters);
	}

	/**
	 * Sends the user to the home screen by starting a launcher intent, with NEW_TASK so the home
	 * activity runs outside this task.
	 */
	public void CallHomeKey() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 intent.addCategory(Intent.CATEGORY_HOME);
		 startActivity(intent);
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;

		// A JSONException from the service setup is only printed, so the activity still finishes
		// creating.
		try {
			GDGameService.activity_onCreate(this,savedInstanceState);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		GDGameService.activity_onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		currentActivity = null;

		GDGameService.activity_onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		GDGameService.activity_onStart();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		GDGameService.activity_onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		GDGameService.activity_onTrimMemory(level);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GDGameService.activity_onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		GDGameService.activity_onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GDGameService.activity_onActivityResult(requestCode,resultCode,data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GDGameService.activity_onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The service hears of the restart before these superclass calls run; super calls skip
		// this class's onResume and onWindowFocusChanged overrides, so GDGameService gets no extra
		// resume or focus notice here.
		GDGameService.activity_onRestart();

		// Re-notify the Unity player of resume and window focus after a restart
		super.onResume();
		super.onWindowFocusChanged(true);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GDGameService.activity_onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GDGameService.activity_onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		GDGameService.activity_onWindowFocusChanged(hasFocus);
	}

	/**
	 * Set through setControlListener; while null, input events go straight to the Unity
	 * superclass.
	 */
	private IActivityControlListener  mControlListener = null;

	public void setControlListener(IActivityControlListener controlListener) {
		this.mControlListener = controlListener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// If the listener returns true, the || short-circuits and the superclass never receives
		// the key; otherwise Unity handles it as usual.
		if (mControlListener != null) {
			ret = mControlListener.dispatchKeyEvent(event);
		}

		return ret || super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		boolean ret = false;
		// Same rule as for keys: a true result from the listener consumes the motion event before
		// Unity sees it.
		if (mControlListener != null) {
			ret = mControlListener.dispatchGenericMotionEvent(event);
		}

		return ret || super.dispatchGenericMotionEvent(event);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GDGameService.activity_onSaveInstanceState(outState);
	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		GDGameService.activity_onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GDGameService.activity_onConfigurationChanged(newConfig);
	}

}
