/*
 * Drives the score counter while a ValueAnimator runs, writing each animated integer into the
 * scoreboard text and playing a tap sound.
 */
package com.melvano.guessthepicture;

import android.animation.ValueAnimator;
import android.util.Log;

public class GameScoreAnimationListener implements ValueAnimator.AnimatorUpdateListener {
     public int oldAnimValue;
     public final GameActivity activity;
     public final int prevScore;

     public GameScoreAnimationListener(GameActivity activity, int prevScore) {
          this.activity = activity;
          this.prevScore = prevScore;
          this.oldAnimValue = prevScore;
     }

     public void onAnimationUpdate(ValueAnimator animation) {
          int animValue = (int) animation.getAnimatedValue();
          Log.i("GameActivity", "onAnimationUpdate: value:" + animValue + "," + this.oldAnimValue);
          // Several frames can yield the same integer, e.g. 10, 10, 11; only the step to 11 plays
          // a sound and updates the text, because oldAnimValue starts at prevScore.
          if(this.oldAnimValue != animValue) {
               this.activity.app.playSound(this.activity.app.mpTapKey);
               this.activity.tvScoreBoard.setText("SCORE: " + animValue);
          }

          this.oldAnimValue = animValue;
     }
}
