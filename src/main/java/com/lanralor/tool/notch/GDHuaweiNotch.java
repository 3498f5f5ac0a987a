/*
 * Answers notch questions for one device brand. It calls the vendor class HwNotchSizeUtil through
 * reflection and reads a vendor secure setting. hasNotch also accepts a platform cutout from
 * GDAndroidPNotch on API 28 and up. Reflection failures are logged and turned into the default
 * answer, false or 0, by returning from finally.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

import java.lang.reflect.Method;

/**
 * 华为
 */
public class GDHuaweiNotch implements GDINotch {
    @Override
    public boolean hasNotch(Activity activity) {
        boolean result = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // The class is loaded by name through the activity's class loader, so it need not
            // exist at compile time; on devices without it this throws ClassNotFoundException.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is called with no arguments on the Class object.
            result = (boolean) get.invoke(HwNotchSizeUtil);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up, a platform cutout turns a false vendor answer into true, and a
                // true answer is never cleared. If reflection throws before this point, the
                // platform check is skipped and false is returned.
                if (new GDAndroidPNotch().hasNotch(activity)) {
                    if (!result) {
                        result = true;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally discards any exception still in flight, so this method never
            // throws.
            return result;
        }
    }

    @Override
    public boolean hasRound(Activity activity) {
        return hasNotch(activity);
    }

    @Override
    public float getNotchHeight(Activity activity) {
        // The default {0, 0} makes the result 0 when reflection fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("GOOD321_GDToolUtils", "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("GOOD321_GDToolUtils", "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("GOOD321_GDToolUtils", "getNotchSizeAtHuawei Exception");
        } finally {
            // Index 1 of the array is used as the height; for example, {100, 80} gives 80.
            return ret[1];
        }
    }

    @Override
    public boolean isHideDisplayArea(Activity activity, NotchPhoneUtils.OnIsHideDisplayAreaListener listener) {
        boolean result = false;
        try {
            int displayNotchStatus = 0;
            try {
                // If reading the setting fails, false is returned at once, and the outer finally
                // returns the same false.
                displayNotchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
                Log.d("GOOD321_GDToolUtils", "华为获取系统是否隐藏显示区域:" + displayNotchStatus);
            } catch (Exception e) {
                Log.e("GOOD321_GDToolUtils", "hasNotchAtHuawei Exception:" + e);
                return result;
            }
            // Only 1 counts as hidden; any other value, including the default 0 for a missing
            // setting, gives false. The listener is not called here.
            switch (displayNotchStatus) {
                case 1:
                    result = true;
                    break;
            }
        } catch (Exception e) {
        } finally {
            return result;
        }
    }
}
