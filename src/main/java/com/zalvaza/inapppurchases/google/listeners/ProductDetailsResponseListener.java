package com.zalvaza.inapppurchases.google.listeners;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.zalvaza.inapppurchases.google.InAppPurchases;
import com.zalvaza.inapppurchases.google.data.Product;

import java.util.List;

/**
 * Handles the querying of products.
 */
public final class ProductDetailsResponseListener implements com.android.billingclient.api.ProductDetailsResponseListener {
    private final InAppPurchases inAppPurchases;

    /**
     * Number of query responses still expected. Raise it with waitForResponse(s) before each
     * query, or its responses are dropped.
     */
    private int pendingResponses = 0;

    /**
     * Creates a new instance.
     *
     * @param inAppPurchases Reference to the in app purchases.
     */
    public ProductDetailsResponseListener(final InAppPurchases inAppPurchases) {
        this.inAppPurchases = inAppPurchases;
    }

    @Override
    public void onProductDetailsResponse(final BillingResult result, final List<ProductDetails> productDetails) {
        // Check response code and put each new product in our products collection
        final int responseCode = result.getResponseCode();
        // productDetails.size() runs before any check, so a null list throws here.
        Log.d(InAppPurchases.TAG,
              String.format(
                      "ProductDetailsResponseListener::onProductDetailsResponse responseCode: %s productDetails: %d",
                      InAppPurchases.getBillingResponse(responseCode),
                      productDetails.size()));

        // Ignore responses that arrive when none are expected
        if (pendingResponses == 0) {
            Log.d(InAppPurchases.TAG, "ProductDetailsResponseListener::onProductDetailsResponse Received response when none required, ignoring");
            return;
        }

        if (responseCode != BillingClient.BillingResponseCode.OK) {
            inAppPurchases.getUnityProxyListener().QueryInventoryFailed(InAppPurchases.getBillingResponse(responseCode));
            // Resetting to zero sends the rest of this batch into the ignore branch, so Unity gets
            // a single failure.
            pendingResponses = 0;
            return;
        }

        for (final ProductDetails details : productDetails) {
            inAppPurchases.putProduct(new Product(details));
        }
        // Notify Unity once all pending responses have arrived
        if (--pendingResponses == 0) {
            Log.d(InAppPurchases.TAG, "ProductDetailsResponseListener::onProductDetailsResponse Received all responses");
            inAppPurchases.getUnityProxyListener().QueryInventorySucceeded();
        }
    }

    /**
     * Package-private shortcut for waitForResponses(1).
     */
    ProductDetailsResponseListener waitForResponse() {
        pendingResponses += 1;
        return this;
    }

    /**
     * Increments the pending responses count by the given number of responses.
     */
    public ProductDetailsResponseListener waitForResponses(final int responses) {
        pendingResponses += responses;
        return this;
    }
}
