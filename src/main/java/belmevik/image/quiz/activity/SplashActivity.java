/*
 * Shows the launch screen, starts background work, and after a fixed delay forwards to the screen
 * chosen by the stored sign-up status. onCreate reads that status and a stored splash text, then
 * starts the update check, launch counting and encryption work. Only when online does it queue
 * image data, and master data as well if a language code is stored. initUI posts the routing
 * through splashHandler, and it runs on its own schedule without waiting for any of that work. For
 * users past the location step, routing goes through an interstitial picker whose listener, not
 * the handler, opens the next screens.
 */
package belmevik.image.quiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONException;

import belmevik.image.quiz.R;
import belmevik.image.quiz.ads.AdCallBackListener;
import belmevik.image.quiz.ads.AdInterstitialPicker;
import belmevik.image.quiz.ads.AdMobController;
import belmevik.image.quiz.encryption.EncryptionIntentService;
import belmevik.image.quiz.encryption.EncryptionJobIntentService;
import belmevik.image.quiz.playstoreAppUpdate.ForceCheckService;
import belmevik.image.quiz.service.ImageQuizDataService;
import belmevik.image.quiz.service.MasterDataService;
import belmevik.image.quiz.service.UserCountLaunchService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

public class SplashActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and read later by the background runnable in getUIDs and by
     * the token callback, so it must be assigned before either of them runs.
     */
    Context context;
    /**
     * Read once in onCreate; the delayed runnable uses whatever value is held here when it fires
     * three seconds later.
     */
    int signupstate;
    String  splashText = "";
    TextView tv_splashText ;
    boolean isotpVerify = false;

    private String TAG = SplashActivity.class.getSimpleName();
    /**
     * Kept as a single field so onDestroy can drop the routing that initUI posts.
     */
    private final Handler splashHandler = new Handler();

    /**
     * For the ad branch, navigation happens only in onAdEnd. It ignores both of its arguments, so
     * the dashboard opens whether or not an ad was actually found or shown.
     */
    private AdCallBackListener adCallBackListener = new AdCallBackListener() {
        @Override
        public void onAdShow() {
            dismissProgress();
        }
        @Override
        public void onAdProgressStart(int progressTime) {
        }
        @Override
        public void onAdEndProgress(int progressTime) {
        }
        @Override
        public void onAdEnd(final AdMobController.ADScreen ADScreen, final boolean isAdFoundToClose) {

            // The dashboard is started first and the tutorial second, so the tutorial sits above
            // the dashboard. Finishing this screen then means Back from the tutorial reaches the
            // dashboard, not the splash.
            Intent i = new Intent(SplashActivity.this , DashBoardActivity.class);
            startActivity(i);
            AndroidUtils.startActivity(SplashActivity.this, TutorialActivity.class);
            finish();

        }
    };

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;

        // Must be loaded before initUI posts the runnable, because the runnable branches on it.
        signupstate = AppPreferenceManager.getInstanced(context).getInt("signUpStatus") ;
        splashText = AppPreferenceManager.getInstanced(context).getString("splashChangeableText", "");
        tv_splashText = (TextView) findViewById(R.id.tv_splashText);
        tv_splashText.setText(splashText);
        AndroidUtils.getAppVersion(context);

        // Posting the routing before starting any services starts the three-second countdown at
        // once, so it overlaps with the background work below.
        initUI();
        ForceCheckService.startForceCheck(this);
        startService(new Intent(this, UserCountLaunchService.class));
        AndroidUtils.googleAdId(this);

        startEncryptionJobIntent(context);
        String languageCode = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
        // When offline, no data work is queued and only a toast is shown; the routing still runs
        // after the delay.
        if (AndroidUtils.isInternetOn(this)){
            callImageDataManger();
            // Master data is requested only once a non-empty language code is stored.
            if (!languageCode.equals("")) {
                getMasterData();
            }
        }else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_LONG).show();
        }
        try {
            initEvent();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getUIDs();
    }

    /*after the splash delay, open the screen that matches the sign-up state*/
    protected void initUI() {

        // Created on the main thread with the activity, so the runnable runs there too. It is
        // cancelled in onDestroy, so it does not fire once the screen is gone.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // AppConstant.SIGNUPSTATUS: 0 leads to language choice, 1 and 3 to registration
                // (which forwards 3 to the invite code), 5 to location, and 6 or 7 to the launch
                // interstitial and then the dashboard. Any other value falls back to language choice.
                if (signupstate == AppConstant.SIGNUPSTATUS.LanguageState){
                    Intent i = new Intent(SplashActivity.this, LanguageActivity.class);
                    startActivity(i);
                    finish();
                }else if (signupstate == AppConstant.SIGNUPSTATUS.SignUpState || signupstate == AppConstant.SIGNUPSTATUS.ReferalState){
                    Intent i = new Intent(SplashActivity.this, RegisterActivity.class);
                    startActivity(i);
                    finish();

                }
                else if (signupstate == AppConstant.SIGNUPSTATUS.LocationState){
                    Intent i = new Intent(SplashActivity.this, GeoLocationActivity.class);
                    startActivity(i);
                    finish();

                }
                else if (signupstate >= AppConstant.SIGNUPSTATUS.TutorialState){

                    // Because the check is >=, every status at or above TutorialState takes the ad
                    // path. The picker object is not kept, so leaving this screen depends on
                    // adCallBackListener receiving onAdEnd.
                    new AdInterstitialPicker(adCallBackListener, 0,SplashActivity.this,
                            AdMobController.ADScreen.App_Launch_Int,"",
                            "ca-app-pub-0000000000000000/0000000000");
                    adCallBackListener.onAdProgressStart(0);
                    Logger.e("splashAdId", "ca-app-pub-0000000000000000/0000000000");

                }else{
                    Intent i = new Intent(SplashActivity.this, LanguageActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, which here
        // means the routing runnable.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*initialize the event to the views*/
    protected void initEvent() throws JSONException {

        AndroidUtils.rotateImage((ImageView)findViewById(R.id.ivBelmevik), 10, 3000);
    }

    /**
     * From API 26 (O), apps are restricted from starting background services, so the work goes
     * through JobIntentService.enqueueWork with a fixed job ID. Older versions start
     * EncryptionIntentService directly. Every exception is only printed, so a failed start never
     * stops the splash flow.
     */
    public void startEncryptionJobIntent(Context context){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Class encryptionClass = EncryptionJobIntentService.class;
                Intent encryptionIntent = new Intent(context,EncryptionJobIntentService.class);
                JobIntentService.enqueueWork(context,encryptionClass,EncryptionJobIntentService.Encryption_JOB_ID,encryptionIntent);
            }
            else {
                Intent encryptionIntent=new Intent(context,EncryptionIntentService.class);
                startService(encryptionIntent);
            }
        }catch (SecurityException se){
            se.printStackTrace();
        }catch (IllegalStateException ie){
            ie.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses a plain startService. Any exception, such as the system refusing the start, is printed
     * and then ignored.
     */
    public void getMasterData(){
        try {
            Intent intent = new Intent(context,MasterDataService.class);
            startService(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call enqueues a new one-time request with no unique name, so every launch that gets
     * this far queues its own run of ImageQuizDataService.
     */
    private void callImageDataManger(){
        OneTimeWorkRequest request= new OneTimeWorkRequest.Builder(ImageQuizDataService.class).build();
        WorkManager.getInstance(context).enqueue(request);
    }


    /**
     * Initializes Firebase, then asks for the instance ID asynchronously and stores its token
     * under "userFcmId". Registering the listener with this activity ties it to the activity
     * lifecycle, so it is removed when the activity stops.
     */
    private void initializeFirebase() {
        try {
            FirebaseApp.initializeApp(this);
            FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
            if (firebaseInstanceId != null){
                firebaseInstanceId.getInstanceId()
                        .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {
                                // Get new Instance ID token
                                String newToken = instanceIdResult.getToken();
                                Logger.e(TAG, "new token received");
                                AppPreferenceManager.getInstanced(context).setString("userFcmId", newToken);
                            }
                        });
            }
        }catch (NullPointerException npe){
            npe.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * getAdvertisingIdInfo blocks and must not be called on the main thread, so the lookup runs on
     * AsyncTask's executor. Any exception inside the runnable ends in a short toast instead of a
     * crash.
     */
    void getUIDs(){
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String advertisingId;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    // A null info object leaves the id null.
                    if (adInfo != null){
                        advertisingId = adInfo.getId();
                    }else {
                        advertisingId = null;
                    }
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
                    Log.i("UIDMY", advertisingId);
                }catch (Exception e){
                    // a toast has to be shown from the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "error occured" , Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

}
