/*
 * Adapts the AppLovin SDK to the common ad-network contract: it initializes the SDK and loads
 * rewarded videos, interstitials and banners. Each load method returns at once, and the result
 * arrives later through an AppLovin load listener. That listener wraps the loaded ad and hands it
 * to the caller's listener, or reports an error built on ERROR_CODE. The ADN RIT from AdNetworkRit
 * serves as the AppLovin zone id in every load, and the class keeps no state between calls.
 */
package com.bytedance.game.sdk.applovin;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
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

public class AppLovinNetwork implements AdNetwork {

    @Override
    public String getNetworkName() {
        return BuildConfig.NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BuildConfig.NETWORK_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // Always returns null, because this adapter supplies no bidding token.
        return null;
    }

    @Override
    public void initializeSdk(Activity activity, @NonNull OnNetworkInitializationFinishedListener listener) {
        // Initialization is treated as synchronous: success is reported as soon as the call
        // returns, and any exception is reported as ERROR_CODE with a fixed message instead of
        // propagating.
        try {
            AppLovinSdk.initializeSdk(activity);
            listener.onNetworkInitializationFinished(this, AdErrorCode.SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onNetworkInitializationFinished(this, new AdErrorCode(AdErrorCode.ERROR_CODE, "AppLovinNetwork init failed."));
        }
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {

        // The rewarded ad object is created before preload so that this same instance can be
        // wrapped and shown once adReceived fires.
        final AppLovinIncentivizedInterstitial rewardedVideo = AppLovinIncentivizedInterstitial
                .create(adNetworkRit.getAdnRit(), AppLovinSdk.getInstance(activity));
        rewardedVideo.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // With a null listener the ad still loads, but nothing receives it and only the
                // log line runs.
                if (listener != null) {
                    listener.onAdLoaded(new AppLovinRewardedVideoAd(rewardedVideo, activity.getApplication(), adNetworkRit, listener));
                }
                DebugLog.log("AppLovin rewarded video loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    // AppLovin's numeric error survives only in the message text, under the
                    // generic code; for example, AppLovin error -1 becomes code 1 with the message
                    // "errorCode = -1".
                    listener.onError(new AdErrorCode(AdErrorCode.ERROR_CODE, "errorCode = " + errorCode));
                }
                DebugLog.log("AppLovin rewarded video loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }
        });
    }

    @Override
    public void loadInterstitialAd(final Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        AppLovinSdk.getInstance(activity).getAdService().loadNextAdForZoneId(adNetworkRit.getAdnRit(), new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (listener != null) {
                    // The dialog is created only on success and only when a listener exists, and
                    // the wrapper pairs it with the received ad.
                    AppLovinInterstitialAdDialog dialog = com.applovin.adview.AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
                    listener.onAdLoaded(new AppLovinInterstitialAd(dialog, appLovinAd, adNetworkRit, listener));
                }
                DebugLog.log("AppLovin interstitial loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERROR_CODE, "errorCode = " + errorCode));
                }
                DebugLog.log("AppLovin interstitial loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }
        });
    }

    @Override
    public void loadBanner(final Activity activity, final AdNetworkRit adNetworkRit, final BannerListener bannerListener) {
        final AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, adNetworkRit.getAdnRit(), activity);

        // Find out if current device is tablet.
        boolean isTablet = AppLovinSdkUtils.isTablet(activity);

        // Setup ad dimensions to occupy full width. On tablets height will be 90 device-independent pixels,
        // while on handheld devices it will be 50 dp.
        int widthPx = FrameLayout.LayoutParams.MATCH_PARENT; // Default for AdView is full width.
        int heightDp = isTablet ? 90 : 50;
        // dpToPx scales by screen density, so 50 dp at density 2.0 gives 100 px.
        int heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp);

        // The banner fills its parent's width.
        adView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));

        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (bannerListener != null) {
                    // The wrapper gets a destroy hook, so releasing the banner through it also
                    // destroys the AppLovin view.
                    bannerListener.onAdLoaded(BannerAdImpl.newInstance(activity, adView, adNetworkRit, new BannerView.OnDestroyListener() {
                        @Override
                        public void onDestroy() {
                            adView.destroy();
                        }
                    }));
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // A failed view is destroyed at once because it is never handed out, and every
                // failure is reported as NO_MATERIAL whatever AppLovin's code was.
                adView.destroy();
                if (bannerListener != null) {
                    bannerListener.onError(AdErrorCode.NO_MATERIAL);
                }
            }
        });

        // Clicks are forwarded without the ad object, so the listener learns only that its banner
        // was clicked.
        adView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                }
            }
        });

        // The load starts last, after both listeners are attached, so no callback arrives before
        // its handler exists.
        adView.loadNextAd();
    }

}
