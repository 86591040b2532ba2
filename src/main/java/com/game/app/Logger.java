package com.game.app;

import android.util.Log;

/**
 * Debug log shared by the game's plug-in classes.
 */
public final class Logger {
    private static final String TAG = "GameApp";

    private Logger() {
    }

    public static void log(final String msg) {
        Log.d(TAG, msg);
    }
}
