// Stand-in for play-services-location's LocationSettingsStatusCodes (the real client needs Google Play services on the device).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    private LocationSettingsStatusCodes() {
    }
}
