/* Stand-in for Google Play services' ObjectWrapper: wraps an object to hand it across an SDK boundary. */
package com.google.android.gms.dynamic;

public final class ObjectWrapper {

    private final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
