package com.bytedance.game.sdk.facebook;

import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.facebook.ads.InterstitialAd;

/**
 * Wraps an Audience Network interstitial. Its events reach the listener through the load's
 * listener in FacebookNetwork. The reference is held until invalidate().
 */
class FacebookInterstitialAd extends BaseInterstitialAd {
    private InterstitialAd mInterstitialAd;

    FacebookInterstitialAd(InterstitialAd interstitialAd, AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mInterstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        mInterstitialAd.show();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mInterstitialAd != null;
    }

    @Override
    public void invalidate() {
        mInterstitialAd = null;
    }
}
