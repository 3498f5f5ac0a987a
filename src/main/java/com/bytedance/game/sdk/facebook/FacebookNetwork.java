/*
 * Adapts the Facebook Audience Network SDK to the common ad-network contract: it initializes the
 * SDK with limited retries, loads rewarded videos, interstitials and banners, and supplies a
 * bidder token. A successful initialization starts a background fetch of the token, and
 * getBiddingToken reads whatever that fetch stored, which is null until it finishes. Each load
 * builds the Facebook ad and its wrapper first. It then builds a listener that forwards Facebook
 * events to the caller's listener, passing that wrapper, and loads with the bid payload when one
 * is present. The retry counter and the token state live on the instance and are shared by all
 * calls on it.
 */
package com.bytedance.game.sdk.facebook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.advertisement.AdNetwork;
import com.bytedance.game.sdk.internal.advertisement.BannerAdImpl;
import com.bytedance.game.sdk.internal.advertisement.BannerView;
import com.bytedance.game.sdk.internal.advertisement.OnNetworkInitializationFinishedListener;
import com.bytedance.game.sdk.internal.advertisement.config.AdNetworkRit;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class FacebookNetwork implements AdNetwork {

    /**
     * Number of failed initialization results allowed before failure is reported: with 3, the
     * first two failures each start a new attempt and the third reports ERROR_CODE.
     */
    private static final int INIT_MAX_RETRY = 3;
    /**
     * Only ever incremented, so failures from any earlier initializeSdk call on this instance also
     * count toward the limit.
     */
    private int mRetry;
    /**
     * Holds the latest bidder token; the fetch thread writes it and getBiddingToken reads it from
     * any thread.
     */
    private AtomicReference<String> tokenReference = new AtomicReference<>(null);
    /**
     * True while a token-fetch thread is running, which keeps fetches from overlapping.
     */
    private AtomicBoolean isComputingToken = new AtomicBoolean(false);

    @Override
    public String getNetworkName() {
        return BuildConfig.NETWORK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BuildConfig.NETWORK_VERSION;
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        // Returns the cached token without fetching one, and the context argument goes unused.
        return tokenReference.get();
    }

    @Override
    public void initializeSdk(final Activity activity, final OnNetworkInitializationFinishedListener listener) {
        try {
            AudienceNetworkAds.buildInitSettings(activity.getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                            // A null result counts as a failure, the same as an unsuccessful one.
                            if (initResult != null && initResult.isSuccess()) {
                                if (listener != null) {
                                    listener.onNetworkInitializationFinished(FacebookNetwork.this, AdErrorCode.SUCCESS);
                                }
                                // The listener hears of success before any token exists; the token
                                // fetch runs afterwards on its own thread.
                                refreshBidderToken(activity.getApplication());
                            } else {
                                mRetry++;
                                if (mRetry >= INIT_MAX_RETRY) {
                                    if (listener != null) {
                                        listener.onNetworkInitializationFinished(FacebookNetwork.this, new AdErrorCode(AdErrorCode.ERROR_CODE, "FacebookNetwork init failed."));
                                    }
                                } else {
                                    // Retries by starting a whole new initialization with the same
                                    // activity and listener, so the listener is called only once:
                                    // on success or when the limit is reached.
                                    initializeSdk(activity, listener);
                                }
                            }
                        }
                    })
                    .initialize();
        } catch (Throwable e) {
            // Any Throwable thrown while building or starting initialization is reported at once,
            // with its message as the error text and no retry.
            DebugLog.log("Facebook initialize Sdk has an exception." + e.getMessage());
            if (listener != null) {
                listener.onNetworkInitializationFinished(this, new AdErrorCode(AdErrorCode.ERROR_CODE, e.getMessage()));
            }
        }
    }

    @Override
    public void loadRewardedVideo(final Activity activity, final AdNetworkRit adNetworkRit, final RewardedVideoListener listener) {
        // The wrapper is created before loading so that every callback below reports the same
        // object the caller later receives.
        final RewardedVideoAd ad = new RewardedVideoAd(activity, adNetworkRit.getAdnRit());
        final FacebookRewardedVideoAd facebookRewardedVideoAd = new FacebookRewardedVideoAd(ad, adNetworkRit, listener);
        RewardedVideoAdListener rewardedAdListener = new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoCompleted() {
                if (listener != null) {
                    // Completion and closing arrive as separate callbacks, and each is forwarded
                    // with the shared wrapper.
                    listener.onRewardedVideoCompleted(facebookRewardedVideoAd);
                }
                DebugLog.log("RewardedVideo Completed");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (listener != null) {
                    listener.onAdImpression(facebookRewardedVideoAd);
                }
                DebugLog.log("RewardedVideo Impression");
            }

            @Override
            public void onRewardedVideoClosed() {
                if (listener != null) {
                    listener.onRewardedVideoClosed(facebookRewardedVideoAd);
                }
                DebugLog.log("RewardedVideo Closed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Falls back to fixed text when Facebook supplies no AdError; otherwise Facebook's
                // message is used, and the code is always ERROR_CODE.
                String errorInfo = "facebook rewarded video error";
                if (adError != null) {
                    errorInfo = adError.getErrorMessage();
                }
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERROR_CODE, errorInfo));
                }
                DebugLog.log("Facebook rewarded video loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onAdLoaded(facebookRewardedVideoAd);
                }
                DebugLog.log("Facebook rewarded video loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onAdClicked(facebookRewardedVideoAd);
                }
                DebugLog.log("RewardedVideo onAdClicked");
            }
        };
        // TextUtils.isEmpty treats both null and "" as empty: a non-empty payload is attached as
        // the bid, and otherwise the ad loads with only the listener.
        ad.loadAd(!TextUtils.isEmpty(adNetworkRit.getPayload()) ? ad.buildLoadAdConfig().withAdListener(rewardedAdListener).withBid(adNetworkRit.getPayload()).build()
                : ad.buildLoadAdConfig().withAdListener(rewardedAdListener).build());
    }

    @Override
    public void loadInterstitialAd(Activity activity, final AdNetworkRit adNetworkRit, final InterstitialListener listener) {
        final InterstitialAd ad = new InterstitialAd(activity, adNetworkRit.getAdnRit());
        final FacebookInterstitialAd facebookInterstitialAd = new FacebookInterstitialAd(ad, adNetworkRit, listener);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The display event is only logged and is not passed to the caller.
                DebugLog.log("Interstitial Displayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (listener != null) {
                    listener.onInterstitialClosed(facebookInterstitialAd);
                }
                DebugLog.log("Interstitial Dismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                String errorInfo = "facebook Interstitial error";
                if (adError != null) {
                    errorInfo = adError.getErrorMessage();
                }
                if (listener != null) {
                    listener.onError(new AdErrorCode(AdErrorCode.ERROR_CODE, errorInfo));
                }
                DebugLog.log("Facebook interstitial loaded failed. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (listener != null) {
                    listener.onAdLoaded(facebookInterstitialAd);
                }
                DebugLog.log("Facebook interstitial loaded success. ADN RIT = " + adNetworkRit.getAdnRit());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onAdClicked(facebookInterstitialAd);
                }
                DebugLog.log("Interstitial onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (listener != null) {
                    listener.onAdImpression(facebookInterstitialAd);
                }
                DebugLog.log("Interstitial Impression");
            }
        };
        // Makes the same choice between a bid load and a plain load as the rewarded video does.
        ad.loadAd(!TextUtils.isEmpty(adNetworkRit.getPayload()) ? ad.buildLoadAdConfig().withAdListener(interstitialAdListener).withBid(adNetworkRit.getPayload()).build()
                : ad.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    @Override
    public void loadBanner(final Activity activity, final AdNetworkRit adNetworkRit, final BannerListener bannerListener) {
        // Uses a fixed 50 dp banner height on every device.
        final AdView adView = new AdView(activity, adNetworkRit.getAdnRit(), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any error destroys the view and is reported as NO_MATERIAL, and Facebook's error
                // detail is dropped.
                adView.destroy();
                if (bannerListener != null) {
                    bannerListener.onError(AdErrorCode.NO_MATERIAL);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (bannerListener != null) {
                    // The loaded view is wrapped with a destroy hook, so releasing the banner also
                    // destroys the Facebook view.
                    bannerListener.onAdLoaded(BannerAdImpl.newInstance(activity, adView, adNetworkRit, new BannerView.OnDestroyListener() {
                        @Override
                        public void onDestroy() {
                            adView.destroy();
                        }
                    }));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (bannerListener != null) {
                    bannerListener.onBannerClicked();
                }
            }

            // Banner impressions are ignored.
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    private void refreshBidderToken(final Context context) {
        // compareAndSet lets only one caller start a fetch thread; a call made while a fetch is
        // running returns without fetching.
        if (isComputingToken.compareAndSet(false, true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The token is fetched on a new thread rather than on the thread running the
                    // init callback.
                    String bidderToken = BidderTokenProvider.getBidderToken(context);
                    // A null token leaves any earlier token in place, so getBiddingToken keeps
                    // returning the last non-null one.
                    if (bidderToken != null) {
                        tokenReference.set(bidderToken);
                        DebugLog.log("Facebook bidding token loaded.");
                    }
                    // The flag is cleared after the attempt, whether or not a token came back, so
                    // a later successful initialization can fetch again.
                    isComputingToken.set(false);
                }
            }).start();
        }
    }
}
