/* Stand-in for the Mobile Ads SDK's internal flags: App reads the "initialisation available" flag. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzabq<T> {

    // On, so App waits for the settings service's own callback rather than its fallback path.
    public static final zzabq<Boolean> zzcwx = new zzabq<>(true);

    final T defaultValue;

    private zzabq(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    // Nothing overrides the defaults here.
    public static void initialize(Context context) {
    }
}
