/*
 * Posts, delays and cancels Runnables on one Handler bound to the main Looper, so the tasks run on
 * the UI thread in the order they are queued.
 */
package com.bytedance.game.sdk.internal.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public final class MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * A null task is ignored.
     */
    public static void remove(Runnable task) {
        if (task != null) {
            // Removes every pending post of this task from the queue.
            HANDLER.removeCallbacks(task);
        }
    }
}
