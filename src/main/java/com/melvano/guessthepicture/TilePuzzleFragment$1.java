package com.melvano.guessthepicture;

import android.view.ViewTreeObserver;

/**
 * One-shot pre-draw hook that builds the puzzle after the preview has its layout size.
 */
public class TilePuzzleFragment$1 implements ViewTreeObserver.OnPreDrawListener {
    public final TilePuzzleFragment this$0;

    public TilePuzzleFragment$1(TilePuzzleFragment this$0) {
        this.this$0 = this$0;
    }

    public boolean onPreDraw() {
        if (this.this$0.previewImageView.getViewTreeObserver().isAlive()) {
            // Removed at once so the puzzle is not reshuffled on every frame.
            this.this$0.previewImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Solved levels keep the preview and never get a grid.
        if (this.this$0.puzzleDone()) {
            return true;
        }
        TilePuzzleFragment.setUpPuzzle(this.this$0, this.this$0.previewImageView, 25);
        if (this.this$0.vsImages.getCurrentView() != this.this$0.puzzleGridView) {
            this.this$0.vsImages.showNext();
        }
        this.this$0.puzzleDone();
        return true;
    }
}
