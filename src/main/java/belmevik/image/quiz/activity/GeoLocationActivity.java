/*
 * Lets the user grant location access and turn on device location so the presenter can look up
 * their city, or skip that step. A select-location tap moves through a permission check, a
 * provider check and, if needed, a Play services settings dialog, and ends in getLocationOfUser,
 * which shows a spinner and asks the presenter for a location. onGetLocation and the skip route
 * share the same ending: they stop presenter location requests, queue a profile update, and then
 * either open the dashboard with the tutorial on top or simply finish, depending on the
 * comingActivity extra. The flags onClickContinue and onSkipClick stop repeated taps from starting
 * a second flow. At creation the activity also starts the wallet service and loads a banner ad.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.banner.FanBannerAdHelper;
import belmevik.image.quiz.ads.banner.FanNativeBannerListener;
import belmevik.image.quiz.helper.GlideHelper;
import belmevik.image.quiz.location.GeoLocationContract;
import belmevik.image.quiz.location.GeoLocationPresenter;
import belmevik.image.quiz.service.UserProfileIntentService;
import belmevik.image.quiz.service.UserProfileJobService;
import belmevik.image.quiz.service.WalletIntentService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.PermissonHelper;
import belmevik.image.quiz.whorlView.WhorlView;

/**
 * Acts as the presenter's location view and handles its own clicks. Banner ad callbacks arrive
 * here too, but both are empty, so a failed banner has no fallback on this screen.
 */
