package com.melvano.guessthepicture;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Dismisses the given snackbar when its action is tapped; the fragment argument is not kept.
 */
public class TilePuzzleFragment$6 implements View.OnClickListener {
    public final Snackbar val$sb;

    public TilePuzzleFragment$6(TilePuzzleFragment this$0,Snackbar snackbar) {
        this.val$sb = snackbar;
    }

    public void onClick(View v) {
        this.val$sb.dismiss();
    }
}
