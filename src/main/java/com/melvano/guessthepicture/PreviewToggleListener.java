/*
 * Toggle handler for the puzzle screen. Each change flips the fragment's image switcher to its
 * other child and disables shuffling while the toggle is checked.
 */
package com.melvano.guessthepicture;

import android.widget.CompoundButton;

public class PreviewToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TilePuzzleFragment fragment;

    public PreviewToggleListener(TilePuzzleFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.vsImages.showNext();
        this.fragment.btnShuffle.setEnabled(!isChecked);
    }
}
