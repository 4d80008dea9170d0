/*
 * Item-click callback that the hint pack grid adapter calls with the tapped view and its adapter
 * position; it keeps the store activity as its owner.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class HintPackClickListener implements HintPackRecyclerViewAdapter.OnItemClickListener {

    public final HintStoreActivity owner;

    public HintPackClickListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onPurchaseClick(View v, int position) {
    }
}
