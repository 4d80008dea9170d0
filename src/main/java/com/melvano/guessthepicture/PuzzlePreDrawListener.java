/*
 * Sets up the tile puzzle once the preview image is about to be drawn for the first time, unless
 * puzzleDone reports it finished.
 */
package com.melvano.guessthepicture;

import android.view.ViewTreeObserver;

public class PuzzlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TilePuzzleFragment fragment;

    public PuzzlePreDrawListener(TilePuzzleFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onPreDraw() {
        // Removing itself makes the setup run only once. A dead observer throws on removal, so it
        // is checked first.
        if (this.fragment.previewImageView.getViewTreeObserver().isAlive()) {
            this.fragment.previewImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        if (this.fragment.puzzleDone()) {
            // Returning true lets the pending draw go ahead.
            return true;
        }
        TilePuzzleFragment.setUpPuzzle(this.fragment, this.fragment.previewImageView, 25);
        if (this.fragment.vsImages.getCurrentView() != this.fragment.puzzleGridView) {
            this.fragment.vsImages.showNext();
        }
        this.fragment.puzzleDone();
        return true;
    }
}
