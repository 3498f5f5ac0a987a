/*
 * Static helpers for facts about the app and the device. The app's label and version come from the
 * PackageManager through the given context. Screen size and layout come from the system resources,
 * density from the context's resources, and language from the default locale.
 */
package com.bytedance.game.sdk.internal.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Facts about the app and the device, for requests and ad slots.
 */
public final class Tools {

    private Tools() {
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static int getScreenWidth() {
        // Read from the system resources rather than from a caller's context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        // Unlike the size getters, this uses the passed context's resources. For example, a
        // density of 2.0 means two pixels per dp.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isPad() {
        // The mask keeps only the size bits, whose values rise from small through normal and large
        // to xlarge. Comparing with >= LARGE therefore covers the top two sizes.
        int layout = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getLanguage() {
        // A lowercase ISO language code such as "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no extra package details. A missing own package gives null, which
            // the callers turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
