// Stand-in for Audience Network's BidderTokenProvider (com.facebook.ads): the bidder token made at
// init, null before.
package com.facebook.ads;

import android.content.Context;

public final class BidderTokenProvider {

    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return AudienceNetworkAds.getBidderToken();
    }
}
