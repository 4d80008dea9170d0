/*
 * Shares a fresh screenshot of the game screen through the activity, targeting the package named
 * here, under a Facebook share title.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class FacebookShareClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public FacebookShareClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(this.activity.takeScreenshot(), "com.facebook.katana", "Share image on Facebook");
     }
}
