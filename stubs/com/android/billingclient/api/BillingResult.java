/* Stand-in for Google Play Billing's BillingResult: a response code (zza) and a debug message (zzb). */
package com.android.billingclient.api;

public class BillingResult {
    public int zza;
    public String zzb;

    public BillingResult(int responseCode, String debugMessage) {
        zza = responseCode;
        zzb = debugMessage;
    }

    public int getResponseCode() {
        return zza;
    }

    public String getDebugMessage() {
        return zzb;
    }
}
