/*
 * Credits a rewarded video view. When the ad reports the reward, it shows a centered toast, adds
 * one hint and one score point, advances the smart achievement by one step and refreshes the store
 * balance.
 */
package com.melvano.guessthepicture;

import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.melvano.quizanimesauce.R;

public class VideoRewardListener implements OnUserEarnedRewardListener {

    public final WatchVideoClickListener clickListener;

    public VideoRewardListener(WatchVideoClickListener watchVideoClickListener) {
        clickListener = watchVideoClickListener;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        int rewardAmount = rewardItem.getAmount();
        String rewardType = rewardItem.getType();
        Toast toast = Toast.makeText(clickListener.owner, "You earned 1 hint and 1 score.",
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Each reward adds exactly one hint and one point; for example, a balance of 10 hints
        // becomes 11.
        clickListener.owner.app.setHintPts(clickListener.owner.app.getHintPts() +1);
        clickListener.owner.app.setScore(clickListener.owner.app.getScore() +1);
        clickListener.owner.app.incrementAchievement(R.string.achievement_smart, 1);
        // buildActionBar reads the balance again, so the toolbar shows the new count.
        clickListener.owner.buildActionBar();
    }
}
