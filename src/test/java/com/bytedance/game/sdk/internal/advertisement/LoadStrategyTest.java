/*
 * Checks which network's ad the load strategies hand to the game, both through GameSdk and through
 * LoadStrategyFactory directly. Each test reads the adn rit of the ad given to a
 * RecordingListener. Some tests also read the AppLog events recorded after a count taken before
 * loading. The AdManagerTest helpers load a rit and filter those events by adn rit. setUp runs
 * before every test, so each one starts with SdkServer running, a GDActivity built and GameSdk
 * initialised on it.
 */
package com.bytedance.game.sdk.internal.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.ArrayMap;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.Await;
import com.bytedance.game.sdk.GameSdk;
import com.lanralor.plugin.GDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import sdkserver.SdkServer;

/**
 * The rules the strategies load by: load and show priority, the waterfall cache, the hybrid pick and
 * the rits the factory refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadStrategyTest {

    /**
     * The GDActivity built in setUp; every load in these tests runs against it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // SdkServer is started before the activity is built and GameSdk.init runs.
        SdkServer.start();
        activity = Robolectric.buildActivity(GDActivity.class).setup().get();
        GameSdk.init(activity);
        // Runs whatever init posted to the main looper, so each test starts after that work is
        // done.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextLoadPriorityLoadsWhenTheFirstDoesNotFill() {
        // Events logged before this point are skipped by adEvents, so the lists below hold only
        // this load's events.
        int from = AppLog.getEvents().size();
        RecordingListener listener = AdManagerTest.loadRewarded(activity, "rv_priority");

        assertEquals("pgl_rv_2", listener.ad.getAdNetworkRit().getAdnRit());
        // vz_unknown gets a request but no success, which shows the load moved on to pgl_rv_2
        // after it.
        assertEquals(Arrays.asList("ad_load_request"), AdManagerTest.adEvents(from, "vz_unknown"));
        assertEquals(Arrays.asList("ad_load_request", "ad_load_success"), AdManagerTest.adEvents(from, "pgl_rv_2"));
    }

    @Test
    public void bestShowPriorityFirstThenTheCachedAdIsReused() {
        // pangle (show priority 4) fills before applovin (3); applovin is handed over first
        RecordingListener first = AdManagerTest.loadRewarded(activity, "rv_cache");
        assertEquals("al_rv_3", first.ad.getAdNetworkRit().getAdnRit());

        // Counted after the first load has finished, so any event the second load logs would raise
        // the count.
        int from = AppLog.getEvents().size();
        RecordingListener second = new RecordingListener();
        // Nothing is awaited here, so the cached ad must reach the listener before
        // loadRewardedVideo returns.
        GameSdk.loadRewardedVideo(activity, "rv_cache", second);
        assertEquals("pgl_rv_3", second.ad.getAdNetworkRit().getAdnRit());
        // An unchanged event count means the second ad came from the cache without a new request.
        assertEquals(from, AppLog.getEvents().size());
    }

    @Test
    public void hybridHandsOverTheWaterfallAdWhenItsTargetPaysMore() throws Exception {
        RecordingListener listener = AdManagerTest.loadRewarded(activity, "rv_hybrid_high");

        assertEquals("al_rv_high", listener.ad.getAdNetworkRit().getAdnRit());
        // won_bidding false records that the waterfall side, not the bid, supplied al_rv_high.
        assertFalse(AdManagerTest.lastHybridResult().getBoolean("won_bidding"));
    }

    @Test
    public void hybridPicksOnlyFromItsOwnLoad() throws Exception {
        // A copy, so removing pangle below leaves AdManager's own map untouched.
        ArrayMap<String, AdNetwork> adNetworks = new ArrayMap<>(AdManager.getInstance().getAdNetworks());
        LoadStrategy hybrid = LoadStrategyFactory.create(adNetworks, "rv_hybrid", AdFormat.REWARDED);
        RecordingListener first = new RecordingListener();
        hybrid.load(activity, first);
        // Waits for any event; the first load only needs to finish, either way.
        Await.until(() -> !first.events.isEmpty());
        assertTrue(AdManagerTest.lastHybridResult().getBoolean("won_bidding"));

        // with pangle gone both sides fail: the bid's winner can't load and the waterfall times out
        adNetworks.remove("pangle");
        RecordingListener second = new RecordingListener();
        hybrid.load(activity, second);
        // Each poll moves the main looper clock on by a second, so the waterfall's timeout can
        // fire while the test waits.
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !second.events.isEmpty();
        });
        // The second load ends with exactly one event, error 10002, and no ad.
        assertEquals(Arrays.asList("error:10002"), second.events);
    }

    @Test
    public void factoryRefusesRitsItCannotLoad() {
        ArrayMap<String, AdNetwork> adNetworks = AdManager.getInstance().getAdNetworks();

        // With no networks at all, the factory returns null even for a rit it can otherwise load.
        assertNull(LoadStrategyFactory.create(new ArrayMap<>(), "rv_waterfall", AdFormat.REWARDED));
        // int_waterfall asked for as REWARDED also gets null.
        assertNull(LoadStrategyFactory.create(adNetworks, "int_waterfall", AdFormat.REWARDED));
        assertNull(LoadStrategyFactory.create(adNetworks, "rv_ab_chain", AdFormat.REWARDED));
        // an empty id takes the format's default rit
        assertTrue(LoadStrategyFactory.create(adNetworks, "", AdFormat.BANNER) instanceof WaterfallLoadStrategy);
    }
}
