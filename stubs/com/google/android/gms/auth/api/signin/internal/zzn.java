/* Stand-in for Google sign-in's internal call base, as zzj and zzl extend it. */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class zzn {
    public final GoogleApiClient client;

    public zzn(GoogleApiClient googleApiClient) {
        this.client = googleApiClient;
    }

    public abstract Result createFailedResult(Status status);

    public abstract void doExecute(Api.AnyClient anyClient) throws RemoteException;
}
