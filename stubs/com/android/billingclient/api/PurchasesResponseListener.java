/*
 * Stand-in for Google Play Billing (not served by any registry here): gets the owned purchases that a query found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
