/*
 * Stand-in for Google Play Billing (not served by any registry here): gets the purchase history that a query found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchases);
}
