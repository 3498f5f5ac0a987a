/*
 * Immutable SDK settings built through a fluent Builder. The setters store the channel, debug
 * flag, app ID and login platform ID, and build() runs Preconditions.checkText on the app ID and
 * channel before copying every builder field into an SdkConfig whose getters return them.
 */
package com.bytedance.game.sdk;

import com.bytedance.game.sdk.internal.utils.Preconditions;

public final class SdkConfig
{

    private final String channel;

    private final boolean debugMode;

    private final String appID;

    private final String loginPlatformID;

    /**
     * Only reachable from Builder.build(), so every instance has gone through the app ID and
     * channel checks; the fields are copied, so later builder changes don't reach an instance
     * already built.
     */
    private SdkConfig(Builder builder)
    {
        channel = builder.channel;
        this.debugMode = builder.debugMode;
        appID = builder.appID;
        loginPlatformID = builder.loginPlatformID;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public String getChannel()
    {
        return channel;
    }

    public String getAppID()
    {
        return appID;
    }

    public boolean isDebugMode()
    {
        return debugMode;
    }

    public String getLoginPlatformID()
    {
        return loginPlatformID;
    }

    public static final class Builder
    {

        String channel;

        boolean debugMode;

        String appID;

        String loginPlatformID;

        public Builder appID(String appID)
        {
            this.appID = appID;
            return this;
        }

        public Builder channel(String channel)
        {
            this.channel = channel;
            return this;
        }

        public Builder debugMode(boolean debugMode)
        {
            this.debugMode = debugMode;
            return this;
        }

        public Builder loginPlatformID(String loginPlatformID)
        {
            this.loginPlatformID = loginPlatformID;
            return this;
        }

        /**
         * debugMode stays false and loginPlatformID stays null when never set; neither is checked
         * here.
         */
        public SdkConfig build()
        {
            Preconditions.checkText(appID, "Illegal aid.");
            Preconditions.checkText(channel, "Illegal channel.");
            return new SdkConfig(this);
        }
    }
}
