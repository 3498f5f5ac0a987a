// Stand-in for Pangle's TTAdNative (com.bytedance.sdk.openadsdk): loads answer on the main looper with
// a filled ad (loaded, then cached), or an error for an empty code id (no fill).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Every load with a non-empty code id fills here without any ad request, reading only the slot's
 * code id and bid payload, unlike Pangle, whose loads fetch from its ad server and can fail for
 * other reasons.
 */
public class TTAdNative {

    static final int ERROR_NO_AD = 20001;

    TTAdNative() {
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(ERROR_NO_AD, "no fill"));
            return;
        }
        final TTRewardVideoAd ad = new TTRewardVideoAd(adSlot.getBidAdm());
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
        handler.post(listener::onRewardVideoCached);
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            handler.post(() -> listener.onError(ERROR_NO_AD, "no fill"));
            return;
        }
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.getBidAdm());
        handler.post(() -> listener.onFullScreenVideoAdLoad(ad));
        handler.post(listener::onFullScreenVideoCached);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
