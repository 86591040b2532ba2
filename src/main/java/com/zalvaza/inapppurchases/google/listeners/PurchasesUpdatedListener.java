/*
 * Receives each purchase-flow result from the billing client, turns every purchase into a data
 * Purchase, stores the successful ones and forwards each to Unity as PurchaseUpdated. When the
 * result carries no purchases, e.g. after a cancel, Unity gets one Purchase built from the result
 * code and the product marked as in progress. In both cases the in-progress marker is cleared at
 * the end, so isOperationInProgress stops reporting a purchase.
 */
package com.zalvaza.inapppurchases.google.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zalvaza.inapppurchases.google.InAppPurchases;

import java.util.List;

/**
 * Handles purchase updates.
 */
public class PurchasesUpdatedListener implements com.android.billingclient.api.PurchasesUpdatedListener {
    /**
     * Shared singleton, used to store purchases, reach the Unity listener and clear the
     * in-progress product.
     */
    private final InAppPurchases inAppPurchases;

    /**
     * Creates a new instance.
     *
     * @param inAppPurchases Reference to the in app purchases.
     */
    public PurchasesUpdatedListener(final InAppPurchases inAppPurchases) {
        this.inAppPurchases = inAppPurchases;
    }

    @Override
    public void onPurchasesUpdated(final BillingResult result, final List<Purchase> purchases) {
        // Check response code
        final int responseCode = result.getResponseCode();
        Log.d(InAppPurchases.TAG,
              String.format(
                      "PurchasesUpdatedListener::onPurchasesUpdated responseCode: %s purchases: %d",
                      InAppPurchases.getBillingResponse(responseCode),
                      purchases != null ? purchases.size() : 0));

        // Process product purchases if available
        if (purchases != null && purchases.size() > 0) {
            // One message per purchase, e.g. three purchases in one result give three
            // PurchaseUpdated calls; the marker is cleared only after the loop.
            for (final Purchase purchase : purchases) {
                // Only log the full purchase data if the logger asks for verbose entries
                if (Log.isLoggable(InAppPurchases.TAG, Log.VERBOSE)) {
                    Log.v(InAppPurchases.TAG, purchase.getOriginalJson());
                }
                final com.zalvaza.inapppurchases.google.data.Purchase dataPurchase = new com.zalvaza.inapppurchases.google.data.Purchase(result, purchase);
                // Only OK results are stored; the others are still forwarded, so Unity sees the
                // failure along with the purchase data.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    inAppPurchases.putPurchase(dataPurchase);
                }
                inAppPurchases.getUnityProxyListener().PurchaseUpdated(dataPurchase);
            }
        } else {
            // Notify the unity callback
            inAppPurchases.getUnityProxyListener().PurchaseUpdated(new com.zalvaza.inapppurchases.google.data.Purchase(result,
                                                                                                                        inAppPurchases.getCurrentlyProcessedProduct()));
        }

        // Clear the product being processed
        inAppPurchases.setCurrentlyProcessedProduct(null);
    }
}
