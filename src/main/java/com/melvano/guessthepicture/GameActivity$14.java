package com.melvano.guessthepicture;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
public class GameActivity$14 implements DialogInterface.OnClickListener {
     public GameActivity$14(GameActivity activity) {
     }

     public void onClick(DialogInterface dialog, int id) {
          dialog.cancel();
     }
}
