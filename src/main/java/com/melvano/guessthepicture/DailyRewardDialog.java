package com.melvano.guessthepicture;

import android.app.Dialog;
import android.content.Context;

/**
 * The daily spin wheel. SpinWheelDialog credits the hints it shows; a set listener is told of each
 * finished spin and credits the prize in their place, so nothing is paid twice.
 */
public class DailyRewardDialog implements SpinWheelDialog.OnSpinCompletedListener {
    public final Dialog dialog;
    public OnSpinCompletedListener listener;

    public DailyRewardDialog(Context context) {
        SpinWheelDialog spinWheelDialog = new SpinWheelDialog(context, 1);
        spinWheelDialog.onSpinCompletedListener = this;
        dialog = spinWheelDialog.getSpinWheelDialog();
    }

    @Override
    public void onSpinCompleted(int bonusHint) {
        if (listener == null) {
            return;
        }
        App app = App.instance;
        app.setHintPts(app.getHintPts() - bonusHint);
        listener.onSpinCompleted(0, bonusHint);
    }

    public interface OnSpinCompletedListener {
        void onSpinCompleted(int score, int hintPts);
    }
}
