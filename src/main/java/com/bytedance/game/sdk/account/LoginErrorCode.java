/*
 * Login-service error type; its package-private constructor keeps new codes inside this package.
 */
package com.bytedance.game.sdk.account;

import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;

/**
 * Errors of the login service.
 */
public class LoginErrorCode extends BaseErrorCode {

    LoginErrorCode(int code, String message) {
        super(code, message);
    }
}
