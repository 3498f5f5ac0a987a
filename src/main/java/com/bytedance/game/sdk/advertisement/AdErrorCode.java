/*
 * Pairs integer error codes with messages for the advertisement layer, on top of the base
 * code-and-message type. Two shared instances are ready-made. Other failures are built on the
 * spot, either from ERROR_CODE plus a message or from one of the 10000-range code and message
 * constant pairs below.
 */
package com.bytedance.game.sdk.advertisement;

import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;

public class AdErrorCode extends BaseErrorCode {

    /**
     * Shared instance that network adapters report when initialization succeeds, with code 0.
     */
    public static final AdErrorCode SUCCESS = new AdErrorCode(AdErrorCode.SUCCESS_CODE, "success");
    /**
     * Shared instance for a load that yields no ad, pairing code 10002 with its message; both
     * banner loaders here report it for any banner failure.
     */
    public static final AdErrorCode NO_MATERIAL = new AdErrorCode(AdErrorCode.ERR_LOAD_NO_MATERIAL_CODE, AdErrorCode.ERR_LOAD_NO_MATERIAL_MSG);

    public AdErrorCode(int code, String message) {
        super(code, message);
    }

    /**
     * 错误
     */
    public static final int ERROR_CODE = 1;

    /**
     * 成功
     */
    public static final int SUCCESS_CODE = 0;

    /**
     * Config没有初始化
     */
    public static final int ERR_CONFIG_NOT_INITED_CODE = 10000;

    public static final String ERR_CONFIG_NOT_INITED_MSG = "config not initialization.";

    /**
     * load广告超时
     */
    public static final int ERR_LOAD_TIMEOUT_CODE = 10001;

    public static final String ERR_LOAD_TIMEOUT_MSG = "load timeout.";

    /**
     * 无广告填充
     */
    public static final int ERR_LOAD_NO_MATERIAL_CODE = 10002;

    public static final String ERR_LOAD_NO_MATERIAL_MSG = "no material.";

    /**
     * 广告正在加载中
     */
    public static final int ERR_LOADING_CODE = 10003;

    public static final String ERR_LOADING_MSG = "another request is in progress.";

    /**
     * 展示广告失败
     */
    public static final int ERR_SHOW_FAILED_CODE = 10004;

    public static final String ERR_SHOW_FAILED_MSG = "show failed.";

    /**
     * 配置出错了
     */
    public static final int ERR_CONFIG_ERROR_CODE = 10005;

    public static final String ERR_CONFIG_ERROR_MSG = "config error.";

}
