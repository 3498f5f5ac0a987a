/*
 * Fans each activity lifecycle event out to every added callback, in the order they were added.
 * Callbacks can be added at any time, even from inside a dispatch, because the list is
 * copy-on-write. The single instance is created lazily on the first getInstance() call.
 */
package com.bytedance.game.sdk.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered on the Application; hands every activity lifecycle event on to the callbacks added here.
 */
public class LifeCycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Declared volatile so that double-checked getInstance() never sees a partly built instance.
     */
    private static volatile LifeCycleManager instance;

    /**
     * Each loop iterates a snapshot, so a callback added during a dispatch misses the event in
     * progress and no ConcurrentModificationException is thrown.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

    private LifeCycleManager() {
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it ensures
     * only one instance is ever built.
     */
    public static LifeCycleManager getInstance() {
        if (instance == null) {
            synchronized (LifeCycleManager.class) {
                if (instance == null) {
                    instance = new LifeCycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * There is no duplicate check: a callback added twice hears each event twice.
     */
    public void addLifecycleCallback(Application.ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            // Callbacks run in the order they were added, on the thread delivering the event; an
            // exception in one skips the rest for this event.
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }
}
