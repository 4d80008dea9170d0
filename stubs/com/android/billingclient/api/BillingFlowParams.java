/* Stand-in for Google Play Billing's BillingFlowParams: the product (zzf holds it) a purchase flow is for. */
package com.android.billingclient.api;

import java.util.ArrayList;

public class BillingFlowParams {
    final ArrayList<SkuDetails> skuDetails;

    private BillingFlowParams(ArrayList<SkuDetails> skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public ArrayList<SkuDetails> zzf;

        public Builder setSkuDetails(SkuDetails details) {
            zzf = new ArrayList<>();
            zzf.add(details);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(zzf);
        }
    }
}
