/* Stand-in for Google Mobile Ads' AdError: the type App's full-screen callbacks take. */
package com.google.android.gms.ads;

public class AdError {
}
