/*
 * Adapts Google Mobile Ads to the host's AdNetwork contract. initializeSdk calls
 * MobileAds.initialize and retries on failure. Each load method builds the matching AdMob object
 * for the placement id and attaches a callback that turns AdMob events into host listener calls.
 * It then starts loading with an empty AdRequest, so bidding payloads are never sent. No bidding
 * token is offered, and every load failure is reported as no material, whatever AdMob's error
 * code.
 */
package com.bytedance.game.sdk.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.AdNetwork;
import com.bytedance.game.sdk.internal.advertisement.BannerAdImpl;
import com.bytedance.game.sdk.internal.advertisement.BannerView;
import com.bytedance.game.sdk.internal.advertisement.OnNetworkInitializationFinishedListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobNetwork  implements AdNetwork {

    /**
     * Failure count kept per instance and never reset on success, so it counts failures across all
     * initializeSdk calls on this object.
     */
    private int mRetry;
    private static final int INIT_MAX_RETRY = 3;

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // Null means this network takes no part in bidding.
        return null;
    }

    @Override
    public void initializeSdk(Activity activity, OnNetworkInitializationFinishedListener listener) {
        try {
            // Initializes with the application context, so the SDK does not hold on to the
            // Activity.
            MobileAds.initialize(activity.getApplicationContext());
            if (listener != null) {
                listener.onNetworkInitializationFinished(this, AdErrorCode.SUCCESS);
            }
        } catch (Throwable t) {
            mRetry++;
            // With three straight failures, the calls see mRetry at 1 and retry, then at 2 and
            // retry, then at 3 and report an error. After that, any later failure is reported at
            // once.
            if (mRetry >= INIT_MAX_RETRY) {
                if (listener != null) {
                    listener.onNetworkInitializationFinished(this, new AdErrorCode(AdErrorCode.ERROR_CODE, t.getMessage()));
                }
            } else {
                // The retry is immediate and recursive with no delay; each failed level logs its
                // message after the inner attempts return.
                initializeSdk(activity,listener);
            }
            DebugLog.log("AdMob initialize Sdk has an exception." + t.getMessage());
        }
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {
        // A new RewardedAd is built on every load and captured by the callback so the wrapper
        // receives the loaded instance.
        final RewardedAd rewardedAd = new RewardedAd(activity, adNetworkRit.getAdnRit());
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onRewardedAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(new AdMobRewardedVideoAd(rewardedAd, adNetworkRit, activity, listener));
                }
                DebugLog.log("AdMob rewarded video loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
                }
                DebugLog.log("AdMob rewarded video loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    @Override
    public void loadInterstitialAd(final Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        // The wrapper is created before loading so that the loaded, impression, click and closed
        // callbacks all report the same object.
        final AdMobInterstitialAd adMobInterstitialAd = new AdMobInterstitialAd(interstitialAd, adNetworkRit, listener);
        interstitialAd.setAdUnitId(adNetworkRit.getAdnRit());
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded(adMobInterstitialAd);
                }
                DebugLog.log("AdMob interstitial loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
                }
                // Invalidates the wrapper after the listener has been notified of the failure.
                adMobInterstitialAd.invalidate();
                DebugLog.log("AdMob interstitial loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdOpened() {
                if (listener != null) {
                    listener.onAdImpression(adMobInterstitialAd);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(adMobInterstitialAd);
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onInterstitialClosed(adMobInterstitialAd);
                }
            }
        });
        // 加载广告
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void loadBanner(final Activity activity, final AdNetworkRit adNetworkRit, final BannerListener bannerListener) {
        final AdView adView = new AdView(activity);
        // Size and unit id must be set before loadAd.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adNetworkRit.getAdnRit());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (bannerListener != null) {
                    // The destroy callback releases the AdView when the host banner is destroyed.
                    bannerListener.onAdLoaded(BannerAdImpl.newInstance(activity, adView, adNetworkRit, new BannerView.OnDestroyListener() {
                        @Override
                        public void onDestroy() {
                            adView.destroy();
                        }
                    }));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The failed view is destroyed before the error is reported, so the listener never
                // receives it.
                adView.destroy();
                if (bannerListener != null) {
                    bannerListener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
                }
            }

            @Override
            public void onAdOpened() {
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The request carries no targeting or payload; every banner load is a plain request for
        // the unit id.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public String getNetworkName() {
        return BuildConfig.NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BuildConfig.NETWORK_VERSION;
    }
}
