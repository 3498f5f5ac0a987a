/*
 * Unity activity that reports resume and pause to AppLog after the Unity superclass handles them,
 * and exposes a static OnEvent that parses a JSON string into event parameters for
 * AppLog.onEventV3.
 */
package com.lanralor.plugin;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GDOhayooActivity extends UnityPlayerActivity {

    public static String TAG = "GOOD321";

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.onPause(this);
    }

    public static void OnEvent(String eventName,String json){
        try {

            // Malformed JSON throws here, so nothing reaches AppLog and only the parse error is
            // logged.
            JSONObject jsonObject = new JSONObject(json);

            AppLog.onEventV3(eventName,jsonObject);

            Log.i(TAG, "json message: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i(TAG, "json Error: " + e.getMessage());
        }
    }


}
