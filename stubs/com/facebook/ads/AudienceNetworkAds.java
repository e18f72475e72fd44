// Stand-in for the Audience Network SDK (audience-network-sdk): the real one needs ad networks these machines cannot reach.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to start: no ad network is reached. */
    public static void initialize(Context context) {
    }

    /** No separate ads process here. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
