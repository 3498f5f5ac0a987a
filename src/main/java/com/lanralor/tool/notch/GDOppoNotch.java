/*
 * Reports a notch when the package manager lists a vendor system feature or, on API 28 and up,
 * when GDAndroidPNotch finds a cutout. Rounded screens use the same test. The hide check always
 * answers false without calling the listener, and the height is a fixed value.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

/**
 * OPPO
 */
public class GDOppoNotch implements GDINotch {

    @Override
    public boolean hasNotch(Activity activity) {
        boolean result = false;
        // A feature query by name; devices that lack the feature return false.
        result = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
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
    public boolean isHideDisplayArea(Activity activity, NotchPhoneUtils.OnIsHideDisplayAreaListener listener) {
        Log.d("GOOD321_GDToolUtils", "其他品牌未提供接口暂时无法判断");
        return false;
    }

    @Override
    public float getNotchHeight(Activity activity) {
        // Fixed regardless of device, orientation or whether a notch exists.
        return 80;
    }
}
