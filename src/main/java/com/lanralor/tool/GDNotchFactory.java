package com.lanralor.tool;

import android.os.Build;

import com.lanralor.tool.notch.GDAndroidPNotch;
import com.lanralor.tool.notch.GDHuaweiNotch;
import com.lanralor.tool.notch.GDOppoNotch;
import com.lanralor.tool.notch.GDOtherNotch;
import com.lanralor.tool.notch.GDVivoNotch;
import com.lanralor.tool.notch.GDXiaomiNotch;
import com.lanralor.tool.notch.notchInterface.GDINotch;

/**
 * Picks the notch implementation for this device.
 */
public class GDNotchFactory {

    private static final GDNotchFactory sInstance = new GDNotchFactory();

    public static GDNotchFactory getInstance() {
        return sInstance;
    }

    private GDNotchFactory() {
    }

    public boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public GDINotch getNotch() {
        return getNotch(Build.VERSION.SDK_INT, Build.MANUFACTURER);
    }

    /**
     * From API 28 the platform cutout; below it the vendor's class by manufacturer, else the model list.
     */
    GDINotch getNotch(int sdkInt, String manufacturer) {
        if (sdkInt >= Build.VERSION_CODES.P) {
            return new GDAndroidPNotch();
        }
        if ("huawei".equalsIgnoreCase(manufacturer)) {
            return new GDHuaweiNotch();
        }
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            return new GDXiaomiNotch();
        }
        if ("oppo".equalsIgnoreCase(manufacturer)) {
            return new GDOppoNotch();
        }
        if ("vivo".equalsIgnoreCase(manufacturer)) {
            return new GDVivoNotch();
        }
        return new GDOtherNotch();
    }
}
