package com.bytedance.game.sdk.privacy;

import com.bytedance.game.sdk.common.ErrorCode;

/**
 * Receives whether a user of the given age is below the configured minimum age.
 */
public interface UserAgeLimitListener {

    void onSuccess(boolean isAgeRestricted);

    void onError(ErrorCode errorCode);
}
