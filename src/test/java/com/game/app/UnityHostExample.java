/*
 * Runs one scripted session the way Unity's C# code would, printing each step, and asserts
 * nothing. Robolectric starts the GameActivity, then translated texts, ad calls, pause, resume and
 * a message to Unity run in turn. The purchase part needs its order: set the listener, initialize,
 * idle the main looper so the connection finishes, put products into the store, query inventory,
 * query purchases, then start one purchase.
 */
package com.game.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.game.ad.AdInterface;
import com.game.ch.TranslateCH;
import com.zalvaza.UnityApi;
import com.zalvaza.inapppurchases.google.InAppPurchases;
import com.zalvaza.inapppurchases.google.UnityProxyListener;
import com.zalvaza.inapppurchases.google.data.Product;
import com.zalvaza.inapppurchases.google.data.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) hosts the game, and this class does Unity's part, calling the
 * plug-in as Unity's C# code would. Not a test: run it with mvn -q test -Dtest=UnityHostExample.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sends Robolectric's captured Log output to standard out, so the plug-in's logs print
        // between the Unity lines.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(GameActivity.class).setup();

        // Each string goes through TranslateCH.getText and is printed beside its result, for
        // example Loading 50% with its translation.
        for (final String text : new String[]{"Loading 50%", "<b>Dungeon 12</b>", "Min level:", "Ver 0.11.2"}) {
            System.out.println("Unity: getText(\"" + text + "\") -> \"" + TranslateCH.getText(text) + "\"");
        }
        AdInterface.showInterstitial(0);
        AdInterface.showInterstitial(1);
        AdInterface.showRewardedVideo();
        UnityApi.pause(true);
        UnityApi.pause(false);
        UnityApi.sendMessage("PluginsBinding", "OnNativeMessage", "hello from the plug-in");

        final InAppPurchases inAppPurchases = InAppPurchases.getInstance();
        // Set before initialize, so every billing callback of the session prints through
        // PrintingListener.
        inAppPurchases.setUnityProxyListener(new PrintingListener());
        inAppPurchases.initialize();
        // The billing client answers startConnection through a Handler on the main looper, so
        // nothing is connected until this idle runs the posted callback.
        shadowOf(Looper.getMainLooper()).idle();
        // Products are added after connecting and before queryInventory. The store's product query
        // finds only catalog entries whose productId and type both match the request.
        BillingClient.addProduct("{\"productId\":\"coins_100\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":"
                + "{\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}}");
        BillingClient.addProduct("{\"productId\":\"vip_monthly\",\"type\":\"subs\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"vip-base\","
                + "\"pricingPhases\":[{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\"}]}]}");
        // In-app ids come first and subscription ids second, matching the inapp and subs types
        // given to the store above.
        inAppPurchases.queryInventory(new String[]{"coins_100"}, new String[]{"vip_monthly"});
        for (final Product product : inAppPurchases.getInventory()) {
            System.out.println("Unity: inventory " + product.productId + " " + product.type + " " + product.price);
        }
        inAppPurchases.queryPurchases();
        System.out.println("Unity: purchases owned " + inAppPurchases.getPurchases().size());
        // The store starts unpaid and nothing here sets it to pay, so this purchase comes back
        // through PurchaseUpdated with USER_CANCELED and no purchase.
        inAppPurchases.purchase("coins_100");
    }

    /**
     * Prefixes each callback with "Unity: " so the output reads as the C# side's log.
     * PurchaseUpdated also prints the product id, response code and debug message.
     */
    private static final class PrintingListener implements UnityProxyListener {
        private static void print(final String message) {
            System.out.println("Unity: " + message);
        }

        @Override
        public void QueryInventorySucceeded() {
            print("QueryInventorySucceeded");
        }

        @Override
        public void QueryInventoryFailed(final String error) {
            print("QueryInventoryFailed " + error);
        }

        @Override
        public void QueryPurchasesSucceeded() {
            print("QueryPurchasesSucceeded");
        }

        @Override
        public void QueryPurchasesFailed(final String error) {
            print("QueryPurchasesFailed " + error);
        }

        @Override
        public void PurchaseUpdated(final Purchase purchase) {
            print("PurchaseUpdated " + purchase.productId + " " + purchase.responseCode + " " + purchase.debugMessage);
        }

        @Override
        public void ConsumeSucceeded(final String productId) {
            print("ConsumeSucceeded " + productId);
        }

        @Override
        public void ConsumeFailed(final String productId, final String error) {
            print("ConsumeFailed " + productId + " " + error);
        }

        @Override
        public void AcknowledgeSucceeded(final String productId) {
            print("AcknowledgeSucceeded " + productId);
        }

        @Override
        public void AcknowledgeFailed(final String productId, final String error) {
            print("AcknowledgeFailed " + productId + " " + error);
        }
    }
}
