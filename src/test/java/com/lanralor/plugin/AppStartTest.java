/*
 * Checks the app's start path. First it checks the application object and what it set up before
 * any activity: AppLog's aid and channel and SdkContext's config. Then GDSplash must start
 * GDActivity and finish itself. The GDActivity built from that same intent becomes
 * GDActivity.currentActivity.
 */
package com.lanralor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bytedance.applog.AppLog;
import com.bytedance.game.sdk.internal.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsGameActivityWithApplicationInitialised() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GDOhayooApplication);
        assertEquals("193266", AppLog.getInitConfig().getAid());
        assertEquals("google_play", AppLog.getInitConfig().getChannel());
        assertNotNull(SdkContext.getSdkConfig());

        GDSplash splash = Robolectric.buildActivity(GDSplash.class).setup().get();
        // The intent GDSplash fired; it is reused to build GDActivity as the launch would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GDActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GDActivity game = Robolectric.buildActivity(GDActivity.class, next).setup().get();
        assertEquals(game, GDActivity.currentActivity);
    }
}
