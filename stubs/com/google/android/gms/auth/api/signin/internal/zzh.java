/* Stand-in for Google sign-in's internal sign-in request: the context and options of one
   sign-in, and the result that zzk sets. */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class zzh {
    public final Context val$context;
    public final GoogleSignInOptions zzcm;
    public GoogleSignInResult result;

    public zzh(Context context, GoogleSignInOptions options) {
        this.val$context = context;
        this.zzcm = options;
    }

    public void setResult(GoogleSignInResult result) {
        this.result = result;
    }
}
