/*
 * Keeps a game's picture puzzles in a private SQLite database on the device. The constructor opens
 * the database, creates three tables and steps the schema forward by user_version. It then starts
 * a background thread that merges level and alternate-title rows from tab-separated raw resources.
 * Rows are added only when their keys are absent and then refreshed, so player progress columns
 * survive each merge. The level list pairs each line of the level resource with per-level counts
 * from the database. getLevel combines a level row with the alternate title the player selected.
 */
package com.melvano.guessthepicture;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.melvano.quizanimesauce.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public abstract class Game {
    /**
     * Set from the loader thread after the sub-level rows are merged, and again after the
     * alternate titles are merged; callers poll it through isDbReady().
     */
    public boolean isDbReady = false;
    public Context context;
    public SQLiteDatabase db;
    public int levelResId;
    public int alternateTitlesResId;
    public int subLevelResId;
    /**
     * A nonzero value here short-circuits getLastSolvedImgRes; zero means "look it up in the
     * database".
     */
    public int lastSolvedImgRes = 0;
    /**
     * Replaced as a whole list by loadLevels, never edited in place, so a reader holding the old
     * list keeps a complete one.
     */
    public ArrayList<LevelItem> levelItems;
    /**
     * Level number of the first locked item, or 0 when none is locked; written by
     * setLevelToUnlock.
     */
    public int levelToUnlock;
    public String gameThemeColor;

    public Game(final GameParam gameParam) {
        context = gameParam.context;
        levelResId = gameParam.levelResId;
        subLevelResId = gameParam.subLevelResId;
        gameThemeColor = gameParam.gameThemeColor;
        alternateTitlesResId = gameParam.alternateTitlesResId;

        // initialize database
        db = context.openOrCreateDatabase(gameParam.dbName, Context.MODE_PRIVATE, null);

        // Header table; no method shown here reads or writes it.
        db.execSQL("CREATE TABLE IF NOT EXISTS levels_hdr (level_no INT,image_name VARCHAR,level_required INT,locked BIT)");
        // Later columns are appended by the migrations below, and the positional INSERT in
        // insert(Level, boolean) depends on that exact column order.
        db.execSQL("CREATE TABLE IF NOT EXISTS levels (level_no INT,sub_level_no INT, answer_row0 VARCHAR, answer_row1 VARCHAR, answer_row2 VARCHAR, display_image VARCHAR, reward_amount INT, hint_text0 VARCHAR, hint_text1 VARCHAR, info VARCHAR, link VARCHAR, game_state VARCHAR, done bit )");
        db.execSQL("CREATE TABLE IF NOT EXISTS alternate_titles (level_no INT, sub_level_no INT, title_type_id INT, title_type VARCHAR, answer_row0 VARCHAR, answer_row1 VARCHAR, answer_row2 VARCHAR, answer_row3 VARCHAR, game_state VARCHAR)");

        // database migration, one schema version at a time
        if (getDbVersion() == 0) {
            db.execSQL("PRAGMA user_version = 1");
            db.execSQL("ALTER TABLE levels ADD COLUMN title VARCHAR;");
        }

        if (getDbVersion() == 1) {
            db.execSQL("PRAGMA user_version = 2");
            db.execSQL("ALTER TABLE levels ADD COLUMN credits VARCHAR;");
            db.execSQL("ALTER TABLE levels ADD COLUMN credits_link VARCHAR;");
        }

        if (getDbVersion() == 2) {
            db.execSQL("PRAGMA user_version = 3");
            db.execSQL("ALTER TABLE levels ADD COLUMN tile_puzzle_done BIT;");
        }

        if (getDbVersion() == 3) {
            db.execSQL("PRAGMA user_version = 4");
            db.execSQL("ALTER TABLE levels ADD COLUMN title_type VARCHAR;");
        }

        if (getDbVersion() == 4) {
            db.execSQL("PRAGMA user_version = 5");
            db.execSQL("ALTER TABLE levels ADD COLUMN answer_row3 VARCHAR;");
        }

        if (getDbVersion() == 5) {
            db.execSQL("PRAGMA user_version = 6");
            // The default of 1 makes existing rows select the title type that insertTitle(Level)
            // writes for every level.
            db.execSQL("ALTER TABLE levels ADD COLUMN selected_title_type_id INT DEFAULT 1;");
        }

        // Loading runs off the calling thread, so the constructor returns before any rows exist;
        // code that reads levels should wait for isDbReady.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String line;
                    // read from sub-level resource
                    final InputStream subLevelInputStream = context.getResources().openRawResource(subLevelResId);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(subLevelInputStream))) {
                        while ((line = reader.readLine()) != null) {
                            // Each line is expected to hold level_no, sub_level_no, four answer
                            // rows, image name, reward, two hints, info, link, then optional title
                            // at index 13 and title type at index 14.
                            final String[] levelData = TextUtils.split(line, "\t");
                            // Blank or one-field lines are skipped, but any line with two or more
                            // fields must carry at least twelve, since indices up to 11 are read
                            // without a length check.
                            if (levelData.length < 2) {
                                continue;
                            }

                            final Level level = new Level();
                            // Control and format characters, such as a byte-order mark on the
                            // first line, are stripped so parseInt sees only digits.
                            level.levelNo = Integer.parseInt(levelData[0].replaceAll("\\p{C}", ""));
                            level.subLevelNo = Integer.parseInt(levelData[1].replaceAll("\\p{C}", ""));
                            // A '|' in the resource becomes the ↴ symbol stored and shown in the
                            // answer rows.
                            level.answerRow0 = levelData[2].replace("|", "↴");
                            level.answerRow1 = levelData[3].replace("|", "↴");
                            level.answerRow2 = levelData[4].replace("|", "↴");
                            level.answerRow3 = levelData[5].replace("|", "↴");
                            level.displayImg = levelData[6];
                            level.rewardAmount = Integer.parseInt(levelData[7]);
                            level.hintText0 = levelData[9].replace("\n", "").replace("\r", "");
                            level.hintText1 = levelData[8].replace("\n", "").replace("\r", "");
                            level.info = levelData[10];
                            level.link = levelData[11];
                            level.title = "";
                            if (levelData.length > 13)
                                level.title = levelData[13];
                            if (levelData.length > 14)
                                level.titleType = levelData[14];
                            // Insert adds the row only when this level/sub-level pair is new, with
                            // an empty game state and done = 0; the update that follows then
                            // refreshes the content columns without touching game_state, done,
                            // tile_puzzle_done or selected_title_type_id.
                            final boolean insertResult = insert(level, false);
                            update(level);
                            if (!insertResult) {
                                Log.e("Constraints", "unable to add word: " + level.displayImg);
                            }
                            // Mirrors the level's answers into alternate_titles as title type 1,
                            // so the LEFT JOIN in getLevel finds a match for the default
                            // selection.
                            insertTitle(level);
                        }
                    }
                    isDbReady = true;
                    // Builds the level list as soon as sub-levels are present, before the
                    // alternate titles are merged.
                    loadLevels();

                    // read from alternate title resource
                    final InputStream alternateTitleInputStream = context.getResources().openRawResource(alternateTitlesResId);
                    // Each line is expected to hold level_no, sub_level_no, title_type_id,
                    // title_type and four answer rows.
                    try (final BufferedReader reader = new BufferedReader(new InputStreamReader(alternateTitleInputStream))) {
                        while ((line = reader.readLine()) != null) {
                            final String[] levelData = TextUtils.split(line, "\t");
                            if (levelData.length < 2) {
                                continue;
                            }
                            final AlternateTitle alternateTitle = new AlternateTitle();
                            alternateTitle.levelNo = Integer.parseInt(levelData[0].replaceAll("\\p{C}", ""));
                            alternateTitle.subLevelNo = Integer.parseInt(levelData[1].replaceAll("\\p{C}", ""));
                            alternateTitle.titleTypeId = Integer.parseInt(levelData[2].replaceAll("\\p{C}", ""));
                            alternateTitle.titleType = levelData[3].replace("|", "↴");
                            alternateTitle.answerRow0 = levelData[4].replace("|", "↴");
                            alternateTitle.answerRow1 = levelData[5].replace("|", "↴");
                            alternateTitle.answerRow2 = levelData[6].replace("|", "↴");
                            alternateTitle.answerRow3 = levelData[7].replace("|", "↴");
                            // Same insert-then-update pattern as for levels: new keys get a row
                            // with an empty game state, and existing rows get fresh answers and
                            // title type but keep their game_state.
                            final boolean insertResult = insertTitle(alternateTitle);
                            updateTitle(alternateTitle);
                            if (!insertResult) {
                                Log.e("Constraints", "unable to add title: " + alternateTitle.answerRow0);
                            }
                        }
                    }
                    isDbReady = true;
                } catch (final IOException e) {
                    // Wraps the read failure so it ends the loader thread; isDbReady then stays at
                    // whatever it had reached.
                    throw new RuntimeException(e);
                }
            }
        }).start();

        // so other parts of the gui can access this
        Utils.myDb = db;
    }

    public boolean isDbReady() {
        return isDbReady;
    }

    public int getUnplayedLevelCount() {
        // COUNT(*) returns one row even on an empty table, so moveToFirst is certain to land and
        // the count can be 0.
        final Cursor result = db.rawQuery("SELECT COUNT(*) FROM levels WHERE done = 0", null);
        result.moveToFirst();
        final int count = result.getInt(0);
        result.close();
        return count;
    }

    public final int getDbVersion() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA user_version", null);
            if (cursor != null) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Expects a row for this level and sub-level; with none, moveToFirst fails and reading the
     * column throws. The image name found is turned into a resource id by Utils.getResourceId.
     */
    public final int getImageResource(final int levelNo, final int subLevelStartNo) {
        final Cursor result = db.rawQuery("SELECT display_image FROM levels WHERE level_no = " + levelNo + " AND sub_level_no = " + subLevelStartNo, null);
        result.moveToFirst();
        final String imageName = result.getString(result.getColumnIndex("display_image"));
        result.close();
        return Utils.getResourceId(context, imageName);
    }

    public int getLastSolvedImgRes() {
        if (lastSolvedImgRes != 0)
            return lastSolvedImgRes;
        // Picks the done row with the highest sub_level_no across all levels; with nothing solved,
        // the banner drawable is returned instead.
        final Cursor result = db.rawQuery("SELECT display_image FROM levels WHERE done = 1 ORDER BY sub_level_no DESC LIMIT 1", null);
        if (result.getCount() == 0) {
            result.close();
            return R.drawable.aaa_banner;
        }
        result.moveToFirst();
        final int imageResId = Utils.getResourceId(context, result.getString(0));
        result.close();
        return imageResId;
    }

    public Level getLevel(final int levelNo, final int subLevelNo) {
        // The LEFT JOIN picks the alternate title whose type id equals the level's
        // selected_title_type_id, and IFNULL falls back to the levels columns when there is none.
        // For example, with selection 2 and a type-2 title row present, its answers and title type
        // are used; otherwise the level's own answers are used. game_state is read only from
        // alternate_titles, so it is '' without a match.
        final String query = "SELECT l.level_no, l.sub_level_no, " +
                "IFNULL(t.answer_row0, l.answer_row0) AS answer_row0," +
                "IFNULL(t.answer_row1, l.answer_row1) AS answer_row1," +
                "IFNULL(t.answer_row2, l.answer_row2) AS answer_row2," +
                "IFNULL(t.answer_row3, l.answer_row3) AS answer_row3," +
                "l.display_image, l.reward_amount, l.hint_text0, " +
                "l.hint_text1, l.info, l.link, " +
                "IFNULL(t.game_state,'') AS game_state," +
                "l.done, l.title, l.tile_puzzle_done," +
                "IFNULL(t.title_type, l.title_type) AS title_type " +
                ", l.selected_title_type_id " +
                " FROM levels AS l " +
                " LEFT JOIN alternate_titles AS t " +
                " ON l.level_no = t.level_no " +
                " AND l.sub_level_no = t.sub_level_no " +
                " AND t.title_type_id = l.selected_title_type_id " +
                " WHERE l.level_no = " + levelNo +
                " AND l.sub_level_no = " + subLevelNo;
        Cursor result = db.rawQuery(query, null);
        // Returns null rather than throwing when the level/sub-level pair is not stored.
        if (result.getCount() == 0) {
            result.close();
            return null;
        }
        result.moveToFirst();
        final Level level = parseLevel(result);
        result.close();
        return level;
    }

    /**
     * Re-reads the level resource and recounts from the database on every call; on a read failure
     * the previous list, possibly null, is returned.
     */
    public ArrayList<LevelItem> getLevelList() {
        try {
            loadLevels();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return levelItems;
    }

    public int getSolvedCount() {
        final Cursor result = db.rawQuery("SELECT COUNT(*) FROM levels WHERE done = 1", null);
        result.moveToFirst();
        final int count = result.getInt(0);
        result.close();
        return count;
    }

    public Level getUnfinishedLevel() {
        // Takes the undone row with the lowest sub_level_no. At least one undone row must exist,
        // since getInt on an empty cursor throws; getUnplayedLevelCount can be checked first.
        final Cursor result = db.rawQuery("SELECT * FROM levels WHERE done = 0 ORDER BY sub_level_no", null);
        result.moveToFirst();
        final int levelNo = result.getInt(result.getColumnIndex("level_no"));
        final int subLevelNo = result.getInt(result.getColumnIndex("sub_level_no"));
        result.close();
        return getLevel(levelNo, subLevelNo);
    }

    /**
     * Returns false instead of throwing when the SQL fails; a skipped insert because the row
     * already exists still returns true.
     */
    public final boolean insert(final Level level, final boolean preserveGameState) {
        try {
            // Values fill the columns in table order: the first fourteen, through title, come from
            // the level; credits and credits_link become ''; then tile_puzzle_done, title_type and
            // answer_row3 follow; selected_title_type_id is 1. The last two parameters feed the
            // NOT EXISTS check on level_no and sub_level_no.
            final String insertSql = "INSERT INTO levels SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,'','',?,?,?,1 WHERE NOT EXISTS ( SELECT level_no FROM levels WHERE level_no = ? AND sub_level_no = ? )";
            Log.i("Constraints", "insert: " + insertSql);
            // Without preserveGameState a row starts with an empty game state and done = 0
            // whatever the Level object holds.
            db.execSQL(insertSql, new Object[]{level.levelNo, level.subLevelNo, level.answerRow0, level.answerRow1, level.answerRow2, level.displayImg, level.rewardAmount, level.hintText0, level.hintText1, level.info, level.link, preserveGameState ? level.gameState : "", preserveGameState && level.done ? 1 : 0, level.title, level.tilePuzzleDone ? 1 : 0, level.titleType, level.answerRow3, level.levelNo, level.subLevelNo});
            return true;
        }
        catch (final Exception e) {
            return false;
        }
    }

    /**
     * Each level replaces the stored row of the same level and sub-level, as a saved game holds it.
     */
    public final void insert(final ArrayList<Level> levels, final boolean preserveGameState) {
        for (Level level : levels) {
            // Deleting first lets the NOT EXISTS guard pass, so the saved row wins. The reinserted
            // row gets selected_title_type_id 1, since insert writes that value.
            db.execSQL("DELETE FROM levels WHERE level_no = ? AND sub_level_no = ?", new Object[]{level.levelNo, level.subLevelNo});
            insert(level, preserveGameState);
        }
    }

    public final boolean insertTitle(AlternateTitle alternateTitle) {
        try {
            // Keyed on level, sub-level and title type id; a new row starts with an empty
            // game_state.
            final String insertSql = "INSERT INTO alternate_titles SELECT ?,?,?,?,?,?,?,?,'' WHERE NOT EXISTS ( SELECT level_no FROM alternate_titles WHERE level_no = ? AND sub_level_no = ? AND title_type_id = ? )";
            Log.i("Constraints", "insert title: " + insertSql);
            db.execSQL(insertSql, new Object[]{alternateTitle.levelNo, alternateTitle.subLevelNo, alternateTitle.titleTypeId, alternateTitle.titleType, alternateTitle.answerRow0, alternateTitle.answerRow1, alternateTitle.answerRow2, alternateTitle.answerRow3, alternateTitle.levelNo, alternateTitle.subLevelNo, alternateTitle.titleTypeId});
            return true;
        }
        catch (final Exception e) {
            return false;
        }
    }

    public final void loadLevels() throws IOException {
        String line;
        final InputStream levelsInputStream = context.getResources().openRawResource(levelResId);
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(levelsInputStream))) {
            // The list is rebuilt from scratch on every call, and replaces the shared one once
            // it is whole.
            final ArrayList<LevelItem> items = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                final String[] levelData = TextUtils.split(line,"\t");
                if (levelData.length < 2)
                    continue;

                // Level resource lines hold level number, required level, then an optional display
                // name and optional image name.
                final int levelNo = Integer.parseInt(levelData[0]);
                final int levelRequired = Integer.parseInt(levelData[1]);
                // level data 2 is for alternate title
                String levelName = levelData.length >= 3 ? levelData[2] : "";
                // level data 3 is for alternate title image
                String levelImage = levelData.length >= 4 ? levelData[3] : "";
                // Aggregates a level's sub-levels. For example, level 3 with sub-levels 21 to 30
                // and four solved gives sub1 = 21, total = 10, completed = 4.
                final Cursor result = db.rawQuery("SELECT level_no, MIN(sub_level_no) AS sub1 , COUNT(*) AS total, SUM(done) as completed FROM levels WHERE level_no = " + levelNo + " GROUP BY level_no ", null);
                // A level with no stored sub-levels is left out of the list.
                if (result.getCount() == 0) {
                    result.close();
                    continue;
                }
                result.moveToFirst();
                int subLevelStart = result.getInt(result.getColumnIndex("sub1"));
                int subLevelTotal = result.getInt(result.getColumnIndex("total"));
                int solveCount = result.getInt(result.getColumnIndex("completed"));
                // if no alternate title image supplied
                // search for image in the default sub-level
                int imageRes = !levelImage.isEmpty() ? Utils.getResourceId(context, levelImage) : getImageResource(levelNo, subLevelStart);
                // The image comes from the named resource when the line supplies one, else from
                // the level's first sub-level.
                LevelItem item = new LevelItem(this, imageRes,levelNo, subLevelTotal, solveCount, levelRequired);
                if (!levelName.isEmpty())
                    item.name = levelName;
                items.add(item);
                result.close();
            }
            levelItems = items;
        }
    }

    /**
     * The cursor must already sit on a row and carry every column named here, under these names or
     * aliases, as the query in getLevel provides.
     */
    public final Level parseLevel(final Cursor result) {
        final Level level = new Level();
        level.levelNo = result.getInt(result.getColumnIndex("level_no"));
        level.subLevelNo = result.getInt(result.getColumnIndex("sub_level_no"));
        level.answerRow0 = result.getString(result.getColumnIndex("answer_row0"));
        level.answerRow1 = result.getString(result.getColumnIndex("answer_row1"));
        level.answerRow2 = result.getString(result.getColumnIndex("answer_row2"));
        level.answerRow3 = result.getString(result.getColumnIndex("answer_row3"));
        level.displayImg = result.getString(result.getColumnIndex("display_image"));
        level.rewardAmount = result.getInt(result.getColumnIndex("reward_amount"));
        level.hintText0 = result.getString(result.getColumnIndex("hint_text0"));
        level.hintText1 = result.getString(result.getColumnIndex("hint_text1"));
        level.info = result.getString(result.getColumnIndex("info"));
        level.link = result.getString(result.getColumnIndex("link"));
        level.gameState = result.getString(result.getColumnIndex("game_state"));
        // Stored bits are read as integers, and any positive value counts as true.
        level.done = result.getInt(result.getColumnIndex("done")) > 0;
        level.title = result.getString(result.getColumnIndex("title"));
        level.tilePuzzleDone = result.getInt(result.getColumnIndex("tile_puzzle_done")) > 0;
        level.titleType = result.getString(result.getColumnIndex("title_type"));
        level.selectedTitleTypeId = result.getInt(result.getColumnIndex("selected_title_type_id"));

        Log.i("Constraints", "getLevel: gamestate: " + level);
        return level;
    }

    public void setLevelToUnlock() {
        // Builds the list on demand when it is missing or empty.
        if (levelItems == null || levelItems.size() == 0){
            getLevelList();
        }

        // The first locked item in resource order wins; 0 means every level is unlocked.
        for (LevelItem item: levelItems){
            if (item.isLocked()){
                levelToUnlock = item.levelNo;
                return;
            }
        }
        levelToUnlock = 0;
    }


    /**
     * Refreshes only the content columns from the resource and blanks credits; progress columns
     * and the selected title type are left as they are. Updating a pair with no row does nothing.
     */
    public final void update(Level level) {
        db.execSQL("UPDATE levels SET " +
                "answer_row0 = ?" +
                ",answer_row1 = ?" +
                ",answer_row2 = ?" +
                ",answer_row3 = ?" +
                ",display_image = ?" +
                ",reward_amount = ?" +
                ",hint_text0 = ?" +
                ",hint_text1 = ?" +
                ",info = ?" +
                ",link = ?" +
                ", title = ?" +
                " ,credits = ''" +
                " ,credits_link = ''" +
                " ,title_type = ?" +
                "  WHERE level_no = ?" +
                " AND sub_level_no = ?", new Object[]{level.answerRow0, level.answerRow1, level.answerRow2, level.answerRow3,
                level.displayImg, level.rewardAmount, level.hintText0, level.hintText1, level.info, level.link, level.title,
                level.titleType, level.levelNo, level.subLevelNo});
    }

    /**
     * Touches answers and title type only, so game_state kept in this table survives a refresh.
     */
    public final void updateTitle(AlternateTitle alternateTitle) {
        db.execSQL("UPDATE alternate_titles SET " +
                "answer_row0 = ?" +
                ",answer_row1 = ?" +
                ",answer_row2 = ?" +
                ",answer_row3 = ?" +
                ",title_type = ?" +
                " WHERE level_no = ?" +
                " AND sub_level_no = ?" +
                " AND title_type_id = ?", new Object[]{alternateTitle.answerRow0, alternateTitle.answerRow1, alternateTitle.answerRow2,
                alternateTitle.answerRow3, alternateTitle.titleType, alternateTitle.levelNo, alternateTitle.subLevelNo, alternateTitle.titleTypeId});
    }

    public final boolean insertTitle(Level level) {
        final AlternateTitle alternateTitle = new AlternateTitle();
        alternateTitle.levelNo = level.levelNo;
        alternateTitle.subLevelNo = level.subLevelNo;
        // Type id 1 is the default title type; it matches the column default added by the
        // migration to schema version 6.
        alternateTitle.titleTypeId = 1;
        alternateTitle.titleType = level.titleType;
        alternateTitle.answerRow0 = level.answerRow0;
        alternateTitle.answerRow1 = level.answerRow1;
        alternateTitle.answerRow2 = level.answerRow2;
        alternateTitle.answerRow3 = level.answerRow3;
        // The update refreshes an existing type-1 row; the insert then adds it only if absent, and
        // its result is returned.
        updateTitle(alternateTitle);
        return insertTitle(alternateTitle);
    }
}
