/*
 * Builds a profile update from stored user data plus optional name, city and PAN overrides, sends
 * it to the profile endpoint, and on a 200 reply merges the result into stored user data and
 * broadcasts the outcome. startService either starts the service at once or only when more than
 * FCM_LAST_REFRESH_INTERVAL has passed since the last stored success time. onHandleIntent copies
 * an optional "profileBundle" extra into the instance fields and then calls getMasterdata, which
 * reads those fields both when building the request and in the reply callback. The success time is
 * written only on a 200 reply, so failed updates leave the throttle open.
 */
package belmevik.image.quiz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.encryption.AESCrypto;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.model.OldUser;
import belmevik.image.quiz.model.UserProfile;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

import retrofit2.Response;

public class UserProfileIntentService extends IntentService {
    private static String TAG = UserProfileIntentService.class.getSimpleName();
    /**
     * Preference key for the time of the last successful update, from System.currentTimeMillis;
     * UserProfileJobService reads and writes the same key, so both services share one throttle.
     */
    public static final String FCM_LAST_REFRESH_TIME = "fcmRefershTime";
    /**
     * 1 * 20 * 60 * 1000 = 1,200,000 ms, that is 20 minutes between non-immediate starts.
     */
    public static long FCM_LAST_REFRESH_INTERVAL = 1 * 20 * 60 * 1000;
    /**
     * Broadcast action used by broadcastResult; UserProfileJobService sends the same string with
     * the same extra, so a receiver cannot tell which service sent it.
     */
    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    /**
     * Application context stored by startService and handed to getMasterdata by onHandleIntent;
     * being static, it holds whatever the most recent startService call stored.
     */
    private static Context mcontext;
    /**
     * Optional overrides from the "profileBundle" extra; while null, getMasterdata falls back to
     * stored data for name and PAN.
     */
    public String userName, city, pan;
    VerifyOtpResponse user;
    private UserProfile userProfile;


    public UserProfileIntentService() {
        super(TAG);
    }

