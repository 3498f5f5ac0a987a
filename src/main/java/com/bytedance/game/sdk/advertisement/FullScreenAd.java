package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.advertisement.BaseAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * A loaded rewarded video or interstitial, shown over the game with show().
 */
public abstract class FullScreenAd extends BaseAd {

    protected FullScreenAd(AdNetworkRit adNetworkRit) {
        super(adNetworkRit);
    }

    public abstract void show();
}
