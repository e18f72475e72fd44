/*
 * Obtains the device location and hands it to GeoLocationAsyn for conversion into a city.
 * getLocation first asks the fused location client for the last known location. If that is null or
 * the request fails, getLocationLocation subscribes to high-accuracy updates and removes the
 * subscription once a location has been dispatched. Permission checks and requests go to
 * PermissonHelper, which is created again if the field is null. The context must be an Activity,
 * because getLocation casts it to tie the success and failure listeners to that Activity.
 */
package belmevik.image.quiz.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.PermissonHelper;

public class GeoLocationPresenter implements GeoLocationContract.GeolocationPresenter {


    private Context context;
    /**
     * Client used for the last-location query and for removing the update subscription.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private PermissonHelper permissonHelper;
    private GeoLocationContract.GelocationView view;
    /**
     * Set by getLocationLocation and stays null until then; removeLocationRequestion needs it to
     * unsubscribe.
     */
    private LocationCallback mLocationCallback;
    private String TAG = GeoLocationPresenter.class.getSimpleName();
    private GeoLocationAsyn geoLocationAsyn;
    /**
     * Passed to each GeoLocationAsyn, which hands it on to GeoLocationModel; it is null unless
     * setGeoLocationPresenter was called.
     */
    private GeoLocationPresenter geoLocationPresenter;

    public GeoLocationPresenter(Context context, GeoLocationContract.GelocationView view) {
        this.context = context;
        permissonHelper = new PermissonHelper(context);
        this.view = view;
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void start() {

    }

    public void setGeoLocationPresenter(GeoLocationPresenter geoLocationPresenter) {
        this.geoLocationPresenter = geoLocationPresenter;
    }

    @Override
    public boolean isLocationPermissionGiven() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }

        return permissonHelper.isLocationPermissionGiven();
    }

    @Override
    public void getLocationPermission() {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        permissonHelper.requestLocationPermission();

    }

    /**
     * Forwarded from the host's permission-result callback; returns what PermissonHelper reports
     * for the location request.
     */
    public boolean permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissonHelper == null) {
            permissonHelper = new PermissonHelper(context);
        }
        return permissonHelper.permissionResultForLocation(requestCode, permissions, grantResults);
    }

    @Override
    public void getLocation() {

        try {


            // If context is not an Activity, the cast throws, the catch below swallows the
            // exception, and no lookup starts.
            final Activity activity = ((Activity) context);

            // Listeners bound to the Activity are removed when that Activity stops.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // Got last known location. In some rare situations this can be null.

                    if (location != null) {

                        Logger.e(TAG, "locations getLatitude " + location.getLatitude());
                        Logger.e(TAG, "locations getLongitude " + location.getLongitude());
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(GeoLocationAsyn.LOCATION_TAG, location);
                        // A new task is created for each location, because an AsyncTask instance
                        // can execute only once.
                        geoLocationAsyn = new GeoLocationAsyn(view, geoLocationPresenter, context);
                        geoLocationAsyn.execute(bundle);
                    } else {
                        Logger.e(TAG, "success Location is null");
                        // No cached location is available, so live updates are requested instead.
                        getLocationLocation();
                    }
                }
            }).addOnFailureListener(activity, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Logger.e(TAG, "failure Location is null");
                    getLocationLocation();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getLocationLocation() {
        // Updates are requested every 60000 ms (60 s) and accepted as often as every 5000 ms (5
        // s), at high accuracy.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(60000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    Logger.e(TAG, "location");
                    return;
                }
                // A batch can hold several locations. Each non-null one starts its own lookup, and
                // removal of the subscription is requested right after the first dispatch.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(GeoLocationAsyn.LOCATION_TAG, location);
                        geoLocationAsyn = new GeoLocationAsyn(view, geoLocationPresenter, context);
                        geoLocationAsyn.execute(bundle);
                        removeLocationRequestion();

                    } else {
                        // For a null entry the user sees a toast, and the view is notified without
                        // a new city.
                        Toast.makeText(context, "Unable to find the location", Toast.LENGTH_LONG).show();
                        view.onGetLocation();
                    }
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                Logger.e(TAG, "locationAvailability" + locationAvailability.isLocationAvailable());
                Logger.e(TAG, "locationAvailability" + locationAvailability.toString());
                super.onLocationAvailability(locationAvailability);
            }
        };

        // Without fine or coarse permission it returns silently: no updates are requested and the
        // view is not notified.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Passing null as the Looper makes callbacks arrive on the calling thread.
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(mLocationRequest, mLocationCallback, null /* Looper */);
    }

    /**
     * Unsubscribes the update callback. It does nothing before getLocationLocation has set that
     * callback, and any exception is caught and its stack trace printed.
     */
    public void removeLocationRequestion() {

        try {
            if (mFusedLocationClient != null && mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            }

            if (mLocationCallback != null) {
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(mLocationCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
