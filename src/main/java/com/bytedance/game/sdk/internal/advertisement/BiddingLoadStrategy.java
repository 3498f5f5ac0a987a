/*
 * One instance serves one rit and keeps a loading flag: load() raises it, and loaded() or
 * notifyError() lowers it. The bid callback finds the winning adapter by network name and adds
 * statistics to the winner's network rit. It then picks a per-format adapter by the rit's format.
 * Each adapter turns an error that arrives before any ad into NO_MATERIAL for the caller. It
 * forwards later errors, clicks and impressions after logging them.
 */
package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;
import android.util.ArrayMap;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.FullScreenAd;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.advertisement.config.AdRit;
import com.bytedance.game.sdk.internal.log.AdLogger;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.game.sdk.internal.network.model.BidResponse;

/**
 * Asks the server for the rit's winning bid, then loads the winning network with the bid's network
 * rit (payload). Once the network has answered, the next bid for the rit is prefetched.
 */
class BiddingLoadStrategy implements LoadStrategy {

    private final String ritId;
    /**
     * Network name to adapter; only networks present here can win a bid and be loaded.
     */
    private final ArrayMap<String, AdNetwork> adNetworks;
    /**
     * isReady() returns this flag; every outcome path through loaded() or notifyError() clears it.
     */
    private boolean loading;

    BiddingLoadStrategy(String ritId, ArrayMap<String, AdNetwork> adNetworks) {
        this.ritId = ritId;
        this.adNetworks = adNetworks;
        DebugLog.log("BiddingLoadStrategy created.");
    }

    @Override
    public void load(final Activity activity, final BaseAdListener adListener) {
        DebugLog.log("BiddingLoadStrategy start to load.");
        loading = true;
        // If the bid fails, the caller gets NO_MATERIAL and no prefetch starts; only network load
        // outcomes prefetch.
        BiddingAdLoader.getInstance().loadAd(ritId, new BiddingAdLoader.BidCallback() {
            @Override
            public void onSuccess(BidResponse bidResponse) {
                loadWinner(activity, adListener, bidResponse.adNetworkRit);
            }

            @Override
            public void onFailure() {
                notifyError(adListener);
            }
        });
    }

    private void loadWinner(Activity activity, BaseAdListener adListener, AdNetworkRit adnRit) {
        // A winner missing from adNetworks ends the load with NO_MATERIAL and no prefetch, unlike
        // a failed network load.
        AdNetwork adNetwork = adNetworks.get(adnRit.getAdnName());
        if (adNetwork == null) {
            DebugLog.log("Bidding winner not available: " + adnRit.getAdnName());
            notifyError(adListener);
            return;
        }
        // The rit's settings give its format, which chooses the network call below.
        AdRit adRit = AdConfigManager.getInstance().getAdRitById(ritId);
        // The statistics go into the winner's own map before the load request is logged, so that
        // event and later ones carry them.
        adnRit.getStatisticsInfo().putAll(AdLogger.buildStatisticsInfo(adRit, adnRit, adNetwork.getNetworkVersion(), 0));
        AdLogger.logLoadRequest(adnRit);
        // The listener is cast to the listener type of the rit's format, so the caller must pass a
        // matching one; a format other than these three starts no network load.
        if (AdFormat.INTERSTITIAL == adRit.getAdFormat()) {
            loadInterstitial(activity, (InterstitialListener) adListener, adnRit, adNetwork);
        } else if (AdFormat.REWARDED == adRit.getAdFormat()) {
            loadRewardedVideo(activity, (RewardedVideoListener) adListener, adnRit, adNetwork);
        } else if (AdFormat.BANNER == adRit.getAdFormat()) {
            loadBanner(activity, (BannerListener) adListener, adnRit, adNetwork);
        }
    }

