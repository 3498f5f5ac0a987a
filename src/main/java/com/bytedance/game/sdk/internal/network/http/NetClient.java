package com.bytedance.game.sdk.internal.network.http;

import okhttp3.OkHttpClient;

/**
 * Entry point for the SDK's HTTP calls; one OkHttp client is shared by all of them.
 */
public final class NetClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetClient() {
    }

    public static NetBuilder post() {
        return new NetBuilder();
    }

    static OkHttpClient client() {
        return CLIENT;
    }
}
