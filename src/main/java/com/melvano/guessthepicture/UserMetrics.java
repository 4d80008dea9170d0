package com.melvano.guessthepicture;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Field initializers read App.instance and its context, so the first use of this class, including
 * the static ourInstance, must happen after App.instance is set.
 */
public class UserMetrics{

    public App app =App.instance;
    public SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(app.context);
    public long startTime;
    public double playTime;
    public int openCount;
    private boolean rated = app.rated;

    public static final UserMetrics ourInstance = new UserMetrics();

    public UserMetrics(){

    }
}
