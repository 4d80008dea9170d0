/*
 * Sets up the remove-ads row once its product details arrive. For an OK result with a list, the
 * row is hidden when the store returned no product or ads are already removed. Otherwise the row
 * gets a click listener that starts the purchase with those details.
 */
package com.melvano.guessthepicture;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melvano.quizanimesauce.R;

import java.util.List;

public class RemoveAdsDetailsListener implements SkuDetailsResponseListener {

    public final HintStoreActivity owner;

    public RemoveAdsDetailsListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (list != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The row field is assigned here rather than in onCreate, so it stays null until this
            // callback runs.
            owner.removeAds = owner.findViewById(R.id.remove_ads);
            if (list.isEmpty() || owner.app.isRemoveAds()) {
                owner.removeAds.setVisibility(View.GONE);
            } else {
                owner.removeAds.setOnClickListener(new RemoveAdsClickListener(owner, list));
            }
        }
    }
}
