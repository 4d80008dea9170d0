/* Stand-in for Google sign-in's internal service, as zzj and zzl call it. */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public interface zzt {
    void zzd(zzm callback, GoogleSignInOptions options) throws RemoteException;

    void zze(zzo callback, GoogleSignInOptions options) throws RemoteException;
}
