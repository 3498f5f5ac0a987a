package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.advertisement.BaseAdListener;

/**
 * Adds a banner click callback to the shared ad listener events.
 */
public interface BannerListener extends BaseAdListener {

    void onBannerClicked();
}
