/*
 * Sends login and other account HTTP requests for the SDK. ohayooLogin posts a JSON body built
 * from the login type, Facebook account ID and extra params to the login endpoint with token
 * headers, stores the returned User through LoginServiceImpl, hands the result to the caller's
 * LoginCallback and reports success or error through LoginEvent. The three sync helpers issue
 * blocking OkHttp GET, form POST and multipart file POST calls, each on a fresh client carrying
 * TTTokenInterceptor, append a shared set of device and app query parameters to the URL, and wrap
 * status, headers and body in a TTResponse. log posts a raw event string to the log endpoint
 * without a callback.
 */
package com.bytedance.game.sdk.account;

import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkContext;
import com.bytedance.game.sdk.internal.network.api.BaseApiClient;
import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;
import com.bytedance.game.sdk.internal.network.http.NetBuilder;
import com.bytedance.game.sdk.internal.network.http.NetCallback;
import com.bytedance.game.sdk.internal.network.http.NetClient;
import com.bytedance.game.sdk.internal.network.http.NetResponse;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.bytedance.game.sdk.internal.utils.NetworkUtils;
import com.bytedance.game.sdk.internal.utils.Tools;
import com.ss.android.TTHeader;
import com.ss.android.TTResponse;
import com.ss.android.token.TTTokenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class LoginApiClient extends BaseApiClient
{
    static final String HOST = "https://sdk.example";

    static final String PASSPORT_HOST = HOST.replace("https://", "");

    private static final String PATH_LOGIN = "/light_game/v1/login";

    private static final String URL_LOG = "https://log.example/login";


    /**
     * Asynchronous: it returns at once, and the callback, if non-null, later gets either the User
     * or an error code. loginType is also passed to LoginEvent, whose getLoginType can't take
     * null.
     */
    static void ohayooLogin(String loginType, String accountId, String ohayooId, String fbAccId, Map<String, String> params,
                            final LoginCallback callback)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // Each field is added only when non-empty; params entries with an empty key or value
            // are skipped, and a params key equal to login_type or facebook_account_id overwrites
            // the value set here, since put replaces.
            if (!TextUtils.isEmpty(loginType)) {
                jsonObject.put("login_type", loginType);
            }
            if (!TextUtils.isEmpty(fbAccId)) {
                jsonObject.put("facebook_account_id", fbAccId);
            }
            if (params != null && !params.isEmpty()) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        String value = params.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            jsonObject.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
        }
        // A JSON failure above is swallowed, so the request still goes out with whatever fields
        // were added. When the token manager returns no headers for this URL, an empty map is
        // used.
        Map headers = TTTokenManager.addRequestHeader(HOST + PATH_LOGIN);
        if(headers == null) {
            headers = new HashMap();
        } else {
            // The sdk-version header supplied by the token manager is dropped before sending.
            headers.remove("sdk-version");
        }
        // The account and open IDs are sent only as a pair; if either is empty, neither header is
        // added.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(ohayooId)) {
            headers.put("Sdk-Account-Id", accountId);
            headers.put("Sdk-Open-Id", ohayooId);
        }
        NetClient.post()
                .url(HOST + PATH_LOGIN)
                .headers(headers)
                .body(jsonObject.toString())
                .go(new NetCallback()
                {
                    @Override
                    public void onNetSuccess(NetBuilder builder, NetResponse response)
                    {
                        try {
                            // response.data is expected to hold the body as a String; a failed
                            // cast or parse falls to the catch below and is reported as ERROR_NET.
                            JSONObject jsonObject = new JSONObject((String) response.data);
                            int errcode = jsonObject.optInt("code");
                            JSONObject data = jsonObject.optJSONObject("data");
                            String errmsg = jsonObject.optString("message");
                            // Success needs code 0 and a data object. Code 0 without data, or any
                            // non-zero code, fails with error 30001 carrying the server message,
                            // which optString gives as "" when absent.
                            if (errcode == 0 && data != null)
                            {
                                User user = new User(data);
                                // updateUser runs before the callback, so whatever it stores is in
                                // place when onSuccess is called.
                                LoginServiceImpl.updateUser(user);
                                if (callback != null)
                                {
                                    callback.onSuccess(user);
                                }
                                LoginEvent.onClientSuccess(loginType);
                            } else
                            {
                                if (callback != null)
                                {
                                    callback.onFailed(new LoginErrorCode(30001, errmsg));
                                }
                                LoginEvent.onClientError(loginType,  LoginEvent.VALUE_ERROR_SERVER);
                            }
                        } catch (Exception e)
                        {
                            // Any exception in the try lands here, including one thrown by
                            // updateUser or callback.onSuccess, so the callback can get onFailed
                            // after onSuccess.
                            if (callback != null)
                            {
                                callback.onFailed(BaseErrorCode.ERROR_NET);
                            }
                            LoginEvent.onClientError(loginType,  LoginEvent.VALUE_ERROR_SERVER);
                        }
                    }

                    @Override
                    public void onNetError(NetBuilder builder, int code, String message, Throwable error)
                    {
                        // Transport failures map to ERROR_NET and log the same server_error event
                        // as a bad response, so the event log can't tell the two apart.
                        if (callback != null)
                        {
                            callback.onFailed(BaseErrorCode.ERROR_NET);
                        }
                        LoginEvent.onClientError(loginType,  LoginEvent.VALUE_ERROR_SERVER);
                    }
                });
    }

    /**
     * Blocking GET that must not run on the main thread, since Android throws
     * NetworkOnMainThreadException there. Any HTTP status comes back in the TTResponse rather than
     * being thrown; I/O failures propagate as exceptions.
     */
    static TTResponse getSync(String url, List<TTHeader> headers) throws Exception {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (TTHeader header : headers) {
                builder.add(header.getName(), header.getValue());
            }
        }
        // A new OkHttpClient with TTTokenInterceptor is built on every call, so no connection pool
        // is shared between calls.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TTTokenInterceptor())
                .build();
        // The URL is rewritten with the common query parameters before sending.
        Request httpRequest = new Request.Builder()
                .url(appendCommonParameters(url))
                .get()
                .headers(builder.build())
                .build();
        Response response = httpClient.newCall(httpRequest).execute();

        Headers responseHeaders = response.headers();
        List<TTHeader> retHeaders = new ArrayList<>();
        for (int i = 0; i < responseHeaders.size(); i++) {
            retHeaders.add(new TTHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        // The whole body is read into a String, and the TTResponse keeps the url as passed in, not
        // the one with the appended parameters.
        return new TTResponse(url, response.code(), retHeaders, response.body().string());
    }

    /**
     * Same flow as getSync, but params go in a url-encoded form body; a null or empty map sends an
     * empty form.
     */
    static TTResponse postSync(String url, Map<String, String> params, List<TTHeader> headers) throws Exception {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (TTHeader header : headers) {
                builder.add(header.getName(), header.getValue());
            }
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody formBody = formBuilder.build();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TTTokenInterceptor())
                .build();
        Request httpRequest = new Request.Builder()
                .url(appendCommonParameters(url))
                .post(formBody)
                .headers(builder.build())
                .build();
        Response response = httpClient.newCall(httpRequest).execute();

        Headers responseHeaders = response.headers();
        List<TTHeader> retHeaders = new ArrayList<>();
        for (int i = 0; i < responseHeaders.size(); i++) {
            retHeaders.add(new TTHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return new TTResponse(url, response.code(), retHeaders, response.body().string());
    }

    static TTResponse postFileSync(String url, String paramName, String filePath, List<TTHeader> headers) throws Exception {
        Headers.Builder builder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (TTHeader header : headers) {
                builder.add(header.getName(), header.getValue());
            }
        }
        // The multipart part is always named "file"; paramName becomes the part's filename, and
        // the file at filePath is read when the request body is written, typed
        // multipart/form-data.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", paramName,
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath)))
                .build();

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new TTTokenInterceptor())
                .build();

        Request httpRequest = new Request.Builder()
                .url(appendCommonParameters(url))
                .post(formBody)
                .headers(builder.build())
                .build();
        Response response = httpClient.newCall(httpRequest).execute();

        Headers responseHeaders = response.headers();
        List<TTHeader> retHeaders = new ArrayList<>();
        for (int i = 0; i < responseHeaders.size(); i++) {
            retHeaders.add(new TTHeader(responseHeaders.name(i), responseHeaders.value(i)));
        }
        return new TTResponse(url, response.code(), retHeaders, response.body().string());
    }

    /**
     * Adds device, app and network query parameters to url in a fixed order and returns the
     * result; a null or empty url yields "" with nothing added. Values come from AppLog,
     * SdkContext and Tools, so SdkContext must already supply a config and a context.
     */
    private static String appendCommonParameters(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", AppLog.getDid());
        builder.appendQueryParameter("iid", AppLog.getIid());
        builder.appendQueryParameter("aid", SdkContext.getSdkConfig().getAppID());
        builder.appendQueryParameter("app_name", Tools.getAppName(SdkContext.getContext()));
        builder.appendQueryParameter("channel", SdkContext.getSdkConfig().getChannel());
        // Any connection that isNetworkUtils.isWifi doesn't report as Wi-Fi is sent as "4g".
        builder.appendQueryParameter("ac", NetworkUtils.isWifi(SdkContext.getContext()) ? "wifi" : "4g");
        builder.appendQueryParameter("device_brand", Build.MANUFACTURER.toLowerCase());
        builder.appendQueryParameter("device_platform", "android");
        builder.appendQueryParameter("device_type", Tools.isPad() ? "tablet" : "phone");
        builder.appendQueryParameter("dpi", String.valueOf(Tools.getDensity(SdkContext.getContext())));
        builder.appendQueryParameter("language", Tools.getLanguage());
        builder.appendQueryParameter("manifest_version_code", String.valueOf(Tools.getVersionCode(SdkContext.getContext())));
        // If reading ANDROID_ID throws, openudid is left out and the request still goes ahead.
        try {
            builder.appendQueryParameter("openudid", Settings.System.getString(SdkContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch(Exception e){
            // ignore
        }
        builder.appendQueryParameter("os_api", String.valueOf(Build.VERSION.SDK_INT));
        try {
            builder.appendQueryParameter("os_version", Build.VERSION.RELEASE);
        } catch(Exception e){
            // ignore
        }
        // Example: a 1080 by 2400 screen gives resolution=1080x2400.
        builder.appendQueryParameter("resolution", "" + Tools.getScreenWidth() + "x" + Tools.getScreenHeight());
        // The same version code fills manifest_version_code, update_version_code and version_code.
        builder.appendQueryParameter("update_version_code", String.valueOf(Tools.getVersionCode(SdkContext.getContext())));
        builder.appendQueryParameter("version_code", String.valueOf(Tools.getVersionCode(SdkContext.getContext())));
        builder.appendQueryParameter("version_name", Tools.getAppVersion(SdkContext.getContext()));
        return builder.toString();
    }


    /**
     * Fire-and-forget POST of a prebuilt event string: null or empty data sends nothing, and with
     * a null callback the outcome is never seen.
     */
    static void log(String data)
    {
        if (TextUtils.isEmpty(data))
        {
            return;
        }
        NetClient.post()
                .url(URL_LOG)
                .body(data)
                .go(null);
    }

}
