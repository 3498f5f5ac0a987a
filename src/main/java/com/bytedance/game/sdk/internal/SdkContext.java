package com.bytedance.game.sdk.internal;

import android.content.Context;

import com.bytedance.game.sdk.SdkConfig;

/**
 * Process-wide state set once by SdkInitializer: the application context and the SDK's settings.
 */
public final class SdkContext {

    private static Context sContext;

    private static SdkConfig sSdkConfig;

    private SdkContext() {
    }

    static void init(Context context, SdkConfig sdkConfig) {
        sContext = context.getApplicationContext();
        sSdkConfig = sdkConfig;
    }

    public static Context getContext() {
        return sContext;
    }

    public static SdkConfig getSdkConfig() {
        return sSdkConfig;
    }

    /**
     * False until the settings are read.
     */
    public static boolean isDebugMode() {
        return sSdkConfig != null && sSdkConfig.isDebugMode();
    }
}
