/*
 * Throws NullPointerException for a null object and IllegalArgumentException for null or empty
 * text, so a caller checks an argument in one line.
 */
package com.bytedance.game.sdk.internal.utils;

import android.text.TextUtils;

/**
 * Argument checks that fail fast with the given message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkText(String text, String message) {
        // TextUtils.isEmpty treats null and "" alike, so whitespace-only text passes.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(message);
        }
    }
}
