package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Process-wide cache of the default account and options, loaded from Storage on creation.
 */
public final class zzq {
    public static zzq zzcq;
    public Storage zzcr;
    public GoogleSignInAccount zzcs;
    public GoogleSignInOptions zzct;

    public zzq(Context context) {
        Storage instance2 = Storage.getInstance(context);
        this.zzcr = instance2;
        this.zzcs = instance2.getSavedDefaultGoogleSignInAccount();
        this.zzct = this.zzcr.getSavedDefaultGoogleSignInOptions();
    }

    /**
     * Builds the single instance on first call, keyed to the application context so no activity is
     * held.
     */
    public static zzq zzd(Context context) {
        zzq googleSignInCache;
        synchronized (zzq.class) {
            Context applicationContext = context.getApplicationContext();
            synchronized (zzq.class) {
                if (zzcq == null) {
                    zzcq = new zzq(applicationContext);
                }
                googleSignInCache = zzcq;
            }
        }
        return googleSignInCache;
    }

    /**
     * Unlocks before clearing the cached fields; the catch unlocks and rethrows if clearing
     * storage fails.
     */
    public final synchronized void clear() {
        Storage storage2 = this.zzcr;
        storage2.zac.lock();
        try {
            storage2.zad.edit().clear().apply();
            storage2.zac.unlock();
            this.zzcs = null;
            this.zzct = null;
        } catch (Throwable th) {
            storage2.zac.unlock();
            throw th;
        }
    }
}
