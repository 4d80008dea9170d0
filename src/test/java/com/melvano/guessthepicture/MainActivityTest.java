/*
 * Drives the main menu screen under Robolectric the way a user would. Each test starts it from the
 * package's launch intent and taps its buttons with real touch events. Screens it starts for a
 * result are answered by delivering a result between a pause and a resume. The game data in
 * App.getGame(0) and the app object are changed directly to set up each case. Tests that reach the
 * saved games sign in first, because before sign-in the leaderboard button only starts the sign-in
 * request.
 */
package com.melvano.guessthepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.melvano.quizanimesauce.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivityTest extends Host {
    /**
     * Controller and activity of the current launch; both are set by launch() and used by every
     * helper below, so a test must call launch() before any helper.
     */
    private ActivityController<? extends Activity> ctl;
    private MainActivity main;

    /**
     * Puts the data-ready flag back after every test, so a test that clears it, or stops on a
     * failed assertion before restoring it, does not leave the shared game marked as not ready.
     */
    @After
    public void dbReadyAgain() {
        App.getGame(0).isDbReady = true;
    }

    /**
     * Resolves the launcher class from the package's launch intent instead of naming MainActivity,
     * so the cast below also checks that the menu really is the launcher.
     */
    private void launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so views have sizes
        // and positions that tap() can use.
        ctl = Robolectric.buildActivity(launcher, intent).setup();
        main = (MainActivity) ctl.get();
        // Lets work posted during start-up run before the test looks at the screen.
        idle(100);
    }

    /** A finger on the middle of the view, through the window, as on a device. */
    private static void tap(View v) {
        // A disabled view would swallow the touch without error, so this fails at the tap instead
        // of at some later, less clear assertion.
        assertTrue(v.isEnabled());
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, a view at window position (40, 100) that is 200 by 80 is tapped at (140,
        // 140).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root view makes the hierarchy choose the target by position,
        // so a view lying on top would take the tap, as on a device. Down and up share one time so
        // the gesture counts as a tap and not a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on the up event, so the looper must run before the click listener
        // has acted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next activity started for a result, removing it from the queue, checks its action
     * and request code, and returns the intent so that answer() can reply to it.
     */
    private Intent started(String action, int requestCode) {
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, next.intent.getAction());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** The started screen answers and the main screen comes back. */
    private void answer(Intent request, Intent data) {
        // Pausing first and resuming after the result matches a return from another screen, so
        // work the activity does on resume sees the result's effects.
        ctl.pause();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, data);
        ctl.resume();
    }

    private void signIn() {
        // While signed out, the leaderboard button starts sign-in with request code 1; replying
        // with an account signs the player in.
        tap(main.btnLeaderBoard);
        answer(started("com.google.android.gms.auth.SIGN_IN", 1),
                new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, new GoogleSignInAccount("p@example.com")));
    }

    private void pickSave(String name) {
        // Needs a signed-in player; the picked snapshot is identified only by its name.
        tap(main.btnSavedGames);
        answer(started("com.google.android.gms.games.SELECT_SNAPSHOT", 9009),
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata(name)));
    }

    private void setDone(int levelNo, int subLevelNo) {
        // Marks one level solved straight in the database, bypassing play; the level numbers are
        // passed as bound arguments.
        App.getGame(0).db.execSQL("UPDATE levels SET done = 1 WHERE level_no = ? AND sub_level_no = ?", new Object[]{levelNo, subLevelNo});
    }

    /**
     * Minimal package description for the shadow package manager, with the same name on the
     * package and its application info.
     */
    private static PackageInfo pkg(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void launcherShowsMenuWithDataAndCampaign() throws Exception {
        launch();
        // The version label and the three levels come from the data loaded at start-up.
        assertEquals("v65", ((TextView) main.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals(3, App.getGame(0).getLevelList().size());
        assertEquals("RED DRAGON", App.getGame(0).getLevel(1, 1).answerRow0);
        // After about three seconds the campaign card has slid fully into view, and its tag holds
        // the Campaign being offered.
        idle(3100);
        assertEquals(0f, main.cardCampaign.getTranslationY(), 0.01);
        Campaign campaign = (Campaign) main.cardCampaign.getTag();
        assertTrue(campaign.packageName.startsWith("com.example.campaign."));
        // The reward text is the amount followed by the words and a trailing space.
        assertEquals(campaign.rewardAmount + " free hints ", main.tvCampaignRewards.getText().toString());
    }

    @Test
    public void playWaitsForDataThenOpensLevelsOnceForTwoTaps() throws Exception {
        launch();
        // With data not ready, Play only shows a toast and starts nothing.
        App.getGame(0).isDbReady = false;
        tap(main.btnPlay);
        assertEquals("Loading data please wait...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        App.getGame(0).isDbReady = true;
        // Waits past a second before tapping again, so Play is not refused for coming too soon
        // after the first tap.
        idle(1100);
        tap(main.btnPlay);
        // A touch and a direct click in quick succession must start the level list only once; the
        // second queue read proves no duplicate start.
        main.btnPlay.performClick();
        Intent levels = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), levels.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Starting the level list from the captured intent checks that the intent carries what
        // that screen needs.
        Robolectric.buildActivity(LevelsActivity.class, levels).setup();
    }

    @Test
    public void leaderboardAsksForSignInThenOpensLeaderboardAndAchievements() throws Exception {
        launch();
        tap(main.btnLeaderBoard);
        assertEquals("You need to sign-in first.", ShadowToast.getTextOfLatestToast());
        // A sign-in error comes back as a dialog showing the error text.
        answer(started("com.google.android.gms.auth.SIGN_IN", 1),
                new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ERROR, "Network is down"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Network is down", message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        signIn();
        // A successful sign-in only reports success; the leaderboard opens on the next tap, with
        // request code 9004, and achievements with 9003.
        assertEquals("Sign-in successful! Try to open again.", ShadowToast.getTextOfLatestToast());
        tap(main.btnLeaderBoard);
        started("com.google.android.gms.games.SHOW_LEADERBOARD", 9004);
        tap(main.btnAchievements);
        started("com.google.android.gms.games.SHOW_ACHIEVEMENTS", 9003);
    }

    @Test
    public void savedGameIsSavedAndLoadedBack() throws Exception {
        launch();
        signIn();
        app.setScore(10);
        app.setHintCounter(2);
        setDone(1, 1);
        tap(main.btnSavedGames);
        answer(started("com.google.android.gms.games.SELECT_SNAPSHOT", 9009),
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        assertEquals("Save complete. ", ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString());

        app.setScore(40);
        app.setHintCounter(0);
        setDone(1, 2);
        // The state is changed after saving, so loading must bring back score 10, 2 hints and
        // level 1-1 solved. Level 1-2 must end up unsolved, showing that loading replaces the
        // solved flags rather than adding to them.
        pickSave(main.currentSaveName);
        assertEquals("Loading complete.", ShadowToast.getTextOfLatestToast());
        TextView timer = ProgressDialog.dialog.findViewById(R.id.tvTimer);
        // The progress dialog's timer counts down to "0" within three seconds.
        idle(3000);
        assertEquals("0", timer.getText().toString());
        assertEquals(10, app.getScore());
        assertEquals(2, app.hintCounter);
        assertTrue(App.getGame(0).getLevel(1, 1).done);
        assertFalse(App.getGame(0).getLevel(1, 2).done);
    }

    @Test
    public void savedGameFromNewerVersionOrNotASaveIsRefused() throws Exception {
        launch();
        signIn();
        app.setScore(7);
        AppState newer = new AppState();
        // A save stamped with a higher version code than the running game is refused, leaving the
        // score at 7 and hiding the progress dialog.
        newer.versionCode = 66;
        newer.score = 99;
        writeSave("newer", newer.toByteArray());
        pickSave("newer");
        assertEquals("You must update your game to the latest version to load this content.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, app.getScore());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Bytes that do not parse as a saved game are refused without touching the score.
        writeSave("junk", "this is no saved game".getBytes());
        pickSave("junk");
        assertEquals("Game data is invalid.", ShadowToast.getTextOfLatestToast());
        assertEquals(7, app.getScore());
    }

    /**
     * Stores the bytes as snapshots/<name>/data in the app's files folder, so that picking that
     * name in pickSave() reads them back.
     */
    private void writeSave(String name, byte[] bytes) throws IOException {
        File folder = new File(app.getFilesDir(), "snapshots/" + name);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "data"))) {
            out.write(bytes);
        }
    }

    @Test
    public void campaignOpensStoreAndPaysOnceWhenInstalledAndCloses() throws Exception {
        // With the store app installed, tapping the campaign card opens the store page for the
        // offered package.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.android.vending"));
        launch();
        idle(3100);
        Campaign offered = (Campaign) main.cardCampaign.getTag();
        tap(main.cardCampaign);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + offered.packageName, store.getDataString());

        ctl.pause();
        // The offered package is installed while the menu is paused; the check on resume pays the
        // reward.
        shadowOf(app.getPackageManager()).installPackage(pkg(offered.packageName));
        ctl.resume();
        // Starting hint points are 10, so a reward of 5 would give 15.
        int hints = 10 + offered.rewardAmount;
        assertEquals(hints, app.getHintPts());
        idle(100);
        assertEquals(offered.InstallDesc + " done!\nYou earned " + offered.rewardAmount + " hints!", ShadowToast.getTextOfLatestToast());
        // A second pause and resume must not pay again for the same install.
        ctl.pause().resume();
        assertEquals(hints, app.getHintPts());

        // After about three more seconds a different campaign is shown; closing it clears the
        // current campaign and slides the card off to 1000 after about two seconds.
        idle(3100);
        assertNotEquals(offered.packageName, ((Campaign) main.cardCampaign.getTag()).packageName);
        tap(main.tvCloseCampaign);
        idle(2100);
        assertNull(main.currentCampaign);
        assertEquals(1000f, main.cardCampaign.getTranslationY(), 0.01);
    }

    @Test
    public void dailyLetterIsScheduledStoredNotifiedAndOpensItsLevel() throws Exception {
        Game game = App.getGame(0);
        // The last level played decides which letter the daily alarm carries.
        app.setLastLevelPlayed(game.getLevel(1, 3));
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // Pausing schedules an alarm about one day ahead, allowing a minute of slack for test run
        // time.
        ctl.pause();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead + " ms ahead", Math.abs(ahead - AlarmManager.INTERVAL_DAY) < 60_000);
        Intent letter = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("sILVER", letter.getStringExtra("ROW_VALUE"));
        // Resuming cancels the alarm again.
        ctl.resume();
        assertNull(alarms.peekNextScheduledAlarm());

        // The receiver writes the carried value into the level's answer row and posts a
        // notification.
        new DailyExposeReceiver().onReceive(app, letter);
        assertEquals("sILVER", game.getLevel(1, 3).answerRow0);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification reopens the menu, which goes on at once to the game screen for level 1,
        // sub-level 3.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent level = shadowOf(opened).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(1, level.getIntExtra("LEVEL_NO", 0));
        assertEquals(3, level.getIntExtra("SUB_LEVEL_NO", 0));
        Robolectric.buildActivity(GameActivity.class, level).setup();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        launch();
        // The first back press only warns with a toast.
        main.onBackPressed();
        assertEquals("Please tap back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After more than two seconds the first press has expired, so this press warns again (two
        // toasts so far) and a third press within the window finishes the screen.
        idle(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
