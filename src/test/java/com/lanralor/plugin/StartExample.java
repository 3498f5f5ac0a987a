/*
 * Plays one start of the app end to end and prints a "[start]" line for each step. It starts
 * SdkServer, launches GDSplash into GDActivity, and sends three bridge messages as the game would,
 * answering the permission request as granted. Then it initialises GameSdk and loads and shows a
 * rewarded video for four rits in turn. Next it asks for the privacy config and two age limits,
 * then logs in as a guest and binds a Facebook account. Finished steps put their name into done,
 * and Await.until waits for a name there before the next step. Only the ad and login steps wait
 * this way.
 */
package com.lanralor.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.Await;
import com.bytedance.game.sdk.GameSdk;
import com.bytedance.game.sdk.account.LoginActivity;
import com.bytedance.game.sdk.account.LoginCallback;
import com.bytedance.game.sdk.account.LoginService;
import com.bytedance.game.sdk.account.User;
import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.common.ErrorCode;
import com.bytedance.game.sdk.internal.advertisement.BaseAd;
import com.bytedance.game.sdk.privacy.PrivacyConfigListener;
import com.bytedance.game.sdk.privacy.UserAgeLimitListener;
import com.bytedance.sdk.account.platform.facebook.FacebookService;
import com.bytedance.sdk.service.ServiceLocator;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * The start: the app launched from GDSplash into GDActivity, then the Unity game's part played once.
 * Run with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Names of finished steps: the rit for an ad, the label for a login.
     */
    private final List<String> done = new ArrayList<>();

    @Test
    public void run() {
        SdkServer.start();
        GDSplash splash = Robolectric.buildActivity(GDSplash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent, so the game activity starts as the launch path
        // starts it.
        GDActivity game = Robolectric.buildActivity(GDActivity.class, next).setup().get();
        print("launched " + next.getComponent().getShortClassName() + ", analytics app id "
                + AppLog.getInitConfig().getAid() + ", device id " + AppLog.getDid());

        GDActivity.GameSendMessageToSDK("{\"function\":\"hasNotch\"}");
        GDActivity.GameSendMessageToSDK("{\"function\":\"getNotchHeight\"}");
        GDActivity.GameSendMessageToSDK("{\"function\":\"requestPermissions\",\"params\":\"android.permission.READ_EXTERNAL_STORAGE\"}");
        // Runs the posted work so the permission request has been started before the result is fed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        // A result of 0 (PERMISSION_GRANTED) answers the request as granted.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0}));
        // Prints every message sent to the game so far, including the replies to the three
        // requests above.
        for (String[] message : UnityPlayer.getSentMessages()) {
            print("to the game " + message[0] + "." + message[1] + ": " + message[2]);
        }

        GameSdk.init(game);
        // showRewardedVideo waits for each rit to close or fail, so the four run one after
        // another.
        for (String rit : new String[]{"rv_waterfall", "rv_rtb", "rv_hybrid", "rv_ab"}) {
            showRewardedVideo(game, rit);
        }

        // The privacy and age callbacks are not awaited; their lines print whenever they arrive.
        GameSdk.getPrivacyConfig(new PrivacyConfigListener() {
            @Override
            public void onSuccess(String privacyPolicyUrl, String termsOfServiceUrl) {
                print("privacy policy " + privacyPolicyUrl + ", terms " + termsOfServiceUrl);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                print("privacy config error " + errorCode.getErrorCode());
            }
        });
        for (int age : new int[]{10, 30}) {
            GameSdk.getUserAgeLimit(age, new UserAgeLimitListener() {
                @Override
                public void onSuccess(boolean isAgeRestricted) {
                    print("age " + age + " restricted: " + isAgeRestricted);
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    print("age limit error " + errorCode.getErrorCode());
                }
            });
        }

        LoginService loginService = ServiceLocator.get(LoginService.class);
        loginService.loginSilent(game, callback("guest login"));
        // The bind below runs only after the guest login has finished, whether it succeeded or
        // failed.
        Await.until(() -> done.contains("guest login"));
        // Sets a signed-in Facebook account before the bind asks for one.
        FacebookService.setSignedInAccount("10001234");
        loginService.bindThirdPartyAccount(game, "APP_CLOUD_FACEBOOK", callback("facebook bind"));
        // The bind opens a login activity; building LoginActivity from that intent lets the bind
        // go on and call back.
        Intent login = shadowOf(game).getNextStartedActivity();
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        Await.until(() -> done.contains("facebook bind"));
    }

    /**
     * Loads the rit and shows the ad as soon as it loads. It returns only after the video closes
     * or the load fails.
     */
    private void showRewardedVideo(Activity activity, String rit) {
        GameSdk.loadRewardedVideo(activity, rit, new RewardedVideoListener() {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                print(rit + ": loaded from " + baseAd.getAdNetworkRit().getAdnName());
                ((FullScreenAd) baseAd).show();
            }

            @Override
            public void onError(AdErrorCode adErrorCode) {
                print(rit + ": error " + adErrorCode.getErrorCode() + " " + adErrorCode.getErrorMessage());
                // An error also counts as done, so a failed rit does not block the next one.
                done.add(rit);
            }

            @Override
            public void onAdClicked(FullScreenAd ad) {
                print(rit + ": clicked");
            }

            @Override
            public void onAdImpression(FullScreenAd ad) {
                print(rit + ": impression");
            }

            @Override
            public void onRewardedVideoCompleted(FullScreenAd ad) {
                print(rit + ": completed");
            }

            @Override
            public void onRewardedVideoClosed(FullScreenAd ad) {
                print(rit + ": closed");
                done.add(rit);
            }
        });
        Await.until(() -> done.contains(rit));
    }

    /**
     * Success and failure both add the label to done, so a wait on it ends either way.
     */
    private LoginCallback callback(String what) {
        return new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                print(what + ": " + user + ", token valid " + user.isTokenValid());
                done.add(what);
            }

            @Override
            public void onFailed(ErrorCode errorCode) {
                print(what + " failed: " + errorCode.getErrorCode() + " " + errorCode.getErrorMessage());
                done.add(what);
            }
        };
    }

    private static void print(String line) {
        System.out.println("[start] " + line);
    }
}
