package com.bytedance.game.sdk.account;

import com.bytedance.game.sdk.common.ErrorCode;

/**
 * Result of a login, delivered on the main thread.
 */
public interface LoginCallback {

    void onSuccess(User user);

    void onFailed(ErrorCode errorCode);
}
