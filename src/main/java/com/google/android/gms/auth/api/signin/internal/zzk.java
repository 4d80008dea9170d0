/*
 * Callback for a sign-in request. When the service reports an account, it saves the account with
 * the request's options in the shared zzq store and updates that store's cached copies. In every
 * case it then completes the request with a GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class zzk extends zzc {
    public final zzh zzcn;

    public zzk(zzh signInRequest) {
        this.zzcn = signInRequest;
    }

    @Override
    public final void zzc(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException {
        if (googleSignInAccount != null) {
            zzq instance = zzq.zzd(this.zzcn.val$context);
            GoogleSignInOptions googleSignInOptions = this.zzcn.zzcm;
            // Locking the singleton keeps the saved and cached account and options consistent with
            // zzq's synchronized clear.
            synchronized (instance) {
                instance.zzcr.saveDefaultGoogleSignInAccount(googleSignInAccount, googleSignInOptions);
                instance.zzcs = googleSignInAccount;
                instance.zzct = googleSignInOptions;
            }
        }
        this.zzcn.setResult(new GoogleSignInResult(googleSignInAccount, status));
    }
}
