/* Stand-in for Play Games' AchievementsClient: keeps unlocked achievements ("unlocked:<id>") and
   steps ("steps:<id>") in Games.records, and answers with a plain intent for their screen. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public final class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final SharedPreferences records;

    AchievementsClient(Context context) {
        records = Games.records(context);
    }

    public Task<Intent> getAchievementsIntent() {
        return Task.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public void unlock(String id) {
        records.edit().putBoolean("unlocked:" + id, true).apply();
    }

    public void increment(String id, int steps) {
        records.edit().putInt("steps:" + id, records.getInt("steps:" + id, 0) + steps).apply();
    }
}
