// Stand-in for the account SDK's UserApiResponse: the passport's answer to a platform login (the
// user on success; log id, error tip and detail otherwise).
package com.bytedance.sdk.account.api.call;

public class UserApiResponse {

    public UserInfo userInfo;

    public String logId;

    public String errorTip;

    public String mDetailErrorMsg;

    public static class UserInfo {

        public long userId;
    }
}
