package com.bytedance.game.sdk.internal.network.model;

import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

import org.json.JSONObject;

/**
 * The winning bid for a rit: the network rit to load (with its payload and cpm) and when the bid expires.
 */
public class BidResponse {

    public final AdNetworkRit adNetworkRit;

    private final long expireTime;

    /**
     * Keys of the answer's data: adn_name, adn_rit, payload, cpm, expire_time (epoch millis).
     */
    public BidResponse(JSONObject data) {
        adNetworkRit = new AdNetworkRit(data);
        expireTime = data.optLong("expire_time");
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireTime;
    }
}
