/* Stand-in for the Mobile Ads SDK's internal flag lookup (App reads zzww.zzcjy.zzcke.zzd(flag)). */
package com.google.android.gms.internal.ads;

public final class zzww {

    public static final zzww zzcjy = new zzww();

    public final Flags zzcke = new Flags();

    public static final class Flags {

        public <T> T zzd(zzabq<T> flag) {
            return flag.defaultValue;
        }
    }
}
