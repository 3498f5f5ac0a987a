package com.bytedance.game.sdk.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.BaseRewardedVideoAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * Wraps a filled AdColony ad as a rewarded video. The reward comes through AdColony's global reward
 * listener, which AdColonyNetwork hands to the ad registered when it was shown.
 */
class AdColonyRewardedVideoAd extends BaseRewardedVideoAd {
    private AdColonyInterstitial mInterstitial;

    AdColonyRewardedVideoAd(AdColonyInterstitial interstitial, AdNetworkRit adNetworkRit, RewardedVideoListener listener) {
        super(adNetworkRit, listener);
        this.mInterstitial = interstitial;
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        // Replaces the listener given at request, so the show events reach mListener.
        mInterstitial.setListener(new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                if(mListener != null) {
                    mListener.onAdImpression(AdColonyRewardedVideoAd.this);
                }
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                if(mListener != null) {
                    mListener.onAdClicked(AdColonyRewardedVideoAd.this);
                }
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                if(mListener != null) {
                    mListener.onRewardedVideoClosed(AdColonyRewardedVideoAd.this);
                }
            }
        });
        // Registered before showing, so the reward of this show reaches this ad.
        AdColonyNetwork.setCurrentRewardedVideoAd(this);
        if(!mInterstitial.show() && mListener != null) {
            mListener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
        }
    }

    /**
     * Called by AdColonyNetwork's reward listener; the reward is reported as completion.
     */
    void onReward() {
        if(mListener != null) {
            mListener.onRewardedVideoCompleted(this);
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mInterstitial != null;
    }

    @Override
    public void invalidate() {
        mInterstitial = null;
    }
}
