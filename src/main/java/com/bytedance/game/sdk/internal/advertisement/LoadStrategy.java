package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;

/**
 * How one rit loads its ad: waterfall, bidding or both.
 */
interface LoadStrategy {

    void load(Activity activity, BaseAdListener baseAdListener);

    /**
     * True while a load is in progress.
     */
    boolean isReady();

    void destroy();
}
