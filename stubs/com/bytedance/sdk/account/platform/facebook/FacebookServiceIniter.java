// Stand-in for the account SDK's Facebook initer: registers the Facebook sign-in service.
package com.bytedance.sdk.account.platform.facebook;

import android.content.Context;

import com.bytedance.sdk.account.platform.api.IFacebookService;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;

public class FacebookServiceIniter {

    public void init(Context context) {
        AuthorizeFramework.register(IFacebookService.class, new FacebookService());
    }
}
