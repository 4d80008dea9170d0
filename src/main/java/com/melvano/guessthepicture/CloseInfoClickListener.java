/*
 * Hides the activity's info layout with a 200 ms accelerating fade from full to zero opacity when
 * clicked.
 */
package com.melvano.guessthepicture;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class CloseInfoClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public CloseInfoClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          Animation anim = new AlphaAnimation(1.0F, 0.0F);
          anim.setInterpolator(new AccelerateInterpolator());
          anim.setDuration(200L);
          this.activity.infoLayout.setAnimation(anim);
          this.activity.infoLayout.getAnimation().start();
          // Visibility is set right after the fade starts, and a parent still draws a child with
          // an animation attached, so the fade remains visible until it ends.
          this.activity.infoLayout.setVisibility(View.INVISIBLE);
     }
}
