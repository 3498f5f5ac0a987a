package com.bytedance.game.sdk.internal.advertisement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a network's banner view; destroy() takes it off the screen and lets the network free it.
 */
public class BannerView extends FrameLayout {

    public interface OnDestroyListener {
        void onDestroy();
    }

    private OnDestroyListener onDestroyListener;

    BannerView(Context context, View adView, OnDestroyListener onDestroyListener) {
        super(context);
        this.onDestroyListener = onDestroyListener;
        addView(adView);
    }

    /**
     * Runs the listener once; later calls do nothing.
     */
    void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
            onDestroyListener = null;
        }
    }
}
