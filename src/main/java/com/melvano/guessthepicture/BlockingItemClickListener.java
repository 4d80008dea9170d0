/*
 * Handles taps on the level list. Ad rows are ignored, and locked levels get a vibration, an error
 * sound and a shake. Unlocked levels open SubLevelsActivity with the game type and level number,
 * unless blocker.block() returns true. It reads the owning LevelsActivity's adapter, objList and
 * app on each tap, so those must be set before any click arrives, as onResume does.
 */
package com.melvano.guessthepicture;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melvano.quizanimesauce.R;

public class BlockingItemClickListener implements LevelListAdapter.OnItemClickListener {
    private final LevelsActivity owner;
    public ClickBlocker blocker;

    public BlockingItemClickListener(LevelsActivity owner) {
        this.owner = owner;
        blocker = new ClickBlocker();
    }

    @Override
    public void onItemClick(int position, View view) {
        // native ad rows do nothing on click
        if (owner.adapter.getItemViewType(position) == 1) {
            return;
        }
        LevelItem item = (LevelItem) owner.objList.get(position);
        int levelNo = item.levelNo;
        if (item.isLocked()) {
            owner.app.vibrate();
            owner.app.playSound(owner.app.mpIncorrect);
            view.startAnimation(AnimationUtils.loadAnimation(owner, R.anim.shake_horizontal));
        } else if (!blocker.block()) {
            LevelsActivity.itemPosition = position;
            Log.i("LevelsActivity", "onItemClick: position = " + LevelsActivity.itemPosition);
            Intent intent = new Intent(owner, SubLevelsActivity.class);
            intent.putExtra("GAME_TYPE", owner.gameType);
            intent.putExtra("LEVEL_NO", levelNo);
            owner.startActivity(intent);
            owner.overridePendingTransition(0, 0);
            view.setEnabled(true);
        }
    }
}
