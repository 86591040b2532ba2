package com.zalvaza.inapppurchases.google.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.zalvaza.inapppurchases.google.InAppPurchases;

import java.util.List;

/**
 * Handles the purchase history query.
 */
public final class PurchaseHistoryResponseListener implements com.android.billingclient.api.PurchaseHistoryResponseListener {
    private final InAppPurchases inAppPurchases;

    /**
     * Number of history responses still expected. It is raised by waitForResponse(s) and lowered
     * once per accepted OK response.
     */
    private int pendingResponses = 0;

    /**
     * Creates a new instance.
     *
     * @param inAppPurchases Reference to the in app purchases.
     */
    public PurchaseHistoryResponseListener(final InAppPurchases inAppPurchases) {
        this.inAppPurchases = inAppPurchases;
    }

    @Override
    public void onPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> purchases) {
        // The plain history callback only carries IAP records, so the subscription list is null.
        processPurchaseHistoryResponse(result, purchases, null);
    }

    /**
     * Processes the responses from querying both IAP purchases and Subs purchases.
     *
     * @param result        The result of the query.
     * @param purchasesIAPs IAP purchases that were queried from the purchase history.
     * @param purchasesSubs Subs purchases that were queried from the purchase history.
     */
    public void processPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> purchasesIAPs, final List<Purchase> purchasesSubs) {
        // Check response code
        final int responseCode = result.getResponseCode();
        // Either list may be null. A null list counts as zero in the logged total and is skipped
        // below.
        Log.d(InAppPurchases.TAG,
              String.format(
                      "PurchaseHistoryResponseListener::processPurchaseHistoryResponse responseCode: %s purchases: %d",
                      InAppPurchases.getBillingResponse(responseCode),
                      (purchasesIAPs != null ? purchasesIAPs.size() : 0) + (purchasesSubs != null ? purchasesSubs.size() : 0)));

        // Ignore responses that arrive when none are expected
        if (pendingResponses == 0) {
            Log.d(InAppPurchases.TAG, "PurchaseHistoryResponseListener::processPurchaseHistoryResponse Received response when none required, ignoring");
            return;
        }

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            this.inAppPurchases.getUnityProxyListener().QueryPurchasesFailed(InAppPurchases.getBillingResponse(responseCode));
            // Resetting to zero makes the remaining responses of the failed batch be ignored, so
            // Unity sees one failure.
            pendingResponses = 0;
            return;
        }

        // Add the purchases from the response
        if (purchasesIAPs != null) {
            for (final PurchaseHistoryRecord record : purchasesIAPs) {
                // Only log the full purchase data if the logger asks for verbose entries
                if (Log.isLoggable(InAppPurchases.TAG, Log.VERBOSE)) {
                    Log.v(InAppPurchases.TAG, record.getOriginalJson());
                }
                inAppPurchases.putPurchase(new com.zalvaza.inapppurchases.google.data.Purchase(result, record, true));
            }
        }

        if (purchasesSubs != null) {
            for (final Purchase purchase : purchasesSubs) {
                // Only log the full purchase data if the logger asks for verbose entries
                if (Log.isLoggable(InAppPurchases.TAG, Log.VERBOSE)) {
                    Log.v(InAppPurchases.TAG, purchase.getOriginalJson());
                }
                // Subscriptions arrive as Purchase rather than PurchaseHistoryRecord, so a
                // different data Purchase constructor is used.
                inAppPurchases.putPurchase(new com.zalvaza.inapppurchases.google.data.Purchase(result, purchase, true));
            }
        }

        // Notify Unity once all pending responses have arrived
        if (--pendingResponses == 0) {
            Log.d(InAppPurchases.TAG, "PurchaseHistoryResponseListener::processPurchaseHistoryResponse Received all responses, sending message to Unity");
            inAppPurchases.getUnityProxyListener().QueryPurchasesSucceeded();
        }
    }

    /**
     * Package-private shortcut for waitForResponses(1).
     */
    PurchaseHistoryResponseListener waitForResponse() {
        pendingResponses += 1;
        return this;
    }

    /**
     * Increments the pending responses count by the given number of responses.
     */
    public PurchaseHistoryResponseListener waitForResponses(final int responses) {
        pendingResponses += responses;
        return this;
    }
}
