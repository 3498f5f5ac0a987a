/*
 * Turns ad lifecycle events into AppLog events. buildStatisticsInfo assembles the string map a
 * network rit carries. Each per-event method hands the rit to log, which merges the adn name, the
 * adn rit and that map into one JSON object and reports it under the event name. The
 * global-timeout and hybrid-result events build their own parameters instead. Every event goes to
 * AppLog.onEventV3, and only the per-rit ones are also echoed to DebugLog.
 */
package com.bytedance.game.sdk.internal.log;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad events to analytics (AppLog), each with its network rit's fields and statistics.
 */
public final class AdLogger {

    private AdLogger() {
    }

    /**
     * What a network rit's events report about the rit it loads for: rit, format, media type, network
     * version and its place in the load order.
     */
    public static Map<String, String> buildStatisticsInfo(AdRit adRit, AdNetworkRit adNetworkRit, String networkVersion, int index) {
        Map<String, String> info = new HashMap<>();
        info.put("rit", adRit.getRit());
        info.put("ad_format", adRit.getAdFormat().name());
        info.put("media_type", adRit.getMediaType());
        info.put("adn_version", networkVersion);
        // Both numbers are stored as strings because the map holds only String values. The
        // priority comes from the network rit's settings and the index from the caller.
        info.put("load_priority", String.valueOf(adNetworkRit.getLoadPriority()));
        info.put("load_index", String.valueOf(index));
        return info;
    }

    public static void logLoadRequest(AdNetworkRit adNetworkRit) {
        log("ad_load_request", adNetworkRit);
    }

    public static void logLoadSuccess(AdNetworkRit adNetworkRit) {
        log("ad_load_success", adNetworkRit);
    }

    public static void logShow(AdNetworkRit adNetworkRit) {
        log("ad_show", adNetworkRit);
    }

    public static void logImpression(AdNetworkRit adNetworkRit) {
        log("ad_impression", adNetworkRit);
    }

    public static void logClick(AdNetworkRit adNetworkRit) {
        log("ad_click", adNetworkRit);
    }

    public static void logGlobalTimeout() {
        // Sent with an empty JSON object, so this event carries no parameters.
        AppLog.onEventV3("ad_load_global_timeout", new JSONObject());
    }

    public static void logHybridResult(String adRequestId, boolean wonBidding, String adnWon, String adnPrice, String adnWonCpm, String adnPriceCpm) {
        JSONObject params = new JSONObject();
        try {
            params.put("ad_request_id", adRequestId);
            params.put("won_bidding", wonBidding);
            params.put("adn_won", adnWon);
            params.put("adn_price", adnPrice);
            params.put("adn_won_cpm", adnWonCpm);
            params.put("adn_price_cpm", adnPriceCpm);
        } catch (JSONException ignored) {
        }
        // If a put threw, the keys added before it stay and the event is still reported.
        AppLog.onEventV3("ad_hybrid_result", params);
    }

    private static void log(String event, AdNetworkRit adNetworkRit) {
        JSONObject params = new JSONObject();
        try {
            params.put("adn_name", adNetworkRit.getAdnName());
            params.put("adn_rit", adNetworkRit.getAdnRit());
            // Statistics entries are put after adn_name and adn_rit, so a statistics key with
            // either of those names overwrites it.
            for (Map.Entry<String, String> entry : adNetworkRit.getStatisticsInfo().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        // DebugLog prints only in debug mode; the AppLog report below happens either way.
        DebugLog.log(event + " " + params);
        AppLog.onEventV3(event, params);
    }
}
