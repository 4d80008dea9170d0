package com.melvano.guessthepicture;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every touch, so views beneath get none.
 */
public class GameActivity$13 implements View.OnTouchListener {
     public GameActivity$13(GameActivity activity) {
     }

     public boolean onTouch(View v, MotionEvent event) {
          return true;
     }
}
