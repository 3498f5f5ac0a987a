package com.bytedance.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.game.sdk.common.ErrorCode;
import com.bytedance.game.sdk.internal.compliance.privacy.PrivacyManager;
import com.bytedance.game.sdk.privacy.PrivacyConfigListener;
import com.bytedance.game.sdk.privacy.UserAgeLimitListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameSdkPrivacyTest {

    private static class Answers implements PrivacyConfigListener, UserAgeLimitListener {
        final List<Object> got = new ArrayList<>();

        public void onSuccess(String policyUrl, String termsUrl) {
            got.addAll(Arrays.asList(policyUrl, termsUrl));
        }

        public void onSuccess(boolean isAgeRestricted) {
            got.add(isAgeRestricted);
        }

        public void onError(ErrorCode errorCode) {
            got.add(errorCode.getErrorCode());
        }
    }

    private static JSONObject privacySettings() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sdk_settings.json")) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("privacy");
        }
    }

    @Test
    public void privacyConfigComesFromTheSettings() throws Exception {
        JSONObject privacy = privacySettings();
        Answers answers = new Answers();
        GameSdk.getPrivacyConfig(answers);
        assertEquals(Arrays.asList(privacy.getString("privacy_policy_url"),
                privacy.getString("terms_of_service_url")), answers.got);
        assertNull(GameSdk.getPushService());
    }

    @Test
    public void ageBelowTheMinimumIsRestricted() throws Exception {
        int minAge = privacySettings().getInt("min_age");
        Answers answers = new Answers();
        GameSdk.getUserAgeLimit(minAge - 1, answers);
        GameSdk.getUserAgeLimit(minAge, answers);
        assertEquals(Arrays.asList(true, false), answers.got);
    }

    @Test
    public void missingSettingsGiveErrors() throws Exception {
        Answers answers = new Answers();
        PrivacyManager.getInstance().init(null);
        try {
            GameSdk.getPrivacyConfig(answers);
            GameSdk.getUserAgeLimit(30, answers);
        } finally {
            PrivacyManager.getInstance().init(privacySettings());
        }
        assertEquals(Arrays.asList(1004, 1004), answers.got);
    }

    @Test
    public void ratingOpensTheStoreAppOrElseTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "details?id=" + activity.getPackageName();
        GameSdk.ratingApp(activity);
        assertEquals("https://play.google.com/store/apps/" + page,
                shadowOf(activity).getNextStartedActivity().getDataString());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        GameSdk.ratingApp(activity);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
