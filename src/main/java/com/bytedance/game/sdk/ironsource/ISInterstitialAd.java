package com.bytedance.game.sdk.ironsource;

import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.ironsource.mediationsdk.IronSource;

/**
 * An IronSource demand-only interstitial, shown by its instance id (the ADN rit). Its events reach
 * the listener through ISInterstitialListenerRouter. The id is held until invalidate().
 */
class ISInterstitialAd extends BaseInterstitialAd {
    private String mInstanceId;

    ISInterstitialAd(AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mInstanceId = adNetworkRit.getAdnRit();
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        IronSource.showISDemandOnlyInterstitial(mInstanceId);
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
