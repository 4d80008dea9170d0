package com.melvano.guessthepicture;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

/**
 * Click handler that opens the tile puzzle for the current level and sub-level.
 */
public class TilePuzzleClickListener implements View.OnClickListener {
     public final GameActivity activity;

     public TilePuzzleClickListener(GameActivity activity) {
          this.activity = activity;
     }

     public void onClick(View v) {
          // The puzzle is only started when an active network is connected; a null network info
          // counts as offline.
          NetworkInfo activeNetworkInfo = ((ConnectivityManager) App.instance.getSystemService("connectivity")).getActiveNetworkInfo();
          boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
          if(connected) {
               Intent i = new Intent(this.activity, TilePuzzleActivity.class);
               i.putExtra("level_no", this.activity.currentLevel.levelNo);
               i.putExtra("sub_level_no", this.activity.currentLevel.subLevelNo);
               this.activity.startActivity(i);
               // Passing zero for both animations switches to the puzzle screen with no
               // transition.
               this.activity.overridePendingTransition(0, 0);
          } else {
               // Duration 0 is the short toast length, and gravity 17 centres it on screen.
               Toast t = Toast.makeText(this.activity, "Puzzle requires internet connection", 0);
               t.setGravity(17, 0, 0);
               t.show();
          }

     }
}
