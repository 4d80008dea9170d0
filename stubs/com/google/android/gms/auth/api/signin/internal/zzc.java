/* Stand-in for Google sign-in's internal callback: told of a sign-in's account and status. */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zzc {
    public abstract void zzc(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;
}
