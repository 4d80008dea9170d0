/*
 * Applies a daily reward spin result: shows a centered toast with the earned points and hints,
 * adds both to the app's totals, and refreshes the store balance through buildActionBar. It
 * reaches the activity through the ClaimRewardClickListener that created it.
 */
package com.melvano.guessthepicture;

import android.view.Gravity;
import android.widget.Toast;

public class HintStoreSpinListener implements DailyRewardDialog.OnSpinCompletedListener {

    public final ClaimRewardClickListener clickListener;

    public HintStoreSpinListener(ClaimRewardClickListener claimRewardClickListener) {
        clickListener = claimRewardClickListener;
    }

    @Override
    public void onSpinCompleted(int score, int hintPts) {
        HintStoreActivity activity = clickListener.owner;

        Toast toast;
        String msg;
        // score only picks the wording for points; "hint" gets an s only when hintPts is more than
        // one. For example, score 1 and hintPts 3 gives "You earned 1 point and 3 hints", while
        // hintPts 0 stays "0 hint".
        if (score == 1) {
            msg = "You earned 1 point and " +  hintPts + " hint";
            if (hintPts > 1) {
                msg += "s";
            }
        } else {
            msg = "You earned " + score + " points and " +  hintPts + " hint";
            if (hintPts > 1) {
                msg += "s";
            }
        }
        toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        activity.app.setScore(activity.app.getScore() + score);
        activity.app.setHintPts(activity.app.getHintPts() + hintPts);
        activity.buildActionBar();
    }
}
