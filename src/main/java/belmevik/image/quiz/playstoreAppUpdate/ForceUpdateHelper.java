/*
 * Builds the installed version string (the sdk_app_name_service string followed by versionName) at
 * construction. It keeps a persisted boolean, isForceUpdateOn, that records whether the server
 * marks this version as unsupported and not latest. checkForceUpdateFromServer limits network
 * fetches to one per 24 hours using a stored forceUpdateTime and passes the result to
 * checkCurrentVersionIsForceUpdate, which ForceCheckService also calls directly. isForceUpdate
 * reads back the stored flag.
 */
package belmevik.image.quiz.playstoreAppUpdate;

import android.content.Context;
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
import belmevik.image.quiz.utils.AppPreferenceManager;

import retrofit2.Response;

public class ForceUpdateHelper
{
    /**
     * Starts empty, so if the package lookup fails the length stays 0 and
     * checkCurrentVersionIsForceUpdate does nothing.
     */
    private String version="";
    private Context context;
    private String TAG=ForceUpdateHelper.class.getSimpleName();
    private AppPreferenceManager appPreferenceManager;

    public ForceUpdateHelper(Context context)
    {
        this.context=context;
        appPreferenceManager = AppPreferenceManager.getInstanceManager();
        initAppVersion();
    }

    public boolean isForceUpdate()
    {
        return appPreferenceManager.getBoolean("isForceUpdateOn");
    }

    private void initAppVersion()
    {
        try  {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String iAviaSdkAppName = context.getString(R.string.sdk_app_name_service);
            version = iAviaSdkAppName + pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each matching entry overwrites the flag, so with duplicates the last match wins. For
     * example, entries [V unsupported/not-latest, V supported] end at false. If no entry matches,
     * the stored flag keeps its previous value. The loop variable hides the field, which is why
     * this.version is used.
     */
    public void checkCurrentVersionIsForceUpdate(List<AppVersion> response)
    {
        if(version.length()>0)
        {
            for (AppVersion version : response)
            {
                if ((this.version.equalsIgnoreCase((version.getAppVersion()))))
                {
                    if (version.getIsSupported() == false && version.getIsLatest() == false)
                    {
                        saveDataToPreference(true);
                    }
                    else
                    {
                        saveDataToPreference(false);
                    }
                }
            }
        }
    }

    private void saveDataToPreference(boolean isForce)
    {
        appPreferenceManager.setBoolean("isForceUpdateOn",isForce);
    }

    public void checkForceUpdateFromServer()
    {
        if (is24HourFinished()) {
            callUpdateApiFromServer();
        }
    }

    /**
     * With no saved time, it stores the current time and returns true, so the first fetch always
     * runs. After that, it is true only when more than 86,400,000 ms have passed. For example,
     * saved 1,000 and now 86,401,001 gives a difference of 86,400,001, which is true.
     */
    private boolean is24HourFinished()
    {
        boolean is24HourFinished;
        long currentTime = System.currentTimeMillis();
        long savedTime = appPreferenceManager.getlong("forceUpdateTime", 0);
        long minuteDiff = currentTime - savedTime;

        if (savedTime == 0)
        {
            appPreferenceManager.setlong("forceUpdateTime", currentTime);
            is24HourFinished = true;
        }
        else
        {
            // 24 hours in milliseconds
            is24HourFinished = minuteDiff > 86400000L;
        }

        return is24HourFinished;
    }

    private void callUpdateApiFromServer()
    {
        // Errors and non-200 responses leave forceUpdateTime unchanged, so the fetch is tried
        // again on the next checkForceUpdateFromServer call.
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
                            if (response.code() == 200) {
                                checkCurrentVersionIsForceUpdate(response.body());
                                // Written only after the evaluation succeeds. If
                                // checkCurrentVersionIsForceUpdate throws, the catch skips this
                                // write and the 24-hour window does not restart.
                                appPreferenceManager.setlong("forceUpdateTime", System.currentTimeMillis());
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
}
