/*
 * Restarts the tile puzzle on a tap. It reshuffles the puzzle from the preview image, switches to
 * the puzzle grid and the playing buttons when another view is showing, and sets the prompt by
 * whether this level's puzzle is already done.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class PlayAgainClickListener implements View.OnClickListener {
    public final TilePuzzleFragment fragment;

    public PlayAgainClickListener(TilePuzzleFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        TilePuzzleFragment.setUpPuzzle(this.fragment, this.fragment.previewImageView, 25);
        // showNext only toggles, so it runs only when the wanted view is not current.
        if (this.fragment.vsImages.getCurrentView() != this.fragment.puzzleGridView) {
            this.fragment.vsImages.showNext();
        }
        if (this.fragment.vsButtons.getCurrentView() != this.fragment.playingLayout) {
            this.fragment.vsButtons.showNext();
        }
        if (this.fragment.currentLevel.tilePuzzleDone) {
            this.fragment.tvPuzzleMsg.setText("");
        } else {
            this.fragment.tvPuzzleMsg.setText("Fix the image and get 3 points and hints!");
        }
    }
}
