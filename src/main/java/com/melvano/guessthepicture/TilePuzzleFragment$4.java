package com.melvano.guessthepicture;

import android.view.View;

public class TilePuzzleFragment$4 implements View.OnClickListener {
    public final TilePuzzleFragment this$0;

    public TilePuzzleFragment$4(TilePuzzleFragment this$0) {
        this.this$0 = this$0;
    }

    /**
     * Rebuilds the puzzle and returns both switchers to the grid and playing controls. The prompt
     * is cleared when the level was already solved.
     */
    public void onClick(View v) {
        TilePuzzleFragment.setUpPuzzle(this.this$0, this.this$0.previewImageView, 25);
        if (this.this$0.vsImages.getCurrentView() != this.this$0.puzzleGridView) {
            this.this$0.vsImages.showNext();
        }
        if (this.this$0.vsButtons.getCurrentView() != this.this$0.playingLayout) {
            this.this$0.vsButtons.showNext();
        }
        if (this.this$0.currentLevel.tilePuzzleDone) {
            this.this$0.tvPuzzleMsg.setText("");
        } else {
            this.this$0.tvPuzzleMsg.setText("Fix the image and get 3 points and hints!");
        }
    }
}
