/*
 * Pairs an error code with its message and implements ErrorCode. It also provides shared constants
 * for a network failure and an uninitialized AppLog, whose numbers callers read through
 * getErrorCode.
 */
package com.bytedance.game.sdk.internal.network.api;

import com.bytedance.game.sdk.common.ErrorCode;

/**
 * An error code with its message, shared by the SDK's modules.
 */
public class BaseErrorCode implements ErrorCode {

    public static final BaseErrorCode ERROR_NET = new BaseErrorCode(1001, "network error.");

    public static final BaseErrorCode ERROR_APP_LOG_NOT_INIT = new BaseErrorCode(1003, "AppLog not initialized.");

    private final int code;

    private final String message;

    public BaseErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example, ERROR_NET prints as "1001: network error.".
        return code + ": " + message;
    }
}
