/*
 * Loads one full-screen ad by running a bidding strategy and a waterfall strategy side by side for
 * the two rit ids in the hybrid config, then picks a winner once both have reported. Each side's
 * success or error calls a synchronized pick method that counts reports per format and decides on
 * the second one. The bidding ad wins unless the waterfall ad's target CPM is higher than the
 * bidding ad's real CPM. Banners and missing or broken config fail at once through notifyError.
 * destroy releases the sub-strategies, and each load creates them again.
 */
package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;
import com.bytedance.game.sdk.internal.log.AdLogger;
import com.bytedance.game.sdk.internal.log.DebugLog;

class HybridLoadStrategy implements LoadStrategy {
    /**
     * These two strategies are built anew on every load from the hybrid rit ids; they are null
     * before the first load and after destroy.
     */
    private LoadStrategy waterfallStrategy;
    private LoadStrategy biddingStrategy;
    private AdRit rit;
    private ArrayMap<String, AdNetwork> adNetworks;

    /**
     * Each side stores its ad here only on success, so a side that reported an error leaves its ad
     * null for the pick.
     */
    private FullScreenAd rewardedWaterfallAd;
    private FullScreenAd rewardedBiddingAd;
    /**
     * Counts rewarded reports from both sides; the choice is made when it reaches exactly 2.
     */
    private int rewardedLoadCount;
    private FullScreenAd interstitialWaterfallAd;
    private FullScreenAd interstitialBiddingAd;
    /**
     * Interstitial loads have their own ads and counter, so they are tracked apart from rewarded
     * loads.
     */
    private int interstitialLoadCount;

    HybridLoadStrategy(AdRit rit, ArrayMap<String, AdNetwork> adNetworks) {
        this.rit = rit;
        this.adNetworks = adNetworks;
        DebugLog.log("HybridLoadStrategy created.");
    }

    @Override
    public void load(Activity activity, final BaseAdListener baseAdListener) {
        AdRit.HybridRits hybridRits = this.rit.getHybridRits();
        // Both the bidding and the waterfall rit id must be set; if either is missing, no sub-load
        // starts.
        if (hybridRits == null || TextUtils.isEmpty(hybridRits.biddingRit) || TextUtils.isEmpty(hybridRits.waterfallRit)) {
            notifyError(baseAdListener, new AdErrorCode(AdErrorCode.ERR_CONFIG_ERROR_CODE, AdErrorCode.ERR_CONFIG_ERROR_MSG));
            return;
        }
        // Both sides are built with this rit's format, so a sub-rit that is missing or of another
        // format makes the factory return null and leads to the config error below.
        biddingStrategy = LoadStrategyFactory.create(adNetworks, hybridRits.biddingRit, rit.getAdFormat());
        waterfallStrategy = LoadStrategyFactory.create(adNetworks, hybridRits.waterfallRit, rit.getAdFormat());
        if (biddingStrategy != null && waterfallStrategy != null) {
            if (AdFormat.INTERSTITIAL == rit.getAdFormat()) {
                // The listener is cast to the type that matches the format, so a rewarded rit must
                // be given a RewardedVideoListener and an interstitial rit an
                // InterstitialListener.
                loadInterstitial(activity, (InterstitialListener) baseAdListener);
            } else if (AdFormat.REWARDED == rit.getAdFormat()) {
                loadRewarded(activity, (RewardedVideoListener) baseAdListener);
            } else if (AdFormat.BANNER == rit.getAdFormat()) {
                loadBanner((BannerListener) baseAdListener);
            }
        } else {
            notifyError(baseAdListener, new AdErrorCode(AdErrorCode.ERR_CONFIG_ERROR_CODE, AdErrorCode.ERR_CONFIG_ERROR_MSG));
        }
    }

