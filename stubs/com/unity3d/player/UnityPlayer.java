// Stand-in for the Unity player library's UnityPlayer: the activity the game runs in, and the channel
// that sends messages to the game's scripts (here logged and kept, so that a run can read them).
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    private static final List<String[]> sSentMessages = new ArrayList<>();

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "to " + gameObject + "." + method + ": " + message);
        sSentMessages.add(new String[]{gameObject, method, message});
    }

    /**
     * Every message sent to the game so far, oldest first, each {gameObject, method, message}.
     */
    public static synchronized List<String[]> getSentMessages() {
        return new ArrayList<>(sSentMessages);
    }
}
