/*
 * Leaves the game for the sub-level list of the given level. The button is disabled at once
 * against repeat taps, SubLevelsActivity starts with the game type and level number, the
 * transition animation is suppressed, and this activity finishes.
 */
package com.melvano.guessthepicture;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

public class LevelUpClickListener implements View.OnClickListener {
     public final GameActivity activity;
     public final Button button;
     public final int levelNo;

     public LevelUpClickListener(GameActivity activity, Button button, int levelNo) {
          this.activity = activity;
          this.button = button;
          this.levelNo = levelNo;
     }

     public void onClick(View v) {
          this.button.setEnabled(false);
          Intent intent = new Intent(this.activity, SubLevelsActivity.class);
          intent.putExtra("GAME_TYPE", this.activity.gameType);
          intent.putExtra("LEVEL_NO", this.levelNo);
          this.activity.startActivity(intent);
          this.activity.overridePendingTransition(0, 0);
          this.activity.finish();
     }
}
