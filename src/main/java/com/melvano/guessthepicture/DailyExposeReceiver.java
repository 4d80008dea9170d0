/*
 * Handles a broadcast that carries a level, an answer row number and that row's new text. The text
 * is written into the alternate title row of the level's selected title type, and then a
 * notification is posted whose tap restarts MainActivity on that level. The static method cancels
 * the alarm that holds a matching broadcast PendingIntent.
 */
package com.melvano.guessthepicture;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melvano.quizanimesauce.R;

/**
 * Receives the daily letter that MainActivity schedules: the answer row with one more letter given
 * is stored for the level's selected title, and a notification opens that level.
 */
public class DailyExposeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras read as 0, and a missing ROW_VALUE reads as null.
        int levelNo = intent.getIntExtra("LEVEL_NO", 0);
        int subLevelNo = intent.getIntExtra("SUB_LEVEL_NO", 0);
        int rowNo = intent.getIntExtra("ROW_NO", 0);
        String rowValue = intent.getStringExtra("ROW_VALUE");

        // rowNo is joined into the column name, so it must be a number for which an answer_row
        // column exists. The five values fill the placeholders in order, with level and sub-level
        // bound twice. Rows of the level's other title types stay as they are.
        MainGame.getInstance().db.execSQL("UPDATE alternate_titles SET answer_row" + rowNo + " = ? WHERE level_no = ? AND sub_level_no = ?"
                + " AND title_type_id = (SELECT selected_title_type_id FROM levels WHERE level_no = ? AND sub_level_no = ?)",
                new Object[]{rowValue, levelNo, subLevelNo, levelNo, subLevelNo});

        Intent levelIntent = new Intent(context, MainActivity.class);
        levelIntent.putExtra("LEVEL_NO", levelNo);
        levelIntent.putExtra("SUB_LEVEL_NO", subLevelNo);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK drops the
        // running task, so MainActivity starts anew with these extras.
        levelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT writes this level's extras into any existing PendingIntent with
        // request code 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, levelIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "101")
                .setSmallIcon(R.drawable.aaa_logo_big)
                .setContentTitle("Daily letter")
                .setContentText("A new letter is shown in level " + levelNo + "-" + subLevelNo + "!")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(1, builder.build());
    }

    /**
     * Cancels the alarm that MainActivity.autoExposeLetter scheduled.
     */
    public static void cancelPendingNotification(Context context) {
        Intent intent = new Intent(context, DailyExposeReceiver.class);
        // PendingIntent matching ignores extras, so this cancels the alarm only if it was set with
        // request code 0 and an intent for this receiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
    }
}
