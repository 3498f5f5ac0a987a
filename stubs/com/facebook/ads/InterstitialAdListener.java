// Stand-in for Audience Network's InterstitialAdListener (com.facebook.ads): AdListener plus display and dismiss.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
