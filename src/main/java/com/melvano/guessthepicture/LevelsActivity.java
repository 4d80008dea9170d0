/*
 * Shows the level list for one game type, chosen in onCreate from the GAME_TYPE extra. onResume
 * rebuilds the screen each time it returns: it copies the game's LevelItems into objList, creates
 * a new LevelListAdapter, and attaches a BlockingItemClickListener that reads this activity's
 * public fields. It also refreshes the solved count, so lock states reflect puzzles solved
 * meanwhile. It wires the back button, the daily reward fab and a fab that shows a snackbar, and
 * loads an ad into the bottom panel only when the panel is empty.
 */
package com.melvano.guessthepicture;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.melvano.quizanimesauce.R;

import java.util.ArrayList;

public class LevelsActivity extends AppCompatActivity {
    public Game game;
    public ArrayList<Object> objList;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public LevelListAdapter adapter;
    public ImageButton imbBack;
    public FloatingActionButton spinFab;
    public Toolbar toolbar;
    public App app;
    public TextView solveCountTxt;
    public LinearLayoutCompat bottomLayout;
    public int gameType;
    /**
     * Static, so it outlives this activity instance; the click listener stores the last opened
     * row's position here.
     */
    public static int itemPosition = 0;


    /**
     * Android builds the activity before onCreate, so App.instance must already exist at this
     * point.
     */
    public LevelsActivity() {
        this.app = App.instance;
        app.context.getResources().getInteger(R.integer.native_ad_count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        //set game type
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and App.getGame receives that value as is.
        this.gameType = intent.getIntExtra("GAME_TYPE", -1);
        game = App.getGame(this.gameType);
        game.setLevelToUnlock();
    }

    @Override
    public void onResume() {
        app.freeMemory();
        super.onResume();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(game.gameThemeColor));

        imbBack = findViewById(R.id.back_btn);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        solveCountTxt = findViewById(R.id.solve_count_txt);
        solveCountTxt.setText(game.getSolvedCount() + " ×");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Rebuilt on every resume, so levels unlocked while away show as open. The list is typed
        // Object because the adapter can also hold native ads.
        ArrayList<LevelItem> list = game.getLevelList();
        objList = new ArrayList<>();
        for (LevelItem item : list) {
            objList.add(item);
        }


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new LevelListAdapter(objList);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Holders receive the listener only when they are created, so this must be set before the
        // first layout pass creates rows.
        adapter.listener = new BlockingItemClickListener(this);

        spinFab = findViewById(R.id.spin_fab);
        spinFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyRewardDialog dailyRewardDialog = new DailyRewardDialog(LevelsActivity.this);
                dailyRewardDialog.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dailyRewardDialog.dialog.show();
            }
        });

        recyclerView.setEnabled(false);
        // Loads an ad only when the panel is new or still empty, so repeated resumes do not stack
        // ads.
        if (bottomLayout == null || bottomLayout.getChildCount() <= 0) {
            bottomLayout = findViewById(R.id.bottom_panel);
            app.loadAd(bottomLayout);
        }
    }
}
