// Stand-in for Audience Network's AudienceNetworkAds (com.facebook.ads): initialize() makes the bidder
// token and answers the init listener on the main looper with a success.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AudienceNetworkAds {

    private static volatile String sBidderToken;

    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    /**
     * The token made at init, null before.
     */
    static String getBidderToken() {
        return sBidderToken;
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            if (sBidderToken == null) {
                sBidderToken = "facebook-" + UUID.randomUUID();
            }
            final InitListener listener = initListener;
            if (listener != null) {
                // The result is always a success here, unlike Audience Network, which can report a
                // failed initialisation through InitResult.
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitResult(true)));
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }

    public static class InitResult {
        private final boolean success;

        InitResult(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
