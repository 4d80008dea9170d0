/*
 * Cancels the share dialog given at construction on any click; the activity argument is accepted
 * but never stored.
 */
package com.melvano.guessthepicture;

import android.app.Dialog;
import android.view.View;

public class CloseShareDialogClickListener implements View.OnClickListener {
     public final Dialog dialog;

     public CloseShareDialogClickListener(GameActivity activity, Dialog dialog) {
          this.dialog = dialog;
     }

     public void onClick(View v) {
          this.dialog.cancel();
     }
}
