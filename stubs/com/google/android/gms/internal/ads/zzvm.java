/* Stand-in for the Mobile Ads SDK's internal interstitial load callback: hands a plain ad to App's callback. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class zzvm {

    private final InterstitialAdLoadCallback loadCallback;

    public zzvm(InterstitialAdLoadCallback loadCallback, zzako loader) {
        this.loadCallback = loadCallback;
    }

    void onAdLoaded() {
        loadCallback.onAdLoaded(new InterstitialAd());
    }
}
