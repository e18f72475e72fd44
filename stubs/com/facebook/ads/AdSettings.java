// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

public class AdSettings {

    /** Every ad here is a test ad, so the device id changes nothing. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
