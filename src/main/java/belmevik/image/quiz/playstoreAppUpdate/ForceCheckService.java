/*
 * Fetches the server's supported-version list in an IntentService and classifies the installed
 * build against it. startForceCheck starts the service. onHandleIntent subscribes to the request
 * on an io scheduler and receives the response on the main thread. A 200 response goes to
 * checkForVersion, which sets flags on the CommonManger singleton and records a sync time, and
 * also to a new ForceUpdateHelper, which stores a persisted force-update flag. Installed versions
 * are compared as the sdk_app_name_service string followed by the package versionName.
 */
package belmevik.image.quiz.playstoreAppUpdate;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import belmevik.image.quiz.R;
import belmevik.image.quiz.model.AppVersion;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

public class ForceCheckService extends IntentService {
    /**
     * Preference key for the millisecond time of the last sync, written by checkForVersion.
     */
    public static final String LAST_SYNC_TIME = "force_last_sync_time";
    private String TAG = ForceCheckService.class.getSimpleName();

    public ForceCheckService() {
        super("ForceCheckService");
    }

    public static void startForceCheck(Context context) {
        // Any exception from reading preferences or starting the service is swallowed, so the
        // caller never sees a failure.
        try {
            SharedPrefController.getSharedPreferencesController(context).getLongValue(LAST_SYNC_TIME);
            Intent intent = new Intent(context, ForceCheckService.class);
            context.startService(intent);
        } catch (Exception e) {
            //DoNothing
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The method returns once the subscription is set up; the response is handled later on the
        // main thread.
        ApiInterface apiInterface = ApiClient.get("http://api.example/api/v1/").create(ApiInterface.class);
        apiInterface.getSupportedVersionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<AppVersion>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Response<List<AppVersion>> response) {
                        try {
                            // Non-200 responses and errors change neither flags nor the sync time.
                            if (response.code() == 200) {
                                checkForVersion(response.body());
                                ForceUpdateHelper forceUpdateHelper = new ForceUpdateHelper(ForceCheckService.this);
                                forceUpdateHelper.checkCurrentVersionIsForceUpdate(response.body());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //DoNothing
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Walks the list in order and stops at the first decisive entry. An entry matching the
     * installed version case-insensitively that is supported but not latest sets isUpdateAvailable
     * and returns without saving the sync time. A matching latest entry saves the sync time and
     * returns. If the only match is marked unsupported and not latest, or if nothing matches, the
     * loop falls through to save the time and set isForceUpdate.
     */
    private void checkForVersion(List<AppVersion> response) {
        String appVersion = null;
        try {
            Logger.e(TAG, response.toString());
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String iAviaSdkAppName = getString(R.string.sdk_app_name_service);
            appVersion = iAviaSdkAppName + pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the sync time is recorded here and appVersion stays
            // null before the loop.
            SharedPrefController.getSharedPreferencesController(this).setLongValue(ForceCheckService.LAST_SYNC_TIME, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (AppVersion version : response) {
            if (appVersion.equalsIgnoreCase((version.getAppVersion())) && (version.getIsSupported() == true) && (version.getIsLatest() == false)) {
                CommonManger.getInstance().isUpdateAvailable = true;
                return;
            } else if (version.getIsLatest() == true && version.getAppVersion().equalsIgnoreCase(appVersion)) {
                SharedPrefController.getSharedPreferencesController(this).setLongValue(ForceCheckService.LAST_SYNC_TIME, System.currentTimeMillis());
                return;
            }
        }
        SharedPrefController.getSharedPreferencesController(this).setLongValue(ForceCheckService.LAST_SYNC_TIME, System.currentTimeMillis());
        CommonManger.getInstance().isForceUpdate = true;
    }
}
