/* Stand-in for the Mobile Ads SDK's internal rewarded-interstitial loader that App.loadRewardedInterstitialAd calls. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public final class zzaxc {

    public final Context zzaai;
    public final Loader zzeau = new Loader();

    public zzaxc(Context context, String adUnitId) {
        zzaai = context;
    }

    public static final class Loader {

        // Every request succeeds; the ad arrives on the main thread after this returns.
        public void zzb(zzzl request, zzaxd callback) throws RemoteException {
            zzbae.zzaah.post(callback::onAdLoaded);
        }
    }
}
