package com.melvano.guessthepicture;

import android.view.View;

/**
 * Sends answer key clicks to the activity's answer key handler.
 */
public class GameActivity$34 implements View.OnClickListener {
     public final GameActivity activity;

     public GameActivity$34(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.onClickAnswerKey(v);
     }
}
