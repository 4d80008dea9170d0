/* Stand-in for Google sign-in's internal callback that answers a zzl call. */
package com.google.android.gms.auth.api.signin.internal;

public final class zzo {
    public final zzl call;

    public zzo(zzl call) {
        this.call = call;
    }
}
