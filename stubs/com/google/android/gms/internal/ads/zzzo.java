/* Stand-in for the Mobile Ads SDK's internal ad request builder: App adds a test device id. */
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

public final class zzzo {

    public final Set<String> zzcla = new HashSet<>();
}
