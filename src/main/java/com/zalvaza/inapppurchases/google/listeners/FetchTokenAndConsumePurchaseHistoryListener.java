/*
 * Handles the one-time purchase-history answer for fetchTokenAndConsume: it looks for a record
 * whose first product is the requested ID and consumes it with that record's token. Every way of
 * not finding one, or a failed query, reaches Unity as ConsumeFailed for that product.
 */
package com.zalvaza.inapppurchases.google.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.zalvaza.inapppurchases.google.InAppPurchases;
import com.zalvaza.inapppurchases.google.data.Purchase;

import java.util.List;

public class FetchTokenAndConsumePurchaseHistoryListener implements com.android.billingclient.api.PurchaseHistoryResponseListener
{

    private final InAppPurchases inAppPurchases;
    private final String productId;

    public FetchTokenAndConsumePurchaseHistoryListener(final InAppPurchases inAppPurchases, final String productId)
    {
        this.inAppPurchases = inAppPurchases;
        this.productId = productId;
    }

    @Override
    public void onPurchaseHistoryResponse(final BillingResult result, final List<PurchaseHistoryRecord> purchases)
    {
        final int responseCode = result.getResponseCode();
        Log.d(InAppPurchases.TAG, String.format("FetchTokenAndConsumePurchaseHistoryListener::onPurchaseHistoryResponse responseCode: %s productId: %s", InAppPurchases.getBillingResponse(responseCode), productId));

        // A failed query is reported with the code's name, e.g. "SERVICE_UNAVAILABLE".
        if (responseCode != BillingClient.BillingResponseCode.OK)
        {
            inAppPurchases.getUnityProxyListener().ConsumeFailed(productId, InAppPurchases.getBillingResponse(responseCode));

            return;
        }

        if (purchases == null || purchases.isEmpty())
        {
            inAppPurchases.getUnityProxyListener().ConsumeFailed(productId, "No purchases found for given productId");

            return;
        }

        // Each record visited up to and including the match is stored through putPurchase, so the
        // purchases map gains history entries even when no match is found.
        for (final PurchaseHistoryRecord record : purchases)
        {
            final Purchase purchase = new Purchase(result, record, true);

            inAppPurchases.putPurchase(purchase);

            // Only the first product of each record is compared, and the loop stops at the first
            // match.
            if (productId.equals(record.getProducts().get(0)))
            {
                // Consuming goes through executeBillingRequest again; its result reaches Unity as
                // ConsumeSucceeded or ConsumeFailed.
                inAppPurchases.consume(productId, record.getPurchaseToken());

                return;
            }
        }

        // Reached when records exist but none is for the requested product.
        inAppPurchases.getUnityProxyListener().ConsumeFailed(productId, "No purchases found for given productId");
    }
}
