package com.melvano.guessthepicture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.internal.zzq;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app from its manifest in Robolectric, doing the host's part that a device's system
 * does and Robolectric does not, and waits until the game data is loaded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class Host {
    public App app;

    @Before
    public void startApp() throws InterruptedException {
        // Each test has fresh app storage: the sign-in cache that a static field keeps goes too.
        zzq.zzcq = null;
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        app = (App) RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (int i = 0; i < 500 && !App.getGame(0).isDbReady(); i++) {
            Thread.sleep(10);
        }
        idle(100);
    }

    /** Runs the main looper's work that is due in the next ms milliseconds. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
