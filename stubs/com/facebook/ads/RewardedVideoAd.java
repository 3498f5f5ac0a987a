// Stand-in for Audience Network's RewardedVideoAd (com.facebook.ads): loadAd answers on the main looper
// with a filled ad (no fill for an empty placement id) and keeps the bid payload; show() of a loaded ad
// reports, on the main looper, impression, completed, closed, and uses the load up.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener listener;
    private String bidPayload;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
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
        final RewardedVideoAdListener l = listener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> l.onLoggingImpression(this));
        handler.post(l::onRewardedVideoCompleted);
        handler.post(l::onRewardedVideoClosed);
        return true;
    }

    public static class RewardedVideoLoadConfigBuilder {
        private RewardedVideoAdListener listener;
        private String bid;

        RewardedVideoLoadConfigBuilder() {
        }

        public RewardedVideoLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadConfigBuilder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener, bid);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;
        private final String bid;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }
    }
}
