/*
 * Wraps the Play Billing client in one shared instance that Unity drives through public calls and
 * answers through the UnityProxyListener. Each request (inventory, purchase history, purchase,
 * consume, acknowledge) is wrapped in a BillingRunnable and passed to executeBillingRequest, which
 * runs it at once if the client is ready, or queues it while a connection opens and then runs or
 * fails every queued item once setup answers. Results come back through listener objects that fill
 * the shared products and purchases maps, keyed by product ID, and notify Unity. initialize must
 * run first, since it creates the client and the counting listeners the queries rely on, and
 * setUnityProxyListener must be set before any callback fires.
 */
package com.zalvaza.inapppurchases.google;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalvaza.UnityApi;
import com.zalvaza.inapppurchases.google.data.Product;
import com.zalvaza.inapppurchases.google.data.Purchase;
import com.zalvaza.inapppurchases.google.listeners.FetchTokenAndConsumePurchaseHistoryListener;
import com.zalvaza.inapppurchases.google.listeners.ProductDetailsResponseListener;
import com.zalvaza.inapppurchases.google.listeners.PurchaseHistoryResponseListener;
import com.zalvaza.inapppurchases.google.listeners.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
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
    /**
     * The listener and data classes log under this same tag.
     */
    public static final String TAG = "InAppPurchases";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static InAppPurchases instance;

    /**
     * Keyed by product ID and filled only through putProduct from inventory responses; purchase
     * looks products up here, so a product must have been queried into the inventory before it can
     * be bought.
     */
    private final Map<String, Product> products = new HashMap<>();
    /**
     * Keyed by product ID, so at most one purchase per product is kept; a successful consume
     * removes the entry.
     */
    private final Map<String, Purchase> purchases = new HashMap<>();
    /**
     * Requests waiting for connection setup; onBillingSetupFinished drains them first in, first
     * out, and destroy drops them without any callback.
     */
    private final Queue<BillingRunnable> runnablesQueue = new LinkedList<>();

    /**
     * Product ID of the purchase flow in progress; set by purchase before the request is queued
     * and cleared by PurchasesUpdatedListener or by purchase's error path.
     */
    private String currentlyProcessedProduct;
    private UnityProxyListener unityProxyListener;
    /**
     * True from startConnection until setup answers or the service disconnects; while set, new
     * requests only join the queue and no second connection is started.
     */
    private boolean billingClientConnecting;
    private BillingClient billingClient;
    private ProductDetailsResponseListener productDetailsResponseListener;
    private PurchaseHistoryResponseListener purchaseHistoryResponseListener;

    private InAppPurchases() {
    }

    /**
     * Turns a Play Billing response code into the constant's name for logs and messages to Unity;
     * any other code, e.g. 12, becomes "UNKNOWN(12)", and Locale.US keeps its digits ASCII
     * whatever the device locale.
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

    /**
     * Synchronized on the class so two threads calling at the same time for the first time still
     * get one instance.
     */
    public static InAppPurchases getInstance() {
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

    /**
     * Returns a new list, so callers cannot change the map through it; the order is the HashMap's,
     * not insertion order.
     */
    public List<Product> getInventory() {
        return new ArrayList<Product>(products.values());
    }

    public List<Purchase> getPurchases() {
        return new ArrayList<Purchase>(purchases.values());
    }

    public UnityProxyListener getUnityProxyListener() {
        return unityProxyListener;
    }

    /**
     * True while a connection is being opened or a purchase flow is open, e.g. from purchase("x")
     * until the purchases-updated callback clears the marker.
     */
    public boolean isOperationInProgress() {
        return billingClientConnecting || currentlyProcessedProduct != null;
    }

    /**
     * The client is built on the current Unity activity, so that activity must already exist;
     * every purchase flow result goes to PurchasesUpdatedListener, and the connection is opened
     * eagerly with no request queued.
     */
    public void initialize() {
        billingClient = BillingClient.newBuilder(UnityApi.getCurrentActivity())
                .setListener(new PurchasesUpdatedListener(this))
                .enablePendingPurchases()
                .build();
        productDetailsResponseListener = new ProductDetailsResponseListener(this);
        purchaseHistoryResponseListener = new PurchaseHistoryResponseListener(this);
        startBillingServiceConnection(null);
    }

    /**
     * Resetting the flag lets the next request start a connection again; queued requests are
     * discarded and never reach Unity.
     */
    public void destroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
        billingClientConnecting = false;
        runnablesQueue.clear();
    }

    /**
     * Builds at most two product detail queries, one for one-time products and one for
     * subscriptions, and lets the counting listener report success after it has an OK answer for
     * each.
     */
    public void queryInventory(final String[] productIdIAP, final String[] productIdSubs) {
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                final List<QueryProductDetailsParams> queries = new ArrayList<>();
                addProductQuery(queries, productIdIAP, BillingClient.ProductType.INAPP);
                addProductQuery(queries, productIdSubs, BillingClient.ProductType.SUBS);
                // Both arrays empty: nothing is sent, the inventory stays as it was and Unity is
                // told of success at once.
                if (queries.isEmpty()) {
                    unityProxyListener.QueryInventorySucceeded();
                    return;
                }
                // The listener ignores answers while its count is zero, so the count is raised
                // before any query goes out; with two non-empty arrays it becomes 2 and
                // QueryInventorySucceeded follows the second OK answer.
                productDetailsResponseListener.waitForResponses(queries.size());
                for (final QueryProductDetailsParams query : queries) {
                    billingClient.queryProductDetailsAsync(query, productDetailsResponseListener);
                }
            }

            @Override
            public void onRequestError(final int responseCode, final String message) {
                unityProxyListener.QueryInventoryFailed(getBillingResponse(responseCode));
            }
        });
    }

    /**
     * Puts all IDs of one type into a single query; an empty array adds no query, so the caller's
     * list only ever holds non-empty queries.
     */
    private static void addProductQuery(final List<QueryProductDetailsParams> queries, final String[] productIds, final String productType) {
        final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for (final String productId : productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        }
        if (!productList.isEmpty()) {
            queries.add(QueryProductDetailsParams.newBuilder().setProductList(productList).build());
        }
    }

    /**
     * Asks for the one-time purchase history and the current subscription purchases; both answers
     * go to the same listener, which reports QueryPurchasesSucceeded after the second OK answer.
     */
    public void queryPurchases() {
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                // The count of 2 matches the two calls below; on a failed answer the listener
                // reports failure and resets the count, so the other answer is then ignored.
                purchaseHistoryResponseListener.waitForResponses(2);
                billingClient.queryPurchaseHistoryAsync(
                        QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        purchaseHistoryResponseListener);
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(final BillingResult result, final List<com.android.billingclient.api.Purchase> subs) {
                                purchaseHistoryResponseListener.processPurchaseHistoryResponse(result, null, subs);
                            }
                        });
            }

            @Override
            public void onRequestError(final int responseCode, final String message) {
                unityProxyListener.QueryPurchasesFailed(getBillingResponse(responseCode));
            }
        });
    }

    /**
     * The marker is set before the request may be queued, so isOperationInProgress is already true
     * while the connection is being opened; the outcome of the flow itself arrives in
     * PurchasesUpdatedListener, and this runnable only handles failures to start it.
     */
    public void purchase(final String productId, final String obfuscatedAccountId, final String obfuscatedProfileId) {
        setCurrentlyProcessedProduct(productId);
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                final Product product = products.get(productId);
                // A product never loaded by queryInventory is reported as ITEM_UNAVAILABLE through
                // the same error path as billing errors.
                if (product == null) {
                    onRequestError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product " + productId + " is not in the inventory");
                    return;
                }
                final BillingFlowParams.ProductDetailsParams.Builder productParams =
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product.productDetails);
                // A subscription flow needs an offer token; the first offer listed in the product
                // details is the one used.
                if (Product.Type.SUBSCRIPTION.equals(product.type)) {
                    productParams.setOfferToken(product.productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                final BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                        .setObfuscatedAccountId(obfuscatedAccountId)
                        .setObfuscatedProfileId(obfuscatedProfileId)
                        .build();
                // OK here only means the flow was launched; what the user did is reported later
                // through PurchasesUpdatedListener.
                final BillingResult result = billingClient.launchBillingFlow(UnityApi.getCurrentActivity(), params);
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    onRequestError(result.getResponseCode(), result.getDebugMessage());
                }
            }

            // Errors are wrapped in a Purchase built from a made-up BillingResult, so Unity gets
            // them through the same PurchaseUpdated message as flow results, and the marker is
            // cleared so isOperationInProgress turns false.
            @Override
            public void onRequestError(final int responseCode, final String message) {
                final BillingResult result = BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(message).build();
                unityProxyListener.PurchaseUpdated(new Purchase(result, productId));
                setCurrentlyProcessedProduct(null);
            }
        });
    }

    /**
     * Same flow with no account or profile identifiers.
     */
    public void purchase(final String productId) {
        purchase(productId, null, null);
    }

    /**
     * Finds the product's purchase token in the one-time purchase history;
     * FetchTokenAndConsumePurchaseHistoryListener then calls consume with it, and reports its own
     * failures, while this runnable reports only connection setup failures.
     */
    public void fetchTokenAndConsume(final String productId) {
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                billingClient.queryPurchaseHistoryAsync(
                        QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        new FetchTokenAndConsumePurchaseHistoryListener(InAppPurchases.this, productId));
            }

            @Override
            public void onRequestError(final int responseCode, final String message) {
                unityProxyListener.ConsumeFailed(productId, getBillingResponse(responseCode));
            }
        });
    }

    /**
     * Inside the response callback, onRequestError resolves to this runnable's own method, so
     * setup failures and failed consume answers both reach Unity as ConsumeFailed; on OK the entry
     * leaves purchases, so getPurchases no longer lists it.
     */
    public void consume(final String productId, final String token) {
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(final BillingResult result, final String purchaseToken) {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            onRequestError(result.getResponseCode(), result.getDebugMessage());
                            return;
                        }
                        purchases.remove(productId);
                        unityProxyListener.ConsumeSucceeded(productId);
                    }
                });
            }

            @Override
            public void onRequestError(final int responseCode, final String message) {
                unityProxyListener.ConsumeFailed(productId, getBillingResponse(responseCode));
            }
        });
    }

    /**
     * Same pattern as consume, but the purchases map is left untouched on success.
     */
    public void acknowledge(final String productId, final String token) {
        executeBillingRequest(new BillingRunnable() {
            @Override
            public void run() {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(final BillingResult result) {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            onRequestError(result.getResponseCode(), result.getDebugMessage());
                            return;
                        }
                        unityProxyListener.AcknowledgeSucceeded(productId);
                    }
                });
            }

            @Override
            public void onRequestError(final int responseCode, final String message) {
                unityProxyListener.AcknowledgeFailed(productId, getBillingResponse(responseCode));
            }
        });
    }

    /**
     * Keep track of the product that is currently being purchased
     *
     * @param productId SKU of the product
     */
    public void setCurrentlyProcessedProduct(final String productId) {
        currentlyProcessedProduct = productId;
    }

    /**
     * Register listener that will send messages to Unity for this class.
     *
     * @param unityProxyListener The proxy listener for Unity.
     */
    public void setUnityProxyListener(final UnityProxyListener unityProxyListener) {
        this.unityProxyListener = unityProxyListener;
    }

    /**
     * Queues the request, if any, and connects the billing client unless it is connecting already.
     * Once setup answers, the queued requests run in order, or each reports the setup's failure.
     */
    private void startBillingServiceConnection(final BillingRunnable runnable) {
        // initialize passes null, which only opens the connection.
        if (runnable != null) {
            runnablesQueue.add(runnable);
        }
        // The request is already queued and runs when the pending setup answers.
        if (billingClientConnecting) {
            return;
        }
        billingClientConnecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(final BillingResult result) {
                final int responseCode = result.getResponseCode();
                Log.d(TAG, "InAppPurchases::onBillingSetupFinished responseCode: " + getBillingResponse(responseCode));
                // Cleared before draining, so a failed setup does not block the next request from
                // starting a new connection.
                billingClientConnecting = false;
                BillingRunnable queued;
                // On OK every queued request runs in order; otherwise each gets the setup's code,
                // e.g. a queued inventory query makes Unity receive
                // QueryInventoryFailed("BILLING_UNAVAILABLE"); either way polling empties the
                // queue.
                while ((queued = runnablesQueue.poll()) != null) {
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        queued.run();
                    } else {
                        queued.onRequestError(responseCode, result.getDebugMessage());
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The next request connects again.
                Log.d(TAG, "InAppPurchases::onBillingServiceDisconnected");
                // Only the flag is reset here; anything already queued stays until a later setup
                // answer drains it.
                billingClientConnecting = false;
            }
        });
    }

    /**
     * isReady reflects the live connection; when it is not ready the request waits in the queue
     * for a new connection.
     */
    private void executeBillingRequest(final BillingRunnable runnable) {
        if (billingClient.isReady()) {
            runnable.run();
        } else {
            startBillingServiceConnection(runnable);
        }
    }

    /**
     * A product with an ID already present replaces the earlier one.
     */
    public void putProduct(final Product product) {
        products.put(product.productId, product);
    }

    /**
     * A later purchase for the same product ID replaces the earlier one, so when history holds
     * several records for one product, the last one put remains.
     */
    public void putPurchase(final Purchase purchase) {
        purchases.put(purchase.productId, purchase);
    }

    /**
     * Runnable with an error path: run is called only with a ready connection, onRequestError for
     * a failed setup or a failed answer to the request itself.
     */
    private interface BillingRunnable extends Runnable {
        void onRequestError(final int responseCode, final String message);
    }
}
