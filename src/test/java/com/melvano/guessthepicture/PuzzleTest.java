/*
 * Exercises the tile puzzle reached from a solved level. fromSolvedLevel marks a level done and
 * builds the intent that makes the extra games screen start the puzzle by itself; openPuzzle
 * follows that start and returns the puzzle fragment. Board state is read and rearranged directly
 * through the adapter's list of bitmap and number pairs, where the number is a tile's home
 * position and 24 is the blank. tap() clicks grid children, so tiles move through the fragment's
 * own click handling.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;

public class PuzzleTest extends Host {

    private static Intent fromSolvedLevel(int levelNo, int subLevelNo) {
        // Level numbers are joined into the SQL text; only ints are passed here.
        MainGame.instance.db.execSQL("UPDATE levels SET done = 1 WHERE level_no = " + levelNo
                + " AND sub_level_no = " + subLevelNo);
        return new Intent(App.instance, ExtraLevelsActivity.class)
                .putExtra("AUTOLAUNCH_TILE_PUZZLE", true)
                .putExtra("level_no", levelNo)
                .putExtra("sub_level_no", subLevelNo);
    }

    /**
     * Opens the puzzle for level 1, sub-level 1 by following the activity that the extra games
     * screen starts on its own.
     */
    private TilePuzzleFragment openPuzzle() {
        ExtraLevelsActivity extra = Robolectric.buildActivity(ExtraLevelsActivity.class,
                fromSolvedLevel(1, 1)).setup().get();
        TilePuzzleActivity activity = Robolectric.buildActivity(TilePuzzleActivity.class,
                shadowOf(extra).getNextStartedActivity()).setup().get();
        idle(200);
        // The puzzle fragment lives in the daily_challenge container.
        return (TilePuzzleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.daily_challenge);
    }

    private static PuzzleGridViewAdapter board(TilePuzzleFragment fragment) {
        return (PuzzleGridViewAdapter) fragment.puzzleGridView.getAdapter();
    }

    /**
     * Lists, for each grid position, the home position of the tile shown there.
     */
    private static int[] order(PuzzleGridViewAdapter adapter) {
        int[] homes = new int[adapter.getCount()];
        for (int i = 0; i < homes.length; i++) {
            homes[i] = adapter._imagePairList.get(i).second;
        }
        return homes;
    }

    /** Sorts the board, moves the blank to `blank` and relays it out, as the grid would show it. */
    private static void arrange(TilePuzzleFragment fragment, int blank) {
        PuzzleGridViewAdapter adapter = board(fragment);
        ArrayList<Pair<Bitmap, Integer>> tiles = adapter._imagePairList;
        // Sorting by home position gives the solved board with the blank last; moving it to
        // `blank` puts the board that many steps from solved. With blank 23, tile 23 sits at
        // position 24, and one tap on 24 solves the board.
        tiles.sort(Comparator.comparing(p -> p.second));
        tiles.add(blank, tiles.remove(24));
        // Setting the same adapter again makes the grid rebuild its children from the reordered
        // list.
        fragment.puzzleGridView.setAdapter(adapter);
        idle(100);
    }

    private static void tap(TilePuzzleFragment fragment, int position) {
        GridView grid = fragment.puzzleGridView;
        // The grid only has children for visible rows, so the child index is the position minus
        // the first visible position.
        grid.getChildAt(position - grid.getFirstVisiblePosition()).performClick();
        idle(100);
    }

    @Test
    public void tilePuzzleRewardsTheFirstSolveOnly() {
        TilePuzzleFragment fragment = openPuzzle();
        View root = fragment.rootView;
        assertEquals("Fix the image and get 3 points and hints!", fragment.tvPuzzleMsg.getText().toString());
        assertSame(fragment.puzzleGridView, fragment.vsImages.getCurrentView());
        // All 25 tiles are laid out at once, so every position has a child to tap.
        assertEquals(25, board(fragment).getCount());
        assertEquals(25, fragment.puzzleGridView.getChildCount());

        // The toggle switches to the preview image and disables shuffling until the board is shown
        // again.
        root.findViewById(R.id.tog_view).performClick();
        assertSame(fragment.previewImageView, fragment.vsImages.getCurrentView());
        assertFalse(fragment.btnShuffle.isEnabled());
        root.findViewById(R.id.tog_view).performClick();
        assertSame(fragment.puzzleGridView, fragment.vsImages.getCurrentView());
        PuzzleGridViewAdapter before = board(fragment);
        fragment.btnShuffle.performClick();
        // Shuffling installs a new adapter rather than reordering the old one.
        assertTrue(before != board(fragment));

        int score = app.getScore();
        int hints = app.getHintPts();
        arrange(fragment, 23);
        tap(fragment, 24);
        assertEquals("Puzzle complete. Awesome!", fragment.tvPuzzleMsg.getText().toString());
        assertSame(fragment.previewImageView, fragment.vsImages.getCurrentView());
        // The first solve gives 3 points and 3 hints, marks the puzzle done and shows the preview
        // image.
        assertEquals(score + 3, app.getScore());
        assertEquals(hints + 3, app.getHintPts());
        assertTrue(MainGame.instance.getLevel(1, 1).tilePuzzleDone);

        // Playing again and solving again must not pay a second time.
        root.findViewById(R.id.btn_play_again).performClick();
        idle(100);
        assertSame(fragment.puzzleGridView, fragment.vsImages.getCurrentView());
        arrange(fragment, 23);
        tap(fragment, 24);
        assertEquals(score + 3, app.getScore());
        assertEquals(hints + 3, app.getHintPts());
    }

    @Test
    public void shuffleIsSolvableAndOnlyBlankNeighboursMove() {
        TilePuzzleFragment fragment = openPuzzle();
        // On a 5-wide board a layout is solvable only when the count of inverted pairs among the
        // non-blank tiles is even; the blank, home 24, is left out of the count. For example,
        // swapping tiles 0 and 1 gives one inversion and an unsolvable board.
        for (int round = 0; round < 30; round++) {
            fragment.btnShuffle.performClick();
            int[] homes = order(board(fragment));
            int inversions = 0;
            for (int i = 0; i < homes.length; i++) {
                for (int j = i + 1; j < homes.length; j++) {
                    if (homes[i] < 24 && homes[j] < 24 && homes[i] > homes[j]) {
                        inversions++;
                    }
                }
            }
            assertEquals(0, inversions % 2);
        }
        idle(100);

        // Blank at position 4, the end of the top row; positions 5 to 24 hold homes 4 to 23.
        arrange(fragment, 4);
        int[] start = order(board(fragment));
        GridView grid = fragment.puzzleGridView;
        // The view built from a recycled child must carry the home of its own position, not the
        // tag left on the recycled view.
        assertEquals(start[1], board(fragment).getView(1, grid.getChildAt(0), grid).getTag());
        // Position 5 is next to 4 in the list but starts the next row, and 12 is far away, so
        // neither tap moves anything.
        tap(fragment, 5);
        tap(fragment, 12);
        assertTrue(java.util.Arrays.equals(start, order(board(fragment))));

        // Position 9 is right below the blank, so its tile, home 8, moves up into position 4 and
        // the blank moves to 9.
        tap(fragment, 9);
        assertEquals(24, order(board(fragment))[9]);
        assertEquals(8, order(board(fragment))[4]);
        tap(fragment, 4);
        assertEquals(24, order(board(fragment))[4]);
        // Moving tiles without solving leaves the puzzle unsolved and the prompt unchanged.
        assertFalse(MainGame.instance.getLevel(1, 1).tilePuzzleDone);
        assertEquals("Fix the image and get 3 points and hints!", fragment.tvPuzzleMsg.getText().toString());
    }

    @Test
    public void extraGamesShowPuzzleProgressAndOpenIt() {
        // Marks the tile puzzle done on every level whose sub-level is 2.
        MainGame.instance.db.execSQL("UPDATE levels SET tile_puzzle_done = 1 WHERE sub_level_no = 2");
        ActivityController<ExtraLevelsActivity> controller =
                Robolectric.buildActivity(ExtraLevelsActivity.class, fromSolvedLevel(2, 2)).setup();
        ExtraLevelsActivity extra = controller.get();
        // The auto-launch flag makes the screen start the puzzle for the passed level at once.
        Intent auto = shadowOf(extra).getNextStartedActivity();
        assertEquals(TilePuzzleActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals(2, auto.getIntExtra("level_no", 0));
        assertEquals(2, auto.getIntExtra("sub_level_no", 0));
        // Pausing and resuming must not start the puzzle a second time.
        controller.pause().resume();
        assertNull(shadowOf(extra).getNextStartedActivity());

        idle(100);
        RecyclerView list = extra.findViewById(R.id.recyclerView);
        View entry = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Anime Tile Puzzle", ((TextView) entry.findViewById(R.id.levelTextView)).getText().toString());
        // Puzzle progress is shown as solved puzzles out of 10; 3 solved reads 30%.
        assertEquals("30%", ((TextView) entry.findViewById(R.id.progress_percent)).getText().toString());
        ProgressBar bar = entry.findViewById(R.id.progressBar);
        assertEquals(10, bar.getMax());
        assertEquals(3, bar.getProgress());

        // Tapping the entry opens the puzzle again for the same level.
        entry.performClick();
        Intent opened = shadowOf(extra).getNextStartedActivity();
        assertEquals(TilePuzzleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("level_no", 0));
    }
}
