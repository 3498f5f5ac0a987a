package com.bytedance.game.sdk.adcolony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.game.sdk.Await;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyRewardTest {

    private final List<FullScreenAd> loaded = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    /** Records each event as "method index-of-the-ad-in-loaded". */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onAdLoaded")) {
                loaded.add((FullScreenAd) args[0]);
            } else {
                events.add(method.getName() + " " + loaded.indexOf(args[0]));
            }
            return null;
        }));
    }

    // AdColony has one reward listener for the whole process: the reward goes to the rewarded ad being
    // shown, once; the reward that follows an interstitial's video finds no rewarded ad to complete.
    @Test
    public void rewardGoesOnceToTheRewardedAdBeingShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdColonyNetwork network = new AdColonyNetwork();
        network.initializeSdk(activity, (adNetwork, error) -> assertEquals(0, error.getErrorCode()));
        AdNetworkRit rit = new AdNetworkRit(new JSONObject().put("adn_name", "adcolony")
                .put("adn_rit", AdConfigManager.getInstance().getAdnRits("adcolony")[0]));

        network.loadRewardedVideo(activity, rit, recorder(RewardedVideoListener.class));
        Await.until(() -> loaded.size() == 1);
        network.loadInterstitialAd(activity, rit, recorder(InterstitialListener.class));
        Await.until(() -> loaded.size() == 2);

        loaded.get(0).show();
        shadowOf(Looper.getMainLooper()).idle();
        loaded.get(1).show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onAdImpression 0", "onRewardedVideoCompleted 0", "onRewardedVideoClosed 0",
                "onAdImpression 1", "onInterstitialClosed 1"), events);
    }
}