public class GeoLocationActivity extends BaseActivity implements GeoLocationContract.GelocationView, View.OnClickListener, FanNativeBannerListener {
    Context context;
    private WhorlView whorlView;
    private GeoLocationPresenter geoLocationPresenter;
    /**
     * Checked in onActivityResult. A RESULT_OK with this code shows the spinner and asks the
     * presenter for a location directly.
     */
    private static final int REQUEST_CHECK_SETTINGS = 12;
    // Request code for the location settings resolution dialog
    private static final int LOCATION_PERMISSION_REQ_CODE = 101;
    private TextView tvCity;
    private LinearLayout llSkip, llSelectLocation;
    /**
     * onClickContinue blocks a second settings check while one is running and is cleared when the
     * settings task fails or its dialog is launched. onSkipClick is never reset, so skip acts only
     * once for the life of the activity.
     */
    private boolean onClickContinue, onSkipClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_location);
        context = this;
        whorlView = findViewById(R.id.whorlView);
        // The presenter is built with this activity as its view, and init then passes the
        // presenter to its own setGeoLocationPresenter.
        geoLocationPresenter = new GeoLocationPresenter(context, this);
        loadFanAd();
        // The wallet service starts at creation, whether the user later picks a location or skips.
        userWalletApi();
        init();

    }

    public void userWalletApi() {
        WalletIntentService.startservice(context, true);
    }

    @Override
    public void onClick(View v) {

        // Without permission this tap only asks for it, and the answer comes back through
        // onRequestPermissionsResult. With permission, only the first tap starts the settings
        // check until onClickContinue is cleared.
        if (v.getId() == R.id.llSelectLocation) {
            PermissonHelper permission = new PermissonHelper(context);
            if (!permission.isLocationPermissionGiven())
                permission.requestLocationPermission();

            else if (!onClickContinue) {
                onClickContinue = true;
                openSettingLocationScreen();
            }
        } else if (v.getId() == R.id.llSkip) {
            // When comingActivity is true the screen just finishes. Otherwise openDashBoardSkip
            // checks the same extra again and navigates.
            if (!onSkipClick) {
                onSkipClick = true;
                if (!getComingActivity())
                    openDashBoardSkip();
                else
                    finish();
            }


        }
    }

    @Override
    public void setPresenter(GeoLocationContract.GeolocationPresenter presenter) {

    }

    @Override
    public void init() {
        geoLocationPresenter.setGeoLocationPresenter(geoLocationPresenter);
        GlideHelper.setImageDrawable(context, R.drawable.sdk_select_location, (ImageView) findViewById(R.id.ivLocationbg));
        llSkip = findViewById(R.id.llSkip);
        llSkip.setOnClickListener(this);
        llSelectLocation = findViewById(R.id.llSelectLocation);
        llSelectLocation.setOnClickListener(this);
        tvCity = findViewById(R.id.tvCity);
    }

    /**
     * Clears the task so DashBoardActivity becomes the root with firstLaunch true, starts
     * TutorialActivity on top of it, and finishes this screen.
     */
    private void openDashBoard() {
        // signUpStatus is stored as TutorialState before navigating. The skip path writes the same value.
        AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.TutorialState);
        Intent intent = new Intent(GeoLocationActivity.this, DashBoardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("firstLaunch", true);
        startActivity(intent);
        AndroidUtils.startActivity(this, TutorialActivity.class);
        finish();
    }

    /**
     * Skip route, also taken when permission is refused or the settings dialog is cancelled. A
     * failure while removing location requests is only printed, so the profile update and
     * navigation still go ahead.
     */
    private void openDashBoardSkip() {
        try {
            if (geoLocationPresenter != null)
                geoLocationPresenter.removeLocationRequestion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        startUserUpdateProfile();


        if (getComingActivity() == false) {
            AppPreferenceManager.getInstanced(context).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.TutorialState);
            Intent intent = new Intent(GeoLocationActivity.this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("firstLaunch", true);
            startActivity(intent);

            AndroidUtils.startActivity(this, TutorialActivity.class);


            finish();
        } else {

            finish();
        }

    }

    @Override
    public void onGetLocation() {
        try {

            String location = AppPreferenceManager.getInstanced(context).getString("userLocation", "");
            if (location != null && location.length() > 0) {
                tvCity.setText("" + location);
            }
            try {
                if (geoLocationPresenter != null)
                    geoLocationPresenter.removeLocationRequestion();
            } catch (Exception e) {
                e.printStackTrace();
            }

            startUserUpdateProfile();


            if (getComingActivity() == false)
                openDashBoard();
            else
                finish();
        } catch (Exception e) {

        }


    }

    /**
     * On API 26 and above the profile update is queued as job work. Older devices start the intent
     * service instead. Both pass true.
     */
    private void startUserUpdateProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            UserProfileJobService.enqueueWork(context, true);
        } else {
            UserProfileIntentService.startService(true, context);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The presenter decides whether the result counts as a grant. A grant continues to the
        // provider check, and any other result takes the skip route.
        if (geoLocationPresenter.permissionResult(requestCode, permissions, grantResults)) {
            openSettingLocationScreen();
        } else
            openDashBoardSkip();

    }

    @Override
    public void checkPermissionOfLocation() {
        if (!geoLocationPresenter.isLocationPermissionGiven()) {
            geoLocationPresenter.getLocationPermission();
        } else {
            getLocationOfUser();
        }
    }

    private void openSettingLocationScreen() {
        // Both the GPS and network providers must be enabled to fetch the location right away. If
        // either is off, the Play services settings check runs instead. If the system service is
        // null, nothing happens and onClickContinue stays true.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (gps_enabled && network_enabled) {
                getLocationOfUser();
            } else
                openLocationDialog();
        }
    }

    private void openLocationDialog() {

        // This high-accuracy request is only used to ask whether the device settings can satisfy
        // it. No location updates are received from it here.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10);//10 ms interval
        locationRequest.setSmallestDisplacement(10);
        locationRequest.setFastestInterval(10);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(GeoLocationActivity.this).checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            public void onComplete(Task<LocationSettingsResponse> completedTask) {
                try {
                    // On success onClickContinue stays true, so further select-location taps are
                    // ignored while the location is fetched.
                    LocationSettingsResponse response =
                            completedTask.getResult(ApiException.class);
                    // All location settings are satisfied. The client can initialize location requests here.
                    getLocationOfUser();
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED shows a dialog. Any other status code only clears
                    // the select-location flag.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // The dialog's result comes back to onActivityResult with code
                                // 101: RESULT_OK fetches the location and RESULT_CANCELED takes
                                // the skip route.
                                resolvable.startResolutionForResult(
                                        GeoLocationActivity.this,
                                        LOCATION_PERMISSION_REQ_CODE);
                                // Cleared right after launching the dialog, so the user can tap
                                // again to retry if the dialog is dismissed.
                                onClickContinue = false;

                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore, should be an impossible error.
                            }
                            break;
                        default:
                            onClickContinue = false;
                            break;
                    }
                }
            }


        });
    }

    /**
     * Reads the boolean extra under Constants.comingActivity. The result is false when the intent
     * or its extras are missing, and false when the key is absent, since Bundle.getBoolean
     * defaults to false. True makes both routes finish instead of opening the dashboard.
     */
    private boolean getComingActivity() {

        boolean isFromSignup = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                return bundle.getBoolean(Constants.comingActivity);
            else
                return isFromSignup;
        } else
            return isFromSignup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. For code 101, 0 is RESULT_CANCELED; any other result code for
        // 101 is ignored.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == -1) {
            if (whorlView != null) {
                whorlView.setVisibility(View.VISIBLE);
                whorlView.start();

            }
            geoLocationPresenter.getLocation();
        }
        if (requestCode == LOCATION_PERMISSION_REQ_CODE) {
            if (resultCode == -1) {
                getLocationOfUser();

            } else if (resultCode == 0) {
                openDashBoardSkip();
            }
        }
    }

    @Override
    public void getLocationOfUser() {
        // The spinner is started only if it is not already turning, so repeated calls don't
        // restart it. The presenter is asked for a location on every call.
        if (whorlView != null) {
            whorlView.setVisibility(View.VISIBLE);
            if (!whorlView.isCircling()) {
                whorlView.start();
            }
        }


        geoLocationPresenter.getLocation();

    }

    private void loadFanAd() {
        // Uses the ad id for the City_Selection slot together with the shared FAN preference list.
        String adID = FanBannerAdHelper.getAdID(FanBannerAdHelper.AdBannerId.City_Selection, context);

        FanBannerAdHelper fanBannerAdHelper = new FanBannerAdHelper(context, adID);
        fanBannerAdHelper.loadBannerAd((LinearLayout) findViewById(R.id.native_ad_container), AndroidUtils.initAdFanPreference());
        fanBannerAdHelper.setFanAdListener(this);
    }

    @Override
    public void onFanAdError(ArrayList<String> adList) {

    }

    @Override
    public void onFanAdLoadded() {

    }
}
