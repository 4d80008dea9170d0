/*
 * Runs when the billing connection setup finishes. On success it asks the store for hint pack
 * details, built from the activity's hintPacks product ids, and for remove-ads details, each
 * handled by its own listener. It then replays owned in-app purchases through handlePurchase, so
 * purchases completed or still pending from earlier are processed. On failure it shows the
 * response code in a toast.
 */
package com.melvano.guessthepicture;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class StoreBillingStateListener implements BillingClientStateListener {

    public final HintStoreActivity owner;

    public StoreBillingStateListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<String> list = new ArrayList<>();
            for (HintPackProduct purchaseItem : owner.hintPacks) {
                // Product ids come from the activity's catalog, so a pack added to hintPacks is
                // queried automatically.
                list.add(purchaseItem.productId);
            }
            ArrayList<String> immutableList = new ArrayList<>(list);
            SkuDetailsParams.Builder setType = SkuDetailsParams.newBuilder().setSkusList(immutableList).setType(BillingClient.SkuType.INAPP);
            // Both detail queries are asynchronous and independent, so the grid and the remove-ads
            // row may be set up in either order.
            owner.billingClient.querySkuDetailsAsync(setType.build(), new HintPacksDetailsListener(owner));

            // Remove ads item
            List<String> skuList2 = new ArrayList<>();
            // This id matches the one handlePurchase checks to tell ad removal apart from hint
            // packs.
            skuList2.add("remove_ads_1");
            List<String> immutableSkuList2 = new ArrayList<>(skuList2);
            SkuDetailsParams skuDetailsParams2 = SkuDetailsParams.newBuilder()
                    .setSkusList(immutableSkuList2).setType(BillingClient.SkuType.INAPP).build();
            owner.billingClient.querySkuDetailsAsync(skuDetailsParams2, new RemoveAdsDetailsListener(owner));

            // Purchases are replayed right after the queries start, without waiting for their
            // results.
            if (owner.billingClient != null && owner.billingClient.isReady()) {
                Purchase.PurchasesResult productsQuery =
                        owner.billingClient.queryPurchases(
                                BillingClient.SkuType.INAPP);
                if (productsQuery != null) {
                    List<Purchase> purchasesList = productsQuery.getPurchasesList();
                    if (purchasesList != null) {
                        for (Purchase purchase : purchasesList) {
                            owner.handlePurchase(purchase);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(owner, "Something went wrong. Response code " + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
