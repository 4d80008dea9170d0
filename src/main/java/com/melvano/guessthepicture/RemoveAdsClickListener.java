/*
 * Starts the purchase flow for the remove-ads product and reacts to the immediate launch result.
 * RemoveAdsDetailsListener attaches this listener only when the details list is non-empty, so the
 * first entry is the remove-ads product. A result of 0 needs no action here, because the purchase
 * outcome arrives through the activity's purchase update listener. A result of 7 warns about a
 * pending purchase and replays owned purchases, and any other code shows the billing debug
 * message.
 */
package com.melvano.guessthepicture;

import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class RemoveAdsClickListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    /**
     * Raw list of SkuDetails; its first element is cast when the row is clicked.
     */
    public final List skuDetailsList;

    public RemoveAdsClickListener(HintStoreActivity hintStoreActivity, List list) {
        owner = hintStoreActivity;
        skuDetailsList = list;
    }

    @Override
    public void onClick(View v) {
        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails((SkuDetails)this.skuDetailsList.get(0))
                .build();
        final HintStoreActivity activity = owner;
        final BillingResult billingResult = owner.billingClient.launchBillingFlow(activity, billingFlowParams);
        final int responseCode = billingResult.getResponseCode();
        switch (responseCode) {
            case 0:
                break;
            case 7:
                Toast.makeText(owner, "You have a pending purchase. Please make sure your payments are " +
                                "settled before you make another purchase.",
                        Toast.LENGTH_LONG).show();

                // Replaying owned purchases lets an earlier pending or unconsumed purchase be
                // processed now, which may credit it or show the pending snackbar.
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

                break;
            default:
                Toast.makeText(owner, "Something went wrong. " + billingResult.getDebugMessage(),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
