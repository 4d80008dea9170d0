/*
 * Robolectric tests that drive GameActivity through its views like a player would: typing answer
 * letters on the key grid, clearing slots, buying hints through confirmation dialogs, changing
 * titles, swiping between sub-levels, sharing and following links. They then check the shown
 * slots, the database rows, and the app's score, hint and ad counters. Helpers read the answer
 * slots as one string with '_' for blanks, find a still-visible key by its letter, and confirm the
 * newest AlertDialog. Tests that need alternate titles first wait for the background loader to
 * insert them.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melvano.quizanimesauce.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Host's setup waits for the game database, so each test can query and edit it straight away.
 */
public class GameActivityTest extends Host {

    /**
     * setup() runs the activity up to resumed and visible, so its views and start-up dialogs are
     * in place.
     */
    private static GameActivity start(Intent intent) {
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * Opens one sub-level of game type 0, the same index that the sql and queryInt helpers pass to
     * App.getGame.
     */
    private GameActivity open(int levelNo, int subLevelNo) {
        return start(new Intent(app, GameActivity.class).putExtra("GAME_TYPE", 0)
                .putExtra("LEVEL_NO", levelNo).putExtra("SUB_LEVEL_NO", subLevelNo));
    }

    private static void sql(String statement) {
        App.getGame(0).db.execSQL(statement);
    }

    /**
     * The query must return a row, because getInt on an empty cursor throws. try-with-resources
     * closes the cursor.
     */
    private static int queryInt(String query) {
        try (Cursor c = App.getGame(0).db.rawQuery(query, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Slots are collected line by line in child order, so slot i matches character i of the
     * answer, spaces included.
     */
    private static List<TextView> slots(GameActivity a) {
        List<TextView> slots = new ArrayList<>();
        for (LinearLayoutCompat line : a.lineList) {
            for (int i = 0; i < line.getChildCount(); i++) {
                slots.add((TextView) line.getChildAt(i));
            }
        }
        return slots;
    }

    /**
     * An empty slot becomes '_' and a given character keeps its text, so an untouched RED DRAGON
     * reads "___ ______" with the space in slot 3.
     */
    private static String shown(GameActivity a) {
        StringBuilder sb = new StringBuilder();
        for (TextView slot : slots(a)) {
            sb.append(slot.getText().length() == 0 ? "_" : slot.getText());
        }
        return sb.toString();
    }

    private static List<Button> keys(GameActivity a) {
        List<Button> keys = new ArrayList<>();
        for (int i = 0; i < a.gridLayout.getChildCount(); i++) {
            keys.add((Button) a.gridLayout.getChildAt(i));
        }
        return keys;
    }

    /**
     * Returns the first visible key with that letter. A used key turns INVISIBLE, so a letter
     * typed twice, such as the two D's of RDDRAGON, takes a second key. Throws when no free key is
     * left.
     */
    private static Button key(GameActivity a, char letter) {
        for (Button b : keys(a)) {
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(String.valueOf(letter))) {
                return b;
            }
        }
        throw new AssertionError("no free key " + letter);
    }

    private static void type(GameActivity a, String letters) {
        for (char c : letters.toCharArray()) {
            key(a, c).performClick();
        }
    }

    /**
     * Taps only the filled slots. Each tap empties the slot and shows its key again, as
     * guessFromTheSubLevelGrid checks.
     */
    private static void clear(GameActivity a) {
        for (TextView slot : slots(a)) {
            if (slot.getText().length() > 0) {
                slot.performClick();
            }
        }
    }

    /**
     * The cast throws if the newest dialog is a plain Dialog rather than an AlertDialog.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * alertTitle is the id of the appcompat AlertDialog's title view.
     */
    private static String title(AlertDialog d) {
        return ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs the work the click posts, so the next check sees
     * its result.
     */
    private static void ok() {
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resetting clears the recorded toasts, so the next check sees only newer ones.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /**
     * The -1 defaults make a missing extra fail instead of matching 0.
     */
    private static void assertOpens(Intent intent, Class<?> activity, int levelNo, int subLevelNo) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(levelNo, intent.getIntExtra("LEVEL_NO", -1));
        assertEquals(subLevelNo, intent.getIntExtra("SUB_LEVEL_NO", -1));
    }

    /** The loader thread reads the level list and then the alternate titles after isDbReady. */
    private static void waitForLoader() throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, for the four title rows of type
        // above 1. It returns quietly when time runs out, leaving the later assertions to fail.
        for (int i = 0; i < 500 && queryInt("SELECT COUNT(*) FROM alternate_titles WHERE title_type_id > 1") < 4; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void guessFromTheSubLevelGrid() throws InterruptedException {
        waitForLoader();
        // With 1-2 already solved, guessing 1-1 here is the second solved title of level 1, and it
        // ends in the "Level 2 Unlocked" dialog checked below.
        sql("UPDATE levels SET done = 1 WHERE level_no = 1 AND sub_level_no = 2");
        App.getGame(0).setLevelToUnlock(); // as the level list does
        app.setHintCounter(2);
        SubLevelsActivity grid = Robolectric.buildActivity(SubLevelsActivity.class, new Intent(app,
                SubLevelsActivity.class).putExtra("GAME_TYPE", 0).putExtra("LEVEL_NO", 1)).setup().get();
        // Child 0 is the cell for 1-1. Robolectric only records the started intent, so the test
        // launches it itself.
        grid.recyclerView.getChildAt(0).performClick();
        GameActivity a = start(shadowOf(grid).getNextStartedActivity());

        // Slot 3 holds the given space and stays disabled. The grid has 24 keys: the nine answer
        // letters plus bogus ones.
        assertEquals("___ ______", shown(a));
        assertFalse(slots(a).get(3).isEnabled());
        assertEquals(24, a.gridLayout.getChildCount());
        Button r = key(a, 'R');
        r.performClick();
        assertEquals("R__ ______", shown(a));
        assertEquals(View.INVISIBLE, r.getVisibility());
        // Tapping a filled slot empties it and shows its key again.
        slots(a).get(0).performClick();
        assertEquals("___ ______", shown(a));
        assertEquals(View.VISIBLE, r.getVisibility());
        // After a tap on empty slot 1, the next letter goes there rather than into slot 0.
        slots(a).get(1).performClick();
        type(a, "E");
        assertEquals("_E_ ______", shown(a));
        // Fills the rest in order: R into slot 0, D into slot 2, then DRAGON after the space.
        // Filling the last open slot submits the answer.
        type(a, "RDDRAGON");

        assertEquals("RED DRAGON", shown(a));
        // A typed answer gives 12: the 2 toasted points on top of the 10 that a bought solve gives
        // in hintsCostTheirPriceOrSendToTheStore.
        assertEquals(12, app.getScore());
        assertTrue(ShadowToast.showedToast("You earned 2 points!"));
        // The scoreboard and completed view change only after delayed main-looper work, which six
        // seconds of idling runs.
        idle(6000);
        assertEquals("SCORE: 12", a.tvScoreBoard.getText().toString());
        assertEquals(1, queryInt("SELECT done FROM levels WHERE level_no = 1 AND sub_level_no = 1"));
        assertSame(a.completedLayout, a.viewSwitcher.getCurrentView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.share_label).getVisibility());
        assertEquals("Awesome! You got a new hint.", ShadowToast.getTextOfLatestToast());
        assertEquals(10 + 1 + 2, app.getHintPts());
        Dialog levelUp = ShadowDialog.getLatestDialog();
        assertEquals("Level 2 Unlocked", ((TextView) levelUp.findViewById(R.id.level_txt)).getText().toString());
        levelUp.findViewById(R.id.level_btn).performClick();
        // The level-up dialog's button opens sub-level 1 of level 2.
        assertOpens(shadowOf(a).getNextStartedActivity(), GameActivity.class, 2, 1);
    }

    @Test
    public void wrongAndNearlyRightAnswersAreRefused() {
        GameActivity a = open(1, 1);
        // Only the R in slot 5 and the given space match RED DRAGON, so 2 of 10 slots are right.
        type(a, "NOGARDDER");
        assertToast("Wrong answer");
        clear(a);
        type(a, "REDDRAONG"); // 7 of 10 slots right
        assertToast("Wrong answer");
        clear(a);
        type(a, "REDDRAGNO"); // 8 of 10
        // 8 of 10 gets the near-miss toast where 7 did not, so for this answer that message needs
        // at least 8 matching slots.
        assertToast("Almost good :) Try again!");
        // A refused answer leaves the score, the done flag and the key grid view as they were.
        assertEquals(0, app.getScore());
        assertEquals(0, queryInt("SELECT done FROM levels WHERE level_no = 1 AND sub_level_no = 1"));
        assertSame(a.gridLayout, a.viewSwitcher.getCurrentView());
    }

    @Test
    public void keyGridHoldsTheAnswerLettersAndDistinctBogusKeys() {
        // Each case holds a level, a sub-level and the answer as the slots hold it. Upper-case
        // letters and digits must be typed, while a lower-case letter or any other character
        // (space, '-', ':') is shown upper-cased in a disabled slot, such as the W of SILVERwOLF.
        String[][] cases = {{"1", "2", "SKYCASTLE 2"}, {"1", "3", "SILVERwOLF"}, {"1", "4", "NIGHT-RUN:ZERO"},
                {"3", "3", "LASTLIGHTHOUSEOF THE COLDNORTH"}};
        for (String[] c : cases) {
            GameActivity a = open(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
            String answer = c[2];
            List<TextView> slots = slots(a);
            List<String> texts = new ArrayList<>();
            for (Button b : keys(a)) {
                texts.add(b.getText().toString());
            }
            assertEquals(answer.length(), slots.size());
            StringBuilder answerKeys = new StringBuilder();
            for (int i = 0; i < answer.length(); i++) {
                char ch = answer.charAt(i);
                boolean given = !Character.isLetterOrDigit(ch) || Character.isLowerCase(ch);
                assertEquals(answer, given ? String.valueOf(ch).toUpperCase() : "", slots.get(i).getText().toString());
                assertEquals(answer, !given, slots.get(i).isEnabled());
                if (!given) {
                    answerKeys.append(ch);
                    // Removing each typed letter from the key texts leaves only the bogus keys.
                    // The removal fails if the grid lacks that key, including a second copy of a
                    // letter.
                    assertTrue(answer + " key " + ch, texts.remove(String.valueOf(ch)));
                }
            }
            // More than 24 letters to type needs a 32-key grid, otherwise 24 keys.
            // LASTLIGHTHOUSEOF THE COLDNORTH has 28 letters to type, so it gets 32, while
            // SKYCASTLE 2 has 10 and gets 24.
            assertEquals(answer, answerKeys.length() > 24 ? 32 : 24, a.gridLayout.getChildCount());
            // The bogus keys must be distinct and share no letter with the answer.
            assertEquals(texts.toString(), texts.size(), new HashSet<>(texts).size());
            for (String bogus : texts) {
                assertFalse(answer + " bogus " + bogus, answerKeys.indexOf(bogus) >= 0);
            }
        }
    }

    @Test
    public void hintsCostTheirPriceOrSendToTheStore() {
        GameActivity a = open(1, 1);
        // With 1 hint point, each paid button's confirmation leads to "Out of hints!", whose OK
        // opens HintStoreActivity. Neither the points nor any slot change.
        app.setHintPts(1);
        for (View button : new View[]{a.imbInfo1, a.imbDelete, a.imbExpose, a.imbSolve}) {
            button.performClick();
            ok();
            assertEquals("Out of hints!", title(alert()));
            ok();
            assertEquals(HintStoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(1, app.getHintPts());
        assertEquals("___ ______", shown(a));

        app.setHintPts(10);
        // The first info hint costs 3 (10 to 7). Reopening info 1 shows it again with no dialog
        // and no charge, and info 2 costs 3 more (7 to 4).
        a.imbInfo1.performClick();
        ok();
        assertEquals(View.VISIBLE, a.infoLayout.getVisibility());
        assertEquals(a.currentLevel.hintText0, a.infoText.getText().toString());
        assertEquals(7, app.getHintPts());
        a.btnCloseInfo.performClick();
        assertEquals(View.GONE, a.infoLayout.getVisibility());
        a.imbInfo1.performClick();
        assertEquals(View.VISIBLE, a.infoLayout.getVisibility());
        assertEquals(7, app.getHintPts());
        a.imbInfo2.performClick();
        ok();
        assertEquals(a.currentLevel.hintText1, a.infoText.getText().toString());
        assertEquals(4, app.getHintPts());

        // Delete costs 2 (4 to 2) and hides exactly one bogus key. Its Key is marked deleted and
        // its letter leaves bogusKeys, which holds 14 of the 15 bogus keys that a 24-key grid with
        // 9 answer letters starts with.
        a.imbDelete.performClick();
        ok();
        assertEquals(2, app.getHintPts());
        assertEquals(14, a.bogusKeys.size());
        int deleted = 0;
        for (Button b : keys(a)) {
            Key k = (Key) b.getTag();
            if (k.isDeleted) {
                deleted++;
                assertFalse(k.isAnswerKey);
                assertFalse(a.bogusKeys.contains(k.text));
                assertEquals(View.INVISIBLE, b.getVisibility());
            }
        }
        assertEquals(1, deleted);

        // Expose costs the last 2 points and fills exactly one slot, flagged isHint, with its
        // correct letter.
        a.imbExpose.performClick();
        ok();
        assertEquals(0, app.getHintPts());
        int exposed = 0;
        for (TextView slot : slots(a)) {
            AnswerField f = (AnswerField) slot.getTag();
            if (slot.getText().length() > 0 && f.isHint) {
                exposed++;
                assertEquals(f.correctValue, slot.getText().toString());
            }
        }
        assertEquals(1, exposed);

        // Solving takes all 12 points, fills every slot and completes the level with 10 points and
        // no 2-point toast.
        app.setHintPts(12);
        app.sharedPref.edit().putBoolean("remove_ads", true).commit();
        a.imbSolve.performClick();
        ok();
        assertEquals("RED DRAGON", shown(a));
        assertEquals(0, app.getHintPts());
        assertEquals(10, app.getScore());
        assertFalse(ShadowToast.showedToast("You earned 2 points!"));
        assertSame(a.completedLayout, a.viewSwitcher.getCurrentView());
    }

    @Test
    public void progressIsKeptUnlessTheAnswerChanged() {
        GameActivity a = open(1, 1);
        // Going back after two letters finishes the activity, and the partial answer is kept for
        // the next open.
        type(a, "RE");
        a.backImb.performClick();
        assertTrue(a.isFinishing());

        GameActivity b = open(1, 1);
        // The restored letters fill slots 0 and 1, and exactly the keys for E and R stay hidden.
        assertEquals("RE_ ______", shown(b));
        List<String> used = new ArrayList<>();
        for (Button k : keys(b)) {
            if (k.getVisibility() != View.VISIBLE) {
                used.add(k.getText().toString());
            }
        }
        Collections.sort(used);
        assertEquals("[E, R]", used.toString());
        // Emptying a restored slot shows its R key again, so restored keys stay tied to their
        // slots.
        slots(b).get(0).performClick();
        assertEquals(View.VISIBLE, key(b, 'R').getVisibility());

        // A changed answer_row0 drops the kept progress: a fresh open shows empty slots and every
        // key visible.
        sql("UPDATE alternate_titles SET answer_row0 = 'RED DRAGUN' WHERE level_no = 1 AND sub_level_no = 1");
        GameActivity c = open(1, 1);
        assertEquals("___ ______", shown(c));
        for (Button k : keys(c)) {
            assertEquals(View.VISIBLE, k.getVisibility());
        }
    }

    @Test
    public void anotherTitleIsStoredAndPlayed() throws InterruptedException {
        // The title spinner lists the alternate titles, so the loader must have inserted them
        // first.
        waitForLoader();
        GameActivity a = open(1, 1);
        assertEquals(3, a.titleSpinner.getCount());
        assertEquals("Japanese", a.titleSpinner.getItemAtPosition(1).toString());
        // Picking position 1 stores title type 2 as the level's selection and AKAI RYU as its
        // answerRow0, then finishes the activity and starts a new one on the same level.
        a.titleSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(a.isFinishing());
        assertEquals(2, queryInt("SELECT selected_title_type_id FROM levels WHERE level_no = 1 AND sub_level_no = 1"));
        assertEquals("AKAI RYU", App.getGame(0).getLevel(1, 1).answerRow0);
        GameActivity b = start(shadowOf(a).getNextStartedActivity());
        // The new title's slots show as "____ ___" and the spinner stays on position 1. A correct
        // guess scores 12, as the default title does.
        assertEquals("____ ___", shown(b));
        assertEquals(1, b.titleSpinner.getSelectedItemPosition());
        type(b, "AKAIRYU");
        assertEquals(12, app.getScore());
    }

    /**
     * Sends down, move and up events over 60 ms at y 100. Moving from 300 to 50 is a leftward
     * swipe, and from 50 to 300 a rightward one.
     */
    private static void swipe(GameActivity a, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        View v = a.displayImageView;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void arrowsAndSwipesOpenTheNeighbouringSubLevels() {
        sql("UPDATE levels SET done = 1 WHERE level_no = 1 AND sub_level_no = 2");
        GameActivity a = open(1, 2);
        // With 1-2 solved, next opens 1-3 and previous opens 1-1. A leftward swipe acts as next
        // and a rightward one as previous.
        a.imbNext.performClick();
        assertOpens(shadowOf(a).getNextStartedActivity(), GameActivity.class, 1, 3);
        a = open(1, 2);
        a.imbPrevious.performClick();
        assertOpens(shadowOf(a).getNextStartedActivity(), GameActivity.class, 1, 1);
        a = open(1, 2);
        swipe(a, 300, 50);
        assertOpens(shadowOf(a).getNextStartedActivity(), GameActivity.class, 1, 3);
        a = open(1, 2);
        swipe(a, 50, 300);
        assertOpens(shadowOf(a).getNextStartedActivity(), GameActivity.class, 1, 1);
        // The first sub-level hides its previous arrow and label.
        GameActivity first = open(1, 1);
        assertEquals(View.INVISIBLE, first.imbPrevious.getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.previous_label).getVisibility());
    }

    @Test
    public void shareSendsAScreenshotThroughAChooser() {
        GameActivity a = open(1, 1);
        a.imbShare.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Each row pairs a share button with the package its send intent must target. The plain
        // share button leaves the package null.
        Object[][] buttons = {{R.id.facebook_btn, "com.facebook.katana"}, {R.id.twitter_btn, "com.twitter.android"},
                {R.id.share_txt, null}};
        for (Object[] b : buttons) {
            share.findViewById((Integer) b[0]).performClick();
            // Each button starts a chooser for a result, wrapping an ACTION_SEND whose stream is a
            // non-empty screenshot file.
            Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(b[1], send.getPackage());
            Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(new File(image.getPath()).length() > 0);
        }
    }

    @Test
    public void wikiLogoOpensTheArticleInTheInAppPage() {
        // 1-2 has no article link, so its logo starts nothing.
        sql("UPDATE levels SET done = 1 WHERE level_no = 1 AND sub_level_no IN (1, 2)");
        GameActivity noLink = open(1, 2);
        noLink.imgWikiLogo.performClick();
        assertNull(shadowOf(noLink).getNextStartedActivity());

        // An account is set before opening 1-1, whose logo opens WebViewActivity with the title
        // Red Dragon and the Dragon article.
        app.setAccount(new GoogleSignInAccount("p@example.com"));
        GameActivity a = open(1, 1);
        a.imgWikiLogo.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Red Dragon", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        String url = "http://en.wikipedia.org/wiki/Dragon";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        SharedPreferences records = app.getSharedPreferences("com.google.android.gms.games", Context.MODE_PRIVATE);
        String biographer = "unlocked:" + app.getString(R.string.achievement_biographer);
        // The biographer achievement is stored under "unlocked:" plus its id in the games
        // preferences. It is false before onPageFinished runs and true after.
        assertFalse(records.getBoolean(biographer, false));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(records.getBoolean(biographer, false));

        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void puzzleButtonLeadsToTheTilePuzzleOnce() {
        sql("UPDATE levels SET done = 1 WHERE level_no = 1 AND sub_level_no = 3");
        GameActivity a = open(1, 3);
        // The puzzle button opens ExtraLevelsActivity with AUTOLAUNCH_TILE_PUZZLE, which starts
        // TilePuzzleActivity for 1-3 as it is created. Its extras use the lower-case keys level_no
        // and sub_level_no.
        a.fabTilePuzzle.performClick();
        Intent extra = shadowOf(a).getNextStartedActivity();
        assertEquals(ExtraLevelsActivity.class.getName(), extra.getComponent().getClassName());
        assertTrue(extra.getBooleanExtra("AUTOLAUNCH_TILE_PUZZLE", false));
        ActivityController<ExtraLevelsActivity> screen = Robolectric.buildActivity(ExtraLevelsActivity.class, extra).setup();
        Intent puzzle = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(TilePuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(1, puzzle.getIntExtra("level_no", -1));
        assertEquals(3, puzzle.getIntExtra("sub_level_no", -1));
        // Pausing and resuming starts nothing more, so the automatic launch happens once per
        // screen.
        screen.pause().resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void adsFollowTheirCounters() {
        GameActivity a = open(1, 1);
        // The app's shared banner view is placed in this activity's ad layout. With remove_ads
        // set, a newly opened game adds no banner.
        assertSame(app.adView, a.adViewLayout.getChildAt(0));
        app.sharedPref.edit().putBoolean("remove_ads", true).commit();
        assertEquals(0, open(1, 2).adViewLayout.getChildCount());
        // Cleared again so that the interstitial checks below run with ads on.
        app.sharedPref.edit().putBoolean("remove_ads", false).commit();

        InterstitialAd shown = app.interstitialAd;
        assertNotNull(shown);
        // With the counter at 2, this solve resets it to 0, and after idling a new interstitial
        // replaces the one held before.
        app.setInterstitialAdCounter(2);
        type(a, "REDDRAGON");
        assertEquals(0, app.interstitialAdCounter);
        idle(100);
        assertNotNull(app.interstitialAd);
        assertNotSame(shown, app.interstitialAd);

        GameActivity b = open(1, 3);
        // A counter of 6 makes this solve offer "Free Hints!" and resets it to 0. Accepting pays 2
        // hints (10 to 12). SILVEROLF leaves out the given W.
        app.rewardedInterstitialAdCounter = 6;
        type(b, "SILVEROLF");
        assertEquals("Free Hints!", title(alert()));
        assertEquals(0, app.rewardedInterstitialAdCounter);
        ok();
        assertToast("Wonderful! You earned 2 hints!");
        assertEquals(12, app.getHintPts());
    }
}
