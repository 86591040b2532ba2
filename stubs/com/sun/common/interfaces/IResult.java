/*
 * Stand-in for the ad SDK's ad callback (the SDK is not served by any registry here).
 */
package com.sun.common.interfaces;

public interface IResult {
    void OnShow();

    void OnClose();

    void OnError(String msg);
}
