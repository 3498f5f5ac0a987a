// Stand-in for IronSource's IronSource (com.ironsource.mediationsdk) in demand-only mode: keeps the
// app key, the initialised ad units and one listener per format. A load answers that format's
// listener on the main looper: ready for an instance id, no fill for an empty one. A show of a loaded
// instance reports, on the main looper, opened, rewarded (rewarded video only), closed, and uses the
// load up; a show of an instance not loaded reports show failed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Every load with a non-empty instance id is ready here with no ad request made, unlike
 * IronSource, which fetches ads over the network and can fail a load for reasons other than an
 * empty id.
 */
public final class IronSource {

    private static final int ERROR_NO_FILL = 509;
    private static final int ERROR_NOT_LOADED = 520;

    private static ISDemandOnlyRewardedVideoListener sRewardedVideoListener;
    private static ISDemandOnlyInterstitialListener sInterstitialListener;
    private static String sAppKey;
    private static final Set<AD_UNIT> sAdUnits = EnumSet.noneOf(AD_UNIT.class);
    private static final Set<String> sLoadedRewardedVideos = new HashSet<>();
    private static final Set<String> sLoadedInterstitials = new HashSet<>();
    private static Activity sResumedActivity;

    private IronSource() {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        sRewardedVideoListener = listener;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        sInterstitialListener = listener;
    }

    /**
     * The app key is only logged and the ad units only stored; no SDK session starts, so later
     * loads behave the same whether or not this ran, unlike IronSource, where init starts the SDK.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        sAppKey = appKey;
        sAdUnits.addAll(Arrays.asList(adUnits));
        Log.i("IronSource", "init demand only " + sAdUnits + " app key " + sAppKey);
    }

    public static void onResume(Activity activity) {
        sResumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (sResumedActivity == activity) {
            sResumedActivity = null;
        }
    }

    public static void loadISDemandOnlyRewardedVideo(final String instanceId) {
        final ISDemandOnlyRewardedVideoListener l = sRewardedVideoListener;
        post(() -> {
            if (TextUtils.isEmpty(instanceId)) {
                l.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(ERROR_NO_FILL, "No ads to show"));
                return;
            }
            sLoadedRewardedVideos.add(instanceId);
            l.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final ISDemandOnlyRewardedVideoListener l = sRewardedVideoListener;
        if (!sLoadedRewardedVideos.remove(instanceId)) {
            post(() -> l.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(ERROR_NOT_LOADED, "No ads to show")));
            return;
        }
        post(() -> l.onRewardedVideoAdOpened(instanceId));
        post(() -> l.onRewardedVideoAdRewarded(instanceId));
        post(() -> l.onRewardedVideoAdClosed(instanceId));
    }

    public static void loadISDemandOnlyInterstitial(final String instanceId) {
        final ISDemandOnlyInterstitialListener l = sInterstitialListener;
        post(() -> {
            if (TextUtils.isEmpty(instanceId)) {
                l.onInterstitialAdLoadFailed(instanceId, new IronSourceError(ERROR_NO_FILL, "No ads to show"));
                return;
            }
            sLoadedInterstitials.add(instanceId);
            l.onInterstitialAdReady(instanceId);
        });
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final ISDemandOnlyInterstitialListener l = sInterstitialListener;
        if (!sLoadedInterstitials.remove(instanceId)) {
            post(() -> l.onInterstitialAdShowFailed(instanceId, new IronSourceError(ERROR_NOT_LOADED, "No ads to show")));
            return;
        }
        post(() -> l.onInterstitialAdOpened(instanceId));
        post(() -> l.onInterstitialAdClosed(instanceId));
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
