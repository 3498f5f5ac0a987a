// Stand-in for Pangle's TTAdSdk (com.bytedance.sdk.openadsdk): init keeps the config and makes the
// bidding token; getAdManager() gives the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        AD_MANAGER.setBiddingToken("pangle-" + UUID.randomUUID());
        Log.i("TTAdSdk", "init app id " + config.getAppId());
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
