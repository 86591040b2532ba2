/*
 * Checks UnityApi against a Robolectric GameActivity. It finds the current activity and its
 * player, pause and sendMessage reach the player as Unity-tagged logs, and pause only logs errors
 * under UnityApi.TAG when the activity has the wrong class or no player yet.
 */
package com.zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.game.app.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityApiTest {
    /**
     * Keeps just the message text of ShadowLog entries for one tag, in logging order.
     */
    private static List<String> logs(final String tag) {
        final List<String> messages = new ArrayList<>();
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bridgePausesResumesAndMessagesUnity() {
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertSame(game, UnityApi.getCurrentActivity());
        // The player must be the first child of the content frame, which MainActivity's
        // setContentView call gives.
        assertSame(game.getUnityPlayer(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        UnityApi.pause(true);
        UnityApi.pause(false);
        UnityApi.sendMessage("PluginsBinding", "OnNativeMessage", "hello");

        assertEquals(Arrays.asList("player paused", "player resumed", "UnitySendMessage PluginsBinding / OnNativeMessage / hello"),
                logs("Unity"));
    }

    @Test
    public void pauseOnlyLogsAnErrorWithoutAUnityPlayer() {
        // Sets currentActivity directly. First comes a plain Activity, which is not a
        // MainActivity. Then comes a GameActivity that is built but never created, so its onCreate
        // never ran and its player is null.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityApi.pause(true);
        UnityPlayer.currentActivity = Robolectric.buildActivity(GameActivity.class).get();
        UnityApi.pause(false);

        // No Unity-tagged log may appear, and the two errors are matched by prefix only.
        assertTrue(logs("Unity").isEmpty());
        final List<String> errors = logs(UnityApi.TAG);
        assertTrue(errors.get(0).startsWith("UnityApi::pause Current activity is not of class com.boombit.MainActivity."));
        assertTrue(errors.get(1).startsWith("UnityApi::pause Unity Player is inaccessible"));
    }
}
