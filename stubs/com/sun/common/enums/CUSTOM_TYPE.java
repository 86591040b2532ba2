/*
 * Stand-in for the ad SDK's custom ad slots (the SDK is not served by any registry here).
 */
package com.sun.common.enums;

public enum CUSTOM_TYPE {
    FIRST,
    SECOND
}
