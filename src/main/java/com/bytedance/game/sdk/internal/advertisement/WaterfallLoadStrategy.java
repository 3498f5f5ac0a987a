/*
 * Loads one ad slot by trying groups of network placements in load-priority order and keeps every
 * ad that loads in a static per-format cache, keyed by load priority, which all instances share.
 * load first tries to serve from that cache. Otherwise it starts a global timeout and calls
 * loadNext, which requests every available network in the current group and arms a 300 ms local
 * timeout. The per-network listener adapters count results down, feed successes into cacheAd and
 * advance to the next group when a whole group fails. The flags finished and adPosted make sure
 * the caller's listener gets at most one onError and, through notifyAdLoaded, at most one
 * onAdLoaded per instance.
 */
package com.bytedance.game.sdk.internal.advertisement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;
import com.bytedance.game.sdk.internal.log.AdLogger;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.game.sdk.internal.utils.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Load advertisement by priority(*load_priority* field).
 * <p>
 * 1.Start with the highest priority
 * 2.Get cached ad if available, else waterfall load
 * 3.Load and cache using *load_priority* field
 * 4.Show the first post successfully load advertisement
 */
class WaterfallLoadStrategy implements LoadStrategy {

    /**
     * Slot configuration: it supplies the ad format, the global timeout, the first load priority
     * and the iterator over placement groups.
     */
    private AdRit adRit;
    /**
     * Enabled networks keyed by network name; a placement whose name has no entry here is skipped
     * by loadNext and by the counter.
     */
    private ArrayMap<String, AdNetwork> adNetworks;
    /**
     * Global timeout task for the current load; removed once an ad is posted or once all groups
     * are exhausted after the timeout has fired.
     */
    private Runnable timeoutTask;
    /**
     * True from the start of a network load until an error, a posted ad or the global timeout
     * clears it; a load served from the cache never sets it.
     */
    private boolean loading;
    /**
     * Set by the global timeout; only after it is set does an exhausted group iterator report the
     * no-material error from loadNext.
     */
    private boolean globalTimeout;
    /**
     * Set by the first notifyError; later errors and posts are dropped and loadNext stops.
     */
    private boolean finished;
    /**
     * Set once notifyAdLoaded hands an ad to the caller; it stops further posts, group loads and
     * failure counting.
     */
    private boolean adPosted;
    /**
     * Walks the slot's placement groups; each element holds the placements that share one load
     * priority.
     */
    private Iterator<List<AdNetworkRit>> ritIterator;
    /**
     * Static caches outlive any single strategy instance, so ads loaded but not posted by one load
     * can serve a later load of the same format.
     */
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, List<BaseAd>> rewardedAdCache;
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, List<BaseAd>> interstitialAdCache;
    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, List<BaseAd>> bannerAdCache;
    /**
     * Last eviction time per format in elapsedRealtime milliseconds; starting at 0, so no eviction
     * runs until 45 minutes have passed since boot.
     */
    private static long rewardedCleanupTime;
    private static long interstitialCleanupTime;
    private static long bannerCleanupTime;
    /**
     * Orders ads so that Collections.max returns the one with the smallest show priority number.
     */
    private Comparator<BaseAd> priorityComparator = new Comparator<BaseAd>() {
        @Override
        public int compare(BaseAd o1, BaseAd o2) {
            return compareByPriority(o1, o2);
        }

        // Returns 1 when o1 has the lower number, so it ranks higher. Example: show priorities 1
        // and 3 give compare = 1, and max picks the ad with 1.
        public int compareByPriority(BaseAd o1, BaseAd o2) {
            int o1_show_priority = o1.getAdNetworkRit().getShowPriority();
            int o2_show_priority = o2.getAdNetworkRit().getShowPriority();
            return o1_show_priority == o2_show_priority ? 0 : o1_show_priority < o2_show_priority ? 1 : -1;
        }
    };

    static {
        rewardedAdCache = new HashMap<>();
        interstitialAdCache = new HashMap<>();
        bannerAdCache = new HashMap<>();
    }

