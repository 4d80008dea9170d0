/*
 * Opens the daily reward dialog when the claim-reward row is tapped, and wires its spin result
 * back through a HintStoreSpinListener that credits the store activity.
 */
package com.melvano.guessthepicture;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class ClaimRewardClickListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public ClaimRewardClickListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {
        final DailyRewardDialog dailyRewardDialog = new DailyRewardDialog(owner);
        dailyRewardDialog.listener = new HintStoreSpinListener(this);
        // The window background is made transparent before show, so only the dialog's own layout
        // is drawn.
        dailyRewardDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dailyRewardDialog.dialog.show();

    }
}
