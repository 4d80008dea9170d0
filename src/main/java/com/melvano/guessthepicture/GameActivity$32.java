package com.melvano.guessthepicture;

import android.view.View;

/**
 * Shares the image through the Twitter app package.
 */
public class GameActivity$32 implements View.OnClickListener {
     public final GameActivity activity;

     public GameActivity$32(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(GameActivity._access$2600(this.activity), "com.twitter.android", "Share image on Twitter");
     }
}
