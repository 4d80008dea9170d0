/* Stand-in for Google Play Billing's SkuDetails: a listed product, its JSON in zzb. */
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject zzb;

    SkuDetails(JSONObject json) {
        zzb = json;
    }

    public String getSku() {
        return zzb.optString("productId");
    }
}
