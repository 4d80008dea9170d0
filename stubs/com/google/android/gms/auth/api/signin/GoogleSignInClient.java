/* Stand-in for Google sign-in's GoogleSignInClient: the sign-in screen's intent, and a silent
   sign-in that succeeds only with the account that an earlier sign-in left. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.zzh;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    // Its result intent is read by Auth.GoogleSignInApi.getSignInResultFromIntent.
    public Intent getSignInIntent() {
        GoogleSignInApi.pending = new zzh(context.getApplicationContext(), options);
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return Task.forException(new IllegalStateException("Sign-in required."));
        }
        return Task.forResult(account);
    }
}
