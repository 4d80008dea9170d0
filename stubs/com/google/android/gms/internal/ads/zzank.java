/* Stand-in for the Mobile Ads SDK's internal adapter creator that App hands to the settings service. */
package com.google.android.gms.internal.ads;

public final class zzank {
}
