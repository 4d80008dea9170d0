/*
 * Holds play-session metrics in one shared instance created when the class loads, backed by the
 * app's default SharedPreferences. onAppCreate stamps the session start time and increments an
 * open count that persists across launches.
 */
package com.melvano.guessthepicture;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserMetrics{

    public App app =App.instance;
    /**
     * Field initializers read App.instance and its context, so both must exist before UserMetrics
     * is first loaded.
     */
    public SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(app.context);
    public long startTime;
    public double playTime;
    public int openCount;
    private boolean rated = app.rated;

    public static final UserMetrics ourInstance = new UserMetrics();

    public UserMetrics(){

    }

    public static UserMetrics getInstance() {
        return ourInstance;
    }

    /**
     * Starts the play clock and counts this opening of the app, kept across runs.
     */
    public void onAppCreate() {
        startTime = System.currentTimeMillis();
        // The first launch reads the default 0 and stores 1; apply writes the value
        // asynchronously.
        openCount = sharedPref.getInt("open_count", 0) + 1;
        sharedPref.edit().putInt("open_count", openCount).apply();
    }
}
