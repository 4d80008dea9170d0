/*
 * Drives the score counter animation on the tile puzzle screen. On each animator frame it reads
 * the current integer value. Only when that value differs from the previous frame does it play a
 * tap sound and show the new score.
 */
package com.melvano.guessthepicture;

import android.animation.ValueAnimator;
import android.util.Log;

public class PuzzleScoreAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public int oldAnimValue;
    public final TilePuzzleFragment fragment;
    public final int prevScore;

    public PuzzleScoreAnimationListener(TilePuzzleFragment fragment, int prevScore) {
        this.fragment = fragment;
        this.prevScore = prevScore;
        // Seeding with the starting score means a first frame equal to it plays no sound and
        // leaves the text alone.
        this.oldAnimValue = this.prevScore;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        Log.i("TilePuzzleFragment", "onAnimationUpdate: value:" + value + "," + this.oldAnimValue);
        if (this.oldAnimValue != value) {
            this.fragment.app.playSound(this.fragment.app.mpTapKey);
            this.fragment.tvScore.setText("SCORE: " + value);
        }
        this.oldAnimValue = value;
    }
}
