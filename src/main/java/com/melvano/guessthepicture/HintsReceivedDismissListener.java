/*
 * Dismiss action for the hints-received snackbar; it hides whatever snackbar the activity holds at
 * click time.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class HintsReceivedDismissListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public HintsReceivedDismissListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {
        owner.snackbar.dismiss();
    }
}
