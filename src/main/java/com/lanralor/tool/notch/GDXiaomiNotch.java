/*
 * Reads a vendor system property for notch presence, widened on API 28 and up by GDAndroidPNotch,
 * and reuses that answer for rounded screens. The notch height is the status bar height. A global
 * setting decides whether the notch area is reported as hidden.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

/**
 * 小米
 */
public class GDXiaomiNotch implements GDINotch {

    @Override
    public boolean hasNotch(Activity activity) {
        boolean result = false;
        // A missing property reads as the default 0, so it counts as no notch.
        if (SystemProperties.getInt("ro.miui.notch", 0) == 1) {
            result = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A platform cutout raises a false property answer to true.
            if (new GDAndroidPNotch().hasNotch(activity)) {
                if (!result) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean hasRound(Activity activity) {
        /**刘海和水滴屏的判断方法一致*/
        return hasNotch(activity);
    }

    @Override
    public float getNotchHeight(Activity activity) {
        return NotchPhoneUtils.getStatusBarHeight(activity);
    }

    @Override
    public boolean isHideDisplayArea(Activity activity, NotchPhoneUtils.OnIsHideDisplayAreaListener listener) {
        boolean result = false;
        // Settings.Global exists from API 17; on older versions the answer stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only the value 1 counts as hidden, and the listener is not called.
            result = Settings.Global.getInt(activity.getContentResolver(), "force_black", 0) == 1;
        }
        Log.d("GOOD321_GDToolUtils", "小米获取系统是否隐藏显示区域:" + result);
        return result;
    }

}
