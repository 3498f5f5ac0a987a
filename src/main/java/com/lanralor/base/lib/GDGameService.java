package com.lanralor.base.lib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanralor.tool.GDNotchFactory;
import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.OnGDToolCallback;
import com.lanralor.tool.fragment.GDRequestPermissionsFragment;
import com.lanralor.tool.notch.notchInterface.GDINotch;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub between the Unity activity and the tools. The game's messages are JSON objects naming the
 * function: {"function":"requestPermissions","params":"a;b"} (semicolon-separated permissions),
 * {"function":"hasNotch"}, {"function":"hasRound"}, {"function":"getNotchHeight"} and
 * {"function":"isHideDisplayArea"}. Every answer goes to UNITY_OBJECT's UNITY_METHOD: the notch
 * queries as {"function":..,"result":..}, the permission request as the fragment's
 * {"status":..,"deniedPermissions":..}, and a bad message as {"function":..,"error":..}.
 */
public class GDGameService {

    private static final String TAG = "GOOD321_GDGameService";

    public static final String UNITY_OBJECT = "GDSDK";
    public static final String UNITY_METHOD = "OnSDKMessage";

    private static Activity sActivity;

    public static void activity_onCreate(Activity activity, Bundle savedInstanceState) throws JSONException {
        sActivity = activity;
    }

    public static void activity_onDestroy() {
        sActivity = null;
    }

    public static void activity_onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void activity_onPause() {
    }

    public static void activity_onStart() {
    }

    public static void activity_onLowMemory() {
    }

    public static void activity_onTrimMemory(int level) {
    }

    public static void activity_onStop() {
    }

    public static void activity_onBackPressed() {
    }

    public static void activity_onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void activity_onNewIntent(Intent intent) {
    }

    public static void activity_onRestart() {
    }

    public static void activity_onResume() {
    }

    public static void activity_onWindowFocusChanged(boolean hasFocus) {
    }

    public static void activity_onSaveInstanceState(Bundle outState) {
    }

    public static void activity_onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static void activity_onConfigurationChanged(Configuration newConfig) {
    }

    public static void gameSendMsgToSDKBy(String json) {
        String function = "";
        try {
            JSONObject message = new JSONObject(json);
            function = message.optString("function");
            switch (function) {
                case "requestPermissions":
                    requestPermissions(message.optString("params", null));
                    break;
                case "hasNotch":
                    sendResult(function, getNotch().hasNotch(sActivity));
                    break;
                case "hasRound":
                    sendResult(function, getNotch().hasRound(sActivity));
                    break;
                case "getNotchHeight":
                    sendResult(function, getNotch().getNotchHeight(sActivity));
                    break;
                case "isHideDisplayArea":
                    isHideDisplayArea();
                    break;
                default:
                    Log.e(TAG, "unknown function: " + json);
                    sendError(function, "unknown function");
                    break;
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad message: " + json, e);
            sendError(function, "bad message: " + e.getMessage());
        }
    }

    private static GDINotch getNotch() {
        return GDNotchFactory.getInstance().getNotch();
    }

    private static void requestPermissions(String permissions) {
        GDRequestPermissionsFragment fragment = GDRequestPermissionsFragment.newInstance(permissions);
        if (fragment == null) {
            sendError("requestPermissions", "no permissions");
            return;
        }
        GDRequestPermissionsFragment.mRequestPermissionCallBack = new OnGDToolCallback() {
            @Override
            public void onCallback(String json) {
                sendToGame(json);
            }
        };
        sActivity.getFragmentManager().beginTransaction().add(fragment, "GDRequestPermissionsFragment").commit();
    }

    /**
     * The answer comes through the listener when the notch calls it (at once, or from its own view
     * post), else it is the notch's return value.
     */
    private static void isHideDisplayArea() {
        final boolean[] answered = {false};
        final boolean hide = getNotch().isHideDisplayArea(sActivity, new NotchPhoneUtils.OnIsHideDisplayAreaListener() {
            @Override
            public void isHideDisplayArea(boolean isHide) {
                if (!answered[0]) {
                    answered[0] = true;
                    sendResult("isHideDisplayArea", isHide);
                }
            }
        });
        // Posted after any post the notch made, so it runs after that one.
        sActivity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    sendResult("isHideDisplayArea", hide);
                }
            }
        });
    }

    private static void sendResult(String function, Object result) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("function", function);
            answer.put("result", result);
            sendToGame(answer.toString());
        } catch (JSONException e) {
            Log.e(TAG, "sendResult " + function, e);
        }
    }

    private static void sendError(String function, String error) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("function", function);
            answer.put("error", error);
            sendToGame(answer.toString());
        } catch (JSONException e) {
            Log.e(TAG, "sendError " + function, e);
        }
    }

    private static void sendToGame(String json) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_METHOD, json);
    }
}
