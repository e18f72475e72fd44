/*
 * Sets up Firebase Remote Config and Analytics for an activity context and exposes ad-switch
 * queries. The isShow methods return fixed values and do not read the config.
 */
package belmevik.image.quiz.ads.mediation;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseConfiguarationHelper {
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Context activityContext;
    private FirebaseAnalytics mFirebaseAnalytics ;
    private String ShowAdTAG="show_ad";

    public FirebaseConfiguarationHelper(Context activityContext) {
        this.activityContext = activityContext;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activityContext);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemoteConfig initFirebaseConfigurationSetting() {
        // Both values are in seconds: a 30000 s fetch timeout and a 5000 s minimum between
        // fetches, with developer mode on.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(true)
                .setFetchTimeoutInSeconds(30000)
                .setMinimumFetchIntervalInSeconds(5000)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Fetch and activate run asynchronously and the task is not awaited, so the returned
        // config may still hold earlier or default values.
        mFirebaseRemoteConfig.fetchAndActivate();

        return mFirebaseRemoteConfig;
    }

    public boolean isShowAd() {

        return false;
    }

    public boolean isShowOpenBiding() {
        return true;
    }

    public boolean isShowAdMediation() {
        return true;
    }

}