    /**
     * Stores the application context before starting. With immediate false, the service starts
     * only if now minus the stored success time exceeds 1,200,000 ms: a success 900,000 ms ago
     * gives no start, one 1,300,000 ms ago does. The intent sent here carries no "profileBundle"
     * extra.
     */
    public static void startService(boolean immediate, Context context1) {
        mcontext = context1.getApplicationContext();
        if (immediate)
            context1.startService(new Intent(context1, UserProfileIntentService.class));
        else {
            long lastRefresh = SharedPrefController.getSharedPreferencesController(context1).getLongValue(FCM_LAST_REFRESH_TIME);
            if (System.currentTimeMillis() - lastRefresh > FCM_LAST_REFRESH_INTERVAL) {
                context1.startService(new Intent(context1, UserProfileIntentService.class));

            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The bundle is optional; without it the fields are left as they are and getMasterdata
        // uses stored name and PAN.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("profileBundle");
            if (bundle != null) {
                userName = bundle.getString("name");
                city = bundle.getString("city");
                pan = bundle.getString("pan");
                Logger.e(TAG, "user name " + userName);
            }
        }

        getMasterdata(mcontext);
    }


    /**
     * Builds the UserProfile request and subscribes to the update call, then returns without
     * waiting, so the reply is handled later on the main thread. Returns with no request when
     * there is no stored user, since the request id comes from that user. Any exception while
     * building is printed and swallowed.
     */
    private void getMasterdata(final Context context) {
        try {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstanced(context);
            String language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
            String fcmId = appPreferenceManager.getString("userFcmId");
            VerifyOtpResponse userProfile1 = AndroidUtils.getUser(context);
            if (userProfile1 == null)
                return;

            // This local shadows the city field, so the request carries the stored location, and
            // the callback below, which captures this local, also writes the stored location back
            // rather than a bundle value.
            String city = appPreferenceManager.getString("userLocation");
            String version = AndroidUtils.getAppVersion(context);

            userProfile = new UserProfile();
            // Name falls back to the stored user's first name when no override was given.
            if (userName != null) {
                userProfile.setName(userName);
            } else {
                VerifyOtpResponse user = AndroidUtils.getUser(context);
                if (user != null) {
                    userProfile.setName(user.getFirstName());
                }
            }

            if (pan != null) {
                userProfile.setPan(pan);
            }else{
                // Reads the profile saved after an earlier successful reply; if reading or casting
                // it fails, the exception is printed and the PAN stays unset.
                try {
                    userProfile.setPan(((UserProfile) AppPreferenceManager.getInstanced(context).getObject("userProfile", UserProfile.class)).getPan());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            userProfile.setCity(city);
            userProfile.setFcmid(fcmId);
            userProfile.setId(userProfile1.getId());
            userProfile.setLang(language);
            String appName = context.getString(R.string.app_name_server);
            // The version sent is the server app name string directly followed by the app version,
            // with no separator.
            userProfile.setVersion(appName+version);
            String enced = null;
            // The payload is encrypted only when AppConstant.IsTestingOn is true; otherwise enced
            // is still null when updateUserProfile is called.
            try {
                if (AppConstant.IsTestingOn) {
                    String key = new KeyEncryptionHelper(context).getDynamicKey("update_profi_key");
                    String data = new Gson().toJson(userProfile);
                    enced = KeyEncryptionHelper.encryptionUtil(key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger.e(TAG, "language is "+language);

            ApiInterface requestService = ApiClient.get(BaseURL.BASE_URL_V4).create(ApiInterface.class);
            // subscribeOn runs the request on the io scheduler and observeOn delivers the
            // callbacks on the main thread.
            requestService.updateUserProfile(enced)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> value) {
                            try {
                                // Only a 200 reply updates stored data and the throttle time; any
                                // other code still reaches the broadcast, with false.
                                if (value.code() == 200) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue(FCM_LAST_REFRESH_TIME, System.currentTimeMillis());
                                    // Each setUser call below saves this same object, so later
                                    // saves also carry earlier changes such as the new first name.
                                    VerifyOtpResponse updatedUser = AndroidUtils.getUser(context);
                                    if (updatedUser != null) {
                                        if (userName != null && userName.length() > 0) {
                                            updatedUser.setFirstName(userName);
                                            AndroidUtils.setUser(context, updatedUser);
                                        }
                                    }


                                    if (updatedUser != null) {
                                        if (city != null && city.length() > 0) {
                                            updatedUser.setCity(city);
                                            AndroidUtils.setUser(context, updatedUser);
                                        }
                                    }
                                    try {
                                        if (value.body() != null) {
                                            String resString = "";
                                            // When IsTestingOn is false resString stays empty;
                                            // Gson returns null for an empty string, so the
                                            // display name and PAN steps are skipped but the
                                            // request profile is still saved.
                                            if (AppConstant.IsTestingOn) {
                                                String key = new KeyEncryptionHelper(context).getDynamicKey("update_profi_key");
                                                resString = AESCrypto.decryptUtils(key, value.body().string());
                                            }
                                            if (resString != null) {
                                                VerifyOtpResponse getObj = new Gson().fromJson(resString, VerifyOtpResponse.class);
                                                if (updatedUser != null && getObj != null && getObj.getDisplayName() != null && getObj.getDisplayName().length() > 0) {
                                                    Logger.e(TAG, getObj.getDisplayName());
                                                    updatedUser.setDisplayName(getObj.getDisplayName());
                                                    AndroidUtils.setUser(context, updatedUser);
                                                }
                                            }

                                            // The same decrypted text is parsed a second time for
                                            // a PAN, which replaces the one that was sent.
                                            OldUser old = new Gson().fromJson(resString, OldUser.class);
                                            if (old != null && old.getPan() != null) {
                                                userProfile.setPan(old.getPan().toString());
                                            }
                                            // Saved under the key that getMasterdata reads for its
                                            // PAN fallback on later runs.
                                            if (userProfile != null)
                                                AppPreferenceManager.getInstanced(context).putObject("userProfile", userProfile);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                                // Exceptions anywhere in this handler, including from the
                                // broadcast, are caught and ignored.
                                broadcastResult(value.code() == 200);
                            } catch (Exception e) {

                            }
                        }

                        // A network error produces no broadcast and no stored change.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the outcome as the boolean "DATA" extra under ACTION_USER_UPDATE.
     */
    void broadcastResult(boolean success) {
        Intent intent = new Intent(ACTION_USER_UPDATE);
        intent.putExtra("DATA", success);
        sendBroadcast(intent);
    }

}
