/*
 * A background loader that starts sign-in on a set of clients and blocks until the ones that
 * started report completion, or until five seconds pass. loadInBackground counts the clients whose
 * maybeSignIn accepted this listener. It then waits on a semaphore that onComplete releases once
 * per finished sign-in.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class zzd extends AsyncTaskLoader<Void> implements SignInConnectionListener {
    public Semaphore zzcg = new Semaphore(0);
    public Set<GoogleApiClient> zzch;

    public zzd(Context context, Set<GoogleApiClient> set) {
        super(context);
        this.zzch = set;
    }

    /**
     * Waits, five seconds at most, until each client that starts a sign-in has reported it over.
     */
    @Override
    public final Void loadInBackground() {
        int signIns = 0;
        for (GoogleApiClient client : this.zzch) {
            if (client.maybeSignIn(this)) {
                signIns++;
            }
        }
        try {
            // With no sign-ins started, signIns is 0 and tryAcquire returns at once; a timeout
            // also returns null, the same as success.
            this.zzcg.tryAcquire(signIns, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    public final void onComplete() {
        this.zzcg.release();
    }
}
