/*
 * Receives the hint pack product details that were queried after billing setup, and builds the
 * hint pack grid from them. Only an OK result with a non-null list fills the RecyclerView; for any
 * other result the grid gets no adapter.
 */
package com.melvano.guessthepicture;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.melvano.quizanimesauce.R;

import java.util.List;

public class HintPacksDetailsListener implements SkuDetailsResponseListener {

    public final HintStoreActivity owner;

    public HintPacksDetailsListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        if (list != null && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            owner.rcvHintPacks = owner.findViewById(R.id.rcv_hint_packs);
            // The grid shows four columns per row.
            owner.rcvHintPacks.setLayoutManager(new GridLayoutManager(owner, 4));
            // The adapter gets both the store's details list and the activity's local hintPacks
            // list, which carries the hint values and images.
            final HintPackRecyclerViewAdapter mAdapter = new HintPackRecyclerViewAdapter(list,
                    owner, owner.hintPacks);
            owner.rcvHintPacks.setAdapter(mAdapter);
            mAdapter.listener = new HintPackClickListener(owner);
        }
    }
}
