// Stand-in for Pangle's TTRewardVideoAd (com.bytedance.sdk.openadsdk): a filled rewarded ad keeping its bid
// payload; the first show reports, on the main looper, show, video complete, reward
// verify, close; later shows do nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    private final String bidPayload;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String bidPayload) {
        this.bidPayload = bidPayload;
    }

    /**
     * The payload the load passed with withBid, null when none.
     */
    public String getBidPayload() {
        return bidPayload;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(l::onAdShow);
        handler.post(l::onVideoComplete);
        handler.post(() -> l.onRewardVerify(true, 0, ""));
        handler.post(l::onAdClose);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
