/*
 * Switches the puzzle to another title variant picked from a spinner. When the picked item's
 * titleType differs from the one on screen, progress is saved, the new title type id is stored on
 * the level, on the activity and in the levels table, and the same sub-level is reloaded.
 */
package com.melvano.guessthepicture;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class TitleTypeSelectedListener implements AdapterView.OnItemSelectedListener {
     public final GameActivity activity;
     public final ArrayList titleList;

     public TitleTypeSelectedListener(GameActivity activity, ArrayList titleList) {
          this.activity = activity;
          this.titleList = titleList;
     }

     public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
          String titleTypeOnScreen = this.activity.currentLevel.titleType;
          // Spinners also fire for an initial or unchanged selection; comparing with the title
          // type on screen turns those calls into no-ops.
          if(!titleTypeOnScreen.equals(((AlternateTitleSpinnerItem)this.titleList.get(pos)).titleType)) {
               // Saved before any field changes, so the save sees the level as it was before the
               // switch.
               this.activity.saveGameState();
               this.activity.currentLevel.selectedTitleTypeId = ((AlternateTitleSpinnerItem)this.titleList.get(pos)).titleTypeId;
               this.activity.titleTypeId = ((AlternateTitleSpinnerItem)this.titleList.get(pos)).titleTypeId;
               Level currentLevel = this.activity.currentLevel;
               this.activity.game.db.execSQL("UPDATE levels SET selected_title_type_id = " + currentLevel.selectedTitleTypeId
                         + " WHERE level_no = " + currentLevel.levelNo
                         + " AND sub_level_no = " + currentLevel.subLevelNo);
               // Reloading the same sub-level number rebuilds the screen with the new title type.
               this.activity.loadLevel(this.activity.currentLevel.subLevelNo);
          }

     }

     public void onNothingSelected(AdapterView<?> parent) {
     }
}
