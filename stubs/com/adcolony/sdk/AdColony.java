// Stand-in for the AdColony SDK's entry point: configure keeps the app id and zone ids and makes the
// signals string (the bidding token); a request answers on the main looper, filled for a zone given to
// configure, not filled otherwise; one reward listener for the whole process gets a reward after every
// full-screen ad's video.
package com.adcolony.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AdColony {

    private static final String TAG = "AdColony";

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static final Set<String> sZoneIds = new HashSet<>();
    private static String sSignals;
    private static AdColonyRewardListener sRewardListener;

    public static void configure(Application application, String appId, String... zoneIds) {
        sApplication = application;
        sZoneIds.clear();
        sZoneIds.addAll(Arrays.asList(zoneIds));
        sSignals = appId + ":" + UUID.randomUUID();
        Log.i(TAG, "configured app " + appId + " with zones " + sZoneIds);
    }

    /**
     * The signals string made at configure; null before.
     */
    public static String collectSignals() {
        return sSignals;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        sRewardListener = listener;
    }

    static AdColonyRewardListener getRewardListener() {
        return sRewardListener;
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
                                           final AdColonyAdOptions options) {
        Log.i(TAG, "interstitial request for zone " + zoneId + ", adm = " + options.getOption("adm"));
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sZoneIds.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyInterstitial(options, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }

    public static void requestAdView(final String zoneId, final AdColonyAdViewListener listener, AdColonyAdSize size) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sZoneIds.contains(zoneId)) {
                    listener.onRequestFilled(new AdColonyAdView(sApplication, zoneId));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone());
                }
            }
        });
    }
}
