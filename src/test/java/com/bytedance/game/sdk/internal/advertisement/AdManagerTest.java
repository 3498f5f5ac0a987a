/*
 * Checks the game's ad loading through GameSdk under Robolectric, from load request to listener
 * callbacks and analytics. Before each test, setUp starts the SDK server, builds a GDActivity,
 * initialises GameSdk with it and drains the main looper. Each test then loads an ad with a
 * RecordingListener, waits with Await.until for the callbacks it needs, and compares the
 * listener's recorded events or the chosen AdNetworkRit. Analytics are read back from the event
 * list that AppLog keeps in memory. The adEvents and lastHybridResult helpers pick out the events
 * of one network rit or the latest hybrid result.
 */
package com.bytedance.game.sdk.internal.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.Await;
import com.bytedance.game.sdk.GameSdk;
import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.lanralor.plugin.GDActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import sdkserver.SdkServer;

/**
 * The game's ad calls through GameSdk, on the ad SDK stand-ins and the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Built fresh for each test; every load and the banner's view parent come from this activity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // The server is started before GameSdk.init so requests the SDK makes reach it, and the
        // rtb test later reads back the bid request it recorded.
        SdkServer.start();
        // setup() runs the activity through its lifecycle to resumed, so it has a content view for
        // banners.
        activity = Robolectric.buildActivity(GDActivity.class).setup().get();
        GameSdk.init(activity);
        // Runs the main-looper tasks posted during init before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns once the listener has recorded any event, a load or an error, so callers must still
     * check what listener.ad holds.
     */
    static RecordingListener loadRewarded(Activity activity, String rit) {
        RecordingListener listener = new RecordingListener();
        GameSdk.loadRewardedVideo(activity, rit, listener);
        Await.until(() -> !listener.events.isEmpty());
        return listener;
    }

    /**
     * Names of the analytics events since index from, for one network rit.
     */
    static List<String> adEvents(int from, String adnRit) {
        // from is AppLog's event count taken before the action under test, so older events in the
        // static list are skipped; for example, from 5 with 8 events checks only indexes 5, 6 and
        // 7.
        List<String> names = new ArrayList<>();
        // getEvents returns a copy, so subList is taken on a list no later event can change.
        List<JSONObject> events = AppLog.getEvents();
        for (JSONObject event : events.subList(from, events.size())) {
            if (adnRit.equals(event.optJSONObject("params").optString("adn_rit"))) {
                names.add(event.optString("event"));
            }
        }
        return names;
    }

    static JSONObject lastHybridResult() {
        // Reversed on a copy so the newest match is found first without touching AppLog's own
        // list; null comes back when no hybrid result was logged.
        List<JSONObject> events = new ArrayList<>(AppLog.getEvents());
        Collections.reverse(events);
        for (JSONObject event : events) {
            if ("ad_hybrid_result".equals(event.optString("event"))) {
                return event.optJSONObject("params");
            }
        }
        return null;
    }

    @Test
    public void initKeepsEveryNetworkOfTheSettings() {
        // The TreeSet sorts the keys, so the check does not depend on the map's iteration order.
        assertEquals(Arrays.asList("adcolony", "admob", "applovin", "facebook", "ironsource", "pangle"),
                new ArrayList<>(new TreeSet<>(AdManager.getInstance().getAdNetworks().keySet())));
    }

    @Test
    public void waterfallRewardedVideoShowsAndReportsToAnalytics() {
        // Only events logged after this point are looked at.
        int from = AppLog.getEvents().size();
        RecordingListener listener = loadRewarded(activity, "rv_waterfall");
        ((FullScreenAd) listener.ad).show();
        // Show callbacks arrive after show() returns, so the test waits for closed, the last one.
        Await.until(() -> listener.events.contains("closed"));

        assertEquals(Arrays.asList("loaded", "impression", "completed", "closed"), listener.events);
        // Filtered to pgl_rv_1, the network rit the waterfall served, so events of other rits
        // don't count.
        assertEquals(Arrays.asList("ad_load_request", "ad_load_success", "ad_show"), adEvents(from, "pgl_rv_1"));
    }

    @Test
    public void rtbRitLoadsTheWinningNetworkWithThePayload() throws Exception {
        AdNetworkRit won = loadRewarded(activity, "rv_rtb").ad.getAdNetworkRit();

        // The SDK server keeps each request; this is the body of the last bid request the load
        // sent.
        JSONObject request = new JSONObject(SdkServer.lastRequest("/ad/v1/bid").getString("body"));
        // Three network rits went into the bid, each keyed by network name.
        assertEquals(3, request.getJSONObject("adn_rits").length());
        assertEquals("pgl_rv_bid", request.getJSONObject("adn_rits").getString("pangle"));
        assertTrue(request.getJSONObject("tokens").has("pangle"));
        // pangle pays most of the networks that sent a token
        assertEquals("pangle", won.getAdnName());
        assertEquals("pgl_rv_bid", won.getAdnRit());
        // The bid's cpm comes back as a string, here 4.0.
        assertEquals("4.0", won.getCpm());
        assertTrue(won.getPayload().startsWith("pangle:"));
    }

    @Test
    public void hybridRitHandsOverTheBidWhenItPaysMoreThanTheWaterfallTarget() throws Exception {
        AdNetworkRit picked = loadRewarded(activity, "rv_hybrid").ad.getAdNetworkRit();

        // The bid paid 4.0 against a waterfall target of 0.01, so the bidding rit pgl_rv_bid is
        // the one loaded.
        assertEquals("pgl_rv_bid", picked.getAdnRit());
        JSONObject result = lastHybridResult();
        // The hybrid result records both prices next to the won flag.
        assertTrue(result.getBoolean("won_bidding"));
        assertEquals("4.0", result.getString("adn_won_cpm"));
        assertEquals("0.01", result.getString("adn_price_cpm"));
    }

    @Test
    public void abRitLoadsThroughItsTarget() {
        RecordingListener listener = loadRewarded(activity, "rv_ab");

        // Loading rv_ab reports rv_waterfall as its rit in the statistics, the target it loaded
        // through.
        assertEquals("rv_waterfall", listener.ad.getAdNetworkRit().getStatisticsInfo().get("rit"));
    }

    @Test
    public void interstitialLoadsAndShows() {
        RecordingListener listener = new RecordingListener();
        GameSdk.loadInterstitialAd(activity, "int_waterfall", listener);
        // Waits for the ad itself, not just any event as loadRewarded does.
        Await.until(() -> listener.ad != null);
        ((FullScreenAd) listener.ad).show();
        Await.until(() -> listener.events.contains("closed"));

        // An interstitial gives no completed event, unlike the rewarded video.
        assertEquals(Arrays.asList("loaded", "impression", "closed"), listener.events);
    }

    @Test
    public void bannerShowsInTheActivityUntilRemoved() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        RecordingListener plain = new RecordingListener();
        GameSdk.loadBanner(activity, "banner_waterfall", plain);
        Await.until(() -> plain.ad != null);
        ((BannerAd) plain.ad).show();
        // The last child of the content view is the banner most recently added.
        View first = content.getChildAt(content.getChildCount() - 1);
        // Loaded without a size, the banner wraps its content height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, first.getLayoutParams().height);

        RecordingListener sized = new RecordingListener();
        // Loaded with 100 and 320, which become the height and width of its layout params.
        GameSdk.loadBanner(activity, "banner_waterfall", 100, 320, sized);
        Await.until(() -> sized.ad != null);
        ((BannerAd) sized.ad).show();
        View second = content.getChildAt(content.getChildCount() - 1);
        // the newly loaded banner replaces the one kept before
        assertNull(first.getParent());
        assertEquals(100, second.getLayoutParams().height);
        assertEquals(320, second.getLayoutParams().width);

        // Removing the banner detaches its view and leaves the ad unavailable.
        GameSdk.removeBanner();
        assertNull(second.getParent());
        assertFalse(sized.ad.isAvailable());
    }

    @Test
    public void loadErrors() throws Exception {
        RecordingListener unknown = new RecordingListener();
        GameSdk.loadRewardedVideo(activity, "no_such_rit", unknown);
        // Checked straight after the call with no looper idle, so an unknown rit fails at once
        // with 10005.
        assertEquals(Collections.singletonList("error:10005"), unknown.events);

        RecordingListener noFill = new RecordingListener();
        RecordingListener second = new RecordingListener();
        GameSdk.loadInterstitialAd(activity, "int_nofill", noFill);
        // Loaded while the no-fill interstitial is still pending, this second load fails at once
        // with 10003.
        GameSdk.loadInterstitialAd(activity, "int_waterfall", second);
        assertEquals(Collections.singletonList("error:10003"), second.events);
        // Advancing the looper by one second lets the pending no-fill answer arrive, as 10001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Collections.singletonList("error:10001"), noFill.events);

        // a process where GameSdk.init has not run yet
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RecordingListener beforeInit = new RecordingListener();
        GameSdk.loadRewardedVideo(activity, "rv_waterfall", beforeInit);
        assertEquals(Collections.singletonList("error:10000"), beforeInit.events);
    }
}
