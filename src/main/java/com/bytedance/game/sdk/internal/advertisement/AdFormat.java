package com.bytedance.game.sdk.internal.advertisement;

/**
 * The three ad formats; AdManager keeps one load strategy per format.
 */
public enum AdFormat {
    REWARDED,
    INTERSTITIAL,
    BANNER
}
