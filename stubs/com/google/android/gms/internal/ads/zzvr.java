/* Stand-in for the Mobile Ads SDK's internal request converter; the request goes to the loaders as it is. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzvr {

    public static zzzl zza(Context context, zzzl request) {
        return request;
    }
}
