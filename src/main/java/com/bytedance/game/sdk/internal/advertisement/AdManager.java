/*
 * Central ad loader. init() starts each configured network asynchronously and keeps the ones that
 * report success. Each load checks that init ran and refuses a format whose stored strategy still
 * reports ready. It then builds a strategy from the initialised networks and the id, destroys the
 * old strategy and starts the new one. Loaded banners are kept as a single current banner for
 * removeBanner(), and errors go to the caller's listener instead of being thrown.
 */
package com.bytedance.game.sdk.internal.advertisement;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.bytedance.game.sdk.adcolony.AdColonyNetwork;
import com.bytedance.game.sdk.admob.AdMobNetwork;
import com.bytedance.game.sdk.advertisement.AdErrorCode;
import com.bytedance.game.sdk.advertisement.BannerAd;
import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.applovin.AppLovinNetwork;
import com.bytedance.game.sdk.facebook.FacebookNetwork;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.log.DebugLog;
import com.bytedance.game.sdk.ironsource.IronSourceNetwork;
import com.bytedance.game.sdk.pangle.PangleNetwork;

import java.util.List;

/**
 * Initialises the ad networks the settings name and loads each ad format through the rit's strategy.
 */
public class AdManager {

    private static volatile AdManager instance;

    /**
     * The networks that initialised successfully, by network name; null before init.
     */
    private ArrayMap<String, AdNetwork> adNetworks;

    /**
     * The last strategy of each format; a new load of a format waits until its strategy is done.
     */
    private final ArrayMap<AdFormat, LoadStrategy> loadStrategies = new ArrayMap<>();

    /**
     * The banner from the latest loaded banner request. It is destroyed and replaced when another
     * banner loads, and cleared by removeBanner().
     */
    private BannerAdImpl bannerAd;

    private AdManager() {
    }

    /**
     * Double-checked lazy singleton; volatile makes the new instance visible to threads that skip
     * the lock.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity) {
        // The map is published before any network starts and is filled as callbacks arrive. Loads
        // right after init therefore see only networks that have already succeeded, possibly none.
        final ArrayMap<String, AdNetwork> initialized = new ArrayMap<>();
        adNetworks = initialized;
        List<String> names = AdConfigManager.getInstance().getNetworkNames();
        // Every supported network is built, but only those named in the ad config are initialised,
        // in this array's order.
        AdNetwork[] all = {new PangleNetwork(), new FacebookNetwork(), new IronSourceNetwork(),
                new AdMobNetwork(), new AdColonyNetwork(), new AppLovinNetwork()};
        for (AdNetwork adNetwork : all) {
            if (!names.contains(adNetwork.getNetworkName())) {
                continue;
            }
            adNetwork.initializeSdk(activity, new OnNetworkInitializationFinishedListener() {
                @Override
                public void onNetworkInitializationFinished(AdNetwork network, AdErrorCode errorCode) {
                    DebugLog.log(network.getNetworkName() + " initialization finished: " + errorCode);
                    // Failed networks are only logged and never added, so strategies cannot use
                    // them.
                    if (errorCode.getErrorCode() == AdErrorCode.SUCCESS_CODE) {
                        initialized.put(network.getNetworkName(), network);
                    }
                }
            });
        }
    }

    /**
     * Returns the live map itself, not a copy; it is null before init().
     */
    ArrayMap<String, AdNetwork> getAdNetworks() {
        return adNetworks;
    }

    public void loadRewardedVideo(Activity activity, String id, RewardedVideoListener listener) {
        load(activity, id, AdFormat.REWARDED, listener);
    }

    public void loadInterstitialAd(Activity activity, String id, InterstitialListener listener) {
        load(activity, id, AdFormat.INTERSTITIAL, listener);
    }

    public void loadBanner(Activity activity, String id, BannerListener listener) {
        // Both dimensions are WRAP_CONTENT, passed as height then width to match the five-argument
        // overload.
        loadBanner(activity, id, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, listener);
    }

    /**
     * The loaded banner is kept (replacing and destroying the one kept before) so removeBanner can
     * take it away; it is shown with the given size in pixels.
     */
    public void loadBanner(Activity activity, String id, final int height, final int width, BannerListener listener) {
        load(activity, id, AdFormat.BANNER, new BannerAdListenerAdapter(listener) {
            @Override
            public void onBannerAdLoaded(BannerAd bannerAd) {
                // The previous banner is destroyed before the new one is stored, so at most one
                // banner is held.
                removeBanner();
                AdManager.this.bannerAd = (BannerAdImpl) bannerAd;
                AdManager.this.bannerAd.setSize(height, width);
                // The game's listener hears of the load only after the banner is stored and sized.
                super.onBannerAdLoaded(bannerAd);
            }
        });
    }

    public void removeBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    private void load(Activity activity, String id, AdFormat adFormat, BaseAdListener listener) {
        // Loads before init(Activity) fail at once with ERR_CONFIG_NOT_INITED.
        if (adNetworks == null) {
            notifyError(listener, new AdErrorCode(AdErrorCode.ERR_CONFIG_NOT_INITED_CODE, AdErrorCode.ERR_CONFIG_NOT_INITED_MSG));
            return;
        }
        LoadStrategy current = loadStrategies.get(adFormat);
        // A stored strategy that still reports ready blocks the new load with ERR_LOADING and
        // stays in place.
        if (current != null && current.isReady()) {
            notifyError(listener, new AdErrorCode(AdErrorCode.ERR_LOADING_CODE, AdErrorCode.ERR_LOADING_MSG));
            return;
        }
        // A null strategy from the factory gives ERR_CONFIG_ERROR, and the old strategy stays
        // stored and untouched.
        LoadStrategy strategy = LoadStrategyFactory.create(adNetworks, id, adFormat);
        if (strategy == null) {
            notifyError(listener, new AdErrorCode(AdErrorCode.ERR_CONFIG_ERROR_CODE, AdErrorCode.ERR_CONFIG_ERROR_MSG));
            return;
        }
        // The previous strategy is destroyed only once a replacement exists, so a failed creation
        // never loses it.
        if (current != null) {
            current.destroy();
        }
        // Stored before loading, so the next load of this format checks this strategy's readiness.
        loadStrategies.put(adFormat, strategy);
        strategy.load(activity, listener);
    }

    private void notifyError(BaseAdListener listener, AdErrorCode adErrorCode) {
        if (listener != null) {
            listener.onError(adErrorCode);
        }
    }
}
