/*
 * Opens TilePuzzleActivity for the current level and sub-level, but only while the device reports
 * a connected active network; otherwise a short toast centred on screen says the puzzle needs
 * internet. The game activity is not finished, so it stays open beneath the puzzle.
 */
package com.melvano.guessthepicture;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class TilePuzzleClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public TilePuzzleClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
          // A null active network means no connection at all; both checks must pass before the
          // puzzle opens.
          boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
          if(connected) {
               Intent intent = new Intent(this.activity, TilePuzzleActivity.class);
               intent.putExtra("level_no", this.activity.currentLevel.levelNo);
               intent.putExtra("sub_level_no", this.activity.currentLevel.subLevelNo);
               this.activity.startActivity(intent);
               // Passing 0, 0 turns off the enter and exit animations for this switch.
               this.activity.overridePendingTransition(0, 0);
          } else {
               Toast toast = Toast.makeText(this.activity, "Puzzle requires internet connection", Toast.LENGTH_SHORT);
               toast.setGravity(Gravity.CENTER, 0, 0);
               toast.show();
          }

     }
}
