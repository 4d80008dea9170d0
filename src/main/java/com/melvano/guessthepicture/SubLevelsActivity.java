/*
 * Lists the sub-levels of one level in a grid and opens a game for the tapped one. onCreate reads
 * the level and game type from the intent and resolves the Game. init then builds the whole
 * screen, reading each sub-level's done flag from the game's levels table. onResume runs init
 * again, so the grid and solved count are rebuilt from the database each time the screen returns,
 * and then fills the bottom panel with an ad if it is still empty.
 */
package com.melvano.guessthepicture;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import java.util.ArrayList;

public class SubLevelsActivity extends AppCompatActivity {
    public App app;
    public Game game;
    public LinearLayoutCompat bottomLayout;
    public ImageButton imbBack;
    public TextView tvLevel, solveCountTxt;
    public RecyclerView recyclerView;
    public SubLevelGridAdapter adapter;
    public RecyclerView.LayoutManager layoutManager;
    public Toolbar toolbar;
    public int spanCount, levelNo, gameType;

    private void init()
    {
        // The column count comes from resources, so it can differ by screen configuration.
        spanCount = getResources().getInteger(R.integer.sub_level_column_count);
        // Each init call sets the content view again, so every view reference below points into a
        // fresh layout.
        setContentView(R.layout.activity_sub_levels);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(Color.parseColor(game.gameThemeColor));

        imbBack = findViewById(R.id.back_btn);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvLevel = findViewById(R.id.level_tv);
        tvLevel.setText("Level " + levelNo);

        solveCountTxt = findViewById(R.id.solve_count_txt);
        solveCountTxt.setText(game.getSolvedCount() + " ×");

        ArrayList<SubLevelItem> subLevelList = new ArrayList<>();
        // Reads every row of this level; a done value greater than 0 marks the sub-level as
        // completed.
        Cursor cursor = game.db.rawQuery("SELECT level_no, sub_level_no, done FROM levels WHERE level_no = " + levelNo, null);
        while (cursor.moveToNext())
        {
            int subLevelNo = cursor.getInt(cursor.getColumnIndex("sub_level_no"));
            boolean done = cursor.getInt(cursor.getColumnIndex("done")) > 0;
            subLevelList.add(new SubLevelItem(subLevelNo, game.getImageResource(levelNo, subLevelNo), done));
        }
        cursor.close();
        recyclerView = findViewById(R.id.subLevelRecyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, spanCount);
        adapter = new SubLevelGridAdapter(subLevelList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // item clicks are handled by SubLevelGridAdapter.SubLevelViewHolder
        adapter.listener = new SubLevelClickListener(this, subLevelList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = App.instance;
        // LEVEL_NO falls back to 0 and GAME_TYPE to -1 when the extras are missing.
        levelNo = getIntent().getIntExtra("LEVEL_NO", 0);
        gameType = getIntent().getIntExtra("GAME_TYPE", -1);
        game = App.getGame(gameType);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Because init() calls setContentView again, the panel is looked up in the new layout
        // before the child-count check.
        app.freeMemory();
        super.onResume();
        // init runs here as well as in onCreate, so on first launch the screen is built twice;
        // each later resume rebuilds it with fresh done flags and solved count from the database.
        init();
        bottomLayout = findViewById(R.id.bottom_panel);
        // The ad is requested only when the panel was not found or has no children yet.
        if (bottomLayout != null && bottomLayout.getChildCount() > 0) return;
        app.loadAd(bottomLayout);
    }

    /**
     * Carries what the view holder needs to open a game: the activity for extras and navigation,
     * the same list the adapter shows, and a ClickBlocker consulted before each launch.
     */
    public static class SubLevelClickListener implements SubLevelGridAdapter.OnItemClickListener {
        public final SubLevelsActivity activity;
        public final ArrayList<SubLevelItem> subLevelList;
        public ClickBlocker blocker = new ClickBlocker();

        public SubLevelClickListener(SubLevelsActivity activity, ArrayList<SubLevelItem> subLevelList) {
            this.activity = activity;
            this.subLevelList = subLevelList;
        }
    }
}
