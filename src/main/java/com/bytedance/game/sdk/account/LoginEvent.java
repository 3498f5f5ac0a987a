/*
 * Builds login progress events as JSON and posts each one through LoginApiClient.log. Every event
 * carries event_type ohayoo_sdk_overseas_launch and an event_value object holding the mapped
 * login_type and a login_process of client_start, client_success or client_error; error events
 * also carry login_error.
 */
package com.bytedance.game.sdk.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关事件，上报到后端
 */
class LoginEvent {

    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_EVENT_VALUE = "event_value";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LOGIN_ERROR = "login_error";
    private static final String KEY_LOGIN_PROCESS = "login_process";

    private static final String VALUE_EVENT_TYPE = "ohayoo_sdk_overseas_launch";

    public static final String VALUE_ERROR_SERVER = "server_error";

    /**
     * Maps the SDK login type to its reported label: "GUEST" gives "guest", "APP_CLOUD_FACEBOOK"
     * gives "facebook", and anything else gives "". A null type throws NullPointerException, since
     * a switch on a String dereferences it.
     */
    private static String getLoginType(String type) {
        switch(type) {
            case "GUEST":
                return "guest";
            case "APP_CLOUD_FACEBOOK":
                return "facebook";
            default:
                return "";
        }
    }

    /**
     * Example for "GUEST":
     * {"event_type":"ohayoo_sdk_overseas_launch","event_value":{"login_type":"guest","login_process":"client_start"}}.
     */
    static void onClientStart(String loginType) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_EVENT_TYPE, VALUE_EVENT_TYPE);
            JSONObject valueJson = new JSONObject();
            valueJson.put(KEY_LOGIN_TYPE, getLoginType(loginType));
            valueJson.put(KEY_LOGIN_PROCESS, "client_start");
            object.put(KEY_EVENT_VALUE, valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginApiClient.log(object.toString());
    }

    static void onClientSuccess(String loginType) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_EVENT_TYPE, VALUE_EVENT_TYPE);
            JSONObject valueJson = new JSONObject();
            valueJson.put(KEY_LOGIN_TYPE, getLoginType(loginType));
            valueJson.put(KEY_LOGIN_PROCESS, "client_success");
            object.put(KEY_EVENT_VALUE, valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginApiClient.log(object.toString());
    }

    /**
     * Same shape as the other events, plus login_error holding the given error, such as
     * VALUE_ERROR_SERVER.
     */
    static void onClientError(String loginType, String error) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_EVENT_TYPE, VALUE_EVENT_TYPE);
            JSONObject valueJson = new JSONObject();
            valueJson.put(KEY_LOGIN_TYPE, getLoginType(loginType));
            valueJson.put(KEY_LOGIN_PROCESS, "client_error");
            valueJson.put(KEY_LOGIN_ERROR, error);
            object.put(KEY_EVENT_VALUE, valueJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoginApiClient.log(object.toString());
    }

}
