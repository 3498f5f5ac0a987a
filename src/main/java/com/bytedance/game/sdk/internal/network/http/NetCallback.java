package com.bytedance.game.sdk.internal.network.http;

/**
 * Answer of a NetBuilder request, delivered on the main thread.
 */
public interface NetCallback {

    void onNetSuccess(NetBuilder builder, NetResponse response);

    void onNetError(NetBuilder builder, int code, String message, Throwable error);
}
