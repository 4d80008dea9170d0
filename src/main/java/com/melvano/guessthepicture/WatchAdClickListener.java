/*
 * Dialog button handler that shows the app's rewarded interstitial ad, with the game activity as
 * both host and reward callback, then cancels the dialog.
 */
package com.melvano.guessthepicture;

import android.content.DialogInterface;

public class WatchAdClickListener implements DialogInterface.OnClickListener {
     public final GameActivity activity;

     public WatchAdClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(DialogInterface dialog, int id) {
          this.activity.app.rewardedInterstitialAd.show(this.activity, this.activity);
          dialog.cancel();
     }
}
