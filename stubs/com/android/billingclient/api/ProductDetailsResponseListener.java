/*
 * Stand-in for Google Play Billing (not served by any registry here): gets the product details that a query found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails);
}