    /**
     * The counter and both ads are reset before both loads start. Each sub-strategy adds one on
     * success or on error, and the pick happens on the second report.
     */
    private void loadRewarded(Activity activity, final RewardedVideoListener baseAdListener) {
        //分别请求竞价与瀑布流
        rewardedLoadCount = 0;
        rewardedBiddingAd = null;
        rewardedWaterfallAd = null;
        biddingStrategy.load(activity, new RewardedAdListenerAdapter(baseAdListener) {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                // Passing onAdLoaded on to onFullScreenAdLoaded means the ad is stored and counted
                // whichever callback the strategy uses.
                onFullScreenAdLoaded((FullScreenAd) baseAd);
            }

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                rewardedBiddingAd = fullScreenAd;
                pickRewardedAd(baseAdListener);
            }

            @Override
            public void onError(AdErrorCode adErrorCode) {
                // An error still counts as one report, with the bidding ad left null, so the
                // waterfall side can still win the pick.
                pickRewardedAd(baseAdListener);
            }
        });
        // Started right after the bidding load without waiting for it, so the two reports can
        // arrive in either order.
        waterfallStrategy.load(activity, new RewardedAdListenerAdapter(baseAdListener) {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                onFullScreenAdLoaded((FullScreenAd) baseAd);
            }

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                rewardedWaterfallAd = fullScreenAd;
                pickRewardedAd(baseAdListener);
            }

            @Override
            public void onError(AdErrorCode adErrorCode) {
                pickRewardedAd(baseAdListener);
            }
        });
    }

    /**
     * Synchronized on this, so the increment and the check for 2 are not interleaved between the
     * two sides' callbacks. The first report does nothing; the second picks the ad. Any later
     * report pushes the count past 2 and is ignored.
     */
    private synchronized void pickRewardedAd(RewardedVideoListener baseAdListener) {
        rewardedLoadCount += 1;
        if (rewardedLoadCount == 2) {
            FullScreenAd hybridAd = null;
            if (rewardedBiddingAd != null) {
                //竞价优先
                hybridAd = rewardedBiddingAd;
            }
            if (rewardedWaterfallAd != null) {
                // The waterfall side is judged by its target CPM and the bidding side by its real
                // CPM.
                double waterfallCpm = getCpmValue(false, rewardedWaterfallAd);
                double biddingCpm = getCpmValue(true, rewardedBiddingAd);
                // Strictly greater, so a tie keeps the bidding ad. Example: target "12.5" against
                // cpm "10" picks waterfall. With no bidding ad biddingCpm is 0.0, so a waterfall ad is
                // picked only if its target is above 0; otherwise the result is NO_MATERIAL.
                if (waterfallCpm > biddingCpm) {
                    //瀑布流指定价格更高
                    hybridAd = rewardedWaterfallAd;
                }
            }
            if (hybridAd != null) {
                if (baseAdListener != null) {
                    baseAdListener.onAdLoaded(hybridAd);
                    // Logged only after a winner is delivered to a non-null listener. Bidding
                    // counts as the winner by reference identity with the stored bidding ad.
                    reportComparison(rewardedWaterfallAd, rewardedBiddingAd, hybridAd == rewardedBiddingAd);
                }
            } else {
                if (baseAdListener != null) {
                    baseAdListener.onError(AdErrorCode.NO_MATERIAL);
                }
            }
        }
    }

    /**
     * Any exception is caught and gives 0.0, for example a null ad, a null CPM string or text that
     * is not a number, so a missing side always compares as zero.
     */
    private static double getCpmValue(boolean realCpm, BaseAd baseAd) {
        double value = 0.0;
        try {
            String cpm = realCpm ? baseAd.getAdNetworkRit().getCpm() : baseAd.getAdNetworkRit().getTargetCpm();
            value = Double.parseDouble(cpm);
        } catch (Exception ignored) {
        }
        return value;
    }

    private void loadInterstitial(Activity activity, final InterstitialListener baseAdListener) {
        interstitialLoadCount = 0;
        interstitialBiddingAd = null;
        interstitialWaterfallAd = null;
        biddingStrategy.load(activity, new InterstitialAdListenerAdapter(baseAdListener) {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                onFullScreenAdLoaded((FullScreenAd) baseAd);
            }

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                interstitialBiddingAd = fullScreenAd;
                pickInterstitialAd(baseAdListener);
            }

            @Override
            public void onError(AdErrorCode adErrorCode) {
                pickInterstitialAd(baseAdListener);
            }
        });
        waterfallStrategy.load(activity, new InterstitialAdListenerAdapter(baseAdListener) {
            @Override
            public void onAdLoaded(BaseAd baseAd) {
                onFullScreenAdLoaded((FullScreenAd) baseAd);
            }

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                interstitialWaterfallAd = fullScreenAd;
                pickInterstitialAd(baseAdListener);
            }

            @Override
            public void onError(AdErrorCode adErrorCode) {
                pickInterstitialAd(baseAdListener);
            }
        });
    }

    private synchronized void pickInterstitialAd(InterstitialListener baseAdListener) {
        interstitialLoadCount += 1;
        if (interstitialLoadCount == 2) {
            FullScreenAd hybridAd = null;
            if (interstitialBiddingAd != null) {
                //竞价优先
                hybridAd = interstitialBiddingAd;
            }
            if (interstitialWaterfallAd != null) {
                double waterfallCpm = getCpmValue(false, interstitialWaterfallAd);
                double biddingCpm = getCpmValue(true, interstitialBiddingAd);
                // Example: target "5" against a bidding CPM that fails to parse compares 5.0 with
                // 0.0, so the waterfall ad is picked.
                if (waterfallCpm > biddingCpm) {
                    //瀑布流指定价格更高
                    hybridAd = interstitialWaterfallAd;
                }
            }
            if (hybridAd != null) {
                if (baseAdListener != null) {
                    baseAdListener.onAdLoaded(hybridAd);
                    reportComparison(interstitialWaterfallAd, interstitialBiddingAd, hybridAd == interstitialBiddingAd);
                }
            } else {
                if (baseAdListener != null) {
                    baseAdListener.onError(AdErrorCode.NO_MATERIAL);
                }
            }
        }
    }

    private void loadBanner(final BannerListener baseAdListener) {
        // Hybrid mode loads no banner; the listener gets NO_MATERIAL at once.
        notifyError(baseAdListener, AdErrorCode.NO_MATERIAL);
    }

    @Override
    public void destroy() {
        if (biddingStrategy != null) {
            biddingStrategy.destroy();
            // Nulling the fields makes isReady return false afterwards and lets a later load build
            // fresh sub-strategies.
            biddingStrategy = null;
        }
        if (waterfallStrategy != null) {
            waterfallStrategy.destroy();
            waterfallStrategy = null;
        }
    }

    @Override
    public boolean isReady() {
        // Busy while either side is still loading.
        if ((biddingStrategy != null && biddingStrategy.isReady())
                || (waterfallStrategy != null && waterfallStrategy.isReady())) {
            return true;
        }
        return false;
    }

    private void notifyError(BaseAdListener baseAdListener, AdErrorCode adErrorCode) {
        // A null listener is skipped without any report.
        if (baseAdListener != null) {
            baseAdListener.onError(adErrorCode);
        }
    }

    private void reportComparison(FullScreenAd waterfall, FullScreenAd bidding, boolean wonBidding) {
        // The request id comes from the bidding ad's statistics info, where the bidding request
        // stores it. When a side is null, its fields are logged as empty strings: with no bidding
        // ad, adRequestId, adnWon and adnWonCpm are all "".
        String adRequestId = bidding == null ? "" : bidding.getAdNetworkRit().getStatisticsInfo().get("ad_request_id");
        String adnWon = bidding == null ? "" : bidding.getAdNetworkRit().getAdnName();
        String adnPrice = waterfall == null ? "" : waterfall.getAdNetworkRit().getAdnName();
        String adnWonCpm = bidding == null ? "" : bidding.getAdNetworkRit().getCpm();
        String adnPriceCpm = waterfall == null ? "" : waterfall.getAdNetworkRit().getTargetCpm();
        AdLogger.logHybridResult(adRequestId, wonBidding, adnWon, adnPrice, adnWonCpm, adnPriceCpm);
    }
}
