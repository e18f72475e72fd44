// Stand-in for play-services-location's FusedLocationProviderClient (needs Google Play services): hands on to the
// platform LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Unlike the fused provider, this returns the newest last-known fix from the GPS and network
     * providers, or null when neither has one.
     */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) continue;
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The request's priority is ignored: each present GPS or network provider is registered with
     * the interval and displacement, and each fix arrives alone in a LocationResult.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String provider) {
                callback.onLocationAvailability(new LocationAvailability(anyProviderEnabled()));
            }
        };
        try {
            for (String provider : PROVIDERS) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, listener, looper);
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        final LocationAvailability availability = new LocationAvailability(anyProviderEnabled());
        new Handler(looper).post(() -> {
            synchronized (LISTENERS) {
                if (LISTENERS.get(callback) != listener) return;
            }
            callback.onLocationAvailability(availability);
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    private boolean anyProviderEnabled() {
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider) && manager.isProviderEnabled(provider)) return true;
        }
        return false;
    }
}
