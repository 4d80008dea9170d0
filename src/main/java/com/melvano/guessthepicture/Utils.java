package com.melvano.guessthepicture;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the game database for the screens that open no Game of their own, and looks up drawables
 * by the names that the level data stores.
 */
public class Utils {
    public static SQLiteDatabase myDb;

    /**
     * Returns 0 when the app has no drawable of that name.
     */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
