// Stand-in for the account SDK's TTResponse: what its network call answered (status, headers, body).
package com.ss.android;

import java.util.List;

public class TTResponse {

    private final int status;

    private final List<TTHeader> headers;

    private final String body;

    public TTResponse(String url, int status, List<TTHeader> headers, String body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public List<TTHeader> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
