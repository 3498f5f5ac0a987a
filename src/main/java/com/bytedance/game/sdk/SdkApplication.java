/*
 * Installs MultiDex when the base context is attached, then on creation runs
 * SavesRestoringPortable.DoSmth before the framework onCreate, and finally initializes GameSdk
 * with this application.
 */
package com.bytedance.game.sdk;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.savegame.SavesRestoringPortable;

public class SdkApplication extends Application
{

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate()
    {
        SavesRestoringPortable.DoSmth(this);
        super.onCreate();
        GameSdk.initWithApplication(this);
    }
}
