/* Stand-in for Google Mobile Ads' LoadAdError: App logs its message field. Loads never fail here. */
package com.google.android.gms.ads;

public class LoadAdError {

    public String zzacu;
}
