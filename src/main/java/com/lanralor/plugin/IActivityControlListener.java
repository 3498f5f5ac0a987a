package com.lanralor.plugin;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Sees GDActivity's key and generic motion events first; returning true keeps an event from the
 * activity's default handling.
 */
public interface IActivityControlListener {

    boolean dispatchKeyEvent(KeyEvent event);

    boolean dispatchGenericMotionEvent(MotionEvent event);
}
