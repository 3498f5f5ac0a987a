/*
 * Shows a loaded AdMob rewarded ad in the stored activity and maps its callbacks to the SDK's
 * listener. Opening becomes an impression, the reward becomes completion, closing becomes the
 * close event, and a failure to show becomes ERR_SHOW_FAILED. No click event is forwarded.
 * isAvailable() needs the base check plus both references, so invalidate() disables the ad.
 */
package com.bytedance.game.sdk.admob;

import android.app.Activity;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

/**
 * Wraps a loaded AdMob rewarded ad and holds the activity it will show in. Both references are
 * held until invalidate().
 */
class AdMobRewardedVideoAd extends BaseRewardedVideoAd {
    private RewardedAd mRewardedAd;
    /**
     * Used only as the activity for show(), and cleared by invalidate() along with the ad.
     */
    private Activity mActivity;

    AdMobRewardedVideoAd(RewardedAd rewardedAd, AdNetworkRit adNetworkRit, Activity activity, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mRewardedAd = rewardedAd;
        this.mActivity = activity;
    }

    @Override
    public void show() {
        // When unavailable, as after invalidate(), this returns without any callback.
        if(!isAvailable()) return;
        super.show();
        // A new callback object is created on each show(), and each event reads mListener when it
        // fires.
        mRewardedAd.show(mActivity, new RewardedAdCallback() {

            @Override
            public void onRewardedAdOpened() {
                if(mListener != null) {
                    mListener.onAdImpression(AdMobRewardedVideoAd.this);
                }
            }

            // The earned reward is reported as completion.
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // Completion comes only from the earned-reward callback, so an ad closed without a
                // reward produces just the close event.
                if(mListener != null) {
                    mListener.onRewardedVideoCompleted(AdMobRewardedVideoAd.this);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                if(mListener != null) {
                    mListener.onRewardedVideoClosed(AdMobRewardedVideoAd.this);
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // AdMob's numeric error code is dropped, so the listener always gets the generic
                // show-failed code.
                if(mListener != null) {
                    mListener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mRewardedAd != null && mActivity != null;
    }

    @Override
    public void invalidate() {
        // Clearing either reference is enough to make isAvailable() false, and both are cleared.
        mRewardedAd = null;
        mActivity = null;
    }
}
