package com.bytedance.game.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.Await;
import com.bytedance.game.sdk.common.ErrorCode;
import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;
import com.bytedance.sdk.account.platform.facebook.FacebookService;
import com.bytedance.sdk.service.ServiceLocator;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {

    private static final String FACEBOOK = "APP_CLOUD_FACEBOOK";

    private static long sFacebookId = System.currentTimeMillis();

    private final LoginService login = ServiceLocator.get(LoginService.class);

    private Activity activity;

    private User user;

    private ErrorCode error;

    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess(User u) {
            user = u;
        }

        @Override
        public void onFailed(ErrorCode e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkServer.start();
        forgetCachedUser();
        LoginServiceImpl.mExtras = null;
        FacebookService.setSignedInAccount(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        login.init();
    }

    private static void forgetCachedUser() throws Exception {
        Field cached = LoginServiceImpl.class.getDeclaredField("sUser");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private void await(Runnable call) {
        user = null;
        error = null;
        call.run();
        Await.until(() -> user != null || error != null);
    }

    /** Runs a Facebook call, starting the LoginActivity it asks for as Android would. */
    private void awaitFacebook(Runnable call) {
        user = null;
        error = null;
        call.run();
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Await.until(() -> user != null || error != null);
        assertTrue(loginActivity.isFinishing());
    }

    private static String signInNewFacebookAccount() {
        String id = String.valueOf(++sFacebookId);
        FacebookService.setSignedInAccount(id);
        return id;
    }

    private static JSONObject lastLogin() throws Exception {
        return SdkServer.lastRequest("/light_game/v1/login");
    }

    private static String sentFacebookId() throws Exception {
        return new JSONObject(lastLogin().getString("body")).getString("facebook_account_id");
    }

    @Test
    public void firstSilentLoginMakesGuest() {
        assertSame(login, ServiceLocator.get(LoginService.class));
        await(() -> login.loginSilent(activity, callback));
        assertEquals("GUEST", user.login_type);
        assertTrue(login.isGuest());
        assertTrue(login.isLogined());
        assertSame(user, login.currentUser());
    }

    @Test
    public void silentLoginResumesStoredAccount() throws Exception {
        await(() -> login.loginSilent(activity, callback));
        User first = user;
        forgetCachedUser();
        await(() -> login.loginSilent(activity, callback));
        assertEquals(first.sdk_account_id, user.sdk_account_id);
        assertEquals(first.sdk_open_id, user.sdk_open_id);
        assertEquals(first.sdk_account_id, lastLogin().getJSONObject("headers").getString("sdk-account-id"));
    }

    @Test
    public void bindAttachesFacebookToGuest() throws Exception {
        await(() -> login.loginSilent(activity, callback));
        User guest = user;
        String facebookId = signInNewFacebookAccount();
        awaitFacebook(() -> login.bindThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(guest.sdk_account_id, user.sdk_account_id);
        assertEquals(guest.sdk_open_id, user.sdk_open_id);
        assertEquals(FACEBOOK, user.login_type);
        assertEquals(facebookId, sentFacebookId());
        assertFalse(login.isGuest());
    }

    @Test
    public void facebookLoginAndSwitchSendFacebookId() throws Exception {
        String facebookId = signInNewFacebookAccount();
        awaitFacebook(() -> login.loginWithThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(FACEBOOK, user.login_type);
        assertEquals(facebookId, sentFacebookId());
        User first = user;
        String otherId = signInNewFacebookAccount();
        awaitFacebook(() -> login.switchThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(otherId, sentFacebookId());
        assertNotEquals(first.sdk_account_id, user.sdk_account_id);
        assertSame(user, login.currentUser());
    }

    @Test
    public void extrasGoIntoLoginRequest() throws Exception {
        login.setExtra("server_id", "s1");
        login.setExtras(Collections.singletonMap("role_id", "r7"));
        await(() -> login.loginSilent(activity, callback));
        JSONObject body = new JSONObject(lastLogin().getString("body"));
        assertEquals("s1", body.getString("server_id"));
        assertEquals("r7", body.getString("role_id"));
    }

    @Test
    public void loginNeedsAnalyticsDeviceId() {
        AppLog.reset();
        await(() -> login.loginSilent(activity, callback));
        assertSame(BaseErrorCode.ERROR_APP_LOG_NOT_INIT, error);
    }

    @Test
    public void bindNeedsGuest() throws Exception {
        await(() -> login.bindThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(30002, error.getErrorCode());
        await(() -> login.loginSilent(activity, callback));
        storeFacebookUser();
        await(() -> login.bindThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(30002, error.getErrorCode());
    }

    @Test
    public void thirdPartyLoginRefusedWhileLoggedIn() throws Exception {
        await(() -> login.loginSilent(activity, callback));
        await(() -> login.loginWithThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(30003, error.getErrorCode());
        storeFacebookUser();
        await(() -> login.loginWithThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(30003, error.getErrorCode());
    }

    /** Stores the current account again as a Facebook-type user. */
    private void storeFacebookUser() throws Exception {
        LoginServiceImpl.updateUser(new User(login.currentUser().toJson().put("login_type", FACEBOOK)));
    }

    @Test
    public void wrongPlatformRefused() {
        await(() -> login.loginWithThirdPartyAccount(activity, "APP_CLOUD_GOOGLE", callback));
        assertEquals(1004, error.getErrorCode());
    }

    @Test
    public void cancelledFacebookSignInFails() {
        awaitFacebook(() -> login.loginWithThirdPartyAccount(activity, FACEBOOK, callback));
        assertEquals(30001, error.getErrorCode());
        assertEquals("Facebook sign-in cancelled", error.getErrorMessage());
    }

    @Test
    public void serverErrorFails() {
        login.setExtra("login_type", "WECHAT");
        await(() -> login.loginSilent(activity, callback));
        assertEquals(30001, error.getErrorCode());
        assertTrue(error.getErrorMessage().contains("unsupported login type"));
    }

    @Test
    public void expiredTokenStartsSilentLogin() throws Exception {
        await(() -> login.loginSilent(activity, callback));
        JSONObject expired = user.toJson().put("token", "h." + Base64.getEncoder().encodeToString(
                ("{\"exp\":" + (System.currentTimeMillis() / 1000 - 60) + "}").getBytes()) + ".s");
        LoginServiceImpl.updateUser(new User(expired));
        assertFalse(login.isLogined());
        Await.until(() -> login.currentUser().isTokenValid());
        assertEquals(user.sdk_account_id, login.currentUser().sdk_account_id);
    }
}
