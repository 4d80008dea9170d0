/*
 * Dismiss action for the ads-removed snackbar; it reads the activity's snackbar field at click
 * time, so it hides whichever snackbar is current.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class AdsRemovedDismissListener implements View.OnClickListener {

    public final HintStoreActivity owner;

    public AdsRemovedDismissListener(HintStoreActivity hintStoreActivity) {
        owner = hintStoreActivity;
    }

    @Override
    public void onClick(View v) {

        owner.snackbar.dismiss();
    }
}
