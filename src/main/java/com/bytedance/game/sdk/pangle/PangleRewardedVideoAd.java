/*
 * Wraps one loaded TTRewardVideoAd together with the activity it will be shown in. show() checks
 * availability, runs the base show, attaches an interaction listener that forwards impression,
 * click, close, completion and video error to the base class's listener, and then starts playback.
 * invalidate() drops both references, which makes isAvailable() false and turns later show() calls
 * into no-ops.
 */
package com.bytedance.game.sdk.pangle;

import android.app.Activity;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class PangleRewardedVideoAd extends BaseRewardedVideoAd {
    private Activity mActivity;
    private TTRewardVideoAd mTTRewardVideoAd;

    PangleRewardedVideoAd(Activity activity, TTRewardVideoAd ttRewardVideoAd, AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mActivity = activity;
        this.mTTRewardVideoAd = ttRewardVideoAd;
    }

    @Override
    public void show() {
        // Returns before super.show() once the ad or activity has been dropped, so nothing is
        // forwarded for an invalidated ad.
        if(!isAvailable()) return;
        super.show();
        // The listener is attached before showRewardVideoAd is called, so it is in place when
        // playback starts.
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
                if(mListener != null) {
                    mListener.onAdImpression(PangleRewardedVideoAd.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if(mListener != null) {
                    mListener.onAdClicked(PangleRewardedVideoAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if(mListener != null) {
                    mListener.onRewardedVideoClosed(PangleRewardedVideoAd.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if(mListener != null) {
                    // The host receives the end of playback as the completion event, while
                    // onRewardVerify below is ignored.
                    mListener.onRewardedVideoCompleted(PangleRewardedVideoAd.this);
                }
            }

            @Override
            public void onVideoError() {
                if(mListener != null) {
                    mListener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
                }
            }

            // Reward verification and skips are not forwarded to the host.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        mTTRewardVideoAd.showRewardVideoAd(mActivity);
    }

    @Override
    public boolean isAvailable() {
        // Needs the base availability plus both the ad and the activity references, so it is false
        // after invalidate().
        return super.isAvailable() && mTTRewardVideoAd != null && mActivity != null;
    }

    @Override
    public void invalidate() {
        mTTRewardVideoAd = null;
        mActivity = null;
    }
}
