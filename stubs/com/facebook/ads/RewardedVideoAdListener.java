// Stand-in for Audience Network's RewardedVideoAdListener (com.facebook.ads): AdListener plus completion and close.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
