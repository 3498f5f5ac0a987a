package com.bytedance.game.sdk.internal.log;

import android.util.Log;

import com.bytedance.game.sdk.internal.SdkContext;

/**
 * The SDK's log; quiet unless the settings turn debug mode on.
 */
public final class DebugLog {

    private static final String TAG = "GameSdk";

    private DebugLog() {
    }

    public static void log(String message) {
        if (SdkContext.isDebugMode()) {
            Log.d(TAG, message);
        }
    }
}
