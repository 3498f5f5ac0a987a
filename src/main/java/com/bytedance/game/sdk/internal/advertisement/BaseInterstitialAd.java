package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.AdLogger;

/**
 * Base of each network's interstitial; its events go to mListener, which the strategy may replace.
 */
public abstract class BaseInterstitialAd extends FullScreenAd {

    protected InterstitialListener mListener;

    protected BaseInterstitialAd(AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit);
        this.mListener = listener;
    }

    public void setListener(InterstitialListener listener) {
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
