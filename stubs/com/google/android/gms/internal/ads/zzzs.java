/* Stand-in for the Mobile Ads SDK's internal settings manager, which App.onCreate drives by hand to initialise the SDK. */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class zzzs {

    private static zzzs instance;

    public final Object lock = new Object();
    // Initialisation in progress; initialisation done.
    public boolean zzcll;
    public boolean zzzq;
    // Listeners waiting for initialisation to end.
    public final List<OnInitializationCompleteListener> zzcli = new ArrayList<>();
    public Service zzclk;
    public InitializationStatus zzclo;
    private RequestConfiguration requestConfiguration;

    public static synchronized zzzs zzry() {
        if (instance == null) {
            instance = new zzzs();
        }
        return instance;
    }

    // Connects to the settings service (in process here).
    public void zzg(Context context) {
        if (zzclk == null) {
            zzclk = new Service();
        }
    }

    public InitializationStatus getInitializationStatus() {
        synchronized (lock) {
            return zzclo;
        }
    }

    public String getVersionString() {
        return "stand-in-1";
    }

    public void setRequestConfiguration(RequestConfiguration configuration) {
        synchronized (lock) {
            requestConfiguration = configuration;
        }
    }

    // The callback the service tells when initialisation has ended: it tells every queued listener.
    public final class zza implements OnInitializationCompleteListener {

        public zza(Object unused) {
        }

        @Override
        public void onInitializationComplete(InitializationStatus status) {
            List<OnInitializationCompleteListener> waiting;
            synchronized (lock) {
                zzcll = false;
                zzzq = true;
                zzclo = status;
                waiting = new ArrayList<>(zzcli);
                zzcli.clear();
            }
            for (OnInitializationCompleteListener listener : waiting) {
                listener.onInitializationComplete(status);
            }
        }
    }

    // The settings service that App hands the callback, the adapter creator and the start task to.
    public final class Service {

        private zza callback;

        public void zza(zza callback) {
            this.callback = callback;
        }

        // There are no mediation adapters here.
        public void zza(zzank adapterCreator) {
        }

        // Nothing needs fetching, so initialisation ends at once by telling the callback.
        public void initialize() throws RemoteException {
            if (callback != null) {
                callback.onInitializationComplete(new zzzt(zzzs.this));
            }
        }

        // Neither the app id nor the wrapped start task is needed here.
        public void zza(String appId, ObjectWrapper startTask) {
        }
    }
}
