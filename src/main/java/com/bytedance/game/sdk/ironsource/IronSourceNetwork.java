/*
 * Adapts the IronSource demand-only SDK to the AdNetwork contract so rewarded videos and
 * interstitials can be loaded per ad unit id. initializeSdk reads the app key from
 * AdConfigManager, installs the two router singletons as IronSource's demand-only listeners,
 * starts the SDK for both ad units, and adds a lifecycle callback that forwards resume and pause.
 * Each load creates an ad wrapper, registers an anonymous listener with the matching router under
 * the ad unit id, and then asks IronSource to load that id. That listener turns IronSource
 * callbacks into calls on the host listener and invalidates the wrapper once the ad can no longer
 * be shown. Banners and bidding tokens are not supported.
 */
package com.bytedance.game.sdk.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.AdNetwork;
import com.bytedance.game.sdk.internal.advertisement.OnNetworkInitializationFinishedListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.lifecycle.LifeCycleManager;
import com.bytedance.game.sdk.internal.lifecycle.SimpleLifeCycleCallback;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

public class IronSourceNetwork implements AdNetwork {
    /**
     * Forwards host activity resume and pause to IronSource. It is registered only after the
     * IronSource calls in initializeSdk succeed, so nothing is forwarded before the SDK is
     * started.
     */
    private SimpleLifeCycleCallback mLifeCycleListener = new SimpleLifeCycleCallback() {
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // IronSource's own activities are skipped, so only the app's activities drive
            // IronSource's resume and pause state.
            if(isISActivity(activity)) return;
            IronSource.onResume(activity);
            DebugLog.log("IronSource onResume()");
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if(isISActivity(activity)) return;
            IronSource.onPause(activity);
            DebugLog.log("IronSource onPause()");
        }
    };

    @Override
    public void initializeSdk(Activity activity, OnNetworkInitializationFinishedListener listener) {
        String appKey = AdConfigManager.getInstance().getAppKey(getNetworkName());
        // A null or empty app key reports the config-not-initialized error and returns before any
        // IronSource call, so no listener or lifecycle hook is installed.
        if(TextUtils.isEmpty(appKey)) {
            listener.onNetworkInitializationFinished(this, new AdErrorCode(
                    AdErrorCode.ERR_CONFIG_NOT_INITED_CODE, AdErrorCode.ERR_CONFIG_NOT_INITED_MSG));
            return;
        }
        try {
            // The routers are set as listeners before initISDemandOnly, so callbacks raised from
            // then on go through them; every per-ad listener below is attached to a router, not to
            // IronSource directly.
            IronSource.setISDemandOnlyRewardedVideoListener(ISRewardedVideoAdListenerRouter.getInstance());
            IronSource.setISDemandOnlyInterstitialListener(ISInterstitialListenerRouter.getInstance());
            IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL,IronSource.AD_UNIT.REWARDED_VIDEO);

            // register to activity life cycle
            LifeCycleManager.getInstance().addLifecycleCallback(mLifeCycleListener);

            listener.onNetworkInitializationFinished(this, AdErrorCode.SUCCESS);
        }catch (Exception e) {
            // Any exception from the calls above, including the lifecycle registration, is
            // reported as a generic error carrying the exception message, and success is not
            // reported.
            listener.onNetworkInitializationFinished(this, new AdErrorCode(
                    AdErrorCode.ERROR_CODE, e.getMessage()));
        }
    }

    @Override
    public String getNetworkName() {
        return BuildConfig.NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BuildConfig.NETWORK_VERSION;
    }

    @Override
    public String getBiddingToken(Context context) {
        // No bidding token is offered for this network, so callers get null.
        return null;
    }

    @Override
    public void loadRewardedVideo(Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {
        // The wrapper is created first so every callback below hands the same object to the host
        // listener.
        final ISRewardedVideoAd rewardedVideoAd = new ISRewardedVideoAd(adNetworkRit, listener);

        // The listener is keyed by the ad unit id and registered before the load call below, so it
        // is already in place when IronSource reports on that id. Each later load of the same id
        // registers a fresh listener with a new wrapper.
        ISRewardedVideoAdListenerRouter.getInstance().addListener(adNetworkRit.getAdnRit(), new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                if(listener != null) {
                    listener.onAdLoaded(rewardedVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                if(listener != null) {
                    // Load failures keep IronSource's message but always use the no-material code,
                    // and the wrapper is invalidated so it cannot be shown later.
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, ironSourceError.getErrorMessage()));
                }
                rewardedVideoAd.invalidate();
                DebugLog.log("Iron Source RewardedVideo load failed , error = " + ironSourceError.toString() + " rit = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                if(listener != null) {
                    // Opening the ad is what the host receives as the impression.
                    listener.onAdImpression(rewardedVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                if(listener != null) {
                    listener.onRewardedVideoClosed(rewardedVideoAd);
                }
                // Closing ends the ad's life: the wrapper is invalidated after the host listener
                // runs, so a closed ad cannot be shown again.
                rewardedVideoAd.invalidate();
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                if(listener != null) {
                    // Show failures drop IronSource's error detail and report the fixed
                    // show-failed code and message.
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
                }
                rewardedVideoAd.invalidate();
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                if(listener != null) {
                    listener.onAdClicked(rewardedVideoAd);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                if(listener != null) {
                    // IronSource's reward callback is reported to the host as video completion.
                    listener.onRewardedVideoCompleted(rewardedVideoAd);
                }
            }
        });

        IronSource.loadISDemandOnlyRewardedVideo(adNetworkRit.getAdnRit());
    }

    @Override
    public void loadInterstitialAd(Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        // Mirrors loadRewardedVideo: the same wrapper, then listener, then load order, and the
        // same invalidation on load failure, show failure and close.
        final ISInterstitialAd interstitialAd = new ISInterstitialAd(adNetworkRit, listener);

        ISInterstitialListenerRouter.getInstance().addListener(adNetworkRit.getAdnRit(), new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                if(listener != null) {
                    listener.onAdLoaded(interstitialAd);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                if(listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, ironSourceError.getErrorMessage()));
                }
                interstitialAd.invalidate();
                DebugLog.log("Iron Source Interstitial load failed , error = " + ironSourceError.toString() + " rit = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                if(listener != null) {
                    listener.onAdImpression(interstitialAd);
                }
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                if(listener != null) {
                    listener.onInterstitialClosed(interstitialAd);
                }
                interstitialAd.invalidate();
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                if(listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERR_SHOW_FAILED_CODE, AdErrorCode.ERR_SHOW_FAILED_MSG));
                }
                interstitialAd.invalidate();
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                if(listener != null) {
                    listener.onAdClicked(interstitialAd);
                }
            }
        });

        IronSource.loadISDemandOnlyInterstitial(adNetworkRit.getAdnRit());
    }

    @Override
    public void loadBanner(Activity activity, AdNetworkRit adNetworkRit, BannerListener listener) {
        // This adapter serves no banners, so every banner request is answered at once with
        // no-material.
        if(listener != null) {
            listener.onError(AdErrorCode.NO_MATERIAL);
        }
    }

    /**
     * Returns false for a null activity or one without a component name, so such activities are
     * still forwarded to IronSource. Otherwise it returns true when the class name contains the
     * IronSource SDK package prefix.
     */
    private boolean isISActivity(Activity activity) {
        if(activity == null || activity.getComponentName() == null) {
            return false;
        }
        return activity.getComponentName().getClassName().contains("com.ironsource.sdk");
    }
}
