// Stand-in for AppLovin's AppLovinAdRewardListener: the user's reward for a rewarded ad was granted.
package com.applovin.sdk;

public interface AppLovinAdRewardListener {

    void userRewardVerified(AppLovinAd ad);
}
