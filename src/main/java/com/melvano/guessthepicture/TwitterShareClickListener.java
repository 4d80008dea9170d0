/*
 * Shares a fresh screenshot of the game screen through the activity, targeting the package named
 * here, under a Twitter share title.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class TwitterShareClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public TwitterShareClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(this.activity.takeScreenshot(), "com.twitter.android", "Share image on Twitter");
     }
}