    private void loadRewardedVideo(Activity activity, final RewardedVideoListener adListener, AdNetworkRit adnRit, AdNetwork adNetwork) {
        // success tells a load failure from an error after the ad loaded. A load failure goes to
        // failed() and reaches the caller as NO_MATERIAL instead of the network's code; a later
        // error passes through unchanged.
        adNetwork.loadRewardedVideo(activity, adnRit, new RewardedAdListenerAdapter(adListener) {
            private boolean success;

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                success = true;
                // The success is logged and the next bid prefetched before the caller receives the
                // ad.
                loaded(fullScreenAd);
                super.onFullScreenAdLoaded(fullScreenAd);
            }

            @Override
            public void onError(AdErrorCode error) {
                if (success) {
                    super.onError(error);
                    return;
                }
                failed(adListener);
            }

            @Override
            public void onAdClicked(FullScreenAd ad) {
                // The event is forwarded first, then the click is logged with the ad's own network
                // rit.
                super.onAdClicked(ad);
                //hooked event.
                AdLogger.logClick(ad.getAdNetworkRit());
            }

            @Override
            public void onAdImpression(FullScreenAd ad) {
                super.onAdImpression(ad);
                //hooked event.
                AdLogger.logImpression(ad.getAdNetworkRit());
            }
        });
    }

    private void loadInterstitial(Activity activity, final InterstitialListener adListener, AdNetworkRit adnRit, AdNetwork adNetwork) {
        // The hooks match the rewarded path: the load error is mapped and prefetched, and clicks
        // and impressions are logged after forwarding.
        adNetwork.loadInterstitialAd(activity, adnRit, new InterstitialAdListenerAdapter(adListener) {
            private boolean success;

            @Override
            public void onFullScreenAdLoaded(FullScreenAd fullScreenAd) {
                success = true;
                loaded(fullScreenAd);
                super.onFullScreenAdLoaded(fullScreenAd);
            }

            @Override
            public void onError(AdErrorCode error) {
                if (success) {
                    super.onError(error);
                    return;
                }
                failed(adListener);
            }

            @Override
            public void onAdClicked(FullScreenAd ad) {
                super.onAdClicked(ad);
                //hooked event.
                AdLogger.logClick(ad.getAdNetworkRit());
            }

            @Override
            public void onAdImpression(FullScreenAd ad) {
                super.onAdImpression(ad);
                //hooked event.
                AdLogger.logImpression(ad.getAdNetworkRit());
            }
        });
    }

    private void loadBanner(Activity activity, final BannerListener adListener, final AdNetworkRit adnRit, AdNetwork adNetwork) {
        // Banners hook only clicks; the click is logged with the winner's adnRit because
        // onBannerClicked carries no ad.
        adNetwork.loadBanner(activity, adnRit, new BannerAdListenerAdapter(adListener) {
            private boolean success;

            @Override
            public void onBannerAdLoaded(BannerAd bannerAd) {
                success = true;
                loaded(bannerAd);
                super.onBannerAdLoaded(bannerAd);
            }

            @Override
            public void onError(AdErrorCode error) {
                if (success) {
                    super.onError(error);
                    return;
                }
                failed(adListener);
            }

            @Override
            public void onBannerClicked() {
                super.onBannerClicked();
                //hooked event.
                AdLogger.logClick(adnRit);
            }
        });
    }

    /**
     * Clears loading, logs the load success and starts prefetching the rit's next bid.
     */
    private void loaded(BaseAd ad) {
        loading = false;
        AdLogger.logLoadSuccess(ad.getAdNetworkRit());
        BiddingAdLoader.getInstance().prefetch(ritId);
    }

    /**
     * Reached only when the winning network fails to load, so this failure, unlike a bid failure,
     * also prefetches.
     */
    private void failed(BaseAdListener adListener) {
        notifyError(adListener);
        BiddingAdLoader.getInstance().prefetch(ritId);
    }

    /**
     * Every failure reports NO_MATERIAL whatever the cause; with a null listener, only the flag is
     * cleared.
     */
    private void notifyError(BaseAdListener adListener) {
        loading = false;
        if (adListener != null) {
            adListener.onError(AdErrorCode.NO_MATERIAL);
        }
    }

    /**
     * Returns loading, so the result is true while a bid or network load is pending.
     */
    @Override
    public boolean isReady() {
        return loading;
    }

    /**
     * Nothing to release: the strategy holds only the rit id, the network map and the flag.
     */
    @Override
    public void destroy() {
    }
}
