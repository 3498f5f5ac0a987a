// Stand-in for the account SDK's PlatformLoginAdapter: once a platform's sign-in gives a user id and
// access token, it logs in to the passport through the network of TTAccountInit's config and
// answers onLoginSuccess / onLoginError on the main thread.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.ss.android.TTHeader;
import com.ss.android.TTResponse;
import com.ss.android.account.TTAccountConfig;
import com.ss.android.account.TTAccountInit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PlatformLoginAdapter {

    private static final String PATH_PLATFORM_LOGIN = "/passport/auth/login/";

    private final String platformId;

    private final String platform;

    public PlatformLoginAdapter(Context context, String platformId, String platform) {
        this.platformId = platformId;
        this.platform = platform;
    }

    public abstract void onLoginSuccess(UserApiResponse response);

    public abstract void onLoginError(UserApiResponse response);

    /**
     * The platform signed the user in: the passport request runs in the background.
     */
    public void onAuthorized(final String uid, final String accessToken) {
        new Thread(() -> {
            final UserApiResponse response = new UserApiResponse();
            boolean success = false;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("platform_app_id", platformId);
                params.put("platform", platform);
                params.put("uid", uid);
                params.put("access_token", accessToken);
                TTAccountConfig config = TTAccountInit.getConfig();
                TTResponse ttResponse = config.executePost("https://" + config.host() + PATH_PLATFORM_LOGIN, params, null);
                for (TTHeader header : ttResponse.getHeaders()) {
                    if ("X-Tt-Logid".equalsIgnoreCase(header.getName())) {
                        response.logId = header.getValue();
                    }
                }
                JSONObject json = new JSONObject(ttResponse.getBody());
                JSONObject data = json.getJSONObject("data");
                if ("success".equals(json.optString("message"))) {
                    response.userInfo = new UserApiResponse.UserInfo();
                    response.userInfo.userId = data.getLong("user_id");
                    success = true;
                } else {
                    response.errorTip = data.optString("description");
                    response.mDetailErrorMsg = data.optInt("error_code") + ": " + data.optString("description");
                }
            } catch (Exception e) {
                response.errorTip = "network error";
                response.mDetailErrorMsg = String.valueOf(e);
            }
            final boolean succeeded = success;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (succeeded) {
                    onLoginSuccess(response);
                } else {
                    onLoginError(response);
                }
            });
        }, "platform-login").start();
    }

    /**
     * The platform's sign-in did not complete (e.g. the user cancelled it).
     */
    public void onAuthError(String message) {
        UserApiResponse response = new UserApiResponse();
        response.errorTip = message;
        response.mDetailErrorMsg = message;
        onLoginError(response);
    }
}
