/*
 * Hosts the Unity player as the activity's whole content: onCreate builds a UnityPlayer on this
 * activity, sets it as the content view and focuses it, and getUnityPlayer returns it.
 */
package com.boombit;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity activity: creates the Unity player and shows it.
 */
public class MainActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    public UnityPlayer getUnityPlayer() {
        return mUnityPlayer;
    }
}
