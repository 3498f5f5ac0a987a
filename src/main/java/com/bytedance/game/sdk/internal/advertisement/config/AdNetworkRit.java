package com.bytedance.game.sdk.internal.advertisement.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One network's placement within a rit, from the ad settings or a bid response.
 */
public class AdNetworkRit implements Cloneable {

    private final String adnName;

    private final String adnRit;

    private final int loadPriority;

    private final int showPriority;

    private final String targetCpm;

    private final String cpm;

    private final String payload;

    private HashMap<String, String> statisticsInfo = new HashMap<>();

    /**
     * Keys: adn_name, adn_rit, load_priority, show_priority, target_cpm, cpm, payload; missing ones are
     * empty (0 for the priorities).
     */
    public AdNetworkRit(JSONObject json) {
        adnName = json.optString("adn_name");
        adnRit = json.optString("adn_rit");
        loadPriority = json.optInt("load_priority");
        showPriority = json.optInt("show_priority");
        targetCpm = json.optString("target_cpm");
        cpm = json.optString("cpm");
        payload = json.optString("payload");
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnRit() {
        return adnRit;
    }

    public int getLoadPriority() {
        return loadPriority;
    }

    public int getShowPriority() {
        return showPriority;
    }

    public String getTargetCpm() {
        return targetCpm;
    }

    public String getCpm() {
        return cpm;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * What the ad events of this placement report besides its own fields; each copy has its own map.
     */
    public Map<String, String> getStatisticsInfo() {
        return statisticsInfo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() {
        try {
            AdNetworkRit copy = (AdNetworkRit) super.clone();
            copy.statisticsInfo = (HashMap<String, String>) statisticsInfo.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
