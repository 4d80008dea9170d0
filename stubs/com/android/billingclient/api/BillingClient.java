/* Stand-in for Google Play Billing's BillingClient: it connects, lists the products asked for, and
   leaves purchases to BillingClient.store, which by default answers unpaid. A test may replace the
   store with one that pays. Callbacks come later on the main thread, as the real client's do. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** What the store answers to purchase flows, purchase queries and consumption. */
    public interface Store {
        /** The outcome of the purchase flow for one product; with OK, the purchases it made. */
        Purchase.PurchasesResult launchBillingFlow(SkuDetails skuDetails);

        /** The owned purchases of that type that are not consumed. */
        Purchase.PurchasesResult queryPurchases(String skuType);

        BillingResult consume(String purchaseToken);
    }

    /** The store every client uses; this default takes no payments and lists no purchases. */
    public static Store store = new Store() {
        @Override
        public Purchase.PurchasesResult launchBillingFlow(SkuDetails skuDetails) {
            // 3: billing unavailable
            return new Purchase.PurchasesResult(
                    new BillingResult(3, "This store takes no payments."), null);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(
                    new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>());
        }

        @Override
        public BillingResult consume(String purchaseToken) {
            // 8: item not owned
            return new BillingResult(8, "No such purchase.");
        }
    };

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        handler.post(() -> {
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : params.skus) {
                list.add(describe(sku, params.type));
            }
            detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
        });
    }

    // A product as listed: title and description from its id, a price from the id's digits
    // (hint_pack_50 costs 0.50), so that packs sort by size.
    private static SkuDetails describe(String sku, String type) {
        String name = sku.replace('_', ' ');
        String digits = sku.replaceAll("\\D", "");
        long micros = digits.isEmpty() ? 0 : Long.parseLong(digits) * 10000;
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                    .put("title", name).put("description", name)
                    .put("price_amount_micros", micros)
                    .put("price", String.format(java.util.Locale.US, "%.2f", micros / 1e6)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase.PurchasesResult outcome = store.launchBillingFlow(params.skuDetails.get(0));
        handler.post(() -> listener.onPurchasesUpdated(outcome.billingResult, outcome.getPurchasesList()));
        return outcome.billingResult;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return store.queryPurchases(skuType);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        handler.post(() -> consumeListener.onConsumeResponse(store.consume(params.purchaseToken),
                params.purchaseToken));
    }
}
