/* Stand-in for Google Mobile Ads' AdRequest: every request is served alike, so it carries nothing. */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        // Test devices get the same plain ad as any other here.
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
