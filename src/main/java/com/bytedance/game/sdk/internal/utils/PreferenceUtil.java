/*
 * Reads and writes strings in one private SharedPreferences file opened from the SDK context on
 * each call. SdkContext must therefore hold a context before either method is used.
 */
package com.bytedance.game.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.game.sdk.internal.SdkContext;

/**
 * String values kept in the SDK's own SharedPreferences file.
 */
public final class PreferenceUtil {

    private static final String NAME = "game_sdk_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        return SdkContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unknown key gives null.
     */
    public static String get(String key) {
        return preferences().getString(key, null);
    }

    public static void set(String key, String value) {
        // apply() writes to disk in the background, yet a get in the same process already sees the
        // new value.
        preferences().edit().putString(key, value).apply();
    }
}
