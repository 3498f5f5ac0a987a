// Stand-in for Audience Network's InterstitialAd (com.facebook.ads): loadAd answers on the main looper
// with a filled ad (no fill for an empty placement id) and keeps the bid payload; show() of a loaded ad
// reports, on the main looper, displayed, impression, dismissed, and uses the load up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private String bidPayload;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        bidPayload = config.bid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError("No fill"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    /**
     * The payload the load passed with withBid, null when none.
     */
    public String getBidPayload() {
        return bidPayload;
    }

    /**
     * False (and nothing reported) unless an ad is loaded and not shown yet.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> l.onInterstitialDisplayed(this));
        handler.post(() -> l.onLoggingImpression(this));
        handler.post(() -> l.onInterstitialDismissed(this));
        return true;
    }

    public static class InterstitialLoadConfigBuilder {
        private InterstitialAdListener listener;
        private String bid;

        InterstitialLoadConfigBuilder() {
        }

        public InterstitialLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener, bid);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;
        private final String bid;

        InterstitialLoadAdConfig(InterstitialAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }
}
