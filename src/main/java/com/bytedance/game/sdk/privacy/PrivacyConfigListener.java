package com.bytedance.game.sdk.privacy;

import com.bytedance.game.sdk.common.ErrorCode;

/**
 * Receives the privacy configuration of the SDK's settings.
 */
public interface PrivacyConfigListener {

    void onSuccess(String privacyPolicyUrl, String termsOfServiceUrl);

    void onError(ErrorCode errorCode);
}
