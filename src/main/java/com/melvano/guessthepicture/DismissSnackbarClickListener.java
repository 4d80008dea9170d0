/*
 * Click handler that dismisses the snackbar it was built with; the fragment passed to the
 * constructor is not stored.
 */
package com.melvano.guessthepicture;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class DismissSnackbarClickListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public DismissSnackbarClickListener(TilePuzzleFragment fragment, Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public void onClick(View v) {
        this.snackbar.dismiss();
    }
}
