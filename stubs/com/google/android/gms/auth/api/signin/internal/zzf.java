/* Stand-in for Google sign-in's internal sign-in client, as zzj and zzl use it. */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public abstract class zzf implements Api.AnyClient {
    public GoogleSignInOptions zzcl;

    public abstract zzt getService();
}
