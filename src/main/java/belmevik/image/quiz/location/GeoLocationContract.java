/*
 * Groups the location feature's MVP interfaces: a view that handles permission, progress and
 * location-ready events, a presenter that checks, requests and fetches location, and a model that
 * turns a "lat,lon" string into an address.
 */
package belmevik.image.quiz.location;

public class GeoLocationContract {

    public static interface GelocationView extends BaseView<GeolocationPresenter> {

        void init();

        void checkPermissionOfLocation();

        void getLocationOfUser();

        void showProgress();

        void onGetLocation();
    }

    public static interface GeolocationPresenter extends BasePresenter {

        boolean isLocationPermissionGiven();

        void getLocationPermission();

        void getLocation();
    }

    interface GeoLocationModel {

        String getAddress(String latlon);
    }

}
