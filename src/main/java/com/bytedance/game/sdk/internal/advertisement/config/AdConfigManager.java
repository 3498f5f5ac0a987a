package com.bytedance.game.sdk.internal.advertisement.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ad settings: per-network app id / app key / network rits, the game's rits by id and the
 * default rit of each format.
 */
public class AdConfigManager {

    private static volatile AdConfigManager instance;

    private JSONObject networks = new JSONObject();

    private final Map<String, AdRit> rits = new HashMap<>();

    private JSONObject defaultRits = new JSONObject();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keys: networks {name: {app_id, app_key, adn_rits []}}, rits [AdRit], default_rits {format name: rit id}.
     */
    public void init(JSONObject adConfig) {
        networks = adConfig.optJSONObject("networks");
        defaultRits = adConfig.optJSONObject("default_rits");
        rits.clear();
        JSONArray array = adConfig.optJSONArray("rits");
        for (int i = 0; i < array.length(); i++) {
            AdRit adRit = new AdRit(array.optJSONObject(i));
            rits.put(adRit.getRit(), adRit);
        }
    }

    /**
     * The networks the settings configure, by network name.
     */
    public List<String> getNetworkNames() {
        List<String> names = new ArrayList<>();
        Iterator<String> keys = networks.keys();
        while (keys.hasNext()) {
            names.add(keys.next());
        }
        return names;
    }

    public String getAppId(String network) {
        return getNetwork(network).optString("app_id");
    }

    public String getAppKey(String network) {
        return getNetwork(network).optString("app_key");
    }

    /**
     * The network's own rits (e.g. AdColony's zone ids); empty when none are configured.
     */
    public String[] getAdnRits(String network) {
        JSONArray array = getNetwork(network).optJSONArray("adn_rits");
        String[] adnRits = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < adnRits.length; i++) {
            adnRits[i] = array.optString(i);
        }
        return adnRits;
    }

    public AdRit getAdRitById(String id) {
        return rits.get(id);
    }

    /**
     * The default rit of a format, by the format's name (AdFormat.toString()).
     */
    public AdRit getDefaultRitIdByFormat(String format) {
        return rits.get(defaultRits.optString(format));
    }

    private JSONObject getNetwork(String network) {
        JSONObject config = networks.optJSONObject(network);
        return config == null ? new JSONObject() : config;
    }
}
