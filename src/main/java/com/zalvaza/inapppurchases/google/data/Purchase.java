package com.zalvaza.inapppurchases.google.data;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.zalvaza.inapppurchases.google.InAppPurchases;

/**
 * Purchase data.
 */
public final class Purchase {
    public String responseCode;
    public String debugMessage;
    public String productId;
    public String orderId;
    public String purchaseToken;
    public long purchaseTime;
    public int purchaseState;
    public boolean acknowledged;
    public boolean restored;
    public String originalJson;
    public String signature;

    /**
     * Creates a purchase that carries only the result of a request for the given product.
     */
    public Purchase(final BillingResult result, final String productId) {
        this.responseCode = InAppPurchases.getBillingResponse(result.getResponseCode());
        this.debugMessage = result.getDebugMessage();
        this.productId = productId;
    }

    /**
     * Creates a purchase from a purchase history record.
     */
    public Purchase(final BillingResult result, final PurchaseHistoryRecord record, final boolean restored) {
        this(result, record.getProducts().get(0));
        this.purchaseToken = record.getPurchaseToken();
        this.purchaseTime = record.getPurchaseTime();
        this.originalJson = record.getOriginalJson();
        this.signature = record.getSignature();
        this.restored = restored;
    }

    /**
     * Creates a purchase from a purchase of the Billing library.
     */
    public Purchase(final BillingResult result, final com.android.billingclient.api.Purchase purchase, final boolean restored) {
        this(result, purchase.getProducts().get(0));
        this.orderId = purchase.getOrderId();
        this.purchaseToken = purchase.getPurchaseToken();
        this.purchaseTime = purchase.getPurchaseTime();
        this.purchaseState = purchase.getPurchaseState();
        this.acknowledged = purchase.isAcknowledged();
        this.originalJson = purchase.getOriginalJson();
        this.signature = purchase.getSignature();
        this.restored = restored;
    }

    /**
     * Creates a purchase from a new purchase of the Billing library.
     */
    public Purchase(final BillingResult result, final com.android.billingclient.api.Purchase purchase) {
        this(result, purchase, false);
    }
}
