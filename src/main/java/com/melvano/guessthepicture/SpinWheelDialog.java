/*
 * Builds a prize-wheel dialog that awards hint points, in one of three cooldown variants chosen by
 * wheelType: each picks a sector value table, a wheel drawing and a preferences key holding the
 * next allowed spin time. getSpinWheelDialog inflates the views and keeps them in fields that the
 * spin callbacks later write to. A spin click starts a rotation. Its start stores the next spin
 * time and may schedule a reminder through registerNotification. Its end maps the resting angle to
 * a sector, adds that value to the app's hint points and reports it to onSpinCompletedListener. A
 * loaded rewarded ad can unlock one extra spin.
 */
package com.melvano.guessthepicture;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.melvano.quizanimesauce.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class SpinWheelDialog {

    /**
     * Hint values for the 15-minute wheel, 37 entries, one per equal sector, read by index in
     * onAnimationEnd; the daily and weekly tables follow the same pattern of small and large
     * values at the same indexes.
     */
    public static final int[] SECTOR_15MINS = { // 15 min
            1, 3, 3, 2, 2, 2, 1, 1, 1,
            3, 3, 2, 2, 2, 1, 1, 1, 10,
            1, 1, 1, 3, 3, 2, 2, 2, 1,
            1, 1, 3, 3, 2, 2, 2, 5, 1, 1
    };

    public static final int[] SECTOR_DAILY = { // daily
            1, 5, 5, 3, 3, 3, 1, 1, 1,
            5, 5, 3, 3, 3, 1, 1, 1, 60,
            1, 1, 1, 5, 5, 3, 3, 3, 1,
            1, 1, 5, 5, 3, 3, 3, 20, 1, 1
    };

    public static final int[] SECTOR_WEEKLY = { // weekly
            2, 8, 8, 4, 4, 4, 2, 2, 2,
            8, 8, 4, 4, 4, 2, 2, 2, 120,
            2, 2, 2, 8, 8, 4, 4, 4, 2,
            2, 2, 8, 8, 4, 4, 4, 50, 2, 2
    };

    /**
     * Shared by all instances and used only to pick the random stopping angle of each spin.
     */
    public static final Random RANDOM = new Random();

    public int wheelType; // 0: every 15 mins, 1: daily, 2: weekly
    public Button spinBtn, extraSpinBtn;
    public TextView instructionsTv, hintTextTv;
    public Context context;
    /**
     * degree is the end angle of the latest spin (720 to 1079), and degreeOld is the angle the
     * next spin starts from, so each spin resumes where the last one rested.
     */
    public int degree = 0, degreeOld = 0;
    /**
     * Stays empty until a spin finishes.
     */
    public String dialogDismissText = "";
    public OnSpinCompletedListener onSpinCompletedListener;
    public ImageView spinWheel;
    public ImageView glowWheel;
    public FrameLayout hintResultLayout;
    public int[] sectors;
    public int resourceId;
    public String prefName;

    public SharedPreferences sharedPref;

    /**
     * Set once at construction from whether a rewarded ad is loaded, and cleared after the reward
     * is earned, so one dialog instance offers the extra spin at most once.
     */
    public boolean extraSpinAvailable;

    /**
     * Picks the sector table, wheel drawing and preferences key for wheelType 0, 1 or 2; the
     * rewarded-ad check is done here once, not at each spin.
     */
    public SpinWheelDialog(Context context, int wheelType) {
        this.context = context;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        this.wheelType = wheelType;
        switch (wheelType)
        {
            case 0:
                sectors = SpinWheelDialog.SECTOR_15MINS;
                resourceId = R.drawable.aaa_spin_wheel;
                prefName = "next_spin";
                break;
            case 1:
                sectors = SpinWheelDialog.SECTOR_DAILY;
                resourceId = R.drawable.aaa_spin_wheel_daily;
                prefName = "next_spin_daily";
                break;
            case 2:
                sectors = SpinWheelDialog.SECTOR_WEEKLY;
                resourceId = R.drawable.aaa_spin_wheel_weekly;
                prefName = "next_spin_weekly";
                break;
        }
        extraSpinAvailable = App.instance.getRewardedAdForSpin() != null;
    }

    public Dialog getSpinWheelDialog() {
        Button closeBtn;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_spin_wheel, null);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        closeBtn = dialogLayout.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        spinWheel = dialogLayout.findViewById(R.id.spinWheel);
        glowWheel = dialogLayout.findViewById(R.id.glow_img);
        spinWheel.setImageDrawable(context.getResources().getDrawable(resourceId));

        instructionsTv = dialogLayout.findViewById(R.id.instructions_txt);
        hintTextTv = dialogLayout.findViewById(R.id.hint_text_tv);

        hintResultLayout = dialogLayout.findViewById(R.id.hint_result_layout);
        hintResultLayout.setVisibility(View.INVISIBLE);

        extraSpinBtn = dialogLayout.findViewById(R.id.extra_spin_btn);
        extraSpinBtn.setVisibility(View.INVISIBLE);

        spinBtn = dialogLayout.findViewById(R.id.spin_btn);

        // set initial state of spin button
        long nextSpinTime = sharedPref.getLong(prefName, -1);
        // Spinning is allowed when no time was ever stored (-1) or the stored time has passed. For
        // example, a stored 10:15:00 with now at 10:15:01 gives a positive difference, so the
        // button is enabled.
        if (nextSpinTime == -1 || Calendar.getInstance().getTimeInMillis() - nextSpinTime > 0)
        {
            spinBtn.setEnabled(true);
        }
        else
        {
            spinBtn.setEnabled(false);
        }

        spinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintResultLayout.setVisibility(View.INVISIBLE);
                // Disabled at once so a second tap cannot start another spin while this one runs;
                // only an earned ad reward, or reopening the dialog after the cooldown, enables it
                // again.
                spinBtn.setEnabled(false);
                // Starts from the previous resting angle reduced to 0..359, so the wheel does not
                // jump back to zero before turning.
                degreeOld = degree % 360;
                // Two full turns plus a random 0..359 degrees, so the end angle lies in 720..1079
                // and its remainder by 360 decides the sector.
                degree = RANDOM.nextInt(360) + 720;
                RotateAnimation rotate = new RotateAnimation(degreeOld, degree,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(3600);
                // Keeps the wheel at the end angle after the animation finishes, so the drawing
                // stays where the prize was computed.
                rotate.setFillAfter(true);
                rotate.setInterpolator(new DecelerateInterpolator());
                rotate.setAnimationListener(new Animation.AnimationListener() {
                    App app = App.instance;
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The next spin time is stored as soon as the animation starts, before any
                        // prize is shown.
                        hintTextTv.setText("");

                        switch (wheelType)
                        {
                            // The 15-minute wheel only stores its cooldown and schedules no
                            // reminder alarm.
                            case 0:
                                // store the next spin time in shared pref
                                long nextSpinTime = Calendar.getInstance().getTimeInMillis() + 899000; // 14 min 59 sec after now time
                                sharedPref.edit().putLong(prefName, nextSpinTime).apply();
                                break;
                            case 1:
                                // put the next spin time in shared pref
                                Calendar cal = Calendar.getInstance();
                                // Sets midnight of the next day. Calendar is lenient by default,
                                // so day-of-month + 1 rolls over month and year ends; for example,
                                // 31 December becomes 1 January of the next year at 00:00:00.
                                cal.set(Calendar.getInstance().get(Calendar.YEAR),
                                        Calendar.getInstance().get(Calendar.MONTH),
                                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + 1,
                                        0, 0, 0);
                                sharedPref.edit().putLong(prefName, cal.getTimeInMillis()).apply();

                                // The alarm is only registered for a time still in the future, and
                                // request code 102 keeps it apart from the weekly alarm's 103.
                                if (cal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0)
                                {
                                    registerNotification(cal.getTimeInMillis(), 102);
                                }

                                break;
                            case 2:
                                // next spin at midnight starting the coming Friday
                                Calendar now = Calendar.getInstance();
                                // Calendar.FRIDAY is 6 and DAY_OF_WEEK runs from 1 (Sunday) to 7
                                // (Saturday). On Wednesday (4) the gap is 2, on Friday 0 becomes
                                // 7, so a spin on Friday waits a full week, and on Saturday -1
                                // becomes 6.
                                int gap = Calendar.FRIDAY - now.get(Calendar.DAY_OF_WEEK);
                                if (gap <= 0)
                                {
                                    gap += 7;
                                }
                                // Cloned so the date arithmetic leaves now unchanged; adding gap
                                // days and then zeroing hour, minute and second gives midnight at
                                // the start of the coming Friday.
                                Calendar next = (Calendar) now.clone();
                                next.add(Calendar.DAY_OF_WEEK, gap);
                                next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                                sharedPref.edit().putLong(prefName, next.getTimeInMillis()).apply();

                                if (next.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0)
                                {
                                    registerNotification(next.getTimeInMillis(), 103);
                                }

                                break;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Measures the end angle back from a full turn. For example, degree 820
                        // gives a remainder of 100 and degFix 260; 260 / 4.864865 is about 53.4,
                        // which lies in [53, 55), so i is 26 and sectors[26] is the prize. A
                        // remainder of 0 gives 360, which falls in sector 36.
                        int degFix = 360 - (degree % 360);
                        int hint = 0;
                        int i = 0;
                        // each of the 37 sectors spans 2 * 4.864865 degrees; angles outside all ranges fall into sector 0
                        do
                        {
                            // No table entry is 0, so the loop stops at the first sector whose
                            // range holds degFix.
                            if (degFix >= (i * 2 + 1) * 4.864865f && degFix < (i * 2 + 3) * 4.864865f)
                            {
                                hint = sectors[i];
                            }
                            i ++;
                        }
                        while (hint == 0 && i < sectors.length);
                        if (hint == 0)
                        {
                            hint = sectors[0];
                        }
                        String word;
                        // Only 1 takes the singular word, which is reused in the result text, the
                        // toast and the dismiss message.
                        if (hint == 1)
                        {
                            word = "hint";
                        }
                        else {
                            word = "hints";
                        }

                        hintTextTv.setText(hint + " " + word);

                        hintResultLayout.setVisibility(View.VISIBLE);

                        // A glow layer turns at constant speed, one turn per 3.6 seconds, and
                        // keeps repeating once a prize has been shown.
                        RotateAnimation glowAnim = new RotateAnimation(0, 360,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        glowAnim.setDuration(3600);
                        glowAnim.setRepeatMode(RotateAnimation.RESTART);
                        glowAnim.setInterpolator(new LinearInterpolator());
                        glowAnim.setRepeatCount(Animation.INFINITE);
                        glowWheel.startAnimation(glowAnim);

                        // The prize goes into the app-wide hint total before the listener is told
                        // about it.
                        app.setHintPts(app.getHintPts() + hint);
                        instructionsTv.setText("Come back later for another spin!");
                        // Read by the dismiss listener, so closing the dialog repeats the result
                        // as a toast.
                        dialogDismissText = "You got " + hint + " new " + word;
                        Toast toast = Toast.makeText(context, "You get " + hint + " " + word, Toast.LENGTH_SHORT);
                        toast.show();

                        if (onSpinCompletedListener != null)
                        {
                            onSpinCompletedListener.onSpinCompleted(hint);
                        }

                        // The extra-spin offer needs both the construction-time flag and an ad
                        // that is still loaded at this moment.
                        if (extraSpinAvailable && app.getRewardedAdForSpin() != null)
                        {
                            instructionsTv.setText("Watch video and get extra spin!");
                            extraSpinBtn.setVisibility(View.VISIBLE);
                            extraSpinBtn.setTranslationZ(1.0f);
                            extraSpinBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getRewardedAdForSpin() != null)
                                    {
                                        // The cast requires context to be an Activity; any other
                                        // Context makes this click throw a ClassCastException.
                                        app.getRewardedAdForSpin().show((Activity) context, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                                hintResultLayout.setVisibility(View.INVISIBLE);
                                                extraSpinAvailable = false;
                                                spinBtn.setEnabled(true);
                                                extraSpinBtn.setVisibility(View.INVISIBLE);
                                                instructionsTv.setText("Spin the wheel and get a prize");
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                spinWheel.startAnimation(rotate);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nothing is shown when the dialog is closed before any spin has finished.
                if (dialogDismissText.isEmpty()) return;
                Toast toast = Toast.makeText(context, dialogDismissText, Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        dialog.setContentView(dialogLayout);
        return dialog;
    }

    /**
     * Schedules a wake-up broadcast to Receiver at notifTime, only on Android 6.0 (API 23) and
     * later; on older versions nothing is scheduled. engageCode is the PendingIntent request code,
     * and FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same code and intent
     * before a new one is made.
     */
    private void registerNotification(long notifTime, int engageCode)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Log.i("LevelsActivity", "registerNotification: notifTime is "
                    + new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(notifTime));
            Intent alarmIntent;
            alarmIntent = new Intent(context.getApplicationContext(), Receiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    engageCode, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            {
                // RTC_WAKEUP counts in wall-clock time, and setAndAllowWhileIdle lets the alarm
                // fire even while the device is idle in Doze.
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notifTime, pendingIntent);
            }
        }

    }

    /**
     * Implemented by callers that set onSpinCompletedListener; bonusHint is the prize that was
     * just added to the hint total.
     */
    public interface OnSpinCompletedListener {
        void onSpinCompleted(int bonusHint);
    }
}
