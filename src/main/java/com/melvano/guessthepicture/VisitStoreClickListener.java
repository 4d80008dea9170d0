/*
 * Dialog button handler that opens HintStoreActivity without a transition animation, then cancels
 * the dialog. The game activity is not finished, so it stays beneath the store.
 */
package com.melvano.guessthepicture;

import android.content.DialogInterface;
import android.content.Intent;

public class VisitStoreClickListener implements DialogInterface.OnClickListener {
     public final GameActivity activity;

     public VisitStoreClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(DialogInterface dialog, int id) {
          this.activity.startActivity(new Intent(this.activity, HintStoreActivity.class));
          this.activity.overridePendingTransition(0, 0);
          dialog.cancel();
     }
}
