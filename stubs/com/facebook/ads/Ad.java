// Stand-in for Audience Network's Ad (com.facebook.ads): what the listeners are told about; AdView,
// InterstitialAd and RewardedVideoAd are Ads.
package com.facebook.ads;

public interface Ad {
}
