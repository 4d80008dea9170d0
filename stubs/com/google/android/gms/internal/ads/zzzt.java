/* Stand-in for the Mobile Ads SDK's internal initialisation status (App builds one for its fallback path). */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public final class zzzt implements InitializationStatus {

    public zzzt(zzzs manager) {
    }
}
