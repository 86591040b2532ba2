/*
 * Static bridge that Unity game code calls to show ads through the Sun SDK and to report rewards
 * back to the game. showInterstitial maps its int argument to one of two custom ad types and
 * ignores the outcome. showRewardedVideo posts the video request onto the current activity's UI
 * thread and, only on reward, messages the Unity scene. The remaining methods do nothing beyond
 * logging or closing the loading dialog held in alertDialog.
 */
package com.game.ad;

import android.app.AlertDialog;
import android.util.Log;

import com.game.app.Logger;
import com.sun.common.enums.CUSTOM_TYPE;
import com.sun.common.interfaces.IResult;
import com.sun.common.interfaces.IVideoResult;
import com.sun.sdk.Sun;
import com.unity3d.player.UnityPlayer;

public class AdInterface {
    private static final String TAG = "xNative";
    private static int bannerType = 0;
    private static AlertDialog alertDialog;
    public static boolean isUnLockAll() {
        return unLockAll;
    }

    private static boolean unLockAll = false;
    private static boolean isSuccess = false;

    public static void showBanner(int align){
    }

    public static void hideBanner(){
        Log.i(TAG, "hideBanner");
    }

    public static void showInterstitial(int i){
        Logger.log("------showInterstitial i:" + i);
        // 0 selects CUSTOM_TYPE.FIRST and any other value, such as 1 or -1, selects SECOND; the
        // empty callbacks mean the caller learns nothing about show, close or error.
        Sun.ShowCustom(i==0? CUSTOM_TYPE.FIRST:CUSTOM_TYPE.SECOND, new IResult() {
            @Override
            public void OnShow() {

            }

            @Override
            public void OnClose() {

            }

            @Override
            public void OnError(String msg) {

            }
        });

    }

    public static void showRewardedVideo() {
        // The SDK call is posted onto the UI thread of UnityPlayer.currentActivity, so that
        // activity must already be set when this runs.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Sun.ShowVideo(new IVideoResult() {

                    @Override
                    public void OnReward() {
                        // Only this callback reaches the game: UnitySendMessage invokes
                        // PurchaseSuccessful on the scene object PluginsBinding with the argument
                        // RewardedSuccess, while close and error are only logged.
                        UnityPlayer.UnitySendMessage("PluginsBinding", "PurchaseSuccessful", "RewardedSuccess");
                    }

                    @Override
                    public void OnClose() {
                        Log.d(TAG, "激励视频 OnClose");
                    }

                    @Override
                    public void OnError(String message) {
                        Log.d(TAG, "激励视频  OnError");
                    }
                });
            }
        });
    }

    public static void dismissLoadingDialog(){
        // Checking both null and isShowing makes a call with no dialog, or an already hidden one,
        // do nothing.
        if(alertDialog!=null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    public static void showNative() {


    }

    public static void hideNative() {

    }

}
