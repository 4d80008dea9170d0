/* Stand-in for Google sign-in's internal callback that answers a zzj call. */
package com.google.android.gms.auth.api.signin.internal;

public final class zzm {
    public final zzj call;

    public zzm(zzj call) {
        this.call = call;
    }
}
