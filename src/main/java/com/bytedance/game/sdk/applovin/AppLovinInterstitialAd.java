/*
 * Shows a received AppLovin ad through its interstitial dialog. show() attaches a display listener
 * that maps displayed and hidden to impression and close, and a click listener for clicks, then
 * renders the ad. Nothing here reports a failed show. The ad can be shown while the base check
 * passes and both references are set.
 */
package com.bytedance.game.sdk.applovin;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * Wraps a received AppLovin ad and the dialog that will show it. Both references are held until
 * invalidate().
 */
class AppLovinInterstitialAd extends BaseInterstitialAd {
    private AppLovinInterstitialAdDialog mDialog;
    private AppLovinAd mAppLovinAd;

    AppLovinInterstitialAd(AppLovinInterstitialAdDialog dialog, AppLovinAd appLovinAd, AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mDialog = dialog;
        this.mAppLovinAd = appLovinAd;
    }

    @Override
    public void show() {
        // An ad that is unavailable, as after invalidate(), returns without calling the listener.
        if(!isAvailable()) return;
        super.show();
        // Both listeners are attached before showAndRender, so no event is missed.
        mDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd ad) {
                // mListener is read when the event arrives, not when the listener is attached.
                if(mListener != null) {
                    mListener.onAdImpression(AppLovinInterstitialAd.this);
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                if(mListener != null) {
                    mListener.onInterstitialClosed(AppLovinInterstitialAd.this);
                }
            }
        });
        // Set again on every show(), so the dialog's clicks report to this wrapper's listener.
        mDialog.setAdClickListener(new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd ad) {
                if(mListener != null) {
                    mListener.onAdClicked(AppLovinInterstitialAd.this);
                }
            }
        });
        // Renders the ad object held since construction, which the dialog itself does not keep.
        mDialog.showAndRender(mAppLovinAd);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mDialog != null && mAppLovinAd != null;
    }

    @Override
    public void invalidate() {
        // Clearing either reference is enough to make isAvailable() false, and both are cleared.
        mDialog = null;
        mAppLovinAd = null;
    }
}
