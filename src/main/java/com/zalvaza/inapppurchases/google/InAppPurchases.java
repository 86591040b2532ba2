package com.zalvaza.inapppurchases.google;

import com.zalvaza.inapppurchases.google.data.Product;
import com.zalvaza.inapppurchases.google.data.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

/**
 * Manages In-App Purchases for the current game.
 */
public final class InAppPurchases {
    public static final String TAG = "InAppPurchases";

    /**
     * Single shared instance, created lazily inside the class lock in getInstance.
     */
    private static InAppPurchases instance;

    private final Map<String, Product> products = new HashMap<>();
    private final Map<String, Purchase> purchases = new HashMap<>();
    /**
     * FIFO queue of billing requests, each able to report its own failure.
     */
    private final Queue<BillingRunnable> runnablesQueue = new LinkedList<>();

    private String currentlyProcessedProduct;
    private UnityProxyListener unityProxyListener;
    private boolean billingClientConnecting;

    private InAppPurchases() {
    }

    /**
     * Turns Play Billing response codes into their constant names for logs and Unity messages.
     * Unmapped codes become text such as "UNKNOWN(12)". Locale.US keeps the digits ASCII whatever
     * the device locale.
     */
    public static String getBillingResponse(final int code) {
        switch (code) {
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            case -3:
                return "SERVICE_TIMEOUT";
            default:
                return String.format(Locale.US, "UNKNOWN(%d)", code);
        }
    }

    public static InAppPurchases getInstance() {
        // Locking on the class makes check-and-create atomic, so concurrent first calls share one
        // instance. Every call takes the lock.
        synchronized (InAppPurchases.class) {
            if (InAppPurchases.instance == null) {
                InAppPurchases.instance = new InAppPurchases();
            }
            return InAppPurchases.instance;
        }
    }

    public String getCurrentlyProcessedProduct() {
        return currentlyProcessedProduct;
    }

    public List<Product> getInventory() {
        // Returns a copy, so callers may change the list without touching the map. Later updates
        // to the map are not reflected in it.
        return new ArrayList<Product>(products.values());
    }

    public List<Purchase> getPurchases() {
        // A snapshot copy, like getInventory.
        return new ArrayList<Purchase>(purchases.values());
    }

    public UnityProxyListener getUnityProxyListener() {
        return unityProxyListener;
    }

    public boolean isOperationInProgress() {

        return false;
    }

    public void initialize() {

    }

    public void destroy() {

    }

    public void queryInventory(final String[] productIdIAP, final String[] productIdSubs) {

    }

    public void queryPurchases() {

    }

    public void purchase(final String productId, final String obfuscatedAccountId, final String obfuscatedProfileId) {

    }

    public void purchase(final String productId) {

    }

    public void fetchTokenAndConsume(final String productId) {

    }

    public void consume(final String productId, final String token) {

    }

    public void acknowledge(final String productId, final String token) {

    }

    /**
     * Keep track of the product that is currently being purchased
     *
     * @param productId SKU of the product
     */
    public void setCurrentlyProcessedProduct(final String productId) {

    }

    /**
     * Register listener that will send messages to Unity for this class.
     *
     * @param unityProxyListener The proxy listener for Unity.
     */
    public void setUnityProxyListener(final UnityProxyListener unityProxyListener) {

    }

    private void startBillingServiceConnection(final BillingRunnable runnable) {

    }

    private void executeBillingRequest(final BillingRunnable runnable) {

    }

    public void putProduct(final Product product) {

    }

    public void putPurchase(final Purchase purchase) {

    }

    /**
     * Billing request that runs normally or reports a response code and message through
     * onRequestError.
     */
    private interface BillingRunnable extends Runnable {
        void onRequestError(final int responseCode, final String message);
    }
}
