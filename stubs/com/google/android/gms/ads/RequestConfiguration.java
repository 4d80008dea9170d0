/* Stand-in for Google Mobile Ads' RequestConfiguration: the test device ids App sets. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids are stored, but unlike the public class, no getter returns them.
 */
public final class RequestConfiguration {

    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {

        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
