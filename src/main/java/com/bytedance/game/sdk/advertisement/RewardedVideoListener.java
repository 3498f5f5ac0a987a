package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.advertisement.BaseAdListener;

/**
 * Rewarded-video callbacks for click, impression, completion and close, each passing the ad that
 * raised the event.
 */
public interface RewardedVideoListener extends BaseAdListener {

    void onAdClicked(FullScreenAd ad);

    void onAdImpression(FullScreenAd ad);

    void onRewardedVideoCompleted(FullScreenAd ad);

    void onRewardedVideoClosed(FullScreenAd ad);
}
