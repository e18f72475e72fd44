/*
 * Application object that starts the ad, analytics and attribution SDKs and keeps itself in a
 * static field for global access. As the EventLogger, it routes named events to Firebase, screen
 * views to Google Analytics and custom events to Singular. setLanguage maps the stored language
 * preference onto the language CommonManger's SDK uses.
 */
package belmevik.image.quiz;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import belmevik.image.quiz.helper.EventLogger;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;

public class MyApplication extends MultiDexApplication implements EventLogger {

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    /**
     * Set at the start of onCreate, so getApplication returns null before the application has been
     * created.
     */
    private static MyApplication application;

    FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before CommonManger.initialize, so code reached through that call can already
        // use getApplication.
        application = this;

        AudienceNetworkAds.initialize(this);
        CommonManger.initialize(application, this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // If this fails, sAnalytics stays null. logGAEvents then cannot get a tracker and ends
            // in its generic catch without sending anything.
            sAnalytics = GoogleAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A session times out after 900 seconds (15 minutes) of inactivity. A failing init is
            // printed and does not stop startup.
            SingularConfig config = new SingularConfig(AppConstant.APPSALARKEY, AppConstant.APPSALARSECRET).withSessionTimeoutInSec(900L);
            Singular.init(getApplicationContext(), config);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void subscribeToChannel(String channel) {

    }

    @Override
    public void logFirebaseEvent(String eventName) {
        Bundle bundle = new Bundle();
        // The event name is sent both as the event itself and under the "item_name" parameter.
        bundle.putString("item_name", eventName);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void logGAEvents(String screen) {
        try {
            Tracker t = getDefaultTracker();
            // Set screen name.
            t.setScreenName(screen);
            // The tracker's language comes from the same "selectedLanguage" preference the
            // activities use for their locale.
            t.setLanguage(AppPreferenceManager.getInstanced(this).getString("selectedLanguage"));
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
            if (sAnalytics != null) {
                // Pushes queued hits out at once rather than waiting for the periodic dispatch.
                sAnalytics.dispatchLocalHits();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the tracker once, lazily, from sAnalytics; it is synchronized so concurrent callers
     * share a single instance.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
            sTracker.enableAdvertisingIdCollection(true);
        }
        return sTracker;
    }

    @Override
    public void logApsalarEvent(String appsalarEvent) {
        Singular.event(appsalarEvent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installed in attachBaseContext so secondary dex files can be loaded before onCreate
        // runs.
        MultiDex.install(this);
    }

    public void setLanguage() {
        try {
            // Maps the stored language onto the SDK language. null gives "en". "bn", "kn", "ta"
            // and "te" (any case) give the English code, so "TA" becomes English. Any other value,
            // for example "hi", is passed through unchanged.
            String language = AppPreferenceManager.getInstanced(application).getString("selectedLanguage");
            if (language == null) {
                CommonManger.getInstance().setSDKLanguage("en");
            } else if (language.equalsIgnoreCase("bn") || language.equalsIgnoreCase("kn") || language.equalsIgnoreCase("ta") || language.equalsIgnoreCase("te")) {
                CommonManger.getInstance().setSDKLanguage(CommonManger.BelmevikLanguage.ENGLISH.codeStr);
            } else {
                CommonManger.getInstance().setSDKLanguage(language);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the token straight to CommonManger. Any exception is printed and not rethrown.
     */
    public void onFirebaseToken(String token) {
        try {
            CommonManger.getInstance().onFirebaseToken(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
