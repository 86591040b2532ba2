/*
 * Stand-in for the ad SDK's rewarded video callback (the SDK is not served by any registry here).
 */
package com.sun.common.interfaces;

public interface IVideoResult {
    void OnReward();

    void OnClose();

    void OnError(String message);
}
