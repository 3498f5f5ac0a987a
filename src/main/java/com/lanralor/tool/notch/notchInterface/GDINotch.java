package com.lanralor.tool.notch.notchInterface;

import android.app.Activity;

import com.lanralor.tool.NotchPhoneUtils;

/**
 * Notch queries, one implementation per vendor.
 */
public interface GDINotch {

    boolean hasNotch(Activity activity);

    boolean hasRound(Activity activity);

    float getNotchHeight(Activity activity);

    boolean isHideDisplayArea(Activity activity, NotchPhoneUtils.OnIsHideDisplayAreaListener listener);
}
