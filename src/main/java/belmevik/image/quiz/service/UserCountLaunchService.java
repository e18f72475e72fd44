/*
 * An IntentService that refreshes the stored user-count-launch value. If more than
 * AppConstant.USER_COUNT_MIN_REFRESH_TIME has passed since the stored refresh time and the device
 * is online, it asks the server for the user's count. It parses the body as an integer and stores
 * it together with the new refresh time. In the other cases it calls
 * AndroidUtils.loadCountLaunchFromSharedPref. The refresh time changes only after a stored 200
 * response, so any failure means the next start will try the server again.
 */
package belmevik.image.quiz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

public class UserCountLaunchService extends IntentService {
    String TAG = UserCountLaunchService.class.getSimpleName();
    /**
     * Set at construction; it is the service object itself, so it can be used as a Context once
     * the service is running.
     */
    Context context = this;


    public UserCountLaunchService() {
        super("UserCountLaunchService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        checkForLastUpdate();
    }


    private void checkForLastUpdate() {
        boolean value = shouldLoadCountFromServer();
        if (value) {
            loadCountFromServer();
        } else {
            // The refresh is not yet due, so the cached count is loaded instead.
            AndroidUtils.loadCountLaunchFromSharedPref(context);
        }

    }

    private void loadCountFromServer() {
        if(!AndroidUtils.isInternetOn(this)) {
            AndroidUtils.loadCountLaunchFromSharedPref(context);
            return;
        }
        // The user id is read from AndroidUtils and sent as the request argument.
        String userId = AndroidUtils.getUserId(context);

        ApiInterface service =
                ApiClient.get("https://api2.quizapp.example/api/v1/").create(ApiInterface.class);

        service.getUserCountLaunches(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            if (responseBodyResponse != null) {
                                // Only status 200 is stored; other success codes are ignored.
                                if (responseBodyResponse.code() == 200) {
                                    String str_c = responseBodyResponse.body().string();
                                    // Text that is not a plain integer makes parseInt throw. The
                                    // catch then leaves both the count and the refresh time
                                    // unchanged. The count is written before the time, so the time
                                    // never moves without a new count.
                                    SharedPrefController.getSharedPreferencesController(context).setInt(AppConstant.UserCountLaunch, Integer.parseInt(str_c));
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue("user_count_launch_last_refreshed_key", System.currentTimeMillis());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A network error leaves the stored count and refresh time as they were, and
                    // no cached value is loaded here.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    private boolean shouldLoadCountFromServer() {

        SharedPrefController controller = SharedPrefController.getSharedPreferencesController(this);
        long lastUpdateLaunch = controller.getLongValue("user_count_launch_last_refreshed_key");
        long currentTime = System.currentTimeMillis();
        // The difference must be strictly greater than the constant. If the clock was moved back,
        // the difference is negative and the server is not asked.
        long differnceTime = currentTime - lastUpdateLaunch;

        // Refresh from the server at most every 10 minutes
        if (differnceTime > AppConstant.USER_COUNT_MIN_REFRESH_TIME) {
            return true;
        }
        return false;
    }

}
