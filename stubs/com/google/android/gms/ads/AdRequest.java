// Stand-in for the AdMob SDK (play-services-ads): the real one needs ad networks and Play services these machines lack.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        /** Every ad here is a test ad, so the device id changes nothing. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
