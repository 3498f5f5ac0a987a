package com.bytedance.game.sdk.facebook;

import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.facebook.ads.RewardedVideoAd;

/**
 * Wraps an Audience Network rewarded video. Its events reach the listener through the load's
 * listener in FacebookNetwork. The reference is held until invalidate().
 */
class FacebookRewardedVideoAd extends BaseRewardedVideoAd {
    private RewardedVideoAd mRewardedVideoAd;

    FacebookRewardedVideoAd(RewardedVideoAd rewardedVideoAd, AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mRewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        mRewardedVideoAd.show();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mRewardedVideoAd != null;
    }

    @Override
    public void invalidate() {
        mRewardedVideoAd = null;
    }
}
