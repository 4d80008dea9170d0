/* Stand-in for Google Mobile Ads' MobileAds: there are no mediation adapters to start, so
   initialisation ends at once and tells the listener. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    // Test devices get the same plain ad as any other here, so the configuration changes nothing.
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
