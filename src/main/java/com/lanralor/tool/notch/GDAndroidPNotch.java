/*
 * Detects a display cutout with the platform DisplayCutout API from API 28 on. When the platform
 * reports none, it falls back to a per-model list from NotchPhoneUtils.LoadNotchConfig. hasNotch
 * and hasRound both use that list, and getNotchHeight reads safe insets by orientation and
 * otherwise uses the status bar height. isHideDisplayArea answers through a listener from a
 * runnable posted to the decor view. The other notch classes create an instance and call hasNotch
 * to widen their own checks. Insets come from the decor view, so results depend on that view being
 * attached to its window.
 */
package com.lanralor.tool.notch;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.lanralor.tool.GDNotchFactory;
import com.lanralor.tool.NotchPhoneUtils;
import com.lanralor.tool.notch.notchInterface.GDINotch;

import java.util.Arrays;
import java.util.List;

/**
 * android P 以上
 */
public class GDAndroidPNotch implements GDINotch {
    @Override
    public boolean hasNotch(Activity activity) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            result = true;
        }
        View decorView = window.getDecorView();
        if (decorView != null) {
            result = true;
        }
        // The platform answer replaces any earlier value of result; a detached view yields false
        // here and sends control to the model list.
        result = attachHasOfficialNotch(decorView);
        if (!result) {
            /**原生判断无刘海时，再检查是否在刘海屏配置表里*/
            String model = Build.MODEL;
            Log.d("GOOD321_GDToolUtils", "其他品牌判断刘海,当前手机型号为：" + model);
            String[] notchPhones = NotchPhoneUtils.LoadNotchConfig(activity);
            if (notchPhones == null) {
                // With no list loaded, the false platform answer stands.
                return result;
            }
            // Exact, case-sensitive match of Build.MODEL against the list entries.
            result = Arrays.asList(notchPhones).contains(model);
        }
        return result;
    }

    @Override
    public boolean hasRound(Activity activity) {
        /**刘海和水滴屏的判断方法一致*/
        String model = Build.MODEL;
        Log.d("GOOD321_GDToolUtils", "其他品牌判断刘海,当前手机型号为：" + model);
        String[] notchPhones = NotchPhoneUtils.LoadNotchConfig(activity);
        if (notchPhones == null) {
            return false;
        }
        // Unlike hasNotch, this uses only the model list and ignores the platform cutout.
        return Arrays.asList(notchPhones).contains(model);
    }


    @Override
    public float getNotchHeight(Activity activity) {
        // Null below API 28, without a window, or before the root insets exist.
        DisplayCutout cutout = getDisplayCutout(activity);
        float notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && cutout != null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait the cutout is at the top, so the top inset is taken as the height.
                notchHeight = cutout.getSafeInsetTop();
            } else {
                // In landscape the cutout is on one side; a left inset of 0 means it is on the
                // right. For example, left 0 and right 90 give 90.
                if (cutout.getSafeInsetLeft() == 0) {
                    notchHeight = cutout.getSafeInsetRight();
                } else {
                    notchHeight = cutout.getSafeInsetLeft();
                }
            }
        }
        /**判定有刘海但无法获得刘海高度时，使用状态栏高度 */
        if (notchHeight == 0 && hasNotch(activity)) {
            // A zero height with hasNotch true, such as a model found only in the list, falls back
            // to the status bar height; a device without a notch keeps 0.
            notchHeight = NotchPhoneUtils.getStatusBarHeight(activity);
        }
        return notchHeight;
    }

    @Override
    public boolean isHideDisplayArea(final Activity activity, final NotchPhoneUtils.OnIsHideDisplayAreaListener listener) {
        // The secure setting is read only when GDNotchFactory reports that brand. A value of 1
        // answers true at once, both as the return value and through the listener.
        if (GDNotchFactory.getInstance().isHuawei()) {
            //隐藏了刘海
            if (Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0) == 1) {
                if (listener != null)
                    listener.isHideDisplayArea(true);
                return true;
            }
        }
        // Every path returns true, so callers must read the real answer from the listener.
        final View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {

            Log.e("GOOD321_GDToolUtils", "decorView为空");
            if (listener != null)
                listener.isHideDisplayArea(false);
            return true;
        }
        // The check runs later from the view's message queue, when root insets can exist, so the
        // listener is called after this method has returned.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout displayCutout = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                    }
                }
                // A missing cutout object, which is also the case below API 28, is reported as
                // hidden (true).
                if (displayCutout == null) {
                    Log.e("GOOD321_GDToolUtils", "displayCutout为空");
                    if (listener != null)
                        listener.isHideDisplayArea(true);
                    return;
                }
                List<Rect> rects = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    rects = displayCutout.getBoundingRects();
                }
                // An empty cutout and a non-empty cutout both report false; they differ only in
                // what is logged.
                if (rects == null || rects.size() == 0) {
                    if (listener != null)
                        listener.isHideDisplayArea(false);
                    Log.e("GOOD321_GDToolUtils", "不是刘海屏");
                } else {
                    if (listener != null)
                        listener.isHideDisplayArea(false);
                    Log.e("GOOD321_GDToolUtils", "刘海屏数量:" + rects.size());
                    for (Rect rect : rects) {
                        Log.e("GOOD321_GDToolUtils", "刘海屏区域：" + rect);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Log.e("GOOD321_GDToolUtils", "安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                            Log.e("GOOD321_GDToolUtils", "安全区域距离屏幕右部的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                            Log.e("GOOD321_GDToolUtils", "安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());
                            Log.e("GOOD321_GDToolUtils", "安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());
                        }
                    }

                }

            }
        });

        return true;
    }

    /**
     * Same lookup as attachHasOfficialNotch, but returns the cutout itself; each missing step
     * leaves it null.
     */
    private DisplayCutout getDisplayCutout(Activity activity) {
        DisplayCutout cutout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    WindowInsets insets = window.getDecorView().getRootWindowInsets();
                    if (insets != null) {
                        cutout = insets.getDisplayCutout();
                    }
                }
            }
        }
        return cutout;
    }


    /**
     * must call after onAttachedToWindow
     */
    private static boolean attachHasOfficialNotch(View decorView) {
        // The decor view must be attached, or getRootWindowInsets gives null and this returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (null != windowInsets) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (null != displayCutout) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    // Only a non-empty list of bounding rectangles counts as a notch.
                    if (null != rects && rects.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
