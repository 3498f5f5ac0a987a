package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.advertisement.BaseAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;

/**
 * A loaded banner: show() puts it on the activity it was loaded for, GameSdk.removeBanner() takes it away.
 */
public abstract class BannerAd extends BaseAd {

    protected BannerAd(AdNetworkRit adNetworkRit) {
        super(adNetworkRit);
    }

    public abstract void show();
}
