/*
 * Handles a broadcast announcing a free spin. If this app's process is in the foreground, it only
 * shows a short toast. Otherwise, when the spin_notif preference is on, it posts a notification
 * that opens MainActivity. On Android O and later the notification goes to a channel created here
 * on every call; creating an existing channel again does not reset its importance or other
 * settings.
 */
package com.melvano.guessthepicture;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.melvano.quizanimesauce.R;

import java.util.List;

public class Receiver extends BroadcastReceiver {

    public SharedPreferences sharedPref;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPref =  PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false, so no notification is posted until the preference has been turned on.
        boolean spinNotifications = sharedPref.getBoolean("spin_notif", false);
        List<ActivityManager.RunningAppProcessInfo> activityProcesses = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        boolean isActivityFound = false;
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : activityProcesses) {
            // Matches only a process whose name equals the package name, which is the app's main
            // process, and only at foreground importance.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                isActivityFound = true;
                break;
            }
        }
        if(isActivityFound){
            Toast.makeText(context, "Free spin is now available!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The foreground check runs first, so the toast shows even when notifications are turned
        // off.
        if(!spinNotifications)return;
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String CHANNEL_ID = "101";
        Intent resultIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and clears the activities above
        // it instead of stacking a new copy.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The user-visible name of the channel.
        CharSequence name = "Notification";
        // The user-visible description of the channel.
        String description = "Game Notifications";

        int importance = NotificationManager.IMPORTANCE_MAX;

        NotificationChannel mChannel;

        // Channels exist only from API 26; on older versions the builder's priority and sound
        // apply instead and the channel ID is ignored.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            mChannel.setDescription(description);

            mChannel.enableLights(true);


            long[] pattern = new long[]{200};

            mChannel.setVibrationPattern(pattern);

            mChannel.enableVibration(false);

            notificationManager.createNotificationChannel(mChannel);

        }
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aaa_logo_big);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.aaa_logo_big)
                .setContentTitle("Free hints")
                .setContentText("Claim your free spin now!")
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(resultPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX);


        // The fixed ID 0 makes a later notification replace an earlier one rather than add
        // another.
        notificationManager.notify(0, mBuilder.build());
    }
}
