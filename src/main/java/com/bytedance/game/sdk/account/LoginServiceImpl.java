/*
 * Manages the signed-in account for the SDK: one-time setup of the account and token libraries,
 * silent login, and Facebook login, bind and switch. Every entry point first requires a non-empty
 * AppLog device id, then checks the cached user and the activity, and reports failures only
 * through the optional callback. The current user is cached in sUser and read lazily from
 * preferences by getUser(). updateUser() refreshes both the cache and the stored copy. Facebook
 * flows keep the caller's callback in sLoginCallback before LoginActivity starts, and the shared
 * extras map is passed into every login request.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkContext;
import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;
import com.bytedance.game.sdk.internal.utils.PreferenceUtil;
import com.ss.android.account.TTAccountInit;
import com.ss.android.token.TTTokenConfig;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login sdk implemention.
 */
class LoginServiceImpl implements LoginService {

    private static final String KEY_SDK_USER_INFO = "KEY_SDK_USER_INFO";
    /**
     * Static, so the once-only guard applies to the whole process rather than to each instance.
     */
    private static AtomicBoolean sHasInit = new AtomicBoolean(false);
    /**
     * Cache of the stored user. It stays null until getUser() parses the stored JSON or
     * updateUser() sets it.
     */
    private static User sUser;
    static LoginCallback sLoginCallback;
    /**
     * Created lazily by the first setExtra/setExtras call, so it is null until then and is passed
     * to the login calls as null.
     */
    static Map<String, String> mExtras;

    @Override
    public void init() {
        // compareAndSet lets exactly one caller, even among concurrent ones, run _init(). Later
        // calls do nothing, even if that first setup threw.
        if (sHasInit.compareAndSet(false, true)) {
            _init();
        }
    }

    private void _init() {
        // The account library is set up before the token manager. The token manager is given a
        // 600000 ms (10 minute) update interval.
        TTAccountInit.init(new AccountConfig());

        List<String> hostList = new ArrayList<>();
        hostList.add("https://sdk.example");

        TTTokenConfig ttTokenConfig = new TTTokenConfig()
                .setUpdateInterval(600000L)
                .addHostList(hostList)
                .setTokenSign(true);

        TTTokenManager.initialize(SdkContext.getContext(), ttTokenConfig);

    }


    @Override
    public void setExtras(Map<String, String> extras) {
        // Entries are merged, not replaced: a key set earlier keeps its value unless the new map
        // contains the same key.
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.putAll(extras);
    }

    @Override
    public void setExtra(String key, String value) {
        if (mExtras == null) {
            mExtras = new HashMap<>();
        }
        mExtras.put(key, value);
    }

    @Override
    public void loginSilent(Activity activity, LoginCallback callback) {

        // With no device id, the request fails with ERROR_APP_LOG_NOT_INIT and no network call is
        // made. Every other entry point here does the same check first.
        if (TextUtils.isEmpty(AppLog.getDid())) {
            if (callback != null) {
                callback.onFailed(BaseErrorCode.ERROR_APP_LOG_NOT_INIT);
            }
            return;
        }

        User user = getUser();
        // With no stored user this sends a GUEST login with null account and open ids. Otherwise
        // it repeats the stored login type with the stored ids.
        String loginType = "GUEST";
        String ohayooAccountId = null;
        String ohayooOpenID = null;

        if (user != null) {
            loginType = user.login_type;
            ohayooAccountId = user.sdk_account_id;
            ohayooOpenID = user.sdk_open_id;
        }

        LoginEvent.onClientStart(loginType);
        LoginApiClient.ohayooLogin(loginType, ohayooAccountId, ohayooOpenID, null, mExtras, callback);

    }

