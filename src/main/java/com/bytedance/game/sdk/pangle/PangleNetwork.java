/*
 * Adapts the Pangle TTAdSdk to the AdNetwork contract for rewarded videos, and for full-screen
 * videos served as interstitials. initializeSdk configures and starts TTAdSdk with the app id from
 * AdConfigManager and reports success at once. Each load builds an AdSlot from the ad unit id, the
 * screen size and the current orientation, and adds the bid payload when one is configured. On
 * success it hands the host listener a new ad wrapper holding the activity and the loaded ad.
 * Every load error reaches the host as no-material, and banners are not supported.
 */
package com.bytedance.game.sdk.pangle;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.SdkContext;
import com.bytedance.game.sdk.internal.advertisement.AdNetwork;
import com.bytedance.game.sdk.internal.advertisement.OnNetworkInitializationFinishedListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.game.sdk.internal.utils.Tools;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class PangleNetwork implements AdNetwork {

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
        // Unlike the IronSource adapter, a bidding token is returned here, taken straight from the
        // TT ad manager on each call.
        return TTAdSdk.getAdManager().getBiddingToken();
    }

    @Override
    public void initializeSdk(Activity activity, final OnNetworkInitializationFinishedListener listener) {

        // The app id is passed on as read, even if it is empty, because no config check is done
        // here, unlike the app key check in the IronSource adapter.
        String appId = AdConfigManager.getInstance().getAppId(getNetworkName());
        //init TT ADSDK
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(false)
                        .appName(Tools.getAppName(activity))
                        .titleBarTheme(1) //落地页主题
                        .allowShowPageWhenScreenLock(false)
                        .debug(SdkContext.isDebugMode())
                        .supportMultiProcess(false)
                        .coppa(0)
                        .setGDPR(0)
                        .build());

        // Success is reported right after TTAdSdk.init returns, without waiting for any completion
        // callback; a null listener is tolerated.
        if(listener != null) {
            listener.onNetworkInitializationFinished(this, AdErrorCode.SUCCESS);
        }
    }

    @Override
    public void loadRewardedVideo(Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {
        DebugLog.log("Pangle rewarded video start to load");
        // create Native of TT AD.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Asks for one ad sized to the full screen, with an empty user id and an orientation taken
        // from the activity's current configuration.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adNetworkRit.getAdnRit())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(Tools.getScreenWidth(), Tools.getScreenHeight())
                .setUserID("")
                .setOrientation(getTTOrientation(activity));

        // A non-empty payload turns the request into a bid load through withBid; without one, the
        // slot is loaded by code id alone.
        if(!TextUtils.isEmpty(adNetworkRit.getPayload())) {
            builder.withBid(adNetworkRit.getPayload());
        }

        adNative.loadRewardVideoAd(builder.build(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                DebugLog.log("Pangle rewarded video loaded failed. ADN RIT = " + adNetworkRit.getAdnRit() + " code = " + code + " message = " + message);
                if(listener != null) {
                    // Pangle's code and message are only logged, and the host always receives the
                    // generic no-material error.
                    listener.onError(AdErrorCode.NO_MATERIAL);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Caching only logs; the host is told of the load in onRewardVideoAdLoad, not
                // here.
                DebugLog.log("Pangle rewarded video cached success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                DebugLog.log("Pangle rewarded video loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
                if(listener != null) {
                    // A new wrapper is made for each loaded ad, and it keeps the activity used
                    // later to show it.
                    listener.onAdLoaded(new PangleRewardedVideoAd(activity, ad, adNetworkRit, listener));
                }
            }
        });
    }

    @Override
    public void loadInterstitialAd(Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Unlike the rewarded slot, no ad count or user id is set, and the full-screen video ad
        // type is what backs the interstitial.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adNetworkRit.getAdnRit())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(Tools.getScreenWidth(), Tools.getScreenHeight())
                .setOrientation(getTTOrientation(activity));

        if(!TextUtils.isEmpty(adNetworkRit.getPayload())) {
            builder.withBid(adNetworkRit.getPayload());
        }

        adNative.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Only the ad unit id is logged here; the error code and message are dropped.
                DebugLog.log("Pangle Interstitial loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
                if(listener != null) {
                    listener.onError(AdErrorCode.NO_MATERIAL);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                DebugLog.log("Pangle Interstitial cached success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                DebugLog.log("Pangle Interstitial loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
                if(listener != null) {
                    // The interstitial wrapper is built from the same arguments as the rewarded
                    // one.
                    listener.onAdLoaded(new PangleInterstitialAd(activity, ad, adNetworkRit, listener));
                }
            }
        });
    }

    @Override
    public void loadBanner(Activity activity, AdNetworkRit adNetworkRit, BannerListener listener) {
        // Banner requests always fail at once with no-material.
        if(listener != null) {
            listener.onError(AdErrorCode.NO_MATERIAL);
        }
    }

    /**
     * Maps the Android orientation to the value passed to setOrientation. Landscape gives 2, and
     * every other value, including portrait and undefined, gives 1; for example, a phone held
     * sideways in landscape yields 2.
     */
    private int getTTOrientation(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // horizontal
            return 2;
        }
        // vertical
        return 1;
    }
}
