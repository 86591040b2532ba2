/*
 * Drives InAppPurchases against the in-memory BillingClient and records every Unity callback in
 * order as a string, keeping each updated Purchase too. Each test starts a GameActivity, resets
 * the store to unpaid with an OK connection and installs a fresh Recorder; destroy runs after each
 * test. The helpers connect, stock and buy must run in that order: the store answers the
 * connection only when the main looper idles, and purchases need stocked products.
 */
package com.zalvaza.inapppurchases.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.game.app.GameActivity;
import com.zalvaza.inapppurchases.google.data.Product;
import com.zalvaza.inapppurchases.google.data.Purchase;
import com.zalvaza.inapppurchases.google.listeners.ProductDetailsResponseListener;
import com.zalvaza.inapppurchases.google.listeners.PurchaseHistoryResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchasesTest {
    private final InAppPurchases inAppPurchases = InAppPurchases.getInstance();
    private final List<String> unity = new ArrayList<>();
    private final List<Purchase> updates = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Paying and the setup code are static store settings, so every test resets them to unpaid
        // and OK before it starts.
        BillingClient.setPaying(false);
        BillingClient.setSetupResponseCode(BillingResponseCode.OK);
        // A new Recorder per test, so callbacks land in this instance's lists.
        inAppPurchases.setUnityProxyListener(new Recorder());
    }

    @After
    public void endConnection() {
        inAppPurchases.destroy();
    }

    /**
     * The store posts its connection answer to the main looper; idling runs it, and the first test
     * shows queued requests then complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() {
        inAppPurchases.initialize();
        idle();
    }

    /** Puts an IAP and a subscription into the store and the inventory. */
    private void stock(final String iap, final String subs) throws Exception {
        // The catalog is keyed by productId, so adding the same id again replaces the earlier
        // entry.
        BillingClient.addProduct("{\"productId\":\"" + iap + "\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":"
                + "{\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}}");
        BillingClient.addProduct("{\"productId\":\"" + subs + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"base\","
                + "\"pricingPhases\":[{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\"}]}]}");
        // Queried so the products are in the inventory before any purchase. The
        // QueryInventorySucceeded it reports is cleared so each test sees only its own callbacks.
        inAppPurchases.queryInventory(new String[]{iap}, new String[]{subs});
        unity.clear();
    }

    /** Buys a product with the store set to pay, and gives its purchase token. */
    private String buy(final String productId) {
        // Leaves the store paying for the rest of the test.
        BillingClient.setPaying(true);
        inAppPurchases.purchase(productId, "account", "profile");
        unity.clear();
        // Reads the token from the last Purchase sent to PurchaseUpdated; if the purchase gave no
        // update, updates is empty and get(-1) throws.
        return updates.get(updates.size() - 1).purchaseToken;
    }

    @Test
    public void initializeQueuesRequestsUntilConnectedAndDestroyDropsThem() {
        // Requested before the connection is answered, so it is expected to stay in progress with
        // no callback until idle runs the connection.
        inAppPurchases.initialize();
        inAppPurchases.queryPurchases();
        assertTrue(inAppPurchases.isOperationInProgress());
        assertTrue(unity.isEmpty());

        idle();
        assertEquals(Arrays.asList("QueryPurchasesSucceeded"), unity);
        assertFalse(inAppPurchases.isOperationInProgress());

        // Second round: destroy before idling is expected to drop the queued query, so the list
        // keeps only the first round's callback and nothing stays in progress.
        inAppPurchases.initialize();
        inAppPurchases.queryPurchases();
        inAppPurchases.destroy();
        idle();
        assertEquals(1, unity.size());
        assertFalse(inAppPurchases.isOperationInProgress());
    }

    @Test
    public void queryInventoryHoldsEachProductWithItsPrice() throws Exception {
        connect();
        stock("inv_coins", "inv_vip");
        // inv_unknown is not in the store; the query is still expected to succeed, just without an
        // entry for it.
        inAppPurchases.queryInventory(new String[]{"inv_coins", "inv_unknown"}, new String[]{"inv_vip"});

        assertEquals(Arrays.asList("QueryInventorySucceeded"), unity);
        final List<String> inventory = new ArrayList<>();
        for (final Product product : inAppPurchases.getInventory()) {
            inventory.add(product.productId + " " + product.type + " " + product.price + " " + product.priceAmount + " " + product.currencyCode);
        }
        // containsAll tolerates other entries and any order. priceAmount is expected as micros
        // divided by a million, so 990000 gives 0.99, and the types inapp and subs show as IAP and
        // SUBSCRIPTION.
        assertTrue(inventory.containsAll(Arrays.asList("inv_coins IAP $0.99 0.99 USD", "inv_vip SUBSCRIPTION $4.99 4.99 USD")));
    }

    @Test
    public void queryPurchasesHoldsIapHistoryAndOwnedSubscriptions() throws Exception {
        connect();
        stock("owned_coins", "owned_vip");
        // Both buys succeed with paying left on, because the store refuses only a product that is
        // already owned.
        final String coinsToken = buy("owned_coins");
        final String vipToken = buy("owned_vip");
        inAppPurchases.queryPurchases();

        assertEquals(Arrays.asList("QueryPurchasesSucceeded"), unity);
        final List<String> restored = new ArrayList<>();
        for (final Purchase purchase : inAppPurchases.getPurchases()) {
            // Only restored entries count, so both purchases made in this test must come back from
            // queryPurchases marked restored, with their original tokens.
            if (purchase.restored) {
                restored.add(purchase.productId + " " + purchase.purchaseToken);
            }
        }
        assertTrue(restored.containsAll(Arrays.asList("owned_coins " + coinsToken, "owned_vip " + vipToken)));
    }

    @Test
    public void unpaidPurchaseComesBackCanceled() throws Exception {
        connect();
        stock("unpaid_coins", "unpaid_vip");
        // The store is unpaid here, so the flow answers USER_CANCELED with no purchase and must
        // not leave an operation in progress.
        inAppPurchases.purchase("unpaid_vip");

        assertEquals(Arrays.asList("PurchaseUpdated unpaid_vip USER_CANCELED"), unity);
        assertFalse(inAppPurchases.isOperationInProgress());
    }

    @Test
    public void paidPurchaseIsKeptThenConsumed() throws Exception {
        connect();
        stock("paid_coins", "paid_vip");
        BillingClient.setPaying(true);
        inAppPurchases.purchase("paid_coins");
        // get(0) holds this purchase because each test gets a new instance and this is its first
        // update.
        final Purchase bought = updates.get(0);
        assertEquals(Arrays.asList("PurchaseUpdated paid_coins OK"), unity);
        assertFalse(bought.restored);
        // A new purchase must also join the held purchases, matched by token.
        assertTrue(inAppPurchases.getPurchases().stream().anyMatch(p -> p.purchaseToken.equals(bought.purchaseToken)));

        // Consuming removes the purchase from what the store owns, so buying the same product
        // again gives OK, not ITEM_ALREADY_OWNED.
        inAppPurchases.consume("paid_coins", bought.purchaseToken);
        assertEquals("ConsumeSucceeded paid_coins", unity.get(1));
        inAppPurchases.purchase("paid_coins");
        assertEquals("PurchaseUpdated paid_coins OK", unity.get(2));
    }

    @Test
    public void fetchTokenAndConsumeConsumesTheOwnedPurchaseOnce() throws Exception {
        connect();
        stock("fetch_coins", "fetch_vip");
        buy("fetch_coins");
        // The first call consumes the owned purchase. ITEM_NOT_OWNED on the second is what the
        // store's consume gives for a token it no longer owns, so that call is expected to still
        // find and send a token. The third expects a message saying no purchase exists for the id.
        inAppPurchases.fetchTokenAndConsume("fetch_coins");
        inAppPurchases.fetchTokenAndConsume("fetch_coins");
        inAppPurchases.fetchTokenAndConsume("fetch_never_bought");

        assertEquals(Arrays.asList("ConsumeSucceeded fetch_coins", "ConsumeFailed fetch_coins ITEM_NOT_OWNED",
                "ConsumeFailed fetch_never_bought No purchases found for given productId"), unity);
    }

    @Test
    public void acknowledgeConfirmsOnlyAnOwnedPurchase() throws Exception {
        connect();
        stock("ack_coins", "ack_vip");
        final String token = buy("ack_vip");
        // The store marks an owned purchase acknowledged and answers ITEM_NOT_OWNED for a token it
        // does not own.
        inAppPurchases.acknowledge("ack_vip", token);
        inAppPurchases.acknowledge("ack_vip", "unknown-token");

        assertEquals(Arrays.asList("AcknowledgeSucceeded ack_vip", "AcknowledgeFailed ack_vip ITEM_NOT_OWNED"), unity);
    }

    @Test
    public void failedConnectionReportsEachQueuedRequestThenReconnects() {
        // With the connection set to fail, each of the three requests made before idle must fail
        // once with BILLING_UNAVAILABLE, in request order, through its own callback.
        BillingClient.setSetupResponseCode(BillingResponseCode.BILLING_UNAVAILABLE);
        inAppPurchases.initialize();
        inAppPurchases.queryInventory(new String[]{"coins"}, new String[0]);
        inAppPurchases.purchase("coins");
        inAppPurchases.consume("coins", "token");
        idle();
        assertEquals(Arrays.asList("QueryInventoryFailed BILLING_UNAVAILABLE", "PurchaseUpdated coins BILLING_UNAVAILABLE",
                "ConsumeFailed coins BILLING_UNAVAILABLE"), unity);
        assertFalse(inAppPurchases.isOperationInProgress());

        // initialize is not called again, so queryPurchases is expected to reconnect on its own.
        // Index 3 follows the three earlier failures.
        BillingClient.setSetupResponseCode(BillingResponseCode.OK);
        inAppPurchases.queryPurchases();
        idle();
        assertEquals("QueryPurchasesSucceeded", unity.get(3));
    }

    @Test
    public void requestErrorsReachUnity() {
        connect();
        // No products were stocked, so not_in_inventory is expected back as ITEM_UNAVAILABLE. The
        // consume reaches a store that owns no such token.
        inAppPurchases.purchase("not_in_inventory");
        inAppPurchases.consume("coins", "unknown-token");
        assertEquals(Arrays.asList("PurchaseUpdated not_in_inventory ITEM_UNAVAILABLE", "ConsumeFailed coins ITEM_NOT_OWNED"), unity);
        assertFalse(inAppPurchases.isOperationInProgress());
    }

    @Test
    public void nonOkQueryAnswerFailsTheWholeBatchOnce() {
        final BillingResult error = BillingResult.newBuilder().setResponseCode(BillingResponseCode.ERROR).build();
        final BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        // Calls the response listeners directly, each waiting for two answers: ERROR first, then
        // OK. Each batch must report exactly one failure, carrying the first error, and no
        // success.
        final ProductDetailsResponseListener details = new ProductDetailsResponseListener(inAppPurchases).waitForResponses(2);
        details.onProductDetailsResponse(error, Collections.emptyList());
        details.onProductDetailsResponse(ok, Collections.emptyList());
        final PurchaseHistoryResponseListener history = new PurchaseHistoryResponseListener(inAppPurchases).waitForResponses(2);
        history.onPurchaseHistoryResponse(error, null);
        // The second history answer is OK with null lists and must add no callback once the batch
        // has failed.
        history.processPurchaseHistoryResponse(ok, null, null);

        assertEquals(Arrays.asList("QueryInventoryFailed ERROR", "QueryPurchasesFailed ERROR"), unity);
    }

    /**
     * An inner class, so it writes into this test instance's lists.
     */
    private final class Recorder implements UnityProxyListener {
        @Override
        public void QueryInventorySucceeded() {
            unity.add("QueryInventorySucceeded");
        }

        @Override
        public void QueryInventoryFailed(final String error) {
            unity.add("QueryInventoryFailed " + error);
        }

        @Override
        public void QueryPurchasesSucceeded() {
            unity.add("QueryPurchasesSucceeded");
        }

        @Override
        public void QueryPurchasesFailed(final String error) {
            unity.add("QueryPurchasesFailed " + error);
        }

        @Override
        public void PurchaseUpdated(final Purchase purchase) {
            updates.add(purchase);
            // Only product id and response code are recorded, so assertions do not depend on debug
            // messages.
            unity.add("PurchaseUpdated " + purchase.productId + " " + purchase.responseCode);
        }

        @Override
        public void ConsumeSucceeded(final String productId) {
            unity.add("ConsumeSucceeded " + productId);
        }

        @Override
        public void ConsumeFailed(final String productId, final String error) {
            unity.add("ConsumeFailed " + productId + " " + error);
        }

        @Override
        public void AcknowledgeSucceeded(final String productId) {
            unity.add("AcknowledgeSucceeded " + productId);
        }

        @Override
        public void AcknowledgeFailed(final String productId, final String error) {
            unity.add("AcknowledgeFailed " + productId + " " + error);
        }
    }
}
