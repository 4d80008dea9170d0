/* Stand-in for the Mobile Ads SDK's internal main-thread handler. */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class zzbae {

    public static final Handler zzaah = new Handler(Looper.getMainLooper());
}
