// Stand-in for AppLovin's AppLovinAdSize: the size a banner view is made with.
package com.applovin.sdk;

public final class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
