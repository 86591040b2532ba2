package com.zalvaza.inapppurchases.google;

import com.zalvaza.inapppurchases.google.data.Purchase;

/**
 * Callbacks to Unity, implemented on the C# side by an AndroidJavaProxy and handed in through
 * InAppPurchases.setUnityProxyListener.
 */
public interface UnityProxyListener {
    void QueryInventorySucceeded();

    void QueryInventoryFailed(String error);

    void QueryPurchasesSucceeded();

    void QueryPurchasesFailed(String error);

    void PurchaseUpdated(Purchase purchase);

    void ConsumeSucceeded(String productId);

    void ConsumeFailed(String productId, String error);

    void AcknowledgeSucceeded(String productId);

    void AcknowledgeFailed(String productId, String error);
}
