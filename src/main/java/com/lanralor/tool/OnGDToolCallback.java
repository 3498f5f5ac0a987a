package com.lanralor.tool;

/**
 * Receives a tool's result as a JSON string.
 */
public interface OnGDToolCallback {

    void onCallback(String json);
}
