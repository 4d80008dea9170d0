/* Stand-in for the Mobile Ads SDK's internal rewarded-interstitial load callback: hands a plain ad to App's callback. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class zzaxd {

    private final RewardedInterstitialAdLoadCallback loadCallback;

    public zzaxd(RewardedInterstitialAdLoadCallback loadCallback, zzaxc loader) {
        this.loadCallback = loadCallback;
    }

    void onAdLoaded() {
        loadCallback.onAdLoaded(new RewardedInterstitialAd());
    }
}
