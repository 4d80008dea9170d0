/*
 * Feeds every touch on the view to the given GestureDetector and always returns true, so the view
 * keeps receiving the rest of each gesture whatever the detector recognised.
 */
package com.melvano.guessthepicture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
     public final GestureDetector gestureDetector;

     public GestureTouchListener(GameActivity activity, GestureDetector gestureDetector) {
          this.gestureDetector = gestureDetector;
     }

     public boolean onTouch(View v, MotionEvent event) {
          this.gestureDetector.onTouchEvent(event);
          return true;
     }
}
