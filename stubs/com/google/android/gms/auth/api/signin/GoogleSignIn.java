/* Stand-in for Google sign-in's GoogleSignIn: clients, and the account that zzq keeps. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.zzq;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        zzq cache = zzq.zzd(context);
        synchronized (cache) {
            return cache.zzcs;
        }
    }
}
