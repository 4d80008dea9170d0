/* Stand-in for Google Play Billing's Purchase: a purchase read from its JSON (zzc), as the store sends it. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** A store's answer: its result and, when there are any, the purchases. */
    public static class PurchasesResult {
        final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }

    public final JSONObject zzc;

    public Purchase(String originalJson) throws JSONException {
        zzc = new JSONObject(originalJson);
    }

    public String getPurchaseToken() {
        return zzc.optString("purchaseToken", null);
    }
}
