/* Stand-in for the Mobile Ads SDK's internal mediation-adapter starter; there are no adapters here. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzane {

    public static zzane zzdmt;

    public void zzc(Context context, String appId) {
    }
}
