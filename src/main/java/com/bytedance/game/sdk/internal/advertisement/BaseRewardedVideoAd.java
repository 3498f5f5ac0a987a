package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.AdLogger;

/**
 * Base of each network's rewarded video; its events go to mListener, which the strategy may replace.
 */
public abstract class BaseRewardedVideoAd extends FullScreenAd {

    protected RewardedVideoListener mListener;

    protected BaseRewardedVideoAd(AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit);
        this.mListener = listener;
    }

    public void setListener(RewardedVideoListener listener) {
        this.mListener = listener;
    }

    /**
     * Logs the show; subclasses call it, then show the network's ad.
     */
    @Override
    public void show() {
        AdLogger.logShow(getAdNetworkRit());
    }
}
