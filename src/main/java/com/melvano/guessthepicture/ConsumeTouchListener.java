/*
 * Marks every touch as handled, so neither the view's own touch handling nor its parents see it.
 */
package com.melvano.guessthepicture;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {
     public ConsumeTouchListener(GameActivity activity) {
     }

     public boolean onTouch(View v, MotionEvent event) {
          return true;
     }
}
