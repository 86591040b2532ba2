/*
 * Stand-in for the ad SDK (not served by any registry here): an ad is "shown", printed, and
 * closed; a rewarded video is watched to the end, rewards, and closes. Robolectric loads com.sun
 * classes outside its Android sandbox, so this one prints to the console instead of android.util.Log.
 */
package com.sun.sdk;

import com.sun.common.enums.CUSTOM_TYPE;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;

public final class Sun {
    private Sun() {
    }

    public static void ShowCustom(final CUSTOM_TYPE type, final IResult result) {
        System.out.println("Sun: custom ad " + type + " shown");
        result.OnShow();
        result.OnClose();
    }

    public static void ShowVideo(final IVideoResult result) {
        System.out.println("Sun: rewarded video shown");
        result.OnReward();
        result.OnClose();
    }
}
