// Stand-in for the account SDK's Facebook sign-in service interface.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.platform.PlatformLoginAdapter;

import java.util.List;

public interface IFacebookService {

    /**
     * Starts the sign-in; its answer reaches the adapter through the returned handler.
     */
    CallbackHandler loginWithReadPermissions(Activity activity, List<String> permissions, PlatformLoginAdapter adapter);

    interface CallbackHandler {

        /**
         * Takes an activity result; true when it was the sign-in's.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