    WaterfallLoadStrategy(AdRit adRit, ArrayMap<String, AdNetwork> enableAdNetworks) {
        this.adRit = adRit;
        this.adNetworks = enableAdNetworks;
        DebugLog.log("WaterfallLoadStrategy created.");
    }

    /**
     * Picks the shared cache for this slot's format; any format that is neither rewarded nor
     * banner uses the interstitial cache.
     */
    private Map<Integer, List<BaseAd>> getCacheByFormat() {
        return AdFormat.REWARDED == adRit.getAdFormat() ? rewardedAdCache : AdFormat.BANNER == adRit.getAdFormat() ? bannerAdCache : interstitialAdCache;
    }

    @Override
    public void load(Activity activity, BaseAdListener adListener) {

        DebugLog.log("WaterfallLoadStrategy start to load.");

        // Runs before the cache lookup so that expired ads are not handed out from the cache.
        evictUnavailableAds();

        // A null listener skips the cache, since nobody could receive the cached ad, and goes
        // straight to a network load.
        if (adListener != null) {
            // Use high priority first
            BaseAd baseAd = takeCachedAd();

            if (baseAd != null) {
                // Rebinds the cached ad to this caller's listener, because the ad may have been
                // loaded and cached during an earlier load call.
                if (baseAd instanceof BaseRewardedVideoAd) {
                    ((BaseRewardedVideoAd) baseAd).setListener(((RewardedVideoListener) adListener));
                } else if (baseAd instanceof BaseInterstitialAd) {
                    ((BaseInterstitialAd) baseAd).setListener(((InterstitialListener) adListener));
                }

                adListener.onAdLoaded(baseAd);
                DebugLog.log("Cached Ad available.");
                return;
            }
        }

        loading = true;

        // On global timeout, any ad cached so far, from this load or an earlier one, is posted;
        // only an empty cache produces the timeout error.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                AdLogger.logGlobalTimeout();

                DebugLog.log("Global timeout.");

                loading = false;
                globalTimeout = true;
                // at least one ad loaded success
                if (getCacheByFormat().size() > 0) {
                    notifyAdLoaded(adListener);
                    return;
                }

                notifyError(adListener, new AdErrorCode(AdErrorCode.ERR_LOAD_TIMEOUT_CODE, AdErrorCode.ERR_LOAD_TIMEOUT_MSG));
            }
        };

        // Posted before any network request, so the deadline covers the whole waterfall and not
        // just one group.
        MainThreadExecutor.postDelayed(timeoutTask, adRit.getTimeout());

        ritIterator = adRit.iterator();
        //start to loadAd
        loadNext(activity, adListener);
    }

    /**
     * Takes the cached ad with the highest show priority from the first load priority.
     *
     * @return cachedAd
     */
    private BaseAd takeCachedAd() {
        // Looks only at the bucket for the slot's first load priority. Ads cached under lower
        // priorities are ignored here, so a miss triggers a fresh load.
        BaseAd result = null;

        List<BaseAd> currentLoadBlockCachedAd = getCacheByFormat().get(adRit.firstLoadPriority());

        if (currentLoadBlockCachedAd != null && !currentLoadBlockCachedAd.isEmpty()) {

            result = Collections.max(currentLoadBlockCachedAd, priorityComparator);

            if (result != null) {
                currentLoadBlockCachedAd.remove(result);
            }

            // Drops the empty bucket so that the cache size keeps meaning that at least one ad is
            // cached.
            if (currentLoadBlockCachedAd.isEmpty()) {
                getCacheByFormat().remove(adRit.firstLoadPriority());
            }
        }

        return result;
    }

    /**
     * Reports the loading flag, which is true only while a network load is running.
     */
    @Override
    public boolean isReady() {
        return loading;
    }

    /**
     * Clears loading even when already finished; the finished guard ensures the caller sees at
     * most one error.
     */
    private void notifyError(BaseAdListener adListener, AdErrorCode error) {
        loading = false;
        if (finished) {
            return;
        }
        if (adListener != null) {
            adListener.onError(error);
        }
        finished = true;
    }

    /**
     * Posts the best cached ad from the lowest-numbered load priority present, not necessarily the
     * ad that just loaded. Example: with keys {2, 1}, sorting gives [1, 2], and the best
     * show-priority ad in bucket 1 is posted. Callers only reach here with a non-empty cache,
     * either after a size check or right after cacheAd added an ad.
     */
    private void notifyAdLoaded(BaseAdListener adListener) {
        loading = false;
        if (finished || adPosted) {
            return;
        }
        if (adListener != null) {
            ArrayList<Integer> priorities = new ArrayList<>(getCacheByFormat().keySet());
            Collections.sort(priorities);
            Integer firstPriority = priorities.get(0);

            List<BaseAd> currentLoadBlockCachedAd = getCacheByFormat().get(firstPriority);

            if (currentLoadBlockCachedAd != null && !currentLoadBlockCachedAd.isEmpty()) {
                BaseAd baseAd = Collections.max(currentLoadBlockCachedAd, priorityComparator);

                // The posted ad leaves the cache so that no later load can hand out the same
                // instance.
                currentLoadBlockCachedAd.remove(baseAd);

                if (currentLoadBlockCachedAd.isEmpty()) {
                    getCacheByFormat().remove(firstPriority);
                }

                if (baseAd instanceof BaseRewardedVideoAd) {
                    ((BaseRewardedVideoAd) baseAd).setListener(((RewardedVideoListener) adListener));
                }
                if (baseAd instanceof BaseInterstitialAd) {
                    ((BaseInterstitialAd) baseAd).setListener(((InterstitialListener) adListener));
                }
                adListener.onAdLoaded(baseAd);
                // Cancels the global timeout so it cannot post a second ad or an error after this
                // success.
                MainThreadExecutor.remove(timeoutTask);
                adPosted = true;
                DebugLog.log("Post ad loaded success.  RIT = " + baseAd.getAdNetworkRit().getAdnRit());
            } else {
                notifyError(adListener, new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
            }
        }
    }

    /**
     * 1.If the ad's show priority equals the first load priority, post ahead of time.
     * 2.Cache loaded successfully advertisement
     */
    private void cacheAd(BaseAd ad, BaseAdListener listener) {
        // Every loaded ad is cached, even after one was posted, so surplus ads from a group can
        // serve later loads.
        DebugLog.log("" + ad.getAdNetworkRit().getAdnRit() + " Ad format = " + adRit.getAdFormat().name());
        Integer loadPriority = ad.getAdNetworkRit().getLoadPriority();

        List<BaseAd> currentLoadBlockCachedAd = getCacheByFormat().get(loadPriority);
        if (currentLoadBlockCachedAd == null) {
            currentLoadBlockCachedAd = new ArrayList<>();
            getCacheByFormat().put(loadPriority, currentLoadBlockCachedAd);
        }

        currentLoadBlockCachedAd.add(ad);

        // An ad whose show priority equals the first load priority cannot be beaten, so it is
        // posted at once. Example: with first load priority 1, an ad with show priority 1 posts
        // immediately, while one with show priority 2 waits for the local or global timeout.
        if (ad.getAdNetworkRit().getShowPriority() == adRit.firstLoadPriority().intValue()) {
            // 1.No need to continue
            // 2.Post ahead of time
            MainThreadExecutor.remove(timeoutTask);
            notifyAdLoaded(listener);
        }
    }

    /**
     * Loads the next group of ad network rits sharing the same load priority.
     */
    private void loadNext(Activity activity, BaseAdListener listener) {

        // A posted ad or a reported error ends the waterfall, which also stops late callbacks from
        // starting more groups.
        if (adPosted || finished) {
            return;
        }

        if (ritIterator.hasNext()) {
            List<AdNetworkRit> currentAdRit = ritIterator.next();

            if (currentAdRit != null) {
                // Skips a group with no enabled network by recursing to the next group; no timeout
                // is armed for it.
                if (noNetworkAvailable(currentAdRit)) {
                    loadNext(activity, listener);
                    return;
                }

                final int loadPriority = currentAdRit.get(0).getLoadPriority();
                DebugLog.log("Load next.  Load priority = " + loadPriority + " Ad format = " + adRit.getAdFormat().name());
                // Counter of outstanding requests, held in a one-element array so the adapters and
                // the timeout can share it. Example: three placements with two enabled networks
                // start at 2. Each success or failure decrements it, and at 0 the local timeout is
                // cancelled.
                final int[] counter = {0};
                for (AdNetworkRit rit : currentAdRit) {
                    if (adNetworks.get(rit.getAdnName()) != null) {
                        counter[0]++;
                    }
                }
                // Set when the local timeout fires; from then on, late failures in this group are
                // ignored because the timeout has already decided what happens next.
                boolean[] doNotReloadNext = {false};

                // After 300 ms, posts the best cached ad if the cache holds any, including ads
                // from earlier loads; otherwise it starts the next group while this group's
                // requests may still be running.
                final Runnable currentLoadPriorityTimeout = new Runnable() {
                    @Override
                    public void run() {
                        doNotReloadNext[0] = true;

                        if (adPosted) {
                            return;
                        }

                        if (getCacheByFormat().size() > 0) {
                            notifyAdLoaded(listener);
                        } else {

                            DebugLog.log("Local timeout, load next .  Load priority = " + loadPriority + " Ad format = " + adRit.getAdFormat().name());

                            loadNext(activity, listener);
                        }
                    }
                };

                MainThreadExecutor.postDelayed(currentLoadPriorityTimeout, 300L);

                // Request index within the group, passed into the statistics info; disabled
                // networks do not consume an index.
                int index = 0;
                for (AdNetworkRit rit : currentAdRit) {
                    //same load_priority, multiple ads can be loaded at the same time
                    AdNetwork adNetwork = adNetworks.get(rit.getAdnName());

                    if (adNetwork == null) {
                        //Ad Network not available
                        continue;
                    }

                    // Each request gets its own clone so that statistics added for this load stay
                    // on that copy.
                    AdNetworkRit copy = (AdNetworkRit) rit.clone();

                    Map<String, String> statisticsInfo = copy.getStatisticsInfo();
                    statisticsInfo.putAll(AdLogger.buildStatisticsInfo(this.adRit, copy, adNetwork.getNetworkVersion(), index++));
                    if (AdFormat.INTERSTITIAL == adRit.getAdFormat()) {
                        loadInterstitial(activity, listener, copy, adNetwork, currentLoadPriorityTimeout, counter, doNotReloadNext);
                    } else if (AdFormat.REWARDED == adRit.getAdFormat()) {
                        loadRewardedVideo(activity, listener, copy, adNetwork, currentLoadPriorityTimeout, counter, doNotReloadNext);
                    } else if (AdFormat.BANNER == adRit.getAdFormat()) {
                        loadBanner(activity, listener, copy, adNetwork, currentLoadPriorityTimeout, counter, doNotReloadNext);
                    }

                    AdLogger.logLoadRequest(copy);
                }
                return;
            }
        }

        // An exhausted iterator reports failure only after the global timeout; before it, the
        // pending global timeout task decides the outcome.
        if (globalTimeout) {
            notifyError(listener, new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG));
            MainThreadExecutor.remove(timeoutTask);

            DebugLog.log("All ads load failed... Ad format = " + adRit.getAdFormat().name());
        }
    }

    /**
     * Returns true only when no placement in the group names an enabled network; an empty group
     * also counts as unavailable.
     */
    private boolean noNetworkAvailable(List<AdNetworkRit> currentAdRit) {
        for (AdNetworkRit rit : currentAdRit) {

            //load if ANY of Ad Network available
            if (adNetworks.get(rit.getAdnName()) != null) {
                return false;
            }
        }
        return true;
    }

    private void loadRewardedVideo(
            final Activity activity,
            final BaseAdListener adListener,
            final AdNetworkRit adnRit,
            final AdNetwork adNetwork,
            final Runnable localTimeout,
            final int[] counter,
            final boolean[] doNotReloadNext) {
        // Captured for the log message written when the whole group fails.
        final int loadPriority = adnRit.getLoadPriority();
        adNetwork.loadRewardedVideo(
                activity,
                adnRit,
                new RewardedAdListenerAdapter((RewardedVideoListener) adListener) {
                    // Marks that this request loaded, so that later errors belong to the shown ad
                    // and are passed to the caller instead of being counted as load failures.
                    private boolean success;
                    @Override
                    public void onAdLoaded(BaseAd baseAd) {
                        onFullScreenAdLoaded((FullScreenAd) baseAd);
                    }

                    @Override
                    public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                        // Decrements before cacheAd, which may post the ad; the local timeout is
                        // cancelled only after the last outstanding request in the group resolves.
                        counter[0]--;
                        success = true;
                        cacheAd(fullScreenAd, adListener);
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                        }
                        //hooked event, must not invoke super
                        AdLogger.logLoadSuccess(fullScreenAd.getAdNetworkRit());
                    }

                    @Override
                    public void onError(AdErrorCode error) {
                        if (success) {
                            super.onError(error);
                            return;
                        }
                        // After a post, or once the local timeout has moved on, a failure neither
                        // counts down nor starts another group.
                        if (adPosted || doNotReloadNext[0]) {
                            return;
                        }
                        counter[0]--;
                        // Only the last failing request in the group advances the waterfall.
                        // Example: a counter of 2 with two failures reaches 0 on the second
                        // failure, which then calls loadNext.
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                            DebugLog.log("Current load priority ads load failed, load next .  Load priority = " + loadPriority + " Ad format = " + adRit.getAdFormat().name());
                            loadNext(activity, adListener);
                        }
                    }

                    @Override
                    public void onAdClicked(FullScreenAd ad) {
                        // Forwards to the caller's listener first, then records the click for this
                        // placement.
                        super.onAdClicked(ad);
                        //hooked event.
                        AdLogger.logClick(ad.getAdNetworkRit());
                    }

                    @Override
                    public void onAdImpression(FullScreenAd ad) {
                        // Forwards to the caller's listener first, then records the impression for
                        // this placement.
                        super.onAdImpression(ad);
                        //hooked event.
                        AdLogger.logImpression(ad.getAdNetworkRit());
                    }
                });
    }

    private void loadInterstitial(
            final Activity activity,
            final BaseAdListener adListener,
            final AdNetworkRit adnRit,
            final AdNetwork adNetwork,
            final Runnable localTimeout,
            final int[] counter,
            final boolean[] doNotReloadNext) {
        final int loadPriority = adnRit.getLoadPriority();
        adNetwork.loadInterstitialAd(
                activity,
                adnRit,
                new InterstitialAdListenerAdapter((InterstitialListener) adListener) {
                    // Same role as in the rewarded adapter: it separates post-load errors from
                    // load failures.
                    private boolean success;

                    @Override
                    public void onAdLoaded(BaseAd baseAd) {
                        onFullScreenAdLoaded((FullScreenAd) baseAd);
                    }

                    @Override
                    public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                        // Same counting as the rewarded path: decrement, cache (which may post),
                        // and cancel the local timeout at 0.
                        counter[0]--;
                        success = true;
                        cacheAd(fullScreenAd, adListener);
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                        }
                        //hooked event,must not invoke super
                        AdLogger.logLoadSuccess(fullScreenAd.getAdNetworkRit());
                    }

                    @Override
                    public void onError(AdErrorCode error) {
                        if (success) {
                            super.onError(error);
                            return;
                        }
                        // Late failures after a post or after the local timeout are dropped, so
                        // the group cannot advance twice.
                        if (adPosted || doNotReloadNext[0]) {
                            return;
                        }
                        counter[0]--;
                        // Only the last failure in the group advances to the next load priority.
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                            DebugLog.log("Current load priority ads load failed, load next .  Load priority = " + loadPriority + " Ad format = " + adRit.getAdFormat().name());
                            loadNext(activity, adListener);
                        }
                    }

                    @Override
                    public void onAdClicked(FullScreenAd ad) {
                        // Forwards the click to the caller's listener, then logs it.
                        super.onAdClicked(ad);
                        //hooked event.
                        AdLogger.logClick(ad.getAdNetworkRit());
                    }

                    @Override
                    public void onAdImpression(FullScreenAd ad) {
                        // Forwards the impression to the caller's listener, then logs it.
                        super.onAdImpression(ad);
                        //hooked event.
                        AdLogger.logImpression(ad.getAdNetworkRit());
                    }
                });
    }

    private void loadBanner(
            Activity activity,
            final BaseAdListener adListener,
            final AdNetworkRit adnRit,
            AdNetwork adNetwork,
            final Runnable localTimeout,
            final int[] counter,
            final boolean[] doNotReloadNext) {
        adNetwork.loadBanner(
                activity,
                adnRit,
                new BannerAdListenerAdapter((BannerListener) adListener) {
                    // Distinguishes errors after a successful banner load from load failures.
                    private boolean success;

                    @Override
                    public void onAdLoaded(@NonNull BaseAd baseAd) {
                        onBannerAdLoaded((BannerAd) baseAd);
                    }

                    @Override
                    public void onBannerAdLoaded(@NonNull BannerAd bannerAd) {
                        // Unlike the full-screen paths, the success is logged with the placement
                        // passed in rather than one read back from the loaded ad.
                        success = true;
                        counter[0]--;
                        cacheAd(bannerAd, adListener);
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                        }
                        AdLogger.logLoadSuccess(adnRit);
                    }

                    @Override
                    public void onError(AdErrorCode error) {
                        if (success) {
                            super.onError(error);
                            return;
                        }

                        // Ignores failures once an ad is posted or the local timeout has already
                        // taken over.
                        if (adPosted || doNotReloadNext[0]) {
                            return;
                        }

                        counter[0]--;
                        // When every banner request in the group has failed, cancels the local
                        // timeout and moves to the next group.
                        if (counter[0] <= 0) {
                            MainThreadExecutor.remove(localTimeout);
                            DebugLog.log("Current load priority ads load failed, load next .  Load priority = " + adnRit.getLoadPriority() + " Ad format = " + adRit.getAdFormat().name());
                            loadNext(activity, adListener);
                        }
                    }

                    @Override
                    public void onBannerClicked() {
                        // Forwards the click before logging it against this placement.
                        super.onBannerClicked();
                        //hooked event.
                        AdLogger.logClick(adnRit);
                    }
                });
    }

    @Override
    public void destroy() {
    }

    /**
     * Remove unavailable advertisements, at most once every 45 minutes per ad format.
     */
    private void evictUnavailableAds() {
        Map<Integer, List<BaseAd>> target;
        if (AdFormat.REWARDED == adRit.getAdFormat()) {
            if ((SystemClock.elapsedRealtime() - rewardedCleanupTime) < 45 * 60 * 1000L) {
                return;
            }
            // The timestamp is updated before scanning, so the next scan is at least 45 minutes
            // away whatever this one finds.
            rewardedCleanupTime = SystemClock.elapsedRealtime();
            target = rewardedAdCache;
        } else if (AdFormat.INTERSTITIAL == adRit.getAdFormat()) {
            if ((SystemClock.elapsedRealtime() - interstitialCleanupTime) < 45 * 60 * 1000L) {
                return;
            }
            interstitialCleanupTime = SystemClock.elapsedRealtime();
            target = interstitialAdCache;
        } else {
            if ((SystemClock.elapsedRealtime() - bannerCleanupTime) < 45 * 60 * 1000L) {
                return;
            }
            bannerCleanupTime = SystemClock.elapsedRealtime();
            target = bannerAdCache;
        }

        // Removes through the iterators so that entries can be dropped while the map and lists are
        // being walked.
        Iterator<Integer> iterator = target.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();

            List<BaseAd> list = target.get(key);

            if (list == null) {
                continue;
            }

            Iterator<BaseAd> it = list.iterator();

            while (it.hasNext()) {
                BaseAd ad = it.next();

                // Unavailable ads are invalidated as well as removed, so they are released rather
                // than just forgotten.
                if (!ad.isAvailable()) {
                    ad.invalidate();
                    it.remove();
                }
            }

            // Empty buckets are removed so that the cache size keeps counting only priorities that
            // still hold ads.
            if (list.isEmpty()) {
                iterator.remove();
            }
        }
    }
}
