/* Stand-in for Google Mobile Ads' InitializationStatus: what the SDK hands its init listeners. */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
