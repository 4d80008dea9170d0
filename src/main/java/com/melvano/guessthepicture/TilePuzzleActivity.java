/*
 * Hosts a TilePuzzleFragment and hands it this activity's intent extras as its arguments. It also
 * provides a back button and a bottom ad panel.
 */
package com.melvano.guessthepicture;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvano.quizanimesauce.R;

public class TilePuzzleActivity extends AppCompatActivity {
    public App app;
    public AppCompatImageButton btnBack;
    public LinearLayoutCompat bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tile_puzzle);
        app = App.instance;
        btnBack = findViewById(R.id.back_btn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Fragment tilePuzzleFragment = new TilePuzzleFragment();
        tilePuzzleFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts the fragment into the daily_challenge container, removing any fragment
        // already there.
        fragmentTransaction.replace(R.id.daily_challenge, tilePuzzleFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // bottomLayout is null on the first resume, so the panel is looked up and the ad requested
        // then; later resumes skip the request while the panel already holds a view.
        if (bottomLayout != null && bottomLayout.getChildCount() > 0) return;
        bottomLayout = findViewById(R.id.bottom_panel);
        app.loadAd(bottomLayout);
    }
}
