/* Stand-in for the Mobile Ads SDK's internal ad request, built from zzzo. Every request is served alike. */
package com.google.android.gms.internal.ads;

public final class zzzl {

    public zzzl(zzzo builder) {
    }
}
