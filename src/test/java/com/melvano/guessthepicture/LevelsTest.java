/*
 * Robolectric tests for the level list, the sub-level grid and the game database. They mark
 * sub-levels solved with direct SQL, open the screens, and wait until Picasso has loaded each
 * row's picture. They then check texts, locks, dimming and started intents, the schema migration
 * and kept progress across a restart, apostrophes in stored text, and which level setLevelToUnlock
 * picks as more sub-levels are solved.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvano.quizanimesauce.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LevelsTest extends Host {

    @After
    public void resetPosition() {
        // itemPosition is static, so without this reset a test would start at the list position
        // that the previous test left.
        LevelsActivity.itemPosition = 0;
    }

    private void solve(int levelNo, int subLevelNo) {
        // Marks one sub-level solved in the main game's database without going through the game
        // screen.
        MainGame.instance.db.execSQL("UPDATE levels SET done = 1 WHERE level_no = " + levelNo
                + " AND sub_level_no = " + subLevelNo);
    }

    private LevelsActivity levelList() {
        Intent intent = new Intent(app, LevelsActivity.class).putExtra("GAME_TYPE", 0);
        LevelsActivity activity = Robolectric.buildActivity(LevelsActivity.class, intent).setup().get();
        // Idling runs the list's posted work before rows are looked up.
        idle(100);
        return activity;
    }

    /** The row, once Picasso (decoding on its own threads) has delivered its picture. */
    private static View row(RecyclerView list, int position, int pictureId) {
        // The row must already be bound and laid out, since findViewHolderForAdapterPosition
        // returns null otherwise.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        ImageView picture = row.findViewById(pictureId);
        // Polls up to 200 times, each time running 50 ms of main-looper work, about 10 s of looper
        // time.
        for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
            idle(50);
        }
        assertNotNull(picture.getDrawable());
        return row;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void levelListShowsProgressLocksAndOpensSubLevels() {
        solve(1, 1);
        LevelsActivity activity = levelList();
        View first = row(activity.recyclerView, 0, R.id.levelItemImageView);
        View second = row(activity.recyclerView, 1, R.id.levelItemImageView);
        assertEquals("Level 1", text(first, R.id.levelTextView));
        // With 1-1 solved, level 1 shows 1 of its 4 sub-levels, which is 25%.
        assertEquals("1/4", text(first, R.id.progress_txv));
        assertEquals("25%", text(first, R.id.progress_percent));
        assertEquals("Sky Worlds", text(second, R.id.levelTextView));
        // One title is solved and the lock text still asks for 1, so level 2 here needs two solved
        // titles, as the second solve in GameActivityTest shows.
        assertEquals("Answer 1 titles to unlock.", text(second, R.id.unlock_text));
        assertEquals(View.INVISIBLE, second.findViewById(R.id.progress_txv).getVisibility());

        // A locked row only starts an animation and opens nothing.
        second.performClick();
        assertNotNull(second.getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());

        first.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubLevelsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("LEVEL_NO", 0));

        // The fab shows a snackbar with a message and an "Action" button, and the spin fab opens
        // the spin wheel dialog.
        activity.findViewById(R.id.fab).performClick();
        TextView snackbar = activity.findViewById(android.R.id.content).findViewById(R.id.snackbar_text);
        assertEquals("Replace with your own action", snackbar.getText().toString());
        TextView action = (TextView) ((ViewGroup) snackbar.getParent()).getChildAt(1);
        assertEquals("Action", action.getText().toString());

        activity.findViewById(R.id.spin_fab).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        assertNotNull(wheel.findViewById(R.id.spin_btn));
    }

    @Test
    public void subLevelGridTicksSolvedAndOpensGame() {
        // With 1-2 solved, its cell at position 1 is ticked and dimmed to half alpha, while 1-3 at
        // position 2 stays unticked at full alpha.
        solve(1, 2);
        LevelsActivity levels = levelList();
        levels.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<SubLevelsActivity> controller = Robolectric.buildActivity(SubLevelsActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup();
        Activity grid = controller.get();
        idle(100);
        RecyclerView list = grid.findViewById(R.id.subLevelRecyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        View solved = row(list, 1, R.id.subLevelImageView);
        View open = row(list, 2, R.id.subLevelImageView);
        assertEquals(View.VISIBLE, solved.findViewById(R.id.check_imv).getVisibility());
        assertEquals(0.5f, solved.findViewById(R.id.subLevelImageView).getAlpha(), 0.001);
        assertEquals(View.INVISIBLE, open.findViewById(R.id.check_imv).getVisibility());
        assertEquals(1f, open.findViewById(R.id.subLevelImageView).getAlpha(), 0.001);

        // Tapping the open cell starts GameActivity on 1-3.
        open.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("LEVEL_NO", 0));
        assertEquals(3, started.getIntExtra("SUB_LEVEL_NO", 0));

        // A solved cell recycled for an open one is no longer dimmed.
        ImageView recycled = solved.findViewById(R.id.subLevelImageView);
        ((SubLevelGridAdapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(solved), 2);
        // Binding position 2 into the solved cell's holder must bring its alpha back to 1. The
        // poll gives any work the bind posts time to run.
        for (int i = 0; i < 100 && recycled.getAlpha() != 1f; i++) {
            idle(50);
        }
        assertEquals(1f, recycled.getAlpha(), 0.001);

        // Back from the game, the rebuilt screen gets the banner again.
        controller.pause().resume();
        // The same app.adView instance is expected as the first child of bottom_panel.
        assertSame(app.adView, ((ViewGroup) grid.findViewById(R.id.bottom_panel)).getChildAt(0));
    }

    /**
     * The query must return a row. The cursor is closed after the read.
     */
    private static int count(Game game, String sql) {
        Cursor cursor = game.db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    /**
     * Waits up to about five seconds for the four alternate title rows the loader inserts, then
     * asserts that all four are there.
     */
    private static void awaitAlternateTitles(Game game) throws InterruptedException {
        String sql = "SELECT COUNT(*) FROM alternate_titles WHERE title_type_id > 1";
        for (int i = 0; i < 500 && count(game, sql) < 4; i++) {
            Thread.sleep(10);
        }
        assertEquals(4, count(game, sql));
    }

    @Test
    public void schemaIsMigratedAndRestartKeepsProgress() throws InterruptedException {
        Game game = MainGame.instance;
        awaitAlternateTitles(game);
        // user_version 6 and the seven named columns show that the migrations ran on the stored
        // database.
        assertEquals(6, count(game, "PRAGMA user_version"));
        assertEquals(7, count(game, "SELECT COUNT(*) FROM pragma_table_info('levels') WHERE name IN"
                + " ('title','credits','credits_link','tile_puzzle_done','title_type','answer_row3',"
                + "'selected_title_type_id')"));
        // Stores progress and a stale title, then deletes the alternate titles, so the restarted
        // game must insert them again.
        game.db.execSQL("UPDATE levels SET done = 1, game_state = 'kept', tile_puzzle_done = 1,"
                + " title = 'stale' WHERE level_no = 1 AND sub_level_no = 1");
        game.db.execSQL("DELETE FROM alternate_titles WHERE title_type_id > 1");

        GameParam param = new GameParam();
        param.context = app;
        param.dbName = "db";
        param.levelResId = R.raw.levels;
        param.subLevelResId = R.raw.data;
        param.alternateTitlesResId = R.raw.alternate_titles;
        param.gameThemeColor = game.gameThemeColor;
        // A second MainGame with the same database name opens the stored file, so the progress
        // written above is what it reads.
        Game restarted = new MainGame(param);
        awaitAlternateTitles(restarted);
        Level level = restarted.getLevel(1, 1);
        // Done and puzzle flags and game_state survive the restart. The title is refreshed from
        // the level data, and the table still has 10 rows, so nothing is duplicated.
        assertTrue(level.done);
        assertTrue(level.tilePuzzleDone);
        assertEquals("Red Dragon", level.title);
        assertEquals(1, count(restarted, "SELECT COUNT(*) FROM levels WHERE game_state = 'kept'"));
        assertEquals(10, count(restarted, "SELECT COUNT(*) FROM levels"));
    }

    @Test
    public void answersAndTitlesWithAnApostropheAreStored() {
        Game game = MainGame.instance;
        Level level = game.getLevel(1, 1);
        // Each write path, update, insertTitle and insert, must keep the apostrophes intact in the
        // stored text.
        level.answerRow0 = "O'NEIL";
        level.title = "O'Neil's";
        game.update(level);
        game.insertTitle(level);
        assertEquals("O'NEIL", game.getLevel(1, 1).answerRow0);
        // The same object with sub-level 9 goes in as a new row through insert, which must return
        // true, and both texts read back from 1-9.
        level.subLevelNo = 9;
        assertTrue(game.insert(level, false));
        assertEquals("O'NEIL", game.getLevel(1, 9).answerRow0);
        assertEquals("O'Neil's", game.getLevel(1, 9).title);
    }

    @Test
    public void levelUnlocksExactlyAtItsRequirement() {
        Game game = MainGame.instance;
        // Traced values: solving 1-1 gives 2; adding 1-2 gives 3; 1-3 and 1-4 leave it at 3; 2-1
        // then sets it to 0.
        solve(1, 1);
        game.setLevelToUnlock();
        assertEquals(2, game.levelToUnlock);
        solve(1, 2);
        game.setLevelToUnlock();
        assertEquals(3, game.levelToUnlock);
        solve(1, 3);
        solve(1, 4);
        game.setLevelToUnlock();
        assertEquals(3, game.levelToUnlock);
        solve(2, 1);
        game.setLevelToUnlock();
        assertEquals(0, game.levelToUnlock);
    }
}
