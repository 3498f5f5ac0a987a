// Stand-in for the account SDK's TTTokenManager: keeps its config and a session token made at
// initialise, and gives the token headers for requests to the configured hosts.
package com.ss.android.token;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTTokenManager {

    private static volatile TTTokenConfig sConfig;

    private static volatile String sToken;

    public static void initialize(Context context, TTTokenConfig config) {
        sConfig = config;
        sToken = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The headers to add to a request for the url ("X-Tt-Token", "sdk-version", and
     * "X-Tt-Token-Sign" when signing is on); null before initialise or for other hosts.
     */
    public static Map<String, String> addRequestHeader(String url) {
        TTTokenConfig config = sConfig;
        String host = Uri.parse(url).getHost();
        if (config == null || host == null) {
            return null;
        }
        for (String configured : config.hostList) {
            if (host.equals(Uri.parse(configured).getHost())) {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Tt-Token", sToken);
                headers.put("sdk-version", "2");
                if (config.tokenSign) {
                    headers.put("X-Tt-Token-Sign", Integer.toHexString((sToken + host).hashCode()));
                }
                return headers;
            }
        }
        return null;
    }
}
