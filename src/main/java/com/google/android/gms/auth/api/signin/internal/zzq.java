/*
 * A process-wide cache of the default signed-in account and its options, loaded from Storage when
 * first created. zzd lazily builds the single instance under the class lock. clear wipes the
 * stored preferences and drops the cached values, under the instance lock shared with zzk's
 * update.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class zzq {
    public static zzq zzcq;
    public Storage zzcr;
    public GoogleSignInAccount zzcs;
    public GoogleSignInOptions zzct;

    public zzq(Context context) {
        this.zzcr = Storage.getInstance(context);
        this.zzcs = this.zzcr.getSavedDefaultGoogleSignInAccount();
        this.zzct = this.zzcr.getSavedDefaultGoogleSignInOptions();
    }

    public static zzq zzd(Context context) {
        // The application context is used so that the singleton does not hold the caller's
        // activity alive.
        Context applicationContext = context.getApplicationContext();
        synchronized (zzq.class) {
            if (zzcq == null) {
                zzcq = new zzq(applicationContext);
            }
            return zzcq;
        }
    }

    public final synchronized void clear() {
        Storage storage = this.zzcr;
        storage.zac.lock();
        try {
            storage.zad.edit().clear().apply();
            storage.zac.unlock();
            this.zzcs = null;
            this.zzct = null;
        } catch (Throwable th) {
            // On failure the storage lock is released and the throwable rethrown, leaving the
            // cached account and options unchanged.
            storage.zac.unlock();
            throw th;
        }
    }
}
