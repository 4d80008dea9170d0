/* Stand-in for Google Mobile Ads' LoadAdError: App logs its message. Loads never fail here. */
package com.google.android.gms.ads;

public class LoadAdError {

    private String message;

    public String getMessage() {
        return message;
    }
}
