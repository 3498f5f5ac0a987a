// Stand-in for the Facebook sign-in: there is no Facebook screen, so the sign-in answers at once on
// the main looper, as its activity result would, to the handler it returned: signed in as the
// account a test or the start example set with setSignedInAccount, or cancelled when none is set.
package com.bytedance.sdk.account.platform.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.api.IFacebookService;

import java.util.List;
import java.util.UUID;

public class FacebookService implements IFacebookService {

    private static final int REQUEST_CODE = 0xfb;

    private static final String EXTRA_USER_ID = "facebook_user_id";

    private static final String EXTRA_ACCESS_TOKEN = "facebook_access_token";

    private static volatile String sSignedInAccount;

    /**
     * The Facebook user id (digits) that later sign-ins complete with; null: they are cancelled.
     */
    public static void setSignedInAccount(String facebookUserId) {
        sSignedInAccount = facebookUserId;
    }

    @Override
    public CallbackHandler loginWithReadPermissions(Activity activity, List<String> permissions, final PlatformLoginAdapter adapter) {
        final CallbackHandler handler = (requestCode, resultCode, data) -> {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            if (resultCode == Activity.RESULT_OK) {
                adapter.onAuthorized(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_ACCESS_TOKEN));
            } else {
                adapter.onAuthError("Facebook sign-in cancelled");
            }
            return true;
        };
        final String account = sSignedInAccount;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = new Intent();
            if (account != null) {
                data.putExtra(EXTRA_USER_ID, account);
                data.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
            }
            handler.onActivityResult(REQUEST_CODE, account != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        });
        return handler;
    }
}
