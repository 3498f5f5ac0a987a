// Stand-in for AppLovin's AppLovinAd: a loaded ad (the project reads nothing from it).
package com.applovin.sdk;

public class AppLovinAd {

    AppLovinAd() {
    }
}
