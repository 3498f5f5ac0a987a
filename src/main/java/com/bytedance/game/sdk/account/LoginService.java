/*
 * Declares the login operations a game calls. They cover setup, request extras, silent login, and
 * binding, logging in with or switching to a third-party account, each reporting through a
 * LoginCallback. It also answers current user, guest and logged-in queries.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;

import java.util.Map;

/**
 * The SDK's login service; games get it with ServiceLocator.get(LoginService.class).
 */
public interface LoginService {

    void init();

    void setExtras(Map<String, String> extras);

    void setExtra(String key, String value);

    void loginSilent(Activity activity, LoginCallback callback);

    void bindThirdPartyAccount(Activity activity, String platform, LoginCallback callback);

    void loginWithThirdPartyAccount(Activity activity, String platform, LoginCallback callback);

    void switchThirdPartyAccount(Activity activity, String platform, LoginCallback callback);

    boolean isGuest();

    boolean isLogined();

    User currentUser();
}
