package com.melvano.guessthepicture;

import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The player's progress as a saved game holds it.
 */
public class AppState {
    public int versionCode = 65;
    public int score;
    public int hintCounter;
    public int interstitialCounter;
    public ArrayList<Level> levels = new ArrayList<>();

    /**
     * Takes the current state of the app and of every stored level.
     */
    public AppState() {
        App app = App.instance;
        score = app.getScore();
        hintCounter = app.hintCounter;
        interstitialCounter = app.interstitialAdCounter;
        Game game = MainGame.getInstance();
        Cursor cursor = game.db.rawQuery("SELECT level_no, sub_level_no FROM levels", null);
        while (cursor.moveToNext()) {
            levels.add(game.getLevel(cursor.getInt(0), cursor.getInt(1)));
        }
        cursor.close();
    }

    public byte[] toByteArray() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns null for bytes that hold no saved state.
     */
    public static AppState toObject(byte[] bytes) {
        try {
            return new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), AppState.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
