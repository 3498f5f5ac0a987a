/*
 * Runs a Facebook sign-in or account bind in its own activity. startFacebookLogin puts the bind
 * flag in the intent, and onCreate starts the OAuth flow with a callback that finishes the
 * activity and then forwards the result. onActivityResult passes returning results to the handler
 * that flow gave back.
 */
package com.bytedance.game.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.game.sdk.common.ErrorCode;
import com.bytedance.sdk.account.platform.api.IFacebookService;

/**
 * Hosts the Facebook sign-in: starts it on create, hands it the activity results, and finishes
 * once the sign-in has answered.
 */
public class LoginActivity extends Activity {

    private static final String EXTRA_IS_BIND = "is_bind";

    private IFacebookService.CallbackHandler mCallbackHandler;

    /**
     * Without the extra, onCreate reads the flag as false, which means a plain sign-in.
     */
    static void startFacebookLogin(Activity activity, boolean isBind) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(EXTRA_IS_BIND, isBind);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game's callback is read once, at creation, so later changes to LoginServiceImpl's
        // static field do not redirect this sign-in. If it is null, the result only closes the
        // activity.
        final LoginCallback callback = LoginServiceImpl.sLoginCallback;
        boolean isBind = getIntent().getBooleanExtra(EXTRA_IS_BIND, false);
        mCallbackHandler = OAuthManager.getInstance().facebookLogin(this, isBind, new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                // The activity finishes before the game hears the result, on both success and
                // failure.
                finish();
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailed(ErrorCode errorCode) {
                finish();
                if (callback != null) {
                    callback.onFailed(errorCode);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler is null only if facebookLogin returned none, and then results are ignored.
        if (mCallbackHandler != null) {
            mCallbackHandler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
