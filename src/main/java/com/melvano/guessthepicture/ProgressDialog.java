/*
 * Shows a modal, non-cancelable dialog with a message and a counter that ticks once a second. Each
 * show() call replaces both the static instance and the static dialog, and dismiss() cancels the
 * timer and closes the dialog. Because the dialog is static, dismissing an older instance closes
 * whichever dialog was shown last, while cancelling that older instance's own timer.
 */
package com.melvano.guessthepicture;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Window;
import android.widget.TextView;

import com.melvano.quizanimesauce.R;

public class ProgressDialog {
    public static ProgressDialog instance;
    public static Dialog dialog;
    public CountDownTimer timer;

    public ProgressDialog() {
        instance = this;
    }


    public static ProgressDialog show(Context context, String msg) {

        instance = new ProgressDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(false);
        final TextView tvMessage = (TextView)dialog.findViewById(R.id.tvMessage);
        final TextView tvTimer = (TextView)dialog.findViewById(R.id.tvTimer);
        tvMessage.setText(msg);
        tvTimer.setText("0");
        // Ticks every second for up to an hour, until dismiss cancels the timer.
        instance.timer = new CountDownTimer(3600000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                // For example, 3,599,999 ms left gives (3600 − 3599) % 60 − 1 = 0, and 3,589,999
                // ms gives 10.
                long timeSeconds = (3600 - millisUntilFinished / 1000) % 60 - 1;
                tvTimer.setText("" + timeSeconds);
            }

            public void onFinish() {
                tvTimer.setText("0");
            }
        }.start();

        dialog.show();
        return instance;
    }

    public void dismiss() {
        timer.cancel();
        dialog.dismiss();
    }
}
