/*
 * OkHttp interceptor that asks the token manager for headers for each request's full URL and, when
 * it gets a map back, rebuilds the request with them.
 */
package com.bytedance.game.sdk.account;

import com.ss.android.token.TTTokenManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the token manager's headers to requests for the hosts it was configured with.
 */
class TTTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> headers = TTTokenManager.addRequestHeader(request.url().toString());
        // A null map means this URL gets no token headers, so the original request goes on as it
        // is.
        if (headers == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header() replaces any existing value of the same name rather than adding a second
            // one.
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }
}
