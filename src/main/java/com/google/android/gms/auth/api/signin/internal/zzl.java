/*
 * A second sign-in API call built like zzj. doExecute casts the client to zzf and invokes zze on
 * its zzt service, passing a zzo callback around this call and the client's zzcl. Failures are
 * reported as the bare Status.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzl extends zzn {
    public zzl(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzf signInClient = (zzf) anyClient;
        ((zzt) signInClient.getService()).zze(new zzo(this), signInClient.zzcl);
    }
}
