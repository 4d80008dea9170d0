/*
 * Reshuffles the fragment's tile puzzle from its preview image on each tap, leaving the shown
 * views and message as they are.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class ShuffleClickListener implements View.OnClickListener {
    public final TilePuzzleFragment fragment;

    public ShuffleClickListener(TilePuzzleFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        TilePuzzleFragment.setUpPuzzle(this.fragment, this.fragment.previewImageView, 25);
    }
}
