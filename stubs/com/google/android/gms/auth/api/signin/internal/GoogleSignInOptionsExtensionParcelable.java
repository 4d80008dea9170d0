/* Stand-in for Google sign-in's options extension, as zaa builds it from a parcel. */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

public final class GoogleSignInOptionsExtensionParcelable {
    public final int versionCode;
    public final int type;
    public final Bundle bundle;

    public GoogleSignInOptionsExtensionParcelable(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }
}
