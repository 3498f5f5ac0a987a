// Stand-in for a third-party save-restoring helper that the app calls first thing when it starts.
// Nothing in the project shows what it restores, so this one restores nothing and logs the call.
package com.savegame;

import android.content.Context;
import android.util.Log;

public class SavesRestoringPortable {

    public static void DoSmth(Context context) {
        Log.i("SavesRestoringPortable", "DoSmth for " + context.getPackageName() + ": nothing to restore");
    }
}
