/*
 * Stand-in for Google Play Billing (not served by any registry here): a listener that gets the result of a new connection, or hears it is lost.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
