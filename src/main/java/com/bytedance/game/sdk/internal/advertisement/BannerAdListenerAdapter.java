/*
 * Forwards each banner event to a listener that may be null. It narrows the generic onAdLoaded to
 * a BannerAd, so subclasses such as the bidding hook override onBannerAdLoaded and still forward
 * by calling super.
 */
package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.advertisement.BannerListener;

/**
 * Hands every event on to the wrapped listener (which may be null); strategies override the events they hook.
 */
class BannerAdListenerAdapter implements BannerListener {

    private final BannerListener listener;

    BannerAdListenerAdapter(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(BaseAd baseAd) {
        // Networks must report a BannerAd through a banner listener, or this cast throws.
        onBannerAdLoaded((BannerAd) baseAd);
    }

    public void onBannerAdLoaded(BannerAd bannerAd) {
        if (listener != null) {
            listener.onAdLoaded(bannerAd);
        }
    }

    @Override
    public void onError(AdErrorCode adErrorCode) {
        if (listener != null) {
            listener.onError(adErrorCode);
        }
    }

    @Override
    public void onBannerClicked() {
        if (listener != null) {
            listener.onBannerClicked();
        }
    }
}
