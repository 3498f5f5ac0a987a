/*
 * Holds a loaded AdMob interstitial and shows it while available. It installs no listener and
 * checks no result, so show() itself never calls the listener.
 */
package com.bytedance.game.sdk.admob;

import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps an AdMob interstitial. Its show events reach the listener through the AdListener that
 * AdMobNetwork set before loading.
 */
class AdMobInterstitialAd extends BaseInterstitialAd {
    private InterstitialAd mInterstitialAd;

    AdMobInterstitialAd(InterstitialAd interstitialAd, AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mInterstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        // An unavailable ad, such as one after invalidate(), is skipped without any callback.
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
        // Dropping the reference makes isAvailable() false from here on.
        mInterstitialAd = null;
    }
}
