// Stand-in for the analytics SDK's AppLog: init keeps the config and makes a device id and install id;
// events, resumes and pauses are logged and kept in memory (nothing is sent anywhere).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog {

    private static final String TAG = "AppLog";

    private static InitConfig sConfig;
    private static String sDid = "";
    private static String sIid = "";
    private static final List<JSONObject> sEvents = new ArrayList<>();

    public static synchronized void init(Context context, InitConfig config) {
        sConfig = config;
        sDid = UUID.randomUUID().toString();
        sIid = UUID.randomUUID().toString();
        Log.i(TAG, "init aid=" + config.getAid() + " channel=" + config.getChannel() + " did=" + sDid);
    }

    public static synchronized String getDid() {
        return sDid;
    }

    public static synchronized String getIid() {
        return sIid;
    }

    public static synchronized InitConfig getInitConfig() {
        return sConfig;
    }

    public static synchronized void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "event " + event + ": " + params);
        JSONObject kept = new JSONObject();
        try {
            kept.put("event", event);
            kept.put("params", params);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        sEvents.add(kept);
    }

    public static void onResume(Context context) {
        onEventV3("resume", page(context));
    }

    public static void onPause(Context context) {
        onEventV3("pause", page(context));
    }

    /**
     * Every event kept so far, oldest first, each {"event": name, "params": {...}}.
     */
    public static synchronized List<JSONObject> getEvents() {
        return new ArrayList<>(sEvents);
    }

    /**
     * Back to the state before init, with no events kept.
     */
    public static synchronized void reset() {
        sConfig = null;
        sDid = "";
        sIid = "";
        sEvents.clear();
    }

    private static JSONObject page(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", context.getClass().getName());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return params;
    }
}
