/*
 * Forwards every click on an answer key view straight to GameActivity.onClickAnswerKey, passing
 * the clicked view unchanged.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class AnswerKeyClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public AnswerKeyClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.onClickAnswerKey(v);
     }
}
