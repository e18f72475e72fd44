// Stand-in for play-services-location's LocationSettingsResponse (the real client needs Google Play services on the device).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
