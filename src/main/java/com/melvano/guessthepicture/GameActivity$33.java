package com.melvano.guessthepicture;

import android.view.View;

/**
 * An empty package name is passed to shareImage with the generic "Share via..." label.
 */
public class GameActivity$33 implements View.OnClickListener {
     public final GameActivity activity;

     public GameActivity$33(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          this.activity.shareImage(GameActivity._access$2600(this.activity), "", "Share via...");
     }
}
