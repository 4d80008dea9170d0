/* Stand-in for Play services' GoogleApiClient: only what the sign-in loader (zzd) asks of it. */
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.SignInConnectionListener;

public abstract class GoogleApiClient {
    // True when this client starts a sign-in that will end by calling listener.onComplete().
    public abstract boolean maybeSignIn(SignInConnectionListener listener);
}
