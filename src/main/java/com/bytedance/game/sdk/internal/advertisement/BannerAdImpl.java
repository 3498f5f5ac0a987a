package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.AdLogger;

/**
 * A loaded banner: show() puts its BannerView at the bottom of the activity's content.
 */
public class BannerAdImpl extends BannerAd {

    private Activity activity;

    private final BannerView bannerView;

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    private BannerAdImpl(Activity activity, BannerView bannerView, AdNetworkRit adNetworkRit) {
        super(adNetworkRit);
        this.activity = activity;
        this.bannerView = bannerView;
    }

    public static BannerAdImpl newInstance(Activity activity, View adView, AdNetworkRit adNetworkRit, BannerView.OnDestroyListener onDestroyListener) {
        return new BannerAdImpl(activity, new BannerView(activity, adView, onDestroyListener), adNetworkRit);
    }

    /**
     * Size in pixels used when shown; unset sides wrap the network's view.
     */
    void setSize(int height, int width) {
        this.height = height;
        this.width = width;
    }

    BannerView getBannerView() {
        return bannerView;
    }

    @Override
    public void show() {
        if (!isAvailable() || bannerView.getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(bannerView, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        AdLogger.logShow(getAdNetworkRit());
    }

    /**
     * Takes the banner off the screen and frees the network's view; it can't be shown again.
     */
    void destroy() {
        bannerView.destroy();
        invalidate();
        activity = null;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && activity != null;
    }
}
