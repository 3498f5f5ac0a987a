/*
 * Checks the notch class GDNotchFactory picks from an API level and a manufacturer name. At 27
 * each listed manufacturer gets its own class and "samsung" gets GDOtherNotch.
 */
package com.lanralor.tool;

import static org.junit.Assert.assertTrue;

import com.lanralor.tool.notch.GDAndroidPNotch;
import com.lanralor.tool.notch.GDHuaweiNotch;
import com.lanralor.tool.notch.GDOppoNotch;
import com.lanralor.tool.notch.GDOtherNotch;
import com.lanralor.tool.notch.GDVivoNotch;
import com.lanralor.tool.notch.GDXiaomiNotch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDNotchFactoryTest {

    @Test
    public void belowAndroidPTheManufacturerPicksTheNotch() {
        GDNotchFactory factory = GDNotchFactory.getInstance();
        assertTrue(factory.getNotch(27, "HUAWEI") instanceof GDHuaweiNotch);
        assertTrue(factory.getNotch(27, "Xiaomi") instanceof GDXiaomiNotch);
        assertTrue(factory.getNotch(27, "OPPO") instanceof GDOppoNotch);
        assertTrue(factory.getNotch(27, "vivo") instanceof GDVivoNotch);
        assertTrue(factory.getNotch(27, "samsung") instanceof GDOtherNotch);
        // At 28 GDAndroidPNotch is chosen even for HUAWEI, so the level is checked before the
        // manufacturer.
        assertTrue(factory.getNotch(28, "HUAWEI") instanceof GDAndroidPNotch);
    }
}
