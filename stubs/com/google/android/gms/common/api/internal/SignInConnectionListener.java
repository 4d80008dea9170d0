/* Stand-in for Play services' SignInConnectionListener: told when a client's sign-in is over. */
package com.google.android.gms.common.api.internal;

public interface SignInConnectionListener {
    void onComplete();
}
