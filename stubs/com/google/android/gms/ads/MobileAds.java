// Stand-in for Google Mobile Ads' MobileAds: SDK start-up. Initialising always succeeds.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized for " + context.getPackageName());
    }
}
