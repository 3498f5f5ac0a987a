package com.bytedance.game.sdk;

import android.app.Activity;
import android.app.Application;

import com.bytedance.game.sdk.advertisement.BannerListener;
import com.bytedance.game.sdk.advertisement.InterstitialListener;
import com.bytedance.game.sdk.advertisement.RewardedVideoListener;
import com.bytedance.game.sdk.internal.SdkInitializer;
import com.bytedance.game.sdk.internal.advertisement.AdManager;
import com.bytedance.game.sdk.internal.compliance.privacy.PrivacyManager;
import com.bytedance.game.sdk.internal.in_app_review.GoogleRating;
import com.bytedance.game.sdk.internal.utils.Preconditions;
import com.bytedance.game.sdk.privacy.PrivacyConfigListener;
import com.bytedance.game.sdk.privacy.UserAgeLimitListener;
import com.bytedance.game.sdk.push.PushService;
import com.bytedance.sdk.service.ServiceLocator;

/**
 * SDK entry class. Clients use this class to initialize the SDK and call the services provided by the SDK.
 */
public class GameSdk
{
    /**
     * Initializes the SDK with the application.
     */
    public static void initWithApplication(Application application)
    {
        // Both init overloads hand off to the same SdkInitializer singleton, one from an
        // Application and one from an Activity.
        Preconditions.checkNotNull(application, "Application can not be null");
        SdkInitializer.getInstance().initialize(application);
    }

    /**
     * Initializes the SDK with the given activity.
     */
    public static void init(Activity activity)
    {
        Preconditions.checkNotNull(activity, "Activity can not be null");
        SdkInitializer.getInstance().initialize(activity);
    }
    /*ad module start*/

    public static void loadRewardedVideo(Activity activity, String id, RewardedVideoListener listener)
    {
        // Only the activity is checked; the ad id and listener are passed on as given, so null
        // handling for them rests with AdManager.
        Preconditions.checkNotNull(activity, "activity can not be null");
        AdManager.getInstance().loadRewardedVideo(activity, id, listener);
    }

    public static void loadInterstitialAd(Activity activity, String id, InterstitialListener listener)
    {
        Preconditions.checkNotNull(activity, "activity can not be null");
        AdManager.getInstance().loadInterstitialAd(activity, id, listener);
    }

    public static void loadBanner(Activity activity, String id, BannerListener listener)
    {
        Preconditions.checkNotNull(activity, "activity can not be null");
        AdManager.getInstance().loadBanner(activity, id, listener);
    }

    /**
     * Height and width are passed on unchanged, in that order, with no range check here.
     */
    public static void loadBanner(Activity activity, String id, int height, int width, BannerListener listener)
    {
        Preconditions.checkNotNull(activity, "activity can not be null");
        AdManager.getInstance().loadBanner(activity, id, height, width, listener);
    }

    /**
     * Takes no arguments, so it acts on whatever banner AdManager currently holds.
     */
    public static void removeBanner()
    {
        AdManager.getInstance().removeBanner();
    }
    /*ad module end*/


    /*privacy module start*/

    /**
     * Requests the privacy policy configuration. Nothing happens when the listener is null.
     */
    public static void getPrivacyConfig(PrivacyConfigListener privacyConfigListener)
    {
        // A null listener means no request is made at all, because there would be nowhere to
        // deliver the result.
        if (privacyConfigListener != null)
        {
            PrivacyManager.getInstance().requestPrivacyConfig(privacyConfigListener);
        }
    }

    /**
     * Requests whether the app is age restricted for the given user age. Nothing happens when the listener is null.
     * @param age The user's current age
     */
    public static void getUserAgeLimit(int age, UserAgeLimitListener useAgeLimitListener)
    {
        // The age is not validated here; zero or negative values reach PrivacyManager unchanged.
        if (useAgeLimitListener != null)
        {
            PrivacyManager.getInstance().requestUserAgeLimit(age, useAgeLimitListener);
        }
    }

    /*privacy module end*/

    /**
     * Google rating
     */
    public static void ratingApp(Activity activity)
    {
        // Unlike the other entry points, the activity is not null-checked before it is passed on.
        GoogleRating.rate(activity);
    }

    public static PushService getPushService()
    {
        return ServiceLocator.get(PushService.class);
    }

}
