/*
 * Records what a game listener is told, so tests can compare one list of event names. The one
 * class stands in for rewarded, interstitial and banner listeners.
 */
package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of an ad: keeps the loaded ad and every event by name ("error:<code>" for errors).
 */
class RecordingListener implements RewardedVideoListener, InterstitialListener, BannerListener {

    /**
     * Events in the order they arrived; formats share "clicked" and "closed", so the list alone
     * cannot tell which callback produced them.
     */
    final List<String> events = new ArrayList<>();
    /**
     * The most recent ad from onAdLoaded; a later load overwrites it.
     */
    BaseAd ad;

    public void onAdLoaded(BaseAd baseAd) {
        ad = baseAd;
        events.add("loaded");
    }

    public void onError(AdErrorCode adErrorCode) {
        // LoadStrategyTest matches this form, for example "error:10002".
        events.add("error:" + adErrorCode.getErrorCode());
    }

    public void onAdClicked(FullScreenAd ad) {
        events.add("clicked");
    }

    public void onAdImpression(FullScreenAd ad) {
        events.add("impression");
    }

    public void onRewardedVideoCompleted(FullScreenAd ad) {
        events.add("completed");
    }

    public void onRewardedVideoClosed(FullScreenAd ad) {
        events.add("closed");
    }

    /**
     * Logs the same word as onRewardedVideoClosed.
     */
    public void onInterstitialClosed(FullScreenAd ad) {
        events.add("closed");
    }

    public void onBannerClicked() {
        events.add("clicked");
    }
}
