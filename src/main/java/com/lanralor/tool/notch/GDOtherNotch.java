/*
 * Gives the notch answers for devices without a vendor-specific check. It matches Build.MODEL
 * against the list from NotchPhoneUtils.LoadNotchConfig and, on API 28 and up, also accepts a
 * cutout found by GDAndroidPNotch. Rounded screens reuse hasNotch, and the hide check always
 * answers false without calling the listener. The height is the status bar height from
 * NotchPhoneUtils.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

import java.util.Arrays;

public class GDOtherNotch implements GDINotch {
    private final String NOTCH_CONFIG = "NotchScreenPhoneList.txt";
    private static final String PRIST_PATH = "http_res/data/SDKConfig/";

    @Override
    public boolean hasNotch(Activity activity) {
        /**判断是否是刘海屏配置表里的手机*/
        String model = Build.MODEL;
        Log.d("GOOD321_GDToolUtils", "其他品牌判断刘海,当前手机型号为：" + model);
        String[] notchPhones = NotchPhoneUtils.LoadNotchConfig(activity);
        boolean isInList = false;
        if (notchPhones == null) {
            isInList = false;
        } else {
            // Exact model match; a null list counts as not listed.
            isInList = Arrays.asList(notchPhones).contains(model);
        }
        /**进一步判断是否低于安卓p*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            /**进一步判断在安卓P前提下，是否是刘海*/
            if (new GDAndroidPNotch().hasNotch(activity)) {
                /**原生判断为刘海时，即使不在配置表里也为true*/
                if (!isInList) {
                    // Either source is enough. For example, a listed model on API 26 gives true
                    // and an unlisted one gives false, while on API 28 a platform cutout gives
                    // true even when the model is unlisted.
                    isInList = true;
                }
            }
        }
        return isInList;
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
        // This is returned even when hasNotch is false, so it is only meaningful after hasNotch
        // says true.
        return NotchPhoneUtils.getStatusBarHeight(activity);
    }
}
