/*
 * Collects a URL, optional headers and a body string through chained setters. go() then posts the
 * body as UTF-8 JSON on the shared OkHttp client from NetClient. OkHttp's asynchronous callback
 * reads and closes the response on its own thread, then hops to the main thread through
 * MainThreadExecutor before calling the NetCallback. It passes the builder along so the caller can
 * tell which request answered. Instances come from NetClient.post() because the constructor is
 * package-private.
 */
package com.bytedance.game.sdk.internal.network.http;

import com.bytedance.game.sdk.internal.utils.MainThreadExecutor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One POST request with a JSON body.
 */
public class NetBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String url;

    private Map<String, String> headers;

    /**
     * Empty by default, so calling go() without body() posts a zero-length JSON body.
     */
    private String body = "";

    NetBuilder() {
    }

    public NetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public NetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public NetBuilder body(String body) {
        this.body = body;
        return this;
    }

    /**
     * Sends the request in the background; the callback, when given, answers on the main thread:
     * onNetSuccess for an HTTP 2xx answer, onNetError otherwise (code -1 when no answer came).
     */
    public void go(final NetCallback callback) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body));
        // Headers are optional, and header() replaces any earlier value of the same name.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        NetClient.client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    // -1 marks that no HTTP answer came, and the IOException itself is passed as
                    // the error.
                    MainThreadExecutor.post(() -> callback.onNetError(NetBuilder.this, -1, e.getMessage(), e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String message = response.message();
                final String data;
                // The body is copied to a string and the response closed on OkHttp's thread, so
                // the main-thread tasks use only the copied values.
                try {
                    data = response.body().string();
                } finally {
                    response.close();
                }
                // Without a callback the response is still read and closed, and nothing is
                // reported.
                if (callback == null) {
                    return;
                }
                // isSuccessful covers codes 200 to 299. For example, a 404 goes to onNetError with
                // 404, the reason phrase and a null Throwable.
                if (response.isSuccessful()) {
                    MainThreadExecutor.post(() -> callback.onNetSuccess(NetBuilder.this, new NetResponse(code, data)));
                } else {
                    MainThreadExecutor.post(() -> callback.onNetError(NetBuilder.this, code, message, null));
                }
            }
        });
    }
}
