// Stands in for AdMob's AdRequest.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps only test device ids; AdMob's AdRequest also carries keywords and other targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
