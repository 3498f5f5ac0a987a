// Stand-in for AdColony's AdColonyInterstitial: a filled full-screen ad, kept with the options it was
// requested with. show() works once: it reports opened, the reward (to AdColony's reward listener), then
// closed, on the main looper; a second show() returns false.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final AdColonyAdOptions mOptions;
    private AdColonyInterstitialListener mListener;
    private boolean mShown;

    AdColonyInterstitial(AdColonyAdOptions options, AdColonyInterstitialListener listener) {
        mOptions = options;
        mListener = listener;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        mListener = listener;
    }

    /**
     * The options the request was made with.
     */
    public AdColonyAdOptions getAdOptions() {
        return mOptions;
    }

    public boolean show() {
        if (mShown) {
            return false;
        }
        mShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onOpened(AdColonyInterstitial.this);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdColonyRewardListener rewardListener = AdColony.getRewardListener();
                if (rewardListener != null) {
                    rewardListener.onReward(new AdColonyReward());
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onClosed(AdColonyInterstitial.this);
            }
        });
        return true;
    }
}
