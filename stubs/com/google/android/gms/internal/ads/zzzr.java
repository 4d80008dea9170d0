/* Stand-in for the Mobile Ads SDK's internal start task that App wraps and hands to the settings service. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzzr {

    public zzzr(zzzs manager, Context context) {
    }
}
