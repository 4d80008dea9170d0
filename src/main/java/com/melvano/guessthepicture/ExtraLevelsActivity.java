/*
 * Each time the screen resumes, this builds a list with one entry, the tile puzzle, and shows it
 * in a vertical RecyclerView. The entry's picture and colour come from the shared game object, its
 * total from the level list and its solved count from the database. Clicking the entry opens the
 * tile puzzle and passes along this screen's extras. A flag in the launching intent can fire that
 * click at once.
 */
package com.melvano.guessthepicture;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import java.util.ArrayList;

public class ExtraLevelsActivity extends AppCompatActivity {
    public ArrayList<ExtraLevelItem> extraLevelItems;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ExtraLevelsRecyclerViewAdapter adapter;
    public ImageButton imbBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_levels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views and the list are set up in onResume rather than onCreate, so the solved count is
        // read again when the user returns from the puzzle.
        imbBack = findViewById(R.id.back_btn);
        imbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView tvSolvedNumber = findViewById(R.id.solve_count_txt);
        // A new list and adapter are made on each resume, so the entries from the previous visit
        // are not kept.
        extraLevelItems = new ArrayList<>();
        final ExtraLevelItem tilePuzzleItem = new ExtraLevelItem();
        final Game game = MainGame.instance;
        tilePuzzleItem.imageResource = game.getLastSolvedImgRes();
        tilePuzzleItem.levelName = "Anime Tile Puzzle";
        tilePuzzleItem.gameColor = game.gameThemeColor;
        tilePuzzleItem.description = "Challenge yourself with our tile puzzle. Click-switch-arrange tiles until you fix the image.";
        // Sums the level counts of every level group, e.g. groups of 10 and 15 levels give a total
        // of 25 puzzles.
        int totalLevels = 0;
        for (LevelItem item : game.getLevelList()) {
            totalLevels += item.totalLevels;
        }
        tilePuzzleItem.totalLevels = totalLevels;
        // Only the row count is used; each level row marked done with its tile puzzle adds one to
        // the solved count.
        Cursor cursor = game.db.rawQuery("SELECT * FROM levels WHERE tile_puzzle_done = 1",null);
        int solvedPuzzles = cursor.getCount();
        // The cursor is closed as soon as its count is read.
        cursor.close();
        tilePuzzleItem.completedLevels = solvedPuzzles;
        tilePuzzleItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExtraLevelsActivity.this, TilePuzzleActivity.class);
                // the level that the game screen sent, for the puzzle's picture
                intent.putExtras(getIntent());
                startActivity(intent);
                // Passing 0 for both animations makes the puzzle screen appear without a
                // transition.
                overridePendingTransition(0, 0);
            }
        };
        extraLevelItems.add(tilePuzzleItem);
        recyclerView = findViewById(R.id.recyclerView);
        // The list's size doesn't change its own dimensions, so RecyclerView can skip re-measuring
        // itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ExtraLevelsRecyclerViewAdapter(extraLevelItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // View holders capture this listener when they are created, and a holder created while it
        // was null ignores every click.
        adapter.listener = new ExtraLevelsItemClickListener(this);

        // Opened from a solved level's puzzle button: its tile puzzle opens at once, only once.
        if (getIntent().getBooleanExtra("AUTOLAUNCH_TILE_PUZZLE", false)) {
            // The flag is removed before the click is replayed, so putExtras does not copy it into
            // the puzzle's intent, and the next onResume finds it false.
            getIntent().removeExtra("AUTOLAUNCH_TILE_PUZZLE");
            tilePuzzleItem.onClickListener.onClick(recyclerView);
        }
    }
}
