/*
 * Loads the preference screen from R.xml.settings and gives three entries click actions: one plays
 * the tap sound, one vibrates and one opens the rating dialog.
 */
package com.melvano.guessthepicture;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.melvano.quizanimesauce.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    public App app;
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        app = App.instance;

        setPreferencesFromResource(R.xml.settings, rootKey);
        // findPreference returns null for a key missing from the XML, so each of these three keys
        // must be declared there.
        findPreference("sound_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                app.playSound(app.mpTapKey);
                // Returning true marks the click as handled.
                return true;
            }
        });

        findPreference("vibrate_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                app.vibrate();
                return true;
            }
        });

        findPreference("rate_us_settings").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Passes the activity because a Dialog needs an activity context to show its
                // window.
                new RateUsDialog(getActivity()).show();
                return true;
            }
        });
    }
}
