/*
 * Holds the process-wide state of the game as a single Application object: the sound players,
 * counters and settings kept in SharedPreferences, the Mobile Ads objects and the signed-in games
 * account. onCreate sets the static instance first, starts the Mobile Ads SDK, builds MainGame,
 * creates the sounds, reads the saved counters and starts loading every ad. Ads load
 * asynchronously: load callbacks store each ad in its field, and show or dismiss callbacks clear
 * the field and start a new load. Getters such as getScore and getHintPts re-read preferences on
 * every call, and setters write the field and the preference together.
 */
package com.melvano.guessthepicture;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.material.snackbar.Snackbar;
import com.melvano.quizanimesauce.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Other classes reach this object through the static instance, so it must be created by the system
 * before any of them run.
 */
public class App extends Application implements Serializable {

    /**
     * Stays null until onCreate runs; InterstitialLoadCallback and other static code dereference
     * it without a null check.
     */
    public static App instance;
    public GoogleSignInAccount account;
    public boolean rated;
    /**
     * The 26 uppercase letters A to Z in order, so index 0 is "A" and index 25 is "Z".
     */
    public static final String[] keys = {"A" , "B" , "C" , "D" , "E" , "F" , "G" , "H" , "I" , "J" , "K" , "L" , "M" , "N" , "O" , "P", "Q" ,
        "R" , "S" , "T" , "U" , "V" , "W" , "X" , "Y" , "Z"};
    public MediaPlayer mpCorrect;
    public MediaPlayer mpIncorrect;
    public MediaPlayer mpTapKey;
    public MediaPlayer mpReturnKey;
    /**
     * Kept only in memory; nothing here writes it to preferences.
     */
    public Level lastLevelPlayed;
    /**
     * Cached copy of the "score" preference; getScore refreshes it and setScore writes it back.
     */
    public int score;
    /**
     * Cached copy of the "hint_pts" preference; it is only reliable right after getHintPts or
     * setHintPts.
     */
    public int hintPts;
    /**
     * Loaded from "hint_counter" in onCreate and written back by setHintCounter.
     */
    public int hintCounter;
    public int ratingCounter;
    public SharedPreferences sharedPref;
    public RewardedAd rewardedAd;
    public int subLevelOpenCounter;
    public InterstitialAd interstitialAd;
    /**
     * Loaded from "interstitial_ad_counter" in onCreate and persisted by setInterstitialAdCounter.
     */
    public int interstitialAdCounter;
    public RewardedInterstitialAd rewardedInterstitialAd;
    public int rewardedInterstitialAdCounter;
    public boolean removeAds;
    public AdView adView;
    /**
     * Starts true so getHintPts keeps retrying the banner load until the listener's onAdLoaded
     * sets it false.
     */
    public boolean loadBannerFailed = true;
    public boolean liked;
    public boolean subscribed;
    public RewardedAd rewardedAdForSpin;
    public Context context;

    public App() {
    }

    public static App getInstance() {
        return instance;
    }

    public Level getLastLevelPlayed() {
        return lastLevelPlayed;
    }

    public void setLastLevelPlayed(Level level) {
        lastLevelPlayed = level;
    }

