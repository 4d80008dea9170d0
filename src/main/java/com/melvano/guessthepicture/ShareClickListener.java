/*
 * Shares a screenshot of the game screen with an empty target package string under a generic
 * "Share via..." title.
 */
package com.melvano.guessthepicture;

import android.view.View;

public class ShareClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public ShareClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(this.activity.takeScreenshot(), "", "Share via...");
     }
}
