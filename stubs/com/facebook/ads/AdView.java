// Stand-in for Audience Network's AdView (com.facebook.ads): a banner view, 50 dp high; loadAd answers
// on the main looper (no fill for an empty placement id); once loaded, being attached to a window
// reports the impression. destroy() stops its events.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError("No fill"));
                return;
            }
            loaded = true;
            adListener.onAdLoaded(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !destroyed && adListener != null) {
            adListener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
