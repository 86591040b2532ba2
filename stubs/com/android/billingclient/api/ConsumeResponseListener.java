/*
 * Stand-in for Google Play Billing (not served by any registry here): gets the result of a consume request.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
