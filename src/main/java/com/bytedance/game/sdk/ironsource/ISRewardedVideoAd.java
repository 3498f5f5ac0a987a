package com.bytedance.game.sdk.ironsource;

import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.ironsource.mediationsdk.IronSource;

/**
 * An IronSource demand-only rewarded video, shown by its instance id (the ADN rit). Its events
 * reach the listener through ISRewardedVideoAdListenerRouter. The id is held until invalidate().
 */
class ISRewardedVideoAd extends BaseRewardedVideoAd {
    private String mInstanceId;

    ISRewardedVideoAd(AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mInstanceId = adNetworkRit.getAdnRit();
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        IronSource.showISDemandOnlyRewardedVideo(mInstanceId);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mInstanceId != null;
    }

    @Override
    public void invalidate() {
        mInstanceId = null;
    }
}
