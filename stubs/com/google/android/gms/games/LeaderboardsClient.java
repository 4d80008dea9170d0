/* Stand-in for Play Games' LeaderboardsClient: keeps the best score submitted per leaderboard
   ("score:<id>" in Games.records) and answers with a plain intent for the leaderboard screen. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public final class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

    private final SharedPreferences records;

    LeaderboardsClient(Context context) {
        records = Games.records(context);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Task.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra("leaderboardId", leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        String key = "score:" + leaderboardId;
        if (!records.contains(key) || score > records.getLong(key, 0)) {
            records.edit().putLong(key, score).apply();
        }
    }
}
