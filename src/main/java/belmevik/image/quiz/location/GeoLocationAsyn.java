/*
 * Turns a Location passed in a Bundle into a city name off the main thread and stores it.
 * doInBackground reads the Location stored under LOCATION_TAG and first tries the platform
 * Geocoder. If that gives an empty name and the location is non-null, it falls back to
 * GeoLocationModel's blocking HTTP lookup. onPostExecute then runs on the main thread: it saves
 * the string to preferences as userLocation, copies it into the stored user's city, writes the
 * user back and notifies the view through onGetLocation.
 */
package belmevik.image.quiz.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

public class GeoLocationAsyn extends AsyncTask<Bundle, Void, String> {

    /**
     * Bundle key under which callers put the Location; GeoLocationPresenter uses it when building
     * the task argument.
     */
    public static String LOCATION_TAG = "location";
    private String TAG = GeoLocationAsyn.class.getSimpleName();
    Context context;
    private GeoLocationContract.GelocationView geoLocationView;
    private GeoLocationPresenter geoLocationPresenter;


    public GeoLocationAsyn(GeoLocationContract.GelocationView geoLocationView, GeoLocationPresenter geoLocationPresenter, Context context) {
        this.geoLocationView = geoLocationView;
        this.geoLocationPresenter = geoLocationPresenter;
        this.context = context;
    }


    @Override
    protected String doInBackground(Bundle... params) {
        // Stays empty when a null bundle is passed, so that case yields an empty string rather
        // than null.
        String locationAddress = "";

        Bundle bundle = params[0];

        if (bundle != null) {
            Location location = bundle.getParcelable(LOCATION_TAG);

            locationAddress = getAddress(location);
        }


        return locationAddress;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        Logger.e(TAG, "" + s);
        // Written on every completed run, including an empty or null result.
        AppPreferenceManager.getInstanced(context).setString("userLocation",s);
        VerifyOtpResponse user = AndroidUtils.getUser(context);

        if (user != null) {
            // The city is overwritten whenever a non-empty city was resolved.
            if (!TextUtils.isEmpty(s)) {
                user.setCity(s);
            }
        }

        // The user is persisted before the view is told, so onGetLocation can read the updated
        // record.
        AppPreferenceManager.getInstanced(context).putObject("Sdk_user", user);
        if (geoLocationView != null) {
            geoLocationView.onGetLocation();
        }

    }

    /**
     * Asks the platform geocoder for at most one address. Any exception, including one from a null
     * location, leaves the list null and yields an empty string.
     */
    private String getAddress(Location location, Context context) {

        Geocoder geocoder;
        List<Address> addresses = null;
        try {
            geocoder = new Geocoder(context, Locale.getDefault());
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); // 1 = max number of results returned
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String locationString = "";

        try {
            if (addresses != null && addresses.size() > 0) {

                Address fetchedAddress = addresses.get(0);
                // prefer the sub admin area, fall back to the locality
                String city = fetchedAddress.getSubAdminArea();
                if (TextUtils.isEmpty(city)) {
                    city = fetchedAddress.getLocality();
                }
                locationString = city;

                if (!TextUtils.isEmpty(locationString)) {
                    Logger.e(TAG, "User Location" + locationString);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return locationString;
    }

    private String getAddress(Location location) {

        // A non-empty geocoder city is returned and no network request is made; the returned value
        // comes from a second call to the same lookup.
        if (!TextUtils.isEmpty(getAddress(location,context))) {
            return getAddress(location,context);
        } else {
            if(location != null){
                try {
                    // Fallback sends the coordinates as "lat,lng"; for example, latitude 12.5 and
                    // longitude 77.25 become "12.5,77.25".
                    GeoLocationModel geoLocationModel = new GeoLocationModel(geoLocationPresenter,context);
                    String latlang = location.getLatitude() + "," + location.getLongitude();
                    return geoLocationModel.getAddress(latlang);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }else{
            Logger.e(TAG,"Geo location is not found");
            }
        }

        // Null is returned when the location is missing. onPostExecute still runs, stores the null
        // and calls onGetLocation.
        return null;
    }
}
