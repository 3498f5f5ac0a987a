package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.advertisement.BaseAdListener;

/**
 * Interstitial callbacks for click, impression and close, each passing the ad that raised it.
 */
public interface InterstitialListener extends BaseAdListener {

    void onAdClicked(FullScreenAd ad);

    void onAdImpression(FullScreenAd ad);

    void onInterstitialClosed(FullScreenAd ad);
}
