/*
 * Runs a sign-in API call against the remote service. doExecute casts the connected client to zzf
 * and calls zzd on its zzt service, passing a zzm callback that wraps this call along with the
 * client's zzcl. Failures are reported as the bare Status.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzj extends zzn {
    public zzj(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzf signInClient = (zzf) anyClient;
        ((zzt) signInClient.getService()).zzd(new zzm(this), signInClient.zzcl);
    }
}
