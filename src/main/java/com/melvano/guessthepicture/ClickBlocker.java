package com.melvano.guessthepicture;

import android.os.SystemClock;

/**
 * Drops a tap that comes within a second of the last one let through.
 */
public class ClickBlocker {
    public long lastClickTime = -1000;

    public boolean block() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
