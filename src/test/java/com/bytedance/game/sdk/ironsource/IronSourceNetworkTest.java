/*
 * Drives IronSourceNetwork directly, without AdManager. It initialises the network, loads three
 * rewarded videos under different instance ids, then shows one of them twice. Every listener
 * prefixes its events with its own name and puts its loaded ad into the ads map. The shared events
 * list therefore shows which instance heard each callback, and in what order.
 */
package com.bytedance.game.sdk.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IronSourceNetworkTest {

    /**
     * Events from every listener in arrival order, each as "<name> <event>"; cleared between
     * phases of the test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Loaded ads keyed by listener name, filled in onAdLoaded.
     */
    private final Map<String, FullScreenAd> ads = new HashMap<>();

    @Test
    public void eachInstanceHearsItsOwnEventsAndAClosedAdDoesNotShowAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IronSourceNetwork network = new IronSourceNetwork();
        // A one-slot array lets the lambda hand the init result back to the test.
        AdErrorCode[] init = new AdErrorCode[1];
        network.initializeSdk(activity, (n, code) -> init[0] = code);
        assertEquals(AdErrorCode.SUCCESS_CODE, init[0].getErrorCode());

        network.loadRewardedVideo(activity, rit("is_a"), listener("a"));
        network.loadRewardedVideo(activity, rit("is_b"), listener("b"));
        // An empty instance id fails the load with error 10002; no ad is stored for "none".
        network.loadRewardedVideo(activity, rit(""), listener("none"));
        // Load results arrive only once the main looper runs, in the order the loads were made.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a loaded", "b loaded", "none error 10002"), events);

        events.clear();
        ads.get("b").show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b impression", "b completed", "b closed"), events);
        // Closing b leaves a available: each instance keeps its own availability.
        assertFalse(ads.get("b").isAvailable());
        assertTrue(ads.get("a").isAvailable());

        events.clear();
        // Showing b again after it closed produces no callbacks at all.
        ads.get("b").show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<String>(), events);
    }

    /**
     * Builds the rit from JSON with adn_name "ironsource" and adn_rit set to the instance id.
     */
    private static AdNetworkRit rit(String instanceId) throws Exception {
        return new AdNetworkRit(new JSONObject().put("adn_name", "ironsource").put("adn_rit", instanceId));
    }

    /**
     * Listener whose callbacks log under the given name and store the loaded ad under it.
     */
    private RewardedVideoListener listener(String name) {
        return new RewardedVideoListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                ads.put(name, (FullScreenAd) ad);
                events.add(name + " loaded");
            }

            @Override
            public void onError(AdErrorCode code) {
                events.add(name + " error " + code.getErrorCode());
            }

            @Override
            public void onAdClicked(FullScreenAd ad) {
                events.add(name + " clicked");
            }

            @Override
            public void onAdImpression(FullScreenAd ad) {
                events.add(name + " impression");
            }

            @Override
            public void onRewardedVideoCompleted(FullScreenAd ad) {
                events.add(name + " completed");
            }

            @Override
            public void onRewardedVideoClosed(FullScreenAd ad) {
                events.add(name + " closed");
            }
        };
    }
}
