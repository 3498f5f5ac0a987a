/*
 * Adapts the AdColony SDK to the host's AdNetwork contract. initializeSdk reads the app id and
 * zone list from AdConfigManager, configures AdColony and installs a single process-wide reward
 * listener. Rewarded and interstitial loads both request an AdColony interstitial for the
 * placement id, passing any bidding payload as an ad option, and hand a wrapped ad to the caller's
 * listener when the request fills. Rewards travel through the static sCurrentRewardedVideoAd,
 * which is set by setCurrentRewardedVideoAd and read by the reward listener, so rewards reach an
 * ad only after initializeSdk has installed that listener. Banners are requested as banner-sized
 * AdColony ad views.
 */
package com.bytedance.game.sdk.adcolony;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.AdNetwork;
import com.bytedance.game.sdk.internal.advertisement.BannerAdImpl;
import com.bytedance.game.sdk.internal.advertisement.BannerView;
import com.bytedance.game.sdk.internal.advertisement.OnNetworkInitializationFinishedListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.DebugLog;

public class AdColonyNetwork implements AdNetwork {

    /**
     * Static, so all rewarded ads share one slot: a later set replaces an earlier ad, and the
     * reward listener clears the slot after notifying once.
     */
    private static AdColonyRewardedVideoAd sCurrentRewardedVideoAd = null;

    /**
     * Option key that carries the bidding payload on interstitial and rewarded requests.
     */
    private static final String BIDDING_KEY = "adm";

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // The token is AdColony's collected signals; the context argument is not used.
        return AdColony.collectSignals();
    }

    @Override
    public void initializeSdk(Activity activity,
                              @NonNull OnNetworkInitializationFinishedListener listener) {
        try {
            String appId = AdConfigManager.getInstance().getAppId("adcolony");
            String[] adnRIT = AdConfigManager.getInstance().getAdnRits("adcolony");
            // An empty app id, or a null or empty zone list, reports a config error and skips
            // configure.
            if (TextUtils.isEmpty(appId) || adnRIT == null || adnRIT.length == 0) {
                listener.onNetworkInitializationFinished(this, new AdErrorCode(AdErrorCode.ERR_CONFIG_NOT_INITED_CODE, AdErrorCode.ERR_CONFIG_NOT_INITED_MSG));
                return;
            }
            // Configures with the Application rather than the Activity and registers every
            // configured zone id at once.
            AdColony.configure(activity.getApplication(), appId, adnRIT);
            // This is the only place the reward listener is installed, so a failed or skipped
            // initialization means no reward callbacks.
            AdColony.setRewardListener(new AdColonyListener());
            listener.onNetworkInitializationFinished(this, AdErrorCode.SUCCESS);
        } catch (Throwable e) {
            listener.onNetworkInitializationFinished(this, new AdErrorCode(AdErrorCode.ERR_CONFIG_NOT_INITED_CODE, AdErrorCode.ERR_CONFIG_NOT_INITED_MSG));
        }
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {
        AdColonyAdOptions adOptions = new AdColonyAdOptions();
        // The option is set only for a non-empty payload, so non-bidding loads send default
        // options.
        if (!TextUtils.isEmpty(adNetworkRit.getPayload())) {
            adOptions.setOption(BIDDING_KEY, adNetworkRit.getPayload());
        }
        // Rewarded video uses the same interstitial request as loadInterstitialAd; only the
        // wrapper type differs.
        AdColony.requestInterstitial(adNetworkRit.getAdnRit(), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                if (listener != null) {
                    // With a null listener the filled ad is dropped, but success is still logged.
                    listener.onAdLoaded(new AdColonyRewardedVideoAd(ad, adNetworkRit, listener));
                }
                DebugLog.log("AdColony rewarded video loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
                }
                DebugLog.log("AdColony rewarded video loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }

        }, adOptions);
    }

    @Override
    public void loadInterstitialAd(final Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        AdColonyAdOptions adOptions = new AdColonyAdOptions();
        if (!TextUtils.isEmpty(adNetworkRit.getPayload())) {
            adOptions.setOption(BIDDING_KEY, adNetworkRit.getPayload());
        }
        AdColony.requestInterstitial(adNetworkRit.getAdnRit(), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                if (listener != null) {
                    listener.onAdLoaded(new AdColonyInterstitialAd(ad, adNetworkRit, listener));
                }
                DebugLog.log("AdColony interstitial loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
                }
                DebugLog.log("AdColony interstitial loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }

        }, adOptions);
    }

    /**
     * Package-private hook that makes the given ad the next recipient of the process-wide reward
     * callback.
     */
    static void setCurrentRewardedVideoAd(AdColonyRewardedVideoAd ad) {
        sCurrentRewardedVideoAd = ad;
    }

    @Override
    public void loadBanner(final Activity activity,
                           final AdNetworkRit adNetworkRit,
                           final BannerListener bannerListener) {
        // Banners send no ad options, so any bidding payload in adNetworkRit is not passed on.
        AdColony.requestAdView(adNetworkRit.getAdnRit(), new AdColonyAdViewListener() {

            @Override
            public void onRequestFilled(final AdColonyAdView ad) {
                if (bannerListener != null) {
                    // A fill without a view is reported as no material.
                    if (ad == null) {
                        bannerListener.onError(AdErrorCode.NO_MATERIAL);
                        return;
                    }
                    // The destroy callback ties the host banner's lifetime to the AdColony view,
                    // releasing it when the banner is destroyed.
                    bannerListener.onAdLoaded(BannerAdImpl.newInstance(activity, ad, adNetworkRit, new BannerView.OnDestroyListener() {
                        @Override
                        public void onDestroy() {
                            ad.destroy();
                        }
                    }));
                }
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (bannerListener != null) {
                    bannerListener.onError(AdErrorCode.NO_MATERIAL);
                }
            }

            @Override
            public void onClicked(AdColonyAdView ad) {
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                }
            }
        }, AdColonyAdSize.BANNER);
    }

    @Override
    public String getNetworkName() {
        return BuildConfig.NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BuildConfig.NETWORK_VERSION;
    }

    /**
     * Receives every AdColony reward for the process, whatever zone it comes from.
     */
    private static class AdColonyListener implements AdColonyRewardListener {
        @Override
        public void onReward(AdColonyReward adColonyReward) {
            if (sCurrentRewardedVideoAd != null) {
                sCurrentRewardedVideoAd.onReward();
                // Clearing the slot makes a second reward callback do nothing until another ad
                // registers.
                sCurrentRewardedVideoAd = null;
            }
        }
    }
}
