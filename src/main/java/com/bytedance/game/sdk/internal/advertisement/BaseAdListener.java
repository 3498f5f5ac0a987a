package com.bytedance.game.sdk.internal.advertisement;

import com.bytedance.game.sdk.advertisement.AdErrorCode;

/**
 * What every format's listener hears: the loaded ad, or why none came.
 */
public interface BaseAdListener {

    void onAdLoaded(BaseAd baseAd);

    void onError(AdErrorCode adErrorCode);
}
