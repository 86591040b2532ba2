/*
 * Stand-in for the Unity engine's player view (not served by any registry here): it holds the
 * current activity and writes each message and state change to the log, so a run shows what
 * reaches Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public static Activity currentActivity;

    public UnityPlayer(final Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(final String gameObject, final String method, final String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " / " + method + " / " + message);
    }

    public void pause() {
        Log.i(TAG, "player paused");
    }

    public void resume() {
        Log.i(TAG, "player resumed");
    }
}
