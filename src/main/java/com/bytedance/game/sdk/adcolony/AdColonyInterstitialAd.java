/*
 * Adapts a filled AdColony interstitial to the SDK's interstitial type. show() installs a listener
 * that turns AdColony's open, click and close events into impression, click and close callbacks.
 * It then shows the ad and reports a show failure when AdColony declines. The ad can be shown only
 * while the base check passes and the reference is set, and invalidate() clears it.
 */
package com.bytedance.game.sdk.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * Wraps a filled AdColony interstitial until invalidate().
 */
class AdColonyInterstitialAd extends BaseInterstitialAd {
    private AdColonyInterstitial mInterstitial;

    AdColonyInterstitialAd(AdColonyInterstitial interstitial, AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mInterstitial = interstitial;
    }

    @Override
    public void show() {
        // When the ad is unavailable, as after invalidate(), this returns without calling the
        // listener.
        if(!isAvailable()) return;
        super.show();
        // Replaces the listener given at request, so the show events reach mListener.
        mInterstitial.setListener(new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                // mListener is read when each AdColony event arrives, not when the listener is
                // installed.
                if(mListener != null) {
                    mListener.onAdImpression(AdColonyInterstitialAd.this);
                }
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                if(mListener != null) {
                    mListener.onAdClicked(AdColonyInterstitialAd.this);
                }
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                if(mListener != null) {
                    mListener.onInterstitialClosed(AdColonyInterstitialAd.this);
                }
            }
        });
        // A false return means AdColony did not display the ad, so the listener gets
        // ERR_SHOW_FAILED and no impression.
        if(!mInterstitial.show() && mListener != null) {
            mListener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mInterstitial != null;
    }

    @Override
    public void invalidate() {
        // Clearing the reference makes isAvailable() false, so later show() calls return early.
        mInterstitial = null;
    }
}
