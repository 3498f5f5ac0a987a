// Stand-in for AppLovin's AppLovinAdDisplayListener: a full-screen ad was displayed, then hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
