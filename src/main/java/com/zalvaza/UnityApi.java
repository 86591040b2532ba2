package com.zalvaza;

import android.app.Activity;
import android.util.Log;

import com.boombit.MainActivity;
import com.game.app.Logger;
import com.unity3d.player.UnityPlayer;

/**
 * Utility class that helps interact with the Unity API.
 */
public final class UnityApi {
    /**
     * Log tag shared by all messages from this class.
     */
    public static final String TAG = "UnityApi";

    /**
     * Private constructor: the class only holds static helpers and is never instantiated.
     */
    private UnityApi() {
    }

    public static Activity getCurrentActivity() {
        // Returns whatever Activity Unity currently records, which is not necessarily a
        // MainActivity.
        return UnityPlayer.currentActivity;
    }

    /**
     * Gets a reference to the Unity Player designed for the current activity.
     *
     * @param methodName Name of the calling source.
     * @return Unity Player if it can be retrieved. Null otherwise.
     */
    private static UnityPlayer getUnityPlayer(final String methodName) {
        // Ensure current activity is of expected class
        final MainActivity mainActivity = UnityPlayer.currentActivity instanceof MainActivity
                ? (MainActivity) UnityPlayer.currentActivity : null;

        // instanceof is false for null, so a missing current activity also ends up here.
        if (mainActivity == null) {
            Log.e(TAG,
                  String.format(
                          "UnityApi::%s Current activity is not of class %s." +
                                  " Unity APIs are inaccessible. Aborting.",
                          methodName, MainActivity.class.getName()));
            return null;
        }
        // Ensure we can access the unity player
        if (mainActivity.getUnityPlayer() == null) {
            Log.e(TAG, String.format("UnityApi::%s Unity Player is inaccessible despite correct current activity class. Aborting.", methodName));
            return null;
        }
        return mainActivity.getUnityPlayer();
    }

    /**
     * Pause/Resume the Unity Player of the current activity.
     *
     * @param pause Pauses Unity Player if true. Resumes if false.
     */
    public static void pause(final boolean pause) {
        // A null player has already been logged, so the call then does nothing.
        final UnityPlayer player = getUnityPlayer("pause");
        if (player != null) {
            if (pause) {
                player.pause();
            } else {
                player.resume();
            }
        }
    }

    /**
     * Send a message from Native to a Unity Game Object.
     */
    public static void sendMessage(final String gameObject, final String method, final String message) {
        Logger.log("sendMessage: " + message);
        // Unlike pause, this needs no MainActivity check and always goes straight to
        // UnitySendMessage.
        UnityPlayer.UnitySendMessage(gameObject, method, message);
    }
}
