package com.melvano.guessthepicture;

import android.view.View;

/**
 * Handles both previous and next buttons; any view other than the previous button moves forward.
 */
public class GameActivity$9 implements View.OnClickListener {
     public final GameActivity activity;

     public GameActivity$9(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          // Both arrows are disabled before moving so repeated taps can't start a second move.
          this.activity.imbPrevious.setEnabled(false);
          this.activity.imbNext.setEnabled(false);
          if(v == this.activity.imbPrevious) {
               GameActivity._access$1300(this.activity, -1);
          } else {
               GameActivity._access$1300(this.activity, 1);
          }

     }
}
