// Stand-in for AdColony's AdColonyReward: the reward given after a full-screen ad's video (the project reads
// nothing from it).
package com.adcolony.sdk;

public class AdColonyReward {

    AdColonyReward() {
    }
}
