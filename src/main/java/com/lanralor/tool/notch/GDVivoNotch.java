/*
 * Asks the vendor class FtFeature, loaded through reflection, whether the notch flag (VIVO_NOTCH)
 * or the rounded-corner flag (VIVO_ROUND) is supported. hasNotch also accepts a platform cutout
 * from GDAndroidPNotch on API 28 and up, while hasRound uses its flag alone. Each reflection
 * failure is logged and yields false. The hide check always answers false without calling the
 * listener, and the height is a fixed value.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

import java.lang.reflect.Method;

/**
 * VIVO
 */
public class GDVivoNotch implements GDINotch {
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    private static final int VIVO_ROUND = 0x00000008;//是否有圆角

    @Override
    public boolean hasNotch(Activity activity) {
        boolean result = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            // Looked up by name at run time; on devices without it the load fails and false is
            // returned.
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is called on the Class object, with the flag as its single int
            // argument.
            result = (boolean) method.invoke(ftFeature, VIVO_NOTCH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A platform cutout can only raise false to true; this check is skipped if the
                // reflection above threw.
                if (new GDAndroidPNotch().hasNotch(activity)) {
                    if (!result) {
                        result = true;
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally means no exception escapes this method.
            return result;
        }
    }

    @Override
    public boolean hasRound(Activity activity) {
        boolean result = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // There is no platform fallback here, unlike hasNotch, so a failed lookup always means
            // false.
            result = (boolean) method.invoke(ftFeature, VIVO_ROUND);
        } catch (ClassNotFoundException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("GOOD321_GDToolUtils", "hasNotchAtVivo Exception");
        } finally {
            return result;
        }
    }

    @Override
    public boolean isHideDisplayArea(Activity activity, NotchPhoneUtils.OnIsHideDisplayAreaListener listener) {
        Log.d("GOOD321_GDToolUtils", "其他品牌未提供接口暂时无法判断");
        return false;
    }

    @Override
    public float getNotchHeight(Activity activity) {
        // Fixed, not measured from the device.
        return 32;
    }
}
