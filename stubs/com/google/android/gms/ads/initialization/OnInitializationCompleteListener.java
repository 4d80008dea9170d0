/* Stand-in for Google Mobile Ads' OnInitializationCompleteListener: told when SDK init has ended. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
