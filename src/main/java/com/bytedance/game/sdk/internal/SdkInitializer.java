/*
 * Starts the SDK in two stages. The Application stage reads the bundled JSON settings, builds the
 * SdkConfig, stores it with the context, hands the ad_config and privacy sections to their
 * managers and registers lifecycle tracking. The Activity stage then starts the ad networks and
 * the login service. The Activity stage uses the ad config's network names loaded by the first
 * stage, so the Application stage must run first.
 */
package com.bytedance.game.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.game.sdk.SdkConfig;
import com.bytedance.game.sdk.account.LoginService;
import com.bytedance.game.sdk.internal.advertisement.AdManager;
import com.bytedance.game.sdk.internal.advertisement.config.AdConfigManager;
import com.bytedance.game.sdk.internal.compliance.privacy.PrivacyManager;
import com.bytedance.game.sdk.internal.lifecycle.LifeCycleManager;
import com.bytedance.sdk.service.ServiceLocator;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Sets the SDK up from its settings asset (from the Application), then the ad networks and the login
 * service (from the game's Activity).
 */
public class SdkInitializer {

    /**
     * Asset keys: app_id, channel, debug, login_platform_id, privacy {...}, ad_config {...}.
     */
    private static final String SETTINGS_ASSET = "sdk_settings.json";

    private static volatile SdkInitializer instance;

    private SdkInitializer() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public void initialize(Application application) {
        JSONObject settings = readSettings(application);
        // Missing keys do not fail: optString and optBoolean return defaults, so debug mode is off
        // unless the asset sets it.
        SdkConfig sdkConfig = SdkConfig.builder()
                .appID(settings.optString("app_id"))
                .channel(settings.optString("channel"))
                .debugMode(settings.optBoolean("debug"))
                .loginPlatformID(settings.optString("login_platform_id"))
                .build();
        SdkContext.init(application, sdkConfig);
        // optJSONObject gives null when a section is absent, and that null is passed on to the
        // managers as is.
        AdConfigManager.getInstance().init(settings.optJSONObject("ad_config"));
        PrivacyManager.getInstance().init(settings.optJSONObject("privacy"));
        // Registered last, so lifecycle callbacks arrive only after the context and configs are in
        // place.
        application.registerActivityLifecycleCallbacks(LifeCycleManager.getInstance());
    }

    public void initialize(Activity activity) {
        // AdManager reads the network list loaded at the Application stage, so without it no
        // configured network can be found.
        AdManager.getInstance().init(activity);
        ServiceLocator.get(LoginService.class).init();
    }

    private static JSONObject readSettings(Context context) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are collected first and decoded as UTF-8 once, so a multi-byte character
            // split across reads still decodes correctly.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, whether a missing asset, an I/O error or malformed JSON, becomes an
            // unchecked exception that stops initialize(Application).
            throw new IllegalStateException("Can not read " + SETTINGS_ASSET, e);
        }
    }
}
