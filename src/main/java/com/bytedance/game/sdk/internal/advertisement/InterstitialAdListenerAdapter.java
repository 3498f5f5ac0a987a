/*
 * Forwards each interstitial event to a listener that may be null. It narrows onAdLoaded to
 * onFullScreenAdLoaded, so subclasses hook one typed method. BiddingLoadStrategy subclasses it to
 * intercept load errors and to log clicks and impressions before or after forwarding.
 */
package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;

/**
 * Hands every event on to the wrapped listener (which may be null); strategies override the events they hook.
 */
class InterstitialAdListenerAdapter implements InterstitialListener {

    private final InterstitialListener listener;

    InterstitialAdListenerAdapter(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Networks must report a FullScreenAd here, or this cast throws; subclasses override
        // onFullScreenAdLoaded rather than this method.
        onFullScreenAdLoaded((FullScreenAd) baseAd);
    }

    public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
        if (listener != null) {
            listener.onAdLoaded(fullScreenAd);
        }
    }

    @Override
    public void onError(AdErrorCode adErrorCode) {
        if (listener != null) {
            listener.onError(adErrorCode);
        }
    }

    @Override
    public void onAdClicked(FullScreenAd ad) {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdImpression(FullScreenAd ad) {
        if (listener != null) {
            listener.onAdImpression(ad);
        }
    }

    /**
     * Close events pass straight through; the bidding hooks leave them untouched.
     */
    @Override
    public void onInterstitialClosed(FullScreenAd ad) {
        if (listener != null) {
            listener.onInterstitialClosed(ad);
        }
    }
}
