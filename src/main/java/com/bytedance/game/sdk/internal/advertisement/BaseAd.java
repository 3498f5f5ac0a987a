package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * A loaded ad of one network, for the network rit it was loaded with.
 */
public abstract class BaseAd {

    private final AdNetworkRit adNetworkRit;

    private boolean invalidated;

    protected BaseAd(AdNetworkRit adNetworkRit) {
        this.adNetworkRit = adNetworkRit;
    }

    public AdNetworkRit getAdNetworkRit() {
        return adNetworkRit;
    }

    /**
     * False once invalidated.
     */
    public boolean isAvailable() {
        return !invalidated;
    }

    public void invalidate() {
        invalidated = true;
    }
}
