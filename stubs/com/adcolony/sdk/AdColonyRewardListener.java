// Stand-in for AdColony's AdColonyRewardListener: the process-wide listener for rewards.
package com.adcolony.sdk;

public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
