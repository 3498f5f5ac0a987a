/*
 * Shows a preloaded AppLovin incentivized interstitial with its stored context and maps three
 * AppLovin listeners to the SDK's rewarded-video listener. A verified reward becomes completion,
 * display and hide become impression and close, and clicks are forwarded. No failed show is
 * reported here. Availability needs the base check plus both references, which invalidate()
 * clears.
 */
package com.bytedance.game.sdk.applovin;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * Wraps a preloaded AppLovin incentivized interstitial and the context it will show with. Both
 * references are held until invalidate().
 */
class AppLovinRewardedVideoAd extends BaseRewardedVideoAd {
    private AppLovinIncentivizedInterstitial mRewardedVideo;
    private Context mContext;

    AppLovinRewardedVideoAd(AppLovinIncentivizedInterstitial rewardedVideo, Context context, AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mRewardedVideo = rewardedVideo;
        this.mContext = context;
    }

    @Override
    public void show() {
        // Returns without any callback when unavailable, as after invalidate().
        if(!isAvailable()) return;
        super.show();
        // All three listeners are passed in one show() call, so a fresh set is created per show.
        // Each reads mListener when its event fires.
        mRewardedVideo.show(mContext, new AppLovinAdRewardListener() {

            // The verified reward is reported as completion.
            @Override
            public void userRewardVerified(AppLovinAd ad) {
                // Completion is reported only on a verified reward, so a video hidden before
                // verification produces only onRewardedVideoClosed.
                if(mListener != null) {
                    mListener.onRewardedVideoCompleted(AppLovinRewardedVideoAd.this);
                }
            }
        }, new AppLovinAdDisplayListener() {

            @Override
            public void adDisplayed(AppLovinAd ad) {
                if(mListener != null) {
                    mListener.onAdImpression(AppLovinRewardedVideoAd.this);
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                if(mListener != null) {
                    mListener.onRewardedVideoClosed(AppLovinRewardedVideoAd.this);
                }
            }
        }, new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd ad) {
                if(mListener != null) {
                    mListener.onAdClicked(AppLovinRewardedVideoAd.this);
                }
            }
        });
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mRewardedVideo != null && mContext != null;
    }

    @Override
    public void invalidate() {
        // Clearing both references makes isAvailable() false, so later show() calls return early.
        mRewardedVideo = null;
        mContext = null;
    }
}
