package com.melvano.guessthepicture;

import android.animation.ValueAnimator;
import android.util.Log;

/**
 * Animates the score display and plays a tap sound each time the shown value changes. Frames that
 * repeat the same integer are ignored.
 */
public class TilePuzzleFragment$5 implements ValueAnimator.AnimatorUpdateListener {
    public int oldAnimValue;
    public final TilePuzzleFragment this$0;
    public final int val$prevScore;

    public TilePuzzleFragment$5(TilePuzzleFragment this$0, int i) {
        this.this$0 = this$0;
        this.val$prevScore = i;
        // Starts from the previous score so the first frame, which has the same value, makes no
        // sound.
        this.oldAnimValue = this.val$prevScore;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        Log.i("TilePuzzleFragment", "onAnimationUpdate: value:" + value + "," + this.oldAnimValue);
        if (this.oldAnimValue != value) {
            this.this$0.app.playSound(this.this$0.app.mpTapKey);
            this.this$0.tvScore.setText("SCORE: " + value);
        }
        this.oldAnimValue = value;
    }
}
