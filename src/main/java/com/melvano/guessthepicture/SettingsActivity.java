/*
 * Settings screen with a back button, the number of solved levels shown as a count followed by a
 * multiplication sign, and a SettingsFragment placed in the settings container.
 */
package com.melvano.guessthepicture;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvano.quizanimesauce.R;

public class SettingsActivity extends AppCompatActivity {

    public ImageButton imbBack;
    public TextView solveCountTxt;
    public Game game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken from the shared MainGame instance before super.onCreate; it supplies the solved
        // count shown below.
        game = MainGame.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        imbBack = (ImageButton) findViewById(R.id.back_btn);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        solveCountTxt = (TextView) findViewById(R.id.solve_count_txt);
        solveCountTxt.setText(game.getSolvedCount()+" ×");

        // replace() rather than add() keeps a single settings fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsFragment()).commit();
    }
}
