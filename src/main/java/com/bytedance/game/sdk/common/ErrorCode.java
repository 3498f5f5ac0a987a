package com.bytedance.game.sdk.common;

/**
 * 错误码和错误码的描述
 */
public interface ErrorCode {
    /**
     * 返回错误码
     *
     * @return 错误码
     */
    int getErrorCode();

    /**
     * 返回错误信息
     *
     * @return 错误信息
     */
    String getErrorMessage();
}