    public void setAccount(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * True when the first character is lowercase, e.g. "a" gives true and "A" gives false; s must
     * be non-empty or toCharArray()[0] throws.
     */
    public static boolean isHint(String s) {
        char c = s.toCharArray()[0];
        return Character.isLowerCase(c);
    }

    /**
     * True for any first character that is neither letter nor digit, e.g. "-" or " " give true and
     * "7" gives false; s must be non-empty.
     */
    public static boolean notLetter(String s) {
        char c = s.toCharArray()[0];
        return !Character.isLetterOrDigit(c);
    }

    /**
     * Only game type 0 is mapped; every other value returns null, so callers must handle null.
     */
    public static Game getGame(int gameType) {
        if (gameType == 0) {
            return MainGame.instance;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that code run later in onCreate, including ad
        // callbacks, can already use App.instance.
        instance = this;

        // Setup the required listeners.
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(
                InitializationStatus initializationStatus) {
                // Requests from the listed devices are served test ads; this configuration is
                // applied only after initialization finishes.
                List<String> testDeviceIds = Arrays.asList("F8C343B1C005656629DE0C0DE2E8C87D", "D1FBF361B8AB285733CDEAC06BDFDEB2");
                RequestConfiguration configuration =
                    new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .build();
                MobileAds.setRequestConfiguration(configuration);

                // The rewarded interstitial is the only ad whose load waits for SDK
                // initialization; the other loads below start at once.
                loadRewardedInterstitialAd(App.this);
            }
        };

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, listener);

        // Setup the MainGame properties.
        GameParam params = new GameParam();
        // These parameters are handed to the MainGame constructor; getGame later reads
        // MainGame.instance rather than any reference kept here.
        params.context = this;
        params.dbName = "db";
        params.levelResId = R.raw.levels;
        params.subLevelResId = R.raw.data;
        // The colour resource is read as a string, not as an int colour value.
        params.gameThemeColor = getResources().getString(R.color.colorPrimary);
        params.alternateTitlesResId = R.raw.alternate_titles;
        new MainGame(params);

        getPackageName();
        context = getApplicationContext();

        // Each player is created once and reused by playSound for the life of the process.
        mpCorrect = MediaPlayer.create(this, R.raw.correct);
        mpIncorrect = MediaPlayer.create(this, R.raw.incorrect);
        mpTapKey = MediaPlayer.create(this, R.raw.tap_key);
        mpReturnKey = MediaPlayer.create(this, R.raw.return_key);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // On first run no keys exist, so the counters start at 0 and rated at false.
        hintCounter = sharedPref.getInt("hint_counter", 0);
        ratingCounter = sharedPref.getInt("rating_counter", 0);
        rated = sharedPref.getBoolean("rated", false);

        // The two rewarded ads use separate ad unit IDs and separate fields, so they load and are
        // consumed independently.
        createAndLoadRewardedAd();
        createAndLoadRewardedAdForSpin();

        // When ads are removed, adView stays null; loadAd and getHintPts rely on that state.
        if (!isRemoveAds()) {
            // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
            adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Set on every failure so the next getHintPts call issues a fresh banner
                    // request.
                    loadBannerFailed = true;
                    Log.i("ContentValues", "MyAds onAdFailedToLoad: "+"Failed to load banner ad." + loadAdError.getMessage());
                    Log.i("ContentValues", "MyAds onAdFailedToLoad: Banner AdUnitId " + adView.getAdUnitId());
                }

                @Override
                public void onAdLoaded() {
                    loadBannerFailed = false;
                }
            });
            Log.i("ContentValues", "MyAds buildBannerAd: " + adView.getAdUnitId());
        }

        buildInterstitialAd();

        // Read after buildInterstitialAd has started its asynchronous load, which does not touch
        // this counter.
        interstitialAdCounter = sharedPref.getInt("interstitial_ad_counter", 0);

        // If these flags were already saved as true, the claim methods below grant nothing in this
        // run.
        liked = sharedPref.getBoolean("liked", false);
        subscribed = sharedPref.getBoolean("subscribed", false);
    }

    /**
     * Reads the preference on every call, so a "remove_ads" value written elsewhere takes effect
     * on the next call; the removeAds field is just the last result.
     */
    public boolean isRemoveAds() {
        removeAds = sharedPref.getBoolean("remove_ads", false);
        return removeAds;
    }

    /**
     * Sound is on by default. If the clip is still playing it is rewound to the start instead of
     * started again, so rapid taps restart the clip rather than overlap it.
     */
    public void playSound(MediaPlayer mp) {
        if (!sharedPref.getBoolean("sound_settings", true)) {
            return;
        }
        if (mp.isPlaying()) {
            mp.seekTo(0);
        } else {
            mp.start();
        }
    }

    /**
     * The last signed-in account is read once and then kept; null means no signed-in player, and
     * it is looked up again on the next call.
     */
    public GoogleSignInAccount getAccount() {
        // A null result is not cached as a final answer, so each call keeps asking until a player
        // has signed in.
        if (account == null) {
            account = GoogleSignIn.getLastSignedInAccount(this);
        }
        return account;
    }

    /**
     * Does nothing when no account is signed in. The second getAccount call returns the value the
     * first call cached.
     */
    public void unlockAchievement(int achievementResId) {
        if (getAccount() == null) {
            return;
        }
        AchievementsClient achClient = Games.getAchievementsClient(this, getAccount());
        String achId = getString(achievementResId);
        achClient.unlock(achId);
    }

    /**
     * Same guard as unlockAchievement; steps is passed unchanged to the achievements client.
     */
    public void incrementAchievement(int achievementResId, int steps) {
        if (getAccount() == null) {
            return;
        }
        AchievementsClient achClient = Games.getAchievementsClient(this, getAccount());
        String achId = getString(achievementResId);
        achClient.increment(achId, steps);
    }

    public int getHintPts() {
        // Side effect: while the last banner load failed and a banner exists, each read of hint
        // points triggers another banner request.
        if (loadBannerFailed && adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // The default comes from the initial_hints integer resource, so a first-run player starts
        // with that many hints until setHintPts stores a value.
        hintPts = sharedPref.getInt("hint_pts", getResources().getInteger(R.integer.initial_hints));
        return hintPts;
    }

    public void setHintPts(int hintPts) {
        this.hintPts = hintPts;
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // an immediate getHintPts already sees the new value.
        sharedPref.edit().putInt("hint_pts", hintPts).apply();
    }

    /**
     * Vibration is on by default and lasts 500 ms.
     */
    public void vibrate() {
        if (!sharedPref.getBoolean("vibrate_settings", true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // From API 26 the VibrationEffect overload is used; older versions use the plain duration
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }

    /**
     * Starts an asynchronous load and returns at once; the ad only becomes available when
     * InterstitialLoadCallback stores it in interstitialAd.
     */
    public final void buildInterstitialAd() {
        if (isRemoveAds()) {
            return;
        }
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        String adUnitId = getResources().getString(R.string.interstitial_ad_id);
        AdRequest adRequest = requestBuilder.build();
        InterstitialLoadCallback loadCallback = new InterstitialLoadCallback();
        InterstitialAd.load(this, adUnitId, adRequest, loadCallback);
    }

    /**
     * Returns null when ads are removed or no ad has loaded yet; in the second case it starts a
     * load, so callers must handle null and try again later. Each call made while the field is
     * still null starts another load.
     */
    public InterstitialAd getInterstitialAd() {
        if (isRemoveAds()) {
            return null;
        }
        if (interstitialAd == null) {
            buildInterstitialAd();
        }
        return interstitialAd;
    }

    public void setInterstitialAdCounter(int interstitialAdCounter) {
        this.interstitialAdCounter = interstitialAdCounter;
        sharedPref.edit().putInt("interstitial_ad_counter", interstitialAdCounter).apply();
    }

    public void gotoAppStore(String playStoreId) {
        // Check if the Play Store is installed.
        try {
            PackageManager pm = getPackageManager();
            // Throws NameNotFoundException when the Play Store package is absent, which sends
            // control to the browser fallback before any intent is sent.
            pm.getPackageInfo("com.android.vending", 0);
            String url = "market://details?id=" + playStoreId;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // Play Store is not installed; open the URL in a browser.
            String url = "https://play.google.com/store/apps/details?id=" + playStoreId;
            // Opens the web store page through the default browser. An ActivityNotFoundException
            // from this second startActivity is not caught here and reaches the caller.
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Being a static nested class, it has no outer App reference and reaches the app through
     * App.instance, which must already be set.
     */
    private static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            App app = App.instance;
            // The interstitialAd reference will be null until an ad is loaded.
            app.interstitialAd = ad;
            Log.i("ContentValues", "buildInterstitialAd: " + " onAdLoaded");
            // Installed on each newly loaded ad so that its show callback clears the field and
            // starts the next load.
            app.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "buildInterstitialAd: " + "The ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "buildInterstitialAd: " + "The ad was dismissed.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    app.interstitialAd = null;
                    // The next interstitial starts loading as soon as the current one is shown, so
                    // there is usually one ready for the following request.
                    app.buildInterstitialAd();
                    Log.d("TAG", "buildInterstitialAd: " + "The ad was shown.");
                }
            });
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Handle the error
            Log.i("ContentValues", "buildInterstitialAd: " + loadAdError.getMessage());
            // No retry happens here; the next getInterstitialAd call that finds the field null
            // starts a new load.
            App.instance.interstitialAd = null;
        }
    }

    /**
     * Returns the field's value at call time, not the ad being requested: the load completes later
     * and stores its ad in rewardedAd through the callback. After a failure the field stays null
     * and no retry happens here.
     */
    public RewardedAd createAndLoadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String rewardedVideoAdUnitId = getResources().getString(R.string.rewarded_video_ad_id);
        RewardedAd.load(this, rewardedVideoAdUnitId,
            adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d("ContentValues", loadAdError.getMessage());
                App.this.rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                App.this.rewardedAd = ad;
                Log.d("ContentValues", "onAdFailedToLoad");
                App.this.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("ContentValues", "Ad was shown.");
                        // Cleared on show so the same rewarded ad cannot be shown twice.
                        App.this.rewardedAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("ContentValues", "Ad failed to show.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("ContentValues", "Ad was dismissed.");
                        // The replacement load starts only after dismissal. A failure to show
                        // leaves the field and the load state unchanged.
                        App.this.rewardedAd = null;
                        App.this.createAndLoadRewardedAd();
                    }
                });
            }
        });
        return rewardedAd;
    }

    /**
     * Grants the reward only when the "liked" preference, set elsewhere, is true and this run has
     * not yet paid out. The pref is already true, so onCreate reads liked as true on later
     * launches and the reward is paid once. Example: 10 hint points become 15.
     */
    public void claimFBLikeReward(View v) {
        if (!liked && sharedPref.getBoolean("liked", false)) {
            setHintPts(getHintPts() + 5);
            // Adds 5 steps to the achievement, matching the 5 hints granted.
            incrementAchievement(R.string.achievement_smart, 5);
            // An indefinite Snackbar stays on screen until the user taps Dismiss.
            Snackbar sb = Snackbar.make(v, "You earned 5 hints...", Snackbar.LENGTH_INDEFINITE);
            sb.setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sb.dismiss();
                }
            });
            sb.show();
            liked = true;
        }
    }

    /**
     * Same once-only pattern as claimFBLikeReward, keyed on the "subscribed" preference, but with
     * no achievement step.
     */
    public void claimYTSubscribeReward(View v) {
        if (!subscribed && sharedPref.getBoolean("subscribed", false)) {
            setHintPts(getHintPts() + 5);
            Snackbar sb = Snackbar.make(v, "You earned 5 hints...", Snackbar.LENGTH_INDEFINITE);
            sb.setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sb.dismiss();
                }
            });
            sb.show();
            subscribed = true;
        }
    }

    /**
     * Mirrors createAndLoadRewardedAd but uses the spin ad unit ID and the rewardedAdForSpin
     * field, so the two rewarded flows never consume each other's ads.
     */
    public RewardedAd createAndLoadRewardedAdForSpin() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String rewardedVideoAdUnitId = getResources().getString(R.string.spin_rewarded_video_ad_id);
        RewardedAd.load(this, rewardedVideoAdUnitId,
            adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                Log.d("ContentValues", loadAdError.getMessage());
                App.this.rewardedAdForSpin = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                App.this.rewardedAdForSpin = ad;
                Log.d("ContentValues", "onAdFailedToLoad");
                App.this.rewardedAdForSpin.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("ContentValues", "Ad was shown.");
                        App.this.rewardedAdForSpin = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("ContentValues", "Ad failed to show.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("ContentValues", "Ad was dismissed.");
                        App.this.rewardedAdForSpin = null;
                        App.this.createAndLoadRewardedAdForSpin();
                    }
                });
            }
        });
        return rewardedAdForSpin;
    }

    /**
     * Moves the single shared banner into the given layout. A view can have only one parent, so it
     * is detached from its previous layout first; addView would throw otherwise. adView is
     * non-null here only if ads were not removed when onCreate ran.
     */
    public void loadAd(LinearLayoutCompat linearLayout) {
        if (isRemoveAds()) {
            return;
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        linearLayout.addView(adView);
    }

    public int getScore() {
        // Reads the stored value on every call; the default is 0 when no score has been saved.
        score = sharedPref.getInt("score", 0);
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        sharedPref.edit().putInt("score", score).apply();
    }

    /**
     * Runs pending finalizers and requests garbage collection; the runtime may treat both as
     * hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    public void setHintCounter(int hintCounter) {
        this.hintCounter = hintCounter;
        sharedPref.edit().putInt("hint_counter", hintCounter).apply();
    }

    /**
     * Static and given the app explicitly, so its callbacks capture app rather than an outer
     * instance. Unlike the rewarded ads, which reload after dismissal, this ad reloads as soon as
     * it is shown.
     */
    public static void loadRewardedInterstitialAd(App app) {
        String adUnitId = app.getResources().getString(R.string.rewarded_interstitial_ad_id);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        RewardedInterstitialAdLoadCallback loadCallback =
            new RewardedInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                    // Handle ad is loaded.
                    app.rewardedInterstitialAd = rewardedInterstitialAd;
                    app.rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.i("ContentValues", "onAdShowedFullScreenContent");
                            app.rewardedInterstitialAd = null;
                            loadRewardedInterstitialAd(app);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.i("ContentValues", "onAdDismissedFullScreenContent");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(
                            AdError adError) {
                            // Called when ad fails to show.
                            Log.i("ContentValues", "onAdFailedToShowFullScreenContent");
                        }
                    });
                    Log.e("ContentValues", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The field is cleared and no retry happens here; the next load only starts
                    // from onCreate's init listener or from a show callback.
                    Log.e("ContentValues", "onAdFailedToLoad");
                    // Handle ad failed to load.
                    app.rewardedInterstitialAd = null;
                }
            };
        // Load the ad.
        RewardedInterstitialAd.load(app, adUnitId, adRequest, loadCallback);
    }

    /**
     * Returns null when no spin ad is ready and starts a load in that case; a later call returns
     * the loaded ad. Each call made while the load is still pending starts another load.
     */
    public RewardedAd getRewardedAdForSpin() {
        if (rewardedAdForSpin == null) {
            createAndLoadRewardedAdForSpin();
            return null;
        }
        return rewardedAdForSpin;
    }
}
