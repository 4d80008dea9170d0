/*
 * Dialog button handler that only cancels the dialog; the activity passed to the constructor is
 * ignored.
 */
package com.melvano.guessthepicture;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
     public CancelClickListener(GameActivity activity) {
     }

     public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
     }
}
