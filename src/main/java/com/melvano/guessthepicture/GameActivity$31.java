package com.melvano.guessthepicture;

import android.view.View;

/**
 * Shares the image through the Facebook app package.
 */
public class GameActivity$31 implements View.OnClickListener {
     public final GameActivity activity;

     public GameActivity$31(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(GameActivity._access$2600(this.activity), "com.facebook.katana", "Share image on Facebook");
     }
}
