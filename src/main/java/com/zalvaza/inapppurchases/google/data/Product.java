/*
 * Copies a Play Billing ProductDetails into public fields that callers read: ID, raw JSON, type,
 * formatted price, numeric price and currency code. One-time products take their price from the
 * one-time offer, subscriptions from the first pricing phase of their first offer. The details
 * object itself is kept so a purchase can build its billing flow parameters from it.
 */
package com.zalvaza.inapppurchases.google.data;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.zalvaza.inapppurchases.google.InAppPurchases;

import java.lang.reflect.Field;

/**
 * Product data.
 */
public final class Product {
    /**
     * The three price fields stay null, and priceAmount 0, when the matching offer details are
     * missing.
     */
    public String currencyCode;
    public String originalJson;
    public String price;
    public double priceAmount;
    public String productId;
    public ProductDetails productDetails;
    /**
     * Holds one of the Type constants; any product type other than SUBS is stored as IAP.
     */
    public String type;

    /**
     * Creates a new instance.
     *
     * @param details The product details object from the Billing library.
     */
    public Product(final ProductDetails details) {
        // Store reference to original object.
        this.productDetails = details;

        // Set base data.
        this.productId = details.getProductId();

        // Use reflection to access the original JSON.
        try {
            // Reads a private field of the library object; any exception along the way leaves
            // originalJson as an empty string.
            final Field jsonField = productDetails.getClass().getDeclaredField("mOriginalJson");
            jsonField.setAccessible(true);
            this.originalJson = (String) jsonField.get(productDetails);
        } catch (final Exception ignored) {
            this.originalJson = "";
        }

        // Set type data.
        this.type = details.getProductType().equals(BillingClient.ProductType.SUBS) ? Type.SUBSCRIPTION : Type.IAP;

        // Set price data.
        if (this.type.equals(Type.IAP)) {
            final ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = details.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                this.price = oneTimePurchaseOfferDetails.getFormattedPrice();
                // Micros divided by one million, e.g. 990000 micros gives 0.99.
                this.priceAmount = oneTimePurchaseOfferDetails.getPriceAmountMicros() / 1000000D;
                this.currencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
            } else {
                Log.e(InAppPurchases.TAG, "Product with ID " + this.productId + " and type " + Type.IAP + " has null oneTimePurchaseOfferDetails. This should not be possible!");
            }
        } else {
            if (details.getSubscriptionOfferDetails() != null) {
                // Only the first offer's first pricing phase is read, so the stored price is
                // whatever that phase carries, which may differ from later phases.
                final ProductDetails.PricingPhase pricingPhase = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);

                this.price = pricingPhase.getFormattedPrice();
                this.priceAmount = pricingPhase.getPriceAmountMicros() / 1000000D;
                this.currencyCode = pricingPhase.getPriceCurrencyCode();
            } else {
                Log.e(InAppPurchases.TAG, "Product with ID " + this.productId + " and type " + Type.SUBSCRIPTION + " has null subscriptionOfferDetailsList. This should not be possible!");
            }
        }
    }

    /**
     * Annotation type used only as a holder of string constants, compared with equals rather than
     * as an enum.
     */
    public @interface Type {
        String IAP = "IAP";
        String SUBSCRIPTION = "SUBSCRIPTION";
    }
}
