// Stand-in for Pangle's TTAdManager (com.bytedance.sdk.openadsdk): the bidding token made at init
// (null before) and the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTAdManager {

    private volatile String biddingToken;

    TTAdManager() {
    }

    void setBiddingToken(String biddingToken) {
        this.biddingToken = biddingToken;
    }

    public String getBiddingToken() {
        return biddingToken;
    }

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative();
    }
}
