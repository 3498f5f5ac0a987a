package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;
import android.content.Context;

import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * One ad network's adapter.
 */
public interface AdNetwork {

    String getNetworkName();

    String getNetworkVersion();

    /**
     * The token the bidding server needs for this network, or null when it takes no part in bidding.
     */
    String getBiddingToken(Context context);

    void initializeSdk(Activity activity, OnNetworkInitializationFinishedListener listener);

    void loadRewardedVideo(Activity activity, AdNetworkRit adNetworkRit, RewardedVideoListener listener);

    void loadInterstitialAd(Activity activity, AdNetworkRit adNetworkRit, InterstitialListener listener);

    void loadBanner(Activity activity, AdNetworkRit adNetworkRit, BannerListener listener);
}
