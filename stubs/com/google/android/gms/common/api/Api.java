/* Stand-in for Play services' Api: only the client type that sign-in calls run against. */
package com.google.android.gms.common.api;

public final class Api {
    public interface AnyClient {
    }
}
