/*
 * Runs the home screen: buttons open the level list, hint store, settings and the Play Games
 * leaderboard, achievements and save picker, signing in first when no account is held. Each resume
 * re-enables buttons and, unless a campaign is pending, loads promoted apps from a raw
 * tab-separated file into SQLite and slides a random unclaimed one up on a card. Tapping the card
 * remembers that campaign, so the next resume can check the install and credit hint points. Each
 * pause schedules a daily broadcast carrying the level in progress and a row with one letter
 * lowercased. Picker results drive snapshot saves and loads.
 */
package com.melvano.guessthepicture;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.melvano.quizanimesauce.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements Serializable {

    /**
     * Shared application singleton holding the account, score, hint points and game data; it is
     * assigned in onCreate before any listener can use it.
     */
    public App app;

    public CardView cardCampaign;
    public TextView tvCampaignRewards, tvCampaignInstallDesc, tvAdFreeVersion,tvCloseCampaign;
    public ImageView imgCampaignLogo;

    /**
     * Set only when the user taps the campaign card. While it is set, onResume skips rebuilding
     * the card and instead checks whether that app is now installed. The close label and
     * claimReward clear it.
     */
    public Campaign currentCampaign;
    /**
     * Points at Utils.myDb once onResume has loaded the campaigns; updateCampaign,
     * getCampaignFromDb and claimReward all use it, so they depend on that load having run.
     */
    public SQLiteDatabase campaignDb;
    public ArrayList<Campaign> campaigns;
    /**
     * Milliseconds before the next reward toast. It grows by 5000 for each reward found by the
     * install scan, so the toasts follow one another, and drops to 0 after a tapped campaign is
     * rewarded.
     */
    public int toastCampaignDelay = 0;

    public Button btnPlay, btnHints, btnExtraLevels;
    public ImageButton  btnSettings, btnLeaderBoard, btnAchievements, btnSavedGames;

    /**
     * Snapshot name used by loadSnapshotToApp and openAndSaveSnapshot; the saved-game picker
     * result replaces it before either of them is called.
     */
    public String currentSaveName = "snapshotTemp";
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the screen.
     */
    public boolean doubleBackToExitPressedOnce = false;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        UserMetrics.getInstance().onAppCreate();

        app = App.getInstance();
        setContentView(R.layout.activity_main);

        campaigns = new ArrayList<>();
        currentCampaign = null;


        TextView textView = findViewById(R.id.tv_version_code);
        // The same number 65 appears in the snapshot version check in loadSnapshotToApp.
        textView.setText("v65");

        btnPlay = findViewById(R.id.btnPlay);
        btnHints = findViewById(R.id.btnGetHints);
        btnExtraLevels = findViewById(R.id.btnExtraLevels);
        btnSettings = findViewById(R.id.btnSettings);
        btnLeaderBoard = findViewById(R.id.btnLeaderboard);
        btnAchievements= findViewById(R.id.btnAchivements);
        btnSavedGames = findViewById(R.id.btnLoadSave);

        cardCampaign = findViewById(R.id.campaign_card);
        imgCampaignLogo = findViewById(R.id.campaign_logo);
        tvCampaignRewards = findViewById(R.id.campaign_reward);
        tvCampaignInstallDesc = findViewById(R.id.install_desc);
        tvCloseCampaign = findViewById(R.id.close_campaign);
        tvAdFreeVersion  = findViewById(R.id.tv_ad_free_version);

        // Starts the campaign card pushed 1000 pixels down, out of view; onResume animates it to 0
        // when it has a campaign to show.
        cardCampaign.setTranslationY(1000);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            private final ClickBlocker blocker = new ClickBlocker();

            @Override
            public void onClick(View view) {
                // When the ClickBlocker reports true, this click does nothing; the rule for that
                // lives in that class.
                if(blocker.block()) {
                    return;
                }

                // Level data for game 0 may still be loading, and the level list is not opened
                // until isDbReady reports true.
                if (!app.getGame(0).isDbReady()) {
                    Toast.makeText(MainActivity.this, "Loading data please wait...", Toast.LENGTH_SHORT).show();

                } else {
                    Intent intent = new Intent(MainActivity.this, LevelsActivity.class);
                    intent.putExtra("GAME_TYPE", 0);
                    MainActivity.this.startActivity(intent);
                    MainActivity.this.overridePendingTransition(0, 0);
                }
            }
        });

        btnHints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button stops a second tap from stacking another activity; onResume
                // re-enables it when this screen comes back.
                v.setEnabled(false);
                Intent intent = new Intent(MainActivity.this, HintStoreActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(0, 0);
            }
        });

        btnExtraLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "Coming soon...", Toast.LENGTH_LONG).show();
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(0, 0);
            }
        });

        btnLeaderBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled even when sign-in is needed, because isLoggedIn then
                // launches the sign-in screen; onResume re-enables it afterwards.
                v.setEnabled(false);

                if (isLoggedIn()) {
                    Games.getLeaderboardsClient(MainActivity.this, app.getAccount())
                            .getLeaderboardIntent(getString(R.string.leaderboard_the_mvp))
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    // Request codes 9004 and 9003 have no case in
                                    // onActivityResult, so the results of those screens are
                                    // ignored.
                                    startActivityForResult(intent, 9004);
                                }
                            });
                }
            }
        });

        btnAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);

                if (isLoggedIn()) {
                    Games.getAchievementsClient(MainActivity.this, app.getAccount())
                            .getAchievementsIntent()
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    startActivityForResult(intent, 9003);
                                }
                            });
                }
            }
        });

        btnSavedGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other buttons this one is never disabled, and onResume leaves its
                // enabled state alone.
                if (isLoggedIn()) {

                    // The picker allows adding a new save and deleting old ones, lists at most 5
                    // snapshots, and returns the choice under request code 9009.
                    if (isLoggedIn()) {
                        // open snapshot selector activity
                        // with desired options
                        Games.getSnapshotsClient( MainActivity.this, app.getAccount())
                                .getSelectSnapshotIntent("See My Saves", true, true, 5)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        startActivityForResult(intent, 9009);
                                    }
                                });
                    }
                }
            }
        });

        tvCloseCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing the campaign lets the next onResume pick a fresh random one; the card
                // slides out over 2000 ms.
                currentCampaign = null;
                cardCampaign.animate().translationY(1000).setDuration(2000).start();
            }
        });
        cardCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume set the card's tag to the shown campaign. Keeping it in currentCampaign
                // lets onResume check the install when the user returns from the store.
                currentCampaign = (Campaign)cardCampaign.getTag();
                app.gotoAppStore(currentCampaign.packageName);
            }
        });

        if (app.getAccount() != null) {
            // Pushes the stored score to the leaderboard whenever the screen is created with an
            // account already held.
            Games.getLeaderboardsClient(MainActivity.this, app.getAccount()).submitScore(getString(R.string.leaderboard_the_mvp), app.getScore());
        }

        // a level passed in the intent opens the game screen directly

        int mainGameSubLevel = getIntent().getIntExtra("SUB_LEVEL_NO", 0);
        int mainGameLevel = getIntent().getIntExtra("LEVEL_NO", 0);

        // A sub-level of 0, the default when the extra is missing, means a normal start. Any other
        // value jumps straight into GameActivity for that level of game 0 and counts the opening
        // in subLevelOpenCounter.
        if (mainGameSubLevel == 0) {
            return;
        }

        Intent intent =  new Intent(MainActivity.this, GameActivity.class);
        intent.putExtra("GAME_TYPE", 0);
        intent.putExtra("LEVEL_NO", mainGameLevel);
        intent.putExtra("SUB_LEVEL_NO", mainGameSubLevel);
        MainActivity.this.startActivity(intent);
        MainActivity.this.overridePendingTransition(0, 0);
        app.subLevelOpenCounter++;
    }

    @Override
    public void onPause() {

        // Nothing is scheduled once every level of game 0 has been played.
        boolean allLevelsDone = app.getGame(0).getUnplayedLevelCount() == 0;

        if (!allLevelsDone) {

            Level mainGameLastLevel;

            // The remembered last level is used while it is still unsolved. Otherwise the first
            // unfinished level is used, and it also becomes the remembered one.
            if (app.getLastLevelPlayed() == null) {
                mainGameLastLevel = app.getGame(0).getUnfinishedLevel();
            } else {
                Level currentLevel = app.getGame(0).getLevel(app.getLastLevelPlayed().levelNo, app.getLastLevelPlayed().subLevelNo);

                if (currentLevel.done) {
                    mainGameLastLevel = app.getGame(0).getUnfinishedLevel();
                    app.setLastLevelPlayed(mainGameLastLevel);
                } else {
                    mainGameLastLevel = app.getLastLevelPlayed();
                }
            }

            // Rows are tried in order from 0 to 3. autoExposeLetter returns true only when a row
            // has no qualifying character, and only then is the next row tried. A row counts as
            // last when the row after it is empty, and row 3 is always treated as last.
            String rowValue = mainGameLastLevel.answerRow0;
            boolean rowIsEmpty = mainGameLastLevel.answerRow1.length() == 0;
            boolean success = autoExposeLetter(rowValue, rowIsEmpty, 0, mainGameLastLevel);

            if (success) {
                rowValue = mainGameLastLevel.answerRow1;
                rowIsEmpty = mainGameLastLevel.answerRow2.length() == 0;
                success = autoExposeLetter(rowValue, rowIsEmpty, 1, mainGameLastLevel);

                if (success) {
                    rowValue = mainGameLastLevel.answerRow2;
                    rowIsEmpty = mainGameLastLevel.answerRow3.length() == 0;
                    success = autoExposeLetter(rowValue, rowIsEmpty, 2, mainGameLastLevel);

                    if (success) {
                        autoExposeLetter(mainGameLastLevel.answerRow3, true, 3, mainGameLastLevel);
                    }
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        // Called before super.onResume; App decides what gets freed.
        app.freeMemory();

        super.onResume();

        // silent sign-in with access to the app data folder
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .build();
        // A successful silent sign-in replaces the stored account. A failure keeps the previous
        // value, which may be null, and then later button taps fall back to the interactive
        // sign-in in isLoggedIn.
        GoogleSignIn.getClient(this, signInOptions).silentSignIn()
                .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            app.setAccount(task.getResult());
                        }
                    }
                });

        if (app.isRemoveAds()) {
            tvAdFreeVersion.setVisibility(View.VISIBLE);
        } else {
            tvAdFreeVersion.setVisibility(View.GONE);
        }

        app.claimFBLikeReward(btnSavedGames);
        app.claimYTSubscribeReward(btnSavedGames);

        // Their own click handlers disabled these buttons; re-enabling them here makes them usable
        // again after the opened screen closes.
        btnPlay.setEnabled(true);
        btnHints.setEnabled(true);
        btnSettings.setEnabled(true);
        btnLeaderBoard.setEnabled(true);
        btnAchievements.setEnabled(true);
        btnExtraLevels.setEnabled(true);

        // A pending campaign means the user went to the store from the card. If that app is now
        // installed or already marked claimed, the reward is paid with appInstalled true, which
        // resets the toast delay to 0.
        if (currentCampaign != null && isAppInstalledOrClaimed(currentCampaign.packageName)) {

            if (currentCampaign != null)
                claimReward(currentCampaign, true, "");
        }

        // runOnUiThread executes the block at once when the caller is already on the main thread,
        // as onResume is.
        runOnUiThread(new Runnable() {
            public void run() {

                try {

                    // While a campaign is pending, the card keeps its current content and
                    // position.
                    if (currentCampaign != null) {
                        return;
                    }

                    // The list is rebuilt on every resume, so campaigns claimed since the last
                    // resume drop out.
                    campaigns.clear();

                    InputStream inputStream = MainActivity.this.getResources().openRawResource(R.raw.campaigns);

                    try (BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
                        String line;

                        campaignDb = Utils.myDb;
                        // The table is created on first use; claimed is stored as 0 or 1 and read
                        // back as greater than 0.
                        campaignDb.execSQL("CREATE TABLE IF NOT EXISTS campaigns (package_name VARCHAR,install_desc VARCHAR,reward_amount INT,reward_type VARCHAR,resource_name VARCHAR,claimed BIT)");

                        while ((line = br.readLine()) != null) {
                            // Each line must hold at least five tab-separated fields, and the
                            // third must be an integer. A shorter line or a non-numeric amount
                            // throws and escapes this block. Lines naming this app's own package
                            // are skipped.
                            String[] record = TextUtils.split(line,"\t");

                            if (record[0].equals(getPackageName())) {
                                continue;
                            }

                            Campaign campaign = new Campaign();
                            campaign.packageName   = record[0];
                            campaign.InstallDesc   = record[1];
                            campaign.rewardAmount  = Integer.parseInt(record[2]);
                            campaign.rewardType    = record[3];
                            campaign.logoResourceName = record[4];

                            // Inserts the row only if the package is new, with claimed 0 here. For
                            // a known package it refreshes the text, amount, type and logo without
                            // touching claimed.
                            updateCampaign(campaign, false);

                            // isAppInstalledOrClaimed also pays out any installed but unclaimed
                            // app, so this loop can post several reward toasts. The list keeps the
                            // database copy, which carries the claimed flag.
                            if (!isAppInstalledOrClaimed(campaign.packageName)) {
                                campaigns.add(getCampaignFromDb(campaign.packageName));
                            }
                        }
                    }

                    // With no unclaimed campaign, the card stays off screen.
                    if (campaigns.size() == 0) {
                        return;
                    }

                    Campaign campaign;
                    Random rnd = new Random();
                    campaign = campaigns.get(rnd.nextInt(campaigns.size())); // random campaign

                    imgCampaignLogo.setImageResource(Utils.getResourceId(MainActivity.this, campaign.logoResourceName));
                    // For example, an amount of 50 and a type of "hints" display as "50 free hints
                    // ".
                    tvCampaignRewards.setText(campaign.rewardAmount + " free " + campaign.rewardType + " ");
                    tvCampaignInstallDesc.setText(campaign.InstallDesc);
                    cardCampaign.setTag(campaign);

                    // The card slides from its 1000-pixel offset to 0 over 3000 ms, and its tag
                    // carries the campaign for the click handler.
                    cardCampaign.animate().translationY(0).setDuration(3000).start();

                }
                catch (IOException e) {
                    // A read error on the raw resource is rethrown unchecked and crashes the
                    // resume.
                    throw new RuntimeException(e);
                }

            }
        });

        // Opening this screen cancels any pending notification from DailyExposeReceiver.
        DailyExposeReceiver.cancelPendingNotification(this);
    }

    /**
     * Returns true only when an account is held, after first pointing Play Games popups at the
     * gps_popup view. Otherwise it shows a toast, launches the interactive sign-in with request
     * code 1 and returns false. The caller's action is then dropped, and the user must tap again
     * once onActivityResult stores the account. The drive.appdata scope matches the one onResume
     * requests.
     */
    public final boolean isLoggedIn() {

        if (app.getAccount() == null) {
            Toast.makeText(MainActivity.this, "You need to sign-in first.", Toast.LENGTH_SHORT).show();
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .build();
            GoogleSignInClient gsc = GoogleSignIn.getClient(this, signInOptions);
            startActivityForResult(gsc.getSignInIntent(), 1);
            return false;
        } else {
            GamesClient gamesClient = Games.getGamesClient(this, app.getAccount());
            gamesClient.setViewForPopups(findViewById(R.id.gps_popup));
            return true;
        }
    }

    /**
     * Opens the snapshot named currentSaveName with the last signed-in account, creating it if
     * absent and resolving conflicts toward the most recently modified copy. A continuation reads
     * its bytes, and the decoded AppState is applied to the game. The progress dialog is dismissed
     * on completion, whether the read succeeded or failed.
     */
    public final void loadSnapshotToApp() {
        final ProgressDialog dialog = ProgressDialog.show(this,"Loading snapshot...");

        Task<SnapshotsClient.DataOrConflict<Snapshot>> task = Games.getSnapshotsClient(this, GoogleSignIn.getLastSignedInAccount(this)).open(currentSaveName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("MainActivity", "Error while opening Snapshot.", e);
            }
        });

        // If opening failed, getResult throws here. That fails the continuation and triggers the
        // toast in the last failure listener.
        task.continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {

                Snapshot snapshot = task.getResult().getData();
                byte[] data = null;

                try {
                    // A read failure is only logged and yields null, which onSuccess reports like
                    // empty data.
                    data = snapshot.getSnapshotContents().readFully();
                } catch (IOException e) {
                    Log.e("MainActivity", "Error while reading Snapshot.", e);
                }

                return data;
            }
        }).addOnCompleteListener(new OnCompleteListener<byte[]>() {
            @Override
            public void onComplete(@NonNull Task<byte[]> task) {

                dialog.dismiss();
            }
        }).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {

                // Null covers a read error as well as a missing result; both get the same message
                // as empty data.
                if (bytes == null || bytes.length == 0) {
                    Toast.makeText(MainActivity.this, "Something went wrong. Snapshot data is empty. Please try again.", Toast.LENGTH_SHORT).show();
                } else {
                    AppState appState = AppState.toObject(bytes);

                    if (appState == null) {
                        Toast.makeText(MainActivity.this, "Game data is invalid.", Toast.LENGTH_SHORT).show();
                    } else {

                        ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this,"Applying snapshot data...");

                        // Saves whose versionCode is above 65 are refused untouched, while 65 or
                        // below are applied. For example, a save with versionCode 66 only shows
                        // the update message.
                        if (appState.versionCode > 65) { // version code check
                            Toast.makeText(MainActivity.this, "You must update your game to the latest version to load this content.", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        } else {

                            // Score, levels, hint counter and interstitial counter are all
                            // replaced from the save. setLevelToUnlock runs after the levels are
                            // inserted with the flag set to true.
                            app.setScore(appState.score);
                            MainGame.getInstance().insert(appState.levels, true);
                            app.setHintCounter(appState.hintCounter);
                            app.setInterstitialAdCounter(appState.interstitialCounter);
                            MainGame.getInstance().setLevelToUnlock();

                            Toast.makeText(MainActivity.this, "Loading complete.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Toast.makeText(MainActivity.this, "Something went wrong while loading the game. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes an AppState built here into the snapshot named currentSaveName, then commits and
     * closes it, with the score as the description and the last solved picture as the cover. An
     * indefinite snackbar shows progress and is dismissed if opening fails. After the commit, its
     * text is replaced with the outcome and its duration is shortened so it goes away.
     */
    public final void openAndSaveSnapshot() {
        GoogleSignInAccount signInAccount = app.getAccount();

        String desc = "Score: " + app.getScore();
        AppState appState = new AppState();

        // The cover image is decoded on the calling thread before the save starts.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), MainGame.getInstance().getLastSolvedImgRes());

        final Snackbar sb = Snackbar.make(btnSavedGames, "Saving current game...", Snackbar.LENGTH_INDEFINITE);
        sb.show();

        Task<SnapshotsClient.DataOrConflict<Snapshot>> task = Games.getSnapshotsClient(this, signInAccount).open(currentSaveName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("MainActivity", "Error", e);
                sb.dismiss();
            }
        });

        task.continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
            @Override
            public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                Snapshot snapshot = task.getResult().getData();
                // The serialized state is written into the contents before commitAndClose; nothing
                // uses the continuation's null result.
                byte[] buffer = appState.toByteArray();

                snapshot.getSnapshotContents().writeBytes(buffer);

                SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                        .setCoverImage(bm)
                        .setDescription(desc)
                        .build();

                Task<SnapshotMetadata> commitTask = Games.getSnapshotsClient(MainActivity.this, app.getAccount()).commitAndClose(snapshot, metadataChange);
                commitTask.addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                    @Override
                    public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                        ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setText(task.isSuccessful() ? "Save complete. " : "Something went wrong while saving the game. Please try again.");
                        // Switching to LENGTH_SHORT and showing the snackbar again makes it time
                        // out with the new message.
                        sb.setDuration(Snackbar.LENGTH_SHORT);
                        sb.show();
                    }
                });

                return null;
            }
        });
    }

    /**
     * Handles the interactive sign-in (code 1) and the saved-game picker (code 9009); any other
     * request code passes through with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);

        switch (requestCode) {
            case 1:

                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                // Success stores the account and sets the popup view, but the tapped action is not
                // retried, hence the prompt to open it again.
                if (signInResult.isSuccess()) {
                    app.setAccount(signInResult.getSignInAccount());
                    Games.getGamesClient(this, app.getAccount()).setViewForPopups(findViewById(R.id.gps_popup));

                    Toast.makeText(MainActivity.this, "Sign-in successful! Try to open again." , Toast.LENGTH_SHORT).show();
                } else {
                    String message = signInResult.getStatus().getStatusMessage();
                    // A missing or empty status message is replaced with a generic one.
                    if (message == null || message.isEmpty()) {
                        message = "Unknown error occured. Please try again later.";
                    }

                    new AlertDialog.Builder(this).setMessage(message)
                            .setNeutralButton(android.R.string.ok, null).show();
                }
                break;

            case 9009:
                // When no data comes back, nothing happens and currentSaveName is unchanged.
                if (data != null) {
                    try {
                        if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {
                            // Load a snapshot.
                            SnapshotMetadata snapshotMetadata = data.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
                            // Picking an existing save loads it under its unique name.
                            currentSaveName = snapshotMetadata.getUniqueName();
                            loadSnapshotToApp();
                        } else if (data.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {
                            // Create a new snapshot named with a unique string
                            currentSaveName = "snapshotTemp-" + new BigInteger(281, new Random()).toString(13);
                            // The name just built is "snapshotTemp-" followed by a random
                            // non-negative number below 2^281, written in base 13.
                            openAndSaveSnapshot();
                        }
                    }
                    catch (Exception ex) {
                        // Any exception from reading the extras or starting the load or save is
                        // shown in a toast instead of propagating.
                        Toast.makeText(this, "Fatal error occurred. Exception: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * A row is inserted only when none exists for the package. Its claimed value starts at 1 only
     * when appInstalled and campaign.claimed are both true, and at 0 otherwise. The update then
     * refreshes the descriptive columns on every call but never changes claimed, so a claim
     * survives edits to the raw file. Only the claimed literal is concatenated into the SQL; the
     * other values are bound as parameters.
     */
    public final void updateCampaign(Campaign campaign, boolean appInstalled) {
        campaignDb.execSQL("INSERT INTO campaigns SELECT ?, ?, ?, ?, ?, " + (appInstalled && campaign.claimed ? "1" : "0") +" as claimed WHERE NOT EXISTS(SELECT * FROM campaigns WHERE package_name = ?)",
                new Object[]{campaign.packageName, campaign.InstallDesc, campaign.rewardAmount, campaign.rewardType, campaign.logoResourceName, campaign.packageName});
        campaignDb.execSQL("UPDATE campaigns SET install_desc = ?, reward_amount = ?,reward_type = ?, resource_name = ? WHERE package_name = ?",
                new Object[]{campaign.InstallDesc, campaign.rewardAmount, campaign.rewardType, campaign.logoResourceName, campaign.packageName});
    }

    /**
     * Expects a row for packageName, which updateCampaign creates before these callers run; with
     * no row, the cursor reads would throw. Only the first matching row is read.
     */
    public final Campaign getCampaignFromDb(String packageName) {

        Cursor cursor = campaignDb.rawQuery("SELECT * FROM campaigns WHERE package_name = ?", new String[]{packageName});
        cursor.moveToFirst();

        Campaign campaign = new Campaign();
        campaign.packageName   = cursor.getString(cursor.getColumnIndex("package_name"));
        campaign.InstallDesc   = cursor.getString(cursor.getColumnIndex("install_desc"));
        campaign.rewardAmount  = cursor.getInt(cursor.getColumnIndex("reward_amount"));
        campaign.rewardType    = cursor.getString(cursor.getColumnIndex("reward_type"));
        campaign.logoResourceName = cursor.getString(cursor.getColumnIndex("resource_name"));
        campaign.claimed       = cursor.getInt(cursor.getColumnIndex("claimed")) > 0;
        cursor.close();

        return campaign;
    }

    /**
     * A stored claim answers true without asking the PackageManager. Otherwise an installed
     * package is paid out on the spot through claimReward, with appInstalled false so the next
     * toast waits another 5000 ms, and the method returns true. A package that is not found
     * returns false.
     */
    public final boolean isAppInstalledOrClaimed(String packageName) {

        if (getCampaignFromDb(packageName).claimed) {
            return true;
        }

        PackageManager packageManager = getPackageManager();
        boolean appInstalled ;

        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; only
            // whether it throws matters here.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }

        catch (PackageManager.NameNotFoundException exc) {
            appInstalled = false;
        }

        if (appInstalled) {
            Campaign campaign = getCampaignFromDb(packageName);
            claimReward(campaign, false, campaign.InstallDesc + " done!\n");
            return  true;
        } else {
            return  false;
        }
    }

    /**
     * Marks the campaign claimed, schedules its toast after the current toastCampaignDelay,
     * credits rewardAmount hint points and hides the card if a campaign was pending. For example,
     * three installed apps found in one scan, starting at delay 0, show their toasts at 0, 5000
     * and 10000 ms. A later call with appInstalled true fires after the accumulated delay and then
     * resets the delay to 0.
     */
    public final void claimReward(Campaign campaign, boolean appInstalled, String extraMsg) {

        String sql = "UPDATE campaigns SET " +
                " claimed = 1" +
                " WHERE package_name = ?";

        campaignDb.execSQL(sql, new Object[]{campaign.packageName});

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Toast toast = Toast.makeText(MainActivity.this, extraMsg + "You earned " + campaign.rewardAmount + " " + campaign.rewardType + "!", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // On newer Android versions a plain text toast has no view. Centring the text is
                // then skipped, and only the toast gravity applies.
                TextView v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                if (v != null) v.setGravity(Gravity.CENTER);
                toast.show();
            }
        }, toastCampaignDelay);

        if (appInstalled) {
            toastCampaignDelay = 0;
        } else {
            toastCampaignDelay += 5000;
        }

        // The reward is added to hint points whatever rewardType says.
        app.setHintPts(app.getHintPts() + campaign.rewardAmount);

        if (currentCampaign != null) {
            currentCampaign = null;
            // The card snaps back off screen without animation.
            cardCampaign.setTranslationY(1000);
        }
    }

    public final boolean autoExposeLetter(String rowValue, boolean isEmptyNextRow, int rowNo, Level mainGameLastLevel) {
        char[] values = rowValue.toCharArray();

        for (int i = 0; i < values.length; i++) {
            Character character = values[i];

            if (!app.isHint(character.toString()) && !app.notLetter(character.toString()) && !character.toString().equals("\u21b4")) {

                // the last character of the last row stays hidden
                if (isEmptyNextRow && i == values.length - 1) {
                    return false;
                }

                // Lowercasing changes only the local copy sent as ROW_VALUE; the Level's own row
                // strings are left as they were.
                values[i] = character.toString().toLowerCase().charAt(0);
                rowValue = String.valueOf(values);
                Log.i("MainActivity", "registerGameNotification: rowValue = " + rowValue);

                // daily alarm, first one a day from now
                Calendar calendar = Calendar.getInstance();
                // The first alarm fires one day from now at the current time of day, then repeats
                // roughly daily.
                calendar.add(Calendar.DATE, +1);

                Intent intent = new Intent(this, DailyExposeReceiver.class);
                intent.putExtra("LEVEL_NO", mainGameLastLevel.levelNo);
                intent.putExtra("SUB_LEVEL_NO", mainGameLastLevel.subLevelNo);
                intent.putExtra("ROW_NO", rowNo);
                intent.putExtra("ROW_VALUE", rowValue);
                // With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same
                // PendingIntent with its extras replaced. The alarm manager therefore keeps a
                // single alarm, and each pause replaces the earlier one with the newest row.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // Below Android M no alarm is set, yet the method still returns false, so the
                // later rows are not tried.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pendingIntent);

                    Log.i("MainActivity", "registerGameNotification: " + "Alarm at " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault()).format(calendar.getTime()));
                }

                return false;
            }
        }

        return true;
    }

    /**
     * A single press only sets the flag and shows a hint. The screen is left only when back is
     * pressed again within 2000 ms.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

            if (app.isRemoveAds()) {
                return;
            }

            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please tap back again to exit", Toast.LENGTH_SHORT).show();

        // The reset is posted to the main looper, the same thread that handles back presses.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

}
