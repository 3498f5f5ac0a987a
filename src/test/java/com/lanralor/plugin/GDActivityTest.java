/*
 * Checks GDActivity's bridge to the Unity game and its key handling. Requests go in as JSON
 * through the static GameSendMessageToSDK. answer() reads the reply from the last message
 * UnityPlayer recorded, which must go to GDSDK.OnSDKMessage. For permissions, requestPermissions
 * feeds back a result built from what the app has been granted. Further tests cover the home key,
 * the control listener and analytics through GDOhayooActivity.OnEvent.
 */
package com.lanralor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bytedance.applog.AppLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDActivityTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void permissionRequestAnswersTheDeniedOnes() {
        GDActivity activity = Robolectric.buildActivity(GDActivity.class).setup().get();
        // Only READ is granted, so the answer lists WRITE as denied and status is false.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        assertEquals("{\"status\":false,\"deniedPermissions\":\"" + WRITE + "\"}", requestPermissions(activity));
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // With both granted, status is true and deniedPermissions is an empty string.
        assertEquals("{\"status\":true,\"deniedPermissions\":\"\"}", requestPermissions(activity));
    }

    @Test
    public void listedModelHasNotchWithHeight() throws Exception {
        // "MI 8" is matched as a listed model: hasNotch is true and the height comes back above
        // zero.
        ShadowBuild.setModel("MI 8");
        Robolectric.buildActivity(GDActivity.class).setup();
        GDActivity.GameSendMessageToSDK("{\"function\":\"hasNotch\"}");
        assertEquals("{\"function\":\"hasNotch\",\"result\":true}", answer());
        GDActivity.GameSendMessageToSDK("{\"function\":\"getNotchHeight\"}");
        assertTrue(new JSONObject(answer()).getDouble("result") > 0);
    }

    @Test
    public void modelMustMatchAListedNameExactly() {
        // The lower-case "mi 8" is not matched, so the model comparison is case-sensitive.
        ShadowBuild.setModel("mi 8");
        Robolectric.buildActivity(GDActivity.class).setup();
        GDActivity.GameSendMessageToSDK("{\"function\":\"hasNotch\"}");
        assertEquals("{\"function\":\"hasNotch\",\"result\":false}", answer());
    }

    @Test
    public void badMessageIsAnsweredWithAnError() throws Exception {
        Robolectric.buildActivity(GDActivity.class).setup();
        // A message that is not JSON is answered with an error starting "bad message".
        GDActivity.GameSendMessageToSDK("hasNotch");
        assertTrue(new JSONObject(answer()).getString("error").startsWith("bad message"));
        // A function name the activity does not know is echoed back with "unknown function".
        GDActivity.GameSendMessageToSDK("{\"function\":\"fly\"}");
        assertEquals("{\"function\":\"fly\",\"error\":\"unknown function\"}", answer());
    }

    @Test
    public void callHomeKeyStartsHome() {
        GDActivity activity = Robolectric.buildActivity(GDActivity.class).setup().get();
        activity.CallHomeKey();
        Intent home = shadowOf(activity).getNextStartedActivity();
        // The started intent is the main action with the home category.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void controlListenerKeepsKeyFromActivity() {
        GDActivity activity = Robolectric.buildActivity(GDActivity.class).setup().get();
        // A listener returning true takes the key event, so the activity does not act on back.
        activity.setControlListener(new IActivityControlListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return true;
            }

            @Override
            public boolean dispatchGenericMotionEvent(MotionEvent event) {
                return true;
            }
        });
        pressBack(activity);
        assertFalse(activity.isFinishing());
        // Clearing the listener restores normal handling, and back then finishes the activity.
        activity.setControlListener(null);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onEventReachesAnalyticsUnlessJsonIsBad() throws Exception {
        GDOhayooActivity.OnEvent("level_up", "{\"level\":3}");
        List<JSONObject> events = AppLog.getEvents();
        JSONObject last = events.get(events.size() - 1);
        assertEquals("level_up", last.getString("event"));
        assertEquals(3, last.getJSONObject("params").getInt("level"));
        // Malformed params JSON: the test expects no new event to be logged.
        GDOhayooActivity.OnEvent("level_up", "{level");
        assertEquals(events.size(), AppLog.getEvents().size());
    }

    /** The game's request, answered as Android would from the app's granted permissions. */
    private static String requestPermissions(GDActivity activity) {
        // The params value holds permission names separated by ";".
        GDActivity.GameSendMessageToSDK("{\"function\":\"requestPermissions\",\"params\":\"" + READ + ";" + WRITE + "\"}");
        // The permission request is only started once the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Each result is the app's current grant, so the permissions granted beforehand decide the
        // answer.
        for (int i = 0; i < results.length; i++) {
            results[i] = activity.checkSelfPermission(names[i]);
        }
        // Returns the result to the activity as the permission dialog would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return answer();
    }

    private static String answer() {
        List<String[]> sent = UnityPlayer.getSentMessages();
        String[] last = sent.get(sent.size() - 1);
        // Confirms the reply was sent to GDSDK.OnSDKMessage before its text is returned.
        assertEquals("GDSDK.OnSDKMessage", last[0] + "." + last[1]);
        return last[2];
    }

    private static void pressBack(GDActivity activity) {
        // A full press: down then up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
