/*
 * Checks AdInterface through two outputs: System.out, captured into a buffer around each test, and
 * Robolectric's log shadow. Each test first starts a GameActivity so the bridge has a running
 * activity.
 */
package com.game.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.app.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInterfaceTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void startGame() {
        Robolectric.buildActivity(GameActivity.class).setup();
        systemOut = System.out;
        // Autoflush is on so each println reaches the buffer at once. The original stream is saved
        // first so restoreConsole can put it back; otherwise later tests would print into this
        // instance's buffer.
        System.setOut(new PrintStream(console, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(systemOut);
    }

    /** What the ad SDK printed that it showed. */
    private List<String> adsShown() {
        final List<String> shown = new ArrayList<>();
        // Splits on \n only. A line such as "Sun: custom ad FIRST shown" yields "custom ad FIRST
        // shown", because substring(5) drops the five characters of the prefix.
        for (final String line : console.toString().split("\n")) {
            if (line.startsWith("Sun: ")) {
                shown.add(line.substring(5));
            }
        }
        return shown;
    }

    @Test
    public void interstitialShowsFirstCustomAdForZeroAndSecondOtherwise() {
        // Expects argument 0 to show the FIRST custom ad and argument 1 the SECOND, printed in
        // call order.
        AdInterface.showInterstitial(0);
        AdInterface.showInterstitial(1);

        assertEquals(Arrays.asList("custom ad FIRST shown", "custom ad SECOND shown"), adsShown());
    }

    @Test
    public void rewardedVideoTellsUnityOfTheReward() {
        AdInterface.showRewardedVideo();

        assertEquals(Arrays.asList("rewarded video shown"), adsShown());
        // The reward is expected to reach Unity as one Unity-tagged log naming object
        // PluginsBinding, method PurchaseSuccessful and argument RewardedSuccess.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(log -> log.msg.equals("UnitySendMessage PluginsBinding / PurchaseSuccessful / RewardedSuccess")));
    }

    @Test
    public void otherAdCallsShowNothingAndLockStays() {
        AdInterface.showBanner(0);
        AdInterface.hideBanner();
        AdInterface.showNative();
        AdInterface.hideNative();
        AdInterface.dismissLoadingDialog();

        // get(0) requires hideBanner to be the first xNative log, so showBanner must log nothing
        // under that tag before it.
        assertFalse(AdInterface.isUnLockAll());
        assertTrue(adsShown().isEmpty());
        assertEquals("hideBanner", ShadowLog.getLogsForTag("xNative").get(0).msg);
    }
}
