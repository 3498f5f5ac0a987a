package com.bytedance.game.sdk.internal.advertisement.config;

import com.bytedance.game.sdk.internal.advertisement.AdFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * One ad placement of the game (rit) from the ad settings: its format, how it loads (media type) and
 * the network rits it loads from.
 */
public class AdRit {

    /**
     * The two rits a hybrid rit loads at once.
     */
    public static class HybridRits {
        public String biddingRit;
        public String waterfallRit;
    }

    private final String rit;

    private final AdFormat adFormat;

    private final String mediaType;

    private final String abRit;

    private final long timeout;

    private HybridRits hybridRits;

    /**
     * Network rits by load priority, lowest first.
     */
    private final TreeMap<Integer, List<AdNetworkRit>> networkRits = new TreeMap<>();

    /**
     * Keys: rit, ad_format (AdFormat name), media_type (waterfall, rtb, hybrid or ab), ab_rit, timeout
     * (millis), hybrid {bidding_rit, waterfall_rit}, network_rits [AdNetworkRit].
     */
    AdRit(JSONObject json) {
        rit = json.optString("rit");
        adFormat = AdFormat.valueOf(json.optString("ad_format"));
        mediaType = json.optString("media_type");
        abRit = json.optString("ab_rit");
        timeout = json.optLong("timeout");
        JSONObject hybrid = json.optJSONObject("hybrid");
        if (hybrid != null) {
            hybridRits = new HybridRits();
            hybridRits.biddingRit = hybrid.optString("bidding_rit");
            hybridRits.waterfallRit = hybrid.optString("waterfall_rit");
        }
        JSONArray array = json.optJSONArray("network_rits");
        for (int i = 0; array != null && i < array.length(); i++) {
            AdNetworkRit adNetworkRit = new AdNetworkRit(array.optJSONObject(i));
            List<AdNetworkRit> group = networkRits.get(adNetworkRit.getLoadPriority());
            if (group == null) {
                group = new ArrayList<>();
                networkRits.put(adNetworkRit.getLoadPriority(), group);
            }
            group.add(adNetworkRit);
        }
    }

    public String getRit() {
        return rit;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getAbRit() {
        return abRit;
    }

    public long getTimeout() {
        return timeout;
    }

    /**
     * Null unless the rit is hybrid.
     */
    public HybridRits getHybridRits() {
        return hybridRits;
    }

    /**
     * The network rits grouped by load priority, lowest priority value first.
     */
    public Iterator<List<AdNetworkRit>> iterator() {
        return networkRits.values().iterator();
    }

    /**
     * The lowest load priority, or null when the rit has no network rits.
     */
    public Integer firstLoadPriority() {
        return networkRits.isEmpty() ? null : networkRits.firstKey();
    }
}
