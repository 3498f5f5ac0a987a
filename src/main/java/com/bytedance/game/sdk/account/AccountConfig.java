/*
 * Adapts the account SDK's TTAccountConfig interface to LoginApiClient: the host comes from a
 * LoginApiClient constant, and every GET, form POST and file POST goes unchanged to the matching
 * synchronous call. Its result or exception goes straight back to the account SDK.
 */
package com.bytedance.game.sdk.account;

import com.ss.android.TTHeader;
import com.ss.android.TTResponse;
import com.ss.android.account.TTAccountConfig;

import java.util.List;
import java.util.Map;

/**
 * The account SDK's config: its passport host, and its network calls made through LoginApiClient.
 */
class AccountConfig implements TTAccountConfig {

    @Override
    public String host() {
        return LoginApiClient.PASSPORT_HOST;
    }

    @Override
    public TTResponse executeGet(String url, List<TTHeader> headers) throws Exception {
        return LoginApiClient.getSync(url, headers);
    }

    @Override
    public TTResponse executePost(String url, Map<String, String> params, List<TTHeader> headers) throws Exception {
        return LoginApiClient.postSync(url, params, headers);
    }

    /**
     * The account SDK receives any exception from the upload, as the throws clause allows.
     */
    @Override
    public TTResponse executePostFile(String url, String paramName, String filePath, List<TTHeader> headers) throws Exception {
        return LoginApiClient.postFileSync(url, paramName, filePath, headers);
    }
}
