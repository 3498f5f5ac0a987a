// Stand-in for AppLovin's AppLovinIncentivizedInterstitial: a rewarded ad of a zone; preload() loads one
// through the SDK's ad service and keeps it; show() shows the kept ad once: displayed, reward verified, then
// hidden, on the main looper (nothing when no ad is kept).
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mZoneId;
    private final AppLovinSdk mSdk;
    private AppLovinAd mAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        mZoneId = zoneId;
        mSdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        mSdk.getAdService().loadNextAdForZoneId(mZoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                mAd = ad;
                listener.adReceived(ad);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    /**
     * No ad is drawn here and the context and click listener go unused; the reward is always
     * verified, whereas AppLovin shows the ad and can also reject the reward or fail to validate
     * it.
     */
    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = mAd;
        if (ad == null) {
            Log.w("AppLovin", "no rewarded ad ready for zone " + mZoneId);
            return;
        }
        mAd = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adDisplayed(ad);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                rewardListener.userRewardVerified(ad);
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                displayListener.adHidden(ad);
            }
        });
    }
}
