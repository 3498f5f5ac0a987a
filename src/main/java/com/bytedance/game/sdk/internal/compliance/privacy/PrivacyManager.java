package com.bytedance.game.sdk.internal.compliance.privacy;

import android.text.TextUtils;

import com.bytedance.game.sdk.internal.network.api.BaseErrorCode;
import com.bytedance.game.sdk.privacy.PrivacyConfigListener;
import com.bytedance.game.sdk.privacy.UserAgeLimitListener;

import org.json.JSONObject;

/**
 * Answers privacy questions from the "privacy" object of the SDK's settings.
 */
public class PrivacyManager {

    public static final BaseErrorCode ERROR_NO_PRIVACY_CONFIG = new BaseErrorCode(1004, "privacy config missing.");

    private static final PrivacyManager sInstance = new PrivacyManager();

    private String mPrivacyPolicyUrl;
    private String mTermsOfServiceUrl;
    private int mMinAge;

    public static PrivacyManager getInstance() {
        return sInstance;
    }

    /**
     * Takes the settings' "privacy" object: privacy_policy_url, terms_of_service_url, min_age.
     * A missing value (or a null object) makes the requests that need it answer with an error.
     */
    public void init(JSONObject privacy) {
        if (privacy == null) {
            privacy = new JSONObject();
        }
        mPrivacyPolicyUrl = privacy.optString("privacy_policy_url");
        mTermsOfServiceUrl = privacy.optString("terms_of_service_url");
        mMinAge = privacy.optInt("min_age", -1);
    }

    public void requestPrivacyConfig(PrivacyConfigListener listener) {
        if (TextUtils.isEmpty(mPrivacyPolicyUrl) || TextUtils.isEmpty(mTermsOfServiceUrl)) {
            listener.onError(ERROR_NO_PRIVACY_CONFIG);
        } else {
            listener.onSuccess(mPrivacyPolicyUrl, mTermsOfServiceUrl);
        }
    }

    /**
     * An age below min_age is restricted.
     */
    public void requestUserAgeLimit(int age, UserAgeLimitListener listener) {
        if (mMinAge < 0) {
            listener.onError(ERROR_NO_PRIVACY_CONFIG);
        } else {
            listener.onSuccess(age < mMinAge);
        }
    }
}
