/* Stand-in for the Mobile Ads SDK's internal interstitial loader that App.buildInterstitialAd calls. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public final class zzako {

    public final Loader zzbvo = new Loader();

    public zzako(Context context, String adUnitId) {
    }

    public static final class Loader {

        // Every request succeeds; the ad arrives on the main thread after this returns.
        public void zza(zzzl request, zzvm callback) throws RemoteException {
            zzbae.zzaah.post(callback::onAdLoaded);
        }
    }
}
