// Stand-in for the account SDK's config interface: the passport host and the network the SDK's
// requests go through (the app supplies it).
package com.ss.android.account;

import com.ss.android.TTHeader;
import com.ss.android.TTResponse;

import java.util.List;
import java.util.Map;

public interface TTAccountConfig {

    /**
     * The passport host without its scheme, e.g. "sdk.example".
     */
    String host();

    TTResponse executeGet(String url, List<TTHeader> headers) throws Exception;

    TTResponse executePost(String url, Map<String, String> params, List<TTHeader> headers) throws Exception;

    TTResponse executePostFile(String url, String paramName, String filePath, List<TTHeader> headers) throws Exception;
}
