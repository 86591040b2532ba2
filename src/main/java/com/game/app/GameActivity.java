package com.game.app;

import android.app.Activity;
import android.os.Bundle;

import com.boombit.MainActivity;

/**
 * The launcher activity of the game.
 */
public class GameActivity extends MainActivity {
    /**
     * The running game activity, for the helpers that need a Context.
     */
    public static Activity mActivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
