/*
 * Dialog button handler whose only action is to cancel the dialog; the activity argument is
 * unused.
 */
package com.melvano.guessthepicture;

import android.content.DialogInterface;

public class NoThanksClickListener implements DialogInterface.OnClickListener {
     public NoThanksClickListener(GameActivity activity) {
     }

     public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
     }
}
