/*
 * Keeps a loaded Pangle full-screen video ad and an Activity. show() first checks isAvailable,
 * then runs BaseInterstitialAd.show(), attaches an interaction listener and shows the ad in the
 * stored activity. The interaction listener maps Pangle's show, video-bar click and close to the
 * inherited listener's impression, click and closed callbacks. It ignores video completion and
 * skipping. After invalidate(), isAvailable() is false and show() returns at once.
 */
package com.bytedance.game.sdk.pangle;

import android.app.Activity;

import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.internal.advertisement.BaseInterstitialAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Wraps a loaded Pangle full-screen video ad and holds the activity it will show in. Both
 * references are held until invalidate().
 */
class PangleInterstitialAd extends BaseInterstitialAd {
    private Activity mActivity;
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    PangleInterstitialAd(Activity activity, TTFullScreenVideoAd ttFullScreenVideoAd, AdNetworkRit adNetworkRit, InterstitialListener listener) {
        super(adNetworkRit, listener);
        this.mActivity = activity;
        this.mTTFullScreenVideoAd = ttFullScreenVideoAd;
    }

    @Override
    public void show() {
        if(!isAvailable()) return;
        super.show();
        // The listener is attached just before showFullScreenVideoAd, so the events of this show
        // reach it.
        mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                // mListener is inherited and may be null, so each event checks it first.
                if(mListener != null) {
                    mListener.onAdImpression(PangleInterstitialAd.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if(mListener != null) {
                    mListener.onAdClicked(PangleInterstitialAd.this);
                }
            }

            @Override
            public void onAdClose() {
                if(mListener != null) {
                    mListener.onInterstitialClosed(PangleInterstitialAd.this);
                }
            }

            // Completion and skipping are not reported to the listener.
            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && mTTFullScreenVideoAd != null && mActivity != null;
    }

    @Override
    public void invalidate() {
        // Clearing either reference makes isAvailable() false, so a later show() does nothing.
        mTTFullScreenVideoAd = null;
        mActivity = null;
    }
}
