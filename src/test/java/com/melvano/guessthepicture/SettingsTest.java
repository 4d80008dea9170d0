/*
 * Runs the settings screen and drives its preference rows by their visible titles. Each switch
 * must write its shared preference and trigger its side effect, a sound or a vibration. The rating
 * dialog must open the store at 4.5 stars but not at 3.5 or 4. rate() opens that dialog through
 * the Rate us row and sets the stars before a test taps submit.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends Host {

    private SettingsActivity settings;

    private void openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(100);
    }

    /**
     * Searches only the rows currently laid out as list children, so a title scrolled out of view
     * fails with an AssertionError.
     */
    private void tapRow(String title) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        RecyclerView rows = fragment.getListView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(android.R.id.title);
            // contentEquals compares the CharSequence's characters, so styled titles still match.
            if (text != null && title.contentEquals(text.getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Dialog rate(float stars) {
        tapRow("Rate us");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        return dialog;
    }

    @Test
    public void switchesPlayVibrateAndStore() {
        openSettings();
        // The first tap turns sound off; the second turns it back on and plays the tap sound.
        tapRow("Sound");
        assertFalse(app.sharedPref.getBoolean("sound_settings", true));
        assertFalse(app.mpTapKey.isPlaying());
        tapRow("Sound");
        assertTrue(app.sharedPref.getBoolean("sound_settings", false));
        assertTrue(app.mpTapKey.isPlaying());

        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Turning vibration back on makes the device vibrate.
        tapRow("Vibrate");
        assertFalse(shadowOf(vibrator).isVibrating());
        tapRow("Vibrate");
        assertTrue(shadowOf(vibrator).isVibrating());

        // The spin notification preference starts off, so one tap turns it on.
        tapRow("Spin wheel notifications");
        assertTrue(app.sharedPref.getBoolean("spin_notif", false));

        tapRow("Rate us");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) instanceof RatingBar);
    }

    @Test
    public void rateUsOpensStoreFromFourAndAHalfAndMarksRated() {
        openSettings();
        Dialog dialog = rate(0);
        // Submit stays hidden at zero stars and appears once some rating is set.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btnSubmitRating).getVisibility());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnSubmitRating).getVisibility());
        // Submitting 4 stars closes the dialog without marking the game rated or opening the
        // store.
        dialog.findViewById(R.id.btnSubmitRating).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.rated);
        assertFalse(app.sharedPref.getBoolean("rated", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 3.5 stars marks the game rated in preferences but still opens no store.
        rate(3.5f).findViewById(R.id.btnSubmitRating).performClick();
        assertTrue(app.sharedPref.getBoolean("rated", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The rated flag is cleared again so the next submit is not skipped.
        app.rated = false;
        // 4.5 stars marks the game rated and starts the store page for this app's own package from
        // the application context.
        rate(4.5f).findViewById(R.id.btnSubmitRating).performClick();
        assertTrue(app.rated);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
    }
}
