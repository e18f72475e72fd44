package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.service.JobWork;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class GeoLocationActivityTest {

    /** The device's location providers turned on or off; when on, the device is in Pune. */
    private static void providers(boolean on) {
        ShadowLocationManager device = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (on) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(18.53);
            here.setLongitude(73.84);
            here.setTime(System.currentTimeMillis());
            device.simulateLocation(here);
        }
    }

    /** A signed-up user at the city step taps "Select location" and allows location. */
    private static Activity allowedOnGeoScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        AppPreferenceManager.getInstanced(app).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.LocationState);
        Activity geo = TestSupport.start(new Intent(app, GeoLocationActivity.class));

        geo.findViewById(R.id.llSelectLocation).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(geo).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        geo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return geo;
    }

    /** Once allowed, the device location gives the city (the geocode service when the Geocoder has none), shown,
     * stored and sent with the profile; then the dashboard with the tutorial above it. */
    @Test
    public void deviceLocationGivesTheCityThenTheDashboardAndTutorialOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        providers(true);
        Activity geo = allowedOnGeoScreen();
        String userId = AndroidUtils.getUserId(app);
        AppPreferenceManager prefs = AppPreferenceManager.getInstanced(app);
        TestSupport.idleUntil(geo::isFinishing);
        assertEquals("Pune", ((TextView) geo.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("Pune", prefs.getString("userLocation"));
        assertEquals("Pune", AndroidUtils.getUser(app).getCity()); // a new user had no city before
        assertEquals(AppConstant.SIGNUPSTATUS.TutorialState, prefs.getInt("signUpStatus"));
        assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DashBoardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        SplashActivityTest.runStartedWork();
        TestSupport.idleUntil(() -> backend.user(userId).has("city"));
        assertEquals("Pune", backend.user(userId).get("city").getAsString());
    }

    /** With the device's location off: the settings resolution is asked for; on OK, with a location, the city. */
    @Test
    public void locationOffAsksForTheSettingsThenFindsTheCity() throws Exception {
        providers(false);
        Activity geo = allowedOnGeoScreen();
        TestSupport.idleFor(100);
        ShadowActivity.IntentSenderRequest settings = shadowOf(geo).getLastIntentSenderRequest();
        providers(true); // turned on in the settings
        shadowOf(geo).callOnActivityResult(settings.requestCode, Activity.RESULT_OK, null);
        TestSupport.idleUntil(geo::isFinishing);
        assertEquals("Pune", ((TextView) geo.findViewById(R.id.tvCity)).getText().toString());
    }
}
