/*
 * Runs the Facebook side of account login through one lazily created instance. The first
 * getInstance() call sets up the authorization framework with a Facebook service. facebookLogin
 * asks Facebook for the public_profile permission. On success it sends the Facebook user id to
 * LoginApiClient.ohayooLogin as an APP_CLOUD_FACEBOOK login, adding the stored account ids when
 * binding. On failure it reports error 30001 to the callback and logs a client error event.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;

import com.bytedance.game.sdk.internal.SdkContext;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.api.IFacebookService;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.facebook.FacebookServiceIniter;

import java.util.Arrays;

/**
 * OAuth handler.
 */
class OAuthManager {

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully constructed
     * instance to other threads.
     */
    private static volatile OAuthManager sOAuthManager;

    public static OAuthManager getInstance() {
        if (sOAuthManager == null) {
            synchronized (OAuthManager.class) {
                if (sOAuthManager == null) {
                    sOAuthManager = new OAuthManager();
                }
            }
        }
        return sOAuthManager;
    }

    private OAuthManager() {
        // The constructor runs once, inside the lock, so the framework is initialised before any
        // facebookLogin call can reach getService.
        AuthorizeFramework.init(SdkContext.getContext(), new FacebookServiceIniter[]{new FacebookServiceIniter()});
        new FacebookServiceIniter().init(SdkContext.getContext());
    }

    IFacebookService.CallbackHandler facebookLogin(final Activity activity, final boolean isBind, final LoginCallback loginCallback) {

        IFacebookService iFacebookService = AuthorizeFramework.getService(IFacebookService.class);
        // The platform id comes from the SDK config, so that config must be loaded before a login
        // starts.
        PlatformLoginAdapter facebookLoginAdapter = new PlatformLoginAdapter(activity, SdkContext.getSdkConfig().getLoginPlatformID(), "facebook") {
            @Override
            public void onLoginSuccess(UserApiResponse response) {
                String ohayooAccountId = null;
                String ohayooOpenID = null;
                User user = LoginServiceImpl.getUser();
                // Stored ids are sent only when binding and a user exists. Otherwise both are null
                // and the request is a plain Facebook login.
                if (isBind && user != null) {
                    ohayooAccountId = user.sdk_account_id;
                    ohayooOpenID = user.sdk_open_id;
                }
                // The result goes straight to the caller's callback. The Facebook user id is
                // turned into a string, and the shared extras map is sent along.
                LoginApiClient.ohayooLogin("APP_CLOUD_FACEBOOK", ohayooAccountId, ohayooOpenID, String.valueOf(response.userInfo.userId), LoginServiceImpl.mExtras, loginCallback);
            }

            @Override
            public void onLoginError(UserApiResponse response) {
                DebugLog.log("logid = " + response.logId + " errorTip = " + response.errorTip);
                if (loginCallback != null) {
                    // Every Facebook-side error maps to code 30001, using the library's detailed
                    // message as the text.
                    loginCallback.onFailed(new LoginErrorCode(30001, response.mDetailErrorMsg));
                }
                LoginEvent.onClientError("APP_CLOUD_FACEBOOK", response.mDetailErrorMsg);
            }
        };
        return iFacebookService.loginWithReadPermissions(activity, Arrays.asList("public_profile"), facebookLoginAdapter);
    }


}
