/*
 * Steps to the previous or next sub-level. Both arrow buttons are disabled first to block repeat
 * taps, and any view other than imbPrevious counts as next.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class SubLevelStepClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public SubLevelStepClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.imbPrevious.setEnabled(false);
          this.activity.imbNext.setEnabled(false);
          if(v == this.activity.imbPrevious) {
               this.activity.loadLevel(this.activity.subLevelNo - 1);
          } else {
               this.activity.loadLevel(this.activity.subLevelNo + 1);
          }

     }
}
