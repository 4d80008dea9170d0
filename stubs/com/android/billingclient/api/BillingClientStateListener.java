/* Stand-in for Google Play Billing's BillingClientStateListener: hears that the client connected. */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
