package com.bytedance.game.sdk.internal.network.api;

/**
 * Result of an SDK server call, delivered on the main thread.
 */
public interface ApiCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String errMsg);
}
