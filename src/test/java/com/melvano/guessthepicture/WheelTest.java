/*
 * Checks the prize wheel dialog. It covers the daily spin opened from the levels screen, the wheel
 * opened from the hint store, and the weekly wheel. Spin state lives in app.sharedPref: a spin
 * credits its prize, stores the next allowed time (next_spin_daily or next_spin_weekly) and sets
 * an alarm aimed at Receiver. The wheel's spin button is enabled only once that time has passed,
 * and an extra spin can re-enable it. When Receiver runs, it toasts if the app is in front, or
 * posts a notification that opens MainActivity if spin_notif is set.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvano.quizanimesauce.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class WheelTest extends Host {

    /**
     * Clicks spin, idles 4000 for the spin to finish, then takes the number before the first space
     * of the prize text; e.g. "20 hints" gives 20. Text that does not start with a number throws
     * NumberFormatException.
     */
    private static int spin(Dialog wheel) {
        wheel.findViewById(R.id.spin_btn).performClick();
        idle(4000);
        String prize = ((TextView) wheel.findViewById(R.id.hint_text_tv)).getText().toString();
        return Integer.parseInt(prize.split(" ")[0]);
    }

    /**
     * Works on a clone so the caller's calendar is unchanged, and zeroes the time fields in the
     * calendar's own time zone.
     */
    private static Calendar midnight(Calendar day) {
        Calendar result = (Calendar) day.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    @Test
    public void dailySpinCreditsPrizeWaitsAndOffersExtraSpin() {
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class,
                new Intent(app, LevelsActivity.class).putExtra("GAME_TYPE", 0)).setup().get();
        levels.findViewById(R.id.spin_fab).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        View spinButton = wheel.findViewById(R.id.spin_btn);
        assertTrue(spinButton.isEnabled());
        int hints = app.getHintPts();

        int prize = spin(wheel);
        assertEquals(prize == 1 ? "1 hint" : prize + " hints",
                ((TextView) wheel.findViewById(R.id.hint_text_tv)).getText().toString());
        assertEquals(hints + prize, app.getHintPts());
        assertFalse(spinButton.isEnabled());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        long nextSpin = app.sharedPref.getLong("next_spin_daily", -1);
        // The next daily spin must be the start of tomorrow, within 999 ms of it.
        assertEquals(midnight(tomorrow).getTimeInMillis(), nextSpin, 999);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm fires exactly at the stored next-spin time, and its pending intent targets
        // Receiver.
        assertEquals(nextSpin, alarm.triggerAtTime);
        assertEquals(Receiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        levels.findViewById(R.id.spin_fab).performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.spin_btn).isEnabled());
        // Backdating next_spin_daily by one second makes the button open an enabled wheel again,
        // so the stored time gates the spin.
        app.sharedPref.edit().putLong("next_spin_daily", System.currentTimeMillis() - 1000).commit();
        levels.findViewById(R.id.spin_fab).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.spin_btn).isEnabled());

        // This reads the first dialog, whose spin button its own spin disabled. The extra spin
        // re-enables that button and hides itself as INVISIBLE, not GONE.
        View extraSpin = wheel.findViewById(R.id.extra_spin_btn);
        assertEquals(View.VISIBLE, extraSpin.getVisibility());
        extraSpin.performClick();
        idle(100);
        assertTrue(spinButton.isEnabled());
        assertEquals(View.INVISIBLE, extraSpin.getVisibility());
    }

    @Test
    public void storeWheelCreditsThePrizeOnce() {
        HintStoreActivity store = Robolectric.buildActivity(HintStoreActivity.class).setup().get();
        idle(300);
        int hints = app.getHintPts();
        store.findViewById(R.id.claim_reward).performClick();
        int prize = spin(ShadowDialog.getLatestDialog());
        assertEquals(hints + prize, app.getHintPts());
        // e.g. a prize of 3 must toast "You earned 0 points and 3 hints", with no points added.
        assertEquals("You earned 0 points and " + prize + (prize == 1 ? " hint" : " hints"),
                ShadowToast.getTextOfLatestToast());
        assertEquals((hints + prize) + " \u00d7 ", ((TextView) store.findViewById(R.id.hint_text)).getText().toString());
    }

    @Test
    public void sectorsAndNextSpinTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair is a final degree and the prize it must give. 720 is two full turns plus 0 and
        // 1078 is two turns plus 358, and both give 1, so that sector spans the 0/360 boundary.
        // The rest are two turns plus 340 (5), 185 (60), 20 (20) and 320 (3).
        int[][] anglesAndPrizes = {{720, 1}, {1078, 1}, {1060, 5}, {905, 60}, {740, 20}, {1040, 3}};
        for (int[] angleAndPrize : anglesAndPrizes) {
            // The prefs are cleared each round so a stored next-spin time cannot disable the
            // button.
            app.sharedPref.edit().clear().commit();
            SpinWheelDialog wheel = new SpinWheelDialog(activity, 1);
            Dialog dialog = wheel.getSpinWheelDialog();
            dialog.show();
            wheel.spinBtn.performClick();
            // degree is overwritten after the click has started the spin. Since the prize still
            // matches the pair, the result comes from degree as it stands when the spin ends.
            wheel.degree = angleAndPrize[0];
            idle(4000);
            assertEquals("angle " + angleAndPrize[0], angleAndPrize[1],
                    Integer.parseInt(wheel.hintTextTv.getText().toString().split(" ")[0]));
            dialog.dismiss();
        }

        SpinWheelDialog weekly = new SpinWheelDialog(activity, 2);
        weekly.getSpinWheelDialog().show();
        weekly.spinBtn.performClick();
        idle(4000);
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(app.sharedPref.getLong("next_spin_weekly", -1));
        // The weekly next time must be a Friday midnight, after now, not today's date, and at most
        // 7 days ahead; a Friday spin therefore waits a full week.
        assertEquals(Calendar.FRIDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(midnight(next).getTimeInMillis(), next.getTimeInMillis(), 999);
        assertTrue(next.after(now));
        assertNotEquals(midnight(now).getTimeInMillis(), midnight(next).getTimeInMillis());
        now.add(Calendar.DAY_OF_MONTH, 7);
        assertFalse(next.after(now));
    }

    /**
     * Replaces the process list reported by Robolectric's ActivityManager shadow with one entry
     * for this package, marked foreground or cached.
     */
    private static void runningInFront(boolean front) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = App.instance.getPackageName();
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager manager = (ActivityManager) App.instance.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(new ArrayList<>(Collections.singletonList(process)));
    }

    private List<Notification> freeSpinAlarm() {
        // Sends the same explicit Receiver intent the alarm carries, then returns every
        // notification posted so far, not only new ones.
        app.sendBroadcast(new Intent(app, Receiver.class));
        idle(100);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void freeSpinAlarmToastsOrNotifiesAsSet() {
        app.sharedPref.edit().putBoolean("spin_notif", true).commit();
        runningInFront(true);
        // App in front: the toast shows and no notification is posted.
        assertTrue(freeSpinAlarm().isEmpty());
        assertEquals("Free spin is now available!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        runningInFront(false);
        app.sharedPref.edit().putBoolean("spin_notif", false).commit();
        // App in the background with spin_notif off: neither a toast nor a notification.
        assertTrue(freeSpinAlarm().isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());

        app.sharedPref.edit().putBoolean("spin_notif", true).commit();
        List<Notification> posted = freeSpinAlarm();
        // The count covers all calls so far, so exactly one notification means only this
        // background call with spin_notif on posted one.
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
