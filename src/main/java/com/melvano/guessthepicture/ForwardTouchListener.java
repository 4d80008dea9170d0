/*
 * Passes each touch on the view to the activity's onTouchEvent and returns the activity's answer
 * as whether it was consumed.
 */
package com.melvano.guessthepicture;

import android.view.MotionEvent;
import android.view.View;

public class ForwardTouchListener implements View.OnTouchListener {
     public final GameActivity activity;

     public ForwardTouchListener(GameActivity activity) {
          this.activity = activity;
     }

     public boolean onTouch(View v, MotionEvent event) {
          return this.activity.onTouchEvent(event);
     }
}
