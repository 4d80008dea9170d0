/* Stand-in for Google sign-in's GoogleSignInApi: reads the result intent that the sign-in screen
   returns, and on success keeps the account where zzq and Storage keep it. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.internal.zzh;
import com.google.android.gms.auth.api.signin.internal.zzk;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    // The result intent carries the signed-in GoogleSignInAccount (a Parcelable) under this key...
    public static final String EXTRA_SIGN_IN_ACCOUNT = "com.google.android.gms.auth.SIGN_IN_ACCOUNT";
    // ...or, when sign-in failed, may carry the message to show under this one.
    public static final String EXTRA_SIGN_IN_ERROR = "com.google.android.gms.auth.SIGN_IN_ERROR";

    // The sign-in that the sign-in screen answers; set by GoogleSignInClient.getSignInIntent.
    static zzh pending;

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(EXTRA_SIGN_IN_ACCOUNT);
        zzh request = pending;
        if (request == null) {
            return new GoogleSignInResult(null, new Status(1, "No sign-in was started."));
        }
        Status status = account != null ? new Status(0, null)
                : new Status(1, data == null ? null : data.getStringExtra(EXTRA_SIGN_IN_ERROR));
        try {
            new zzk(request).zzc(account, status);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return request.result;
    }
}