    @Override
    public void bindThirdPartyAccount(Activity activity, String platform, LoginCallback callback) {
        if (TextUtils.isEmpty(AppLog.getDid())) {
            if (callback != null) {
                callback.onFailed(BaseErrorCode.ERROR_APP_LOG_NOT_INIT);
            }
            return;
        }

        // Binding is allowed only from a stored GUEST user. A missing user and a non-guest user
        // both fail with 30002.
        if (getUser() == null || !"GUEST".equals(getUser().login_type)) {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(30002, "Must guest login."));
            }
            return;
        }

        if (activity == null) {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Activity can not be null"));
            }
            return;
        }

        // Facebook is the only platform accepted. Any other value, including null, fails with
        // 1004.
        if ("APP_CLOUD_FACEBOOK".equals(platform)) {
            LoginEvent.onClientStart("APP_CLOUD_FACEBOOK");
            // The callback is not passed to startFacebookLogin, so it must be stored here before
            // the activity starts. Bind passes true here, and login and switch pass false.
            sLoginCallback = callback;
            LoginActivity.startFacebookLogin(activity, true);

        } else {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Wrong login type"));
            }
        }
    }

    @Override
    public void loginWithThirdPartyAccount(Activity activity, String platform,
                                           LoginCallback callback) {

        if (TextUtils.isEmpty(AppLog.getDid())) {
            if (callback != null) {
                callback.onFailed(BaseErrorCode.ERROR_APP_LOG_NOT_INIT);
            }
            return;
        }

        if (activity == null) {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Activity can not be null"));
            }
            return;
        }

        // The platform is checked before the user, so an unknown platform reports "Wrong login
        // type" even when someone is already signed in.
        if ("APP_CLOUD_FACEBOOK".equals(platform)) {

            // A fresh Facebook login is refused whenever any user is stored, guest or not (30003).
            // Changing accounts goes through switchThirdPartyAccount instead.
            if (getUser() != null) {
                if (callback != null) {
                    callback.onFailed(new LoginErrorCode(30003, "Third party login failed, guest logined."));
                }
                return;
            }

            LoginEvent.onClientStart("APP_CLOUD_FACEBOOK");
            sLoginCallback = callback;
            LoginActivity.startFacebookLogin(activity, false);

        } else {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Wrong login type"));
            }
        }
    }

    @Override
    public void switchThirdPartyAccount(Activity activity, String platform, LoginCallback callback) {

        if (TextUtils.isEmpty(AppLog.getDid())) {
            if (callback != null) {
                callback.onFailed(BaseErrorCode.ERROR_APP_LOG_NOT_INIT);
            }
            return;
        }

        // Unlike bind, any stored user is enough here, whatever its login type.
        if (getUser() == null) {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(30002, "Need login first."));
            }
            return;
        }

        if (activity == null) {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Activity can not be null"));
            }
            return;
        }

        if ("APP_CLOUD_FACEBOOK".equals(platform)) {

            LoginEvent.onClientStart("APP_CLOUD_FACEBOOK");
            sLoginCallback = callback;
            LoginActivity.startFacebookLogin(activity, false);

        } else {
            if (callback != null) {
                callback.onFailed(new LoginErrorCode(1004, "Wrong login type"));
            }
        }


    }

    @Override
    public boolean isGuest() {
        User user = getUser();
        if (user != null) {
            // Returns false when no user is stored, so "not a guest" does not mean "signed in".
            return "GUEST".equals(user.login_type);
        }
        return false;
    }

    @Override
    public boolean isLogined() {
        if (getUser() != null) {
            // An expired or unreadable token starts a silent re-login with no activity or
            // callback. That request is not awaited, so this call still returns false.
            if (getUser().isTokenValid()) {
                return true;
            } else {
                loginSilent(null, null);
            }
        }
        return false;
    }


    @Override
    public User currentUser() {
        return getUser();
    }

    static User getUser() {
        // Once set, the cache is returned without re-reading preferences. Only updateUser()
        // replaces it.
        if (sUser != null) {
            return sUser;
        }

        String userInfo = PreferenceUtil.get(KEY_SDK_USER_INFO);
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }

        // If parsing fails, sUser stays null and null is returned. The stored string is then
        // parsed again on the next call.
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            sUser = new User(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sUser;
    }

    static void updateUser(User user) {
        if (user == null) {
            return;
        }
        sUser = user;
        // The same value is written to the cache and to preferences, so getUser() in a later
        // process rebuilds it from this JSON.
        PreferenceUtil.set(KEY_SDK_USER_INFO, user.toJson().toString());
    }

}
