/*
 * Stand-in for Google Play Billing's client (the library is not served by any registry here). It
 * answers from a small in-memory store: the catalog of product details and the purchases owned,
 * with their history. It answers unpaid: a billing flow ends with USER_CANCELED and no purchase,
 * unless a test's own call to setPaying(true) has set it to pay. A failing connection is likewise
 * set only by a test's own call to setSetupResponseCode. The connection's result comes on the main
 * looper, as the library's does; the other answers come at once.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static boolean paying;
    private static int setupResponseCode = BillingResponseCode.OK;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(final PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Puts a product into the store's catalog, given as the JSON of its details.
     */
    public static void addProduct(final String json) throws JSONException {
        final ProductDetails details = new ProductDetails(json);
        catalog.put(details.getProductId(), details);
    }

    /**
     * For tests only: whether billing flows pay. The store starts unpaid.
     */
    public static void setPaying(final boolean paying) {
        BillingClient.paying = paying;
    }

    /**
     * For tests only: the response code that connecting answers with. The store starts with OK.
     */
    public static void setSetupResponseCode(final int responseCode) {
        setupResponseCode = responseCode;
    }

    /**
     * The context is ignored in this stub, whereas the library's builder keeps it and its build
     * rejects a missing one.
     */
    public static Builder newBuilder(final Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = setupResponseCode == BillingResponseCode.OK;
                stateListener.onBillingSetupFinished(result(setupResponseCode, ready ? "" : "Billing setup failed"));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (final QueryProductDetailsParams.Product product : params.productList) {
            final ProductDetails details = catalog.get(product.productId);
            if (details != null && details.getProductType().equals(product.productType)) {
                found.add(details);
            }
        }
        // Answers OK even when no connection is ready, unlike the library, which then answers
        // SERVICE_DISCONNECTED; the other queries here do the same.
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchaseHistoryAsync(final QueryPurchaseHistoryParams params, final PurchaseHistoryResponseListener responseListener) {
        final List<PurchaseHistoryRecord> found = new ArrayList<>();
        for (final PurchaseHistoryRecord record : history) {
            if (isOfType(record.getProducts().get(0), params.productType)) {
                found.add(record);
            }
        }
        responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> found = new ArrayList<>();
        for (final Purchase purchase : owned) {
            if (isOfType(purchase.getProducts().get(0), params.productType)) {
                found.add(purchase);
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(final Activity activity, final BillingFlowParams params) {
        final String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (!paying) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "The user canceled the purchase"), null);
        } else if (ownedProduct(productId) != null) {
            listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "The item is already owned"), null);
        } else {
            try {
                final String json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", activity.getPackageName())
                        .put("productIds", new JSONArray().put(productId))
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 1)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("acknowledged", false)
                        .putOpt("obfuscatedAccountId", params.obfuscatedAccountId)
                        .putOpt("obfuscatedProfileId", params.obfuscatedProfileId)
                        .toString();
                // The signature is left empty, whereas Google Play's purchases carry a signature
                // over their JSON.
                final Purchase purchase = new Purchase(json, "");
                owned.add(purchase);
                history.add(0, new PurchaseHistoryRecord(json, ""));
                listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            } catch (final JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final Purchase purchase = ownedPurchase(params.purchaseToken);
        if (purchase == null) {
            responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token"), params.purchaseToken);
        } else {
            owned.remove(purchase);
            responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), params.purchaseToken);
        }
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final Purchase purchase = ownedPurchase(params.purchaseToken);
        if (purchase == null) {
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token"));
        } else {
            purchase.acknowledged = true;
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
        }
    }

    private static boolean isOfType(final String productId, final String productType) {
        final ProductDetails details = catalog.get(productId);
        return details != null && details.getProductType().equals(productType);
    }

    private static Purchase ownedPurchase(final String purchaseToken) {
        for (final Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase ownedProduct(final String productId) {
        for (final Purchase purchase : owned) {
            if (purchase.getProducts().contains(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(final int responseCode, final String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(final PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks; the library's build throws when no listener was set or
         * enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
