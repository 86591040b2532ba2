/*
 * Stand-in for Google Play Billing (not served by any registry here): gets the result of an acknowledge request.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
