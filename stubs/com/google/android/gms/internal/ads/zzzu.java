/* Stand-in for the Mobile Ads SDK's internal task that tells one init listener the manager's status. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class zzzu implements Runnable {

    private final zzzs manager;
    private final OnInitializationCompleteListener listener;

    public zzzu(zzzs manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.getInitializationStatus());
    }
}
