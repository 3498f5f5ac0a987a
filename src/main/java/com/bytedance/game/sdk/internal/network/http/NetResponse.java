package com.bytedance.game.sdk.internal.network.http;

/**
 * An HTTP 2xx answer: its status code and its body as a String.
 */
public class NetResponse {

    public int code;

    public Object data;

    NetResponse(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
