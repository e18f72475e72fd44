/*
 * Runs the same profile update as UserProfileIntentService, but as JobIntentService work that
 * blocks its worker thread until the network call ends. Both enqueueWork overloads queue an intent
 * with action Profile_DATA under one job id: one applies the shared 20-minute throttle unless
 * immediate, the other always queues and attaches name, city and PAN in a "profileBundle" extra.
 * onHandleWork copies that bundle into the instance fields and calls getMasterdata, which builds
 * and sends the request, merges a 200 reply into stored user data and broadcasts the result. A
 * CountDownLatch keeps the work item from finishing until onError or onComplete fires.
 */
package belmevik.image.quiz.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

import androidx.core.app.JobIntentService;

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

public class UserProfileJobService extends JobIntentService {
    /**
     * The only action onHandleWork acts on; intents with any other action do nothing.
     */
    public static final String Profile_DATA = "action.Profile_DATA";
    /**
     * Same string as UserProfileIntentService.ACTION_USER_UPDATE, so one receiver gets results
     * from both services.
     */
    public static final String ACTION_USER_UPDATE = "ACTION_USER_UPDATE";
    private static final String TAG = UserProfileJobService.class.getName();
    private static Context mcontext;
    /**
     * Passed to every enqueueWork call in this class, so all of its work is queued under this one
     * id.
     */
    static int DOWNLOAD_JOB_ID = 94382;
    /**
     * Assigned from the bundle only for keys it contains; otherwise the values this instance
     * already holds are kept.
     */
    public String userName, city, pan;
    VerifyOtpResponse user;
    private UserProfile userProfile;

    /**
     * The throttled path reuses UserProfileIntentService's time key and interval: work is queued
     * only when now minus the last success time exceeds 1,200,000 ms, so a success 600,000 ms ago
     * queues nothing. The intent has no bundle, so getMasterdata falls back to stored name and PAN
     * unless the fields already hold values.
     */
    public static void enqueueWork(Context context, boolean immediate) {
        // Both overloads set mcontext to the application context.
        mcontext = context.getApplicationContext();
        try {


            if (immediate) {
                Intent intent = new Intent(context, UserProfileJobService.class);
                intent.setAction(Profile_DATA);

                enqueueWork(context, UserProfileJobService.class, DOWNLOAD_JOB_ID, intent);
            } else {
                long lastRefresh = SharedPrefController.getSharedPreferencesController(context).getLongValue(UserProfileIntentService.FCM_LAST_REFRESH_TIME);
                if (System.currentTimeMillis() - lastRefresh > UserProfileIntentService.FCM_LAST_REFRESH_INTERVAL) {

                    Intent intent = new Intent(context, UserProfileJobService.class);
                    intent.setAction(Profile_DATA);

                    enqueueWork(context, UserProfileJobService.class, DOWNLOAD_JOB_ID, intent);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always queues, with no throttle check. A null argument is stored in the bundle as null, and
     * onHandleWork copies it into the field, so a null name or PAN leads to the same fallbacks as
     * a missing one.
     */
    public static void enqueueWork(Context context, String name, String location, String pan) {
        mcontext = context.getApplicationContext();
        try {
            Intent intent = new Intent(context, UserProfileJobService.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", name);
            Logger.e(TAG, "user name " + name);
            bundle.putString("city", location);
            bundle.putString("pan", pan); //panNumber
            Logger.e(TAG, "panNumber  " + pan);

            intent.putExtra("profileBundle", bundle);
            intent.setAction(Profile_DATA);
            enqueueWork(context, UserProfileJobService.class, DOWNLOAD_JOB_ID, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onHandleWork(Intent intent) {
        try {
            // A null action skips all work.
            if (intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case Profile_DATA:
                        try {
                            if (intent != null) {
                                Bundle bundle = null;
                                // hasExtra covers intents from the immediate enqueueWork path,
                                // which carry no bundle.
                                if (intent.hasExtra("profileBundle")) {
                                    bundle = intent.getBundleExtra("profileBundle");
                                }
                                if (bundle != null) {
                                    if (bundle.containsKey("name")) {
                                        userName = bundle.getString("name");
                                    }
                                    if (bundle.containsKey("city")) {
                                        city = bundle.getString("city");
                                    }

                                    if (bundle.containsKey("pan")) {
                                        pan = bundle.getString("pan");
                                    }

                                    Logger.e(TAG, "user name " + userName);
                                }
                            }

                            // Runs on the JobIntentService worker thread and stays blocked there
                            // until the latch in getMasterdata is released.
                            getMasterdata(getApplicationContext());

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        break;

                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the request like UserProfileIntentService.getMasterdata, but waits on a latch after
     * subscribing so the work item ends only once the call has finished. Returns early, without
     * creating the latch, when there is no stored user.
     */
    private void getMasterdata(final Context context) {
        try {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstanced(context);
            String language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
            String fcmId = appPreferenceManager.getString("userFcmId");
            VerifyOtpResponse userProfile1 = AndroidUtils.getUser(context);
            if (userProfile1 == null)
                return;

            // Shadows the city field: both the request and the callback's city update use this
            // stored location, not the bundle value.
            String city = appPreferenceManager.getString("userLocation");
            String version = AndroidUtils.getAppVersion(context);

            userProfile = new UserProfile();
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
            } else {
                try {
                    // The field was just assigned, so this check always passes; the local on the
                    // next line shadows it, hence this.userProfile for the assignment.
                    if (userProfile != null) {
                        UserProfile userProfile = (UserProfile) AppPreferenceManager.getInstanced(context).getObject("userProfile", UserProfile.class);
                        // The PAN stays unset when no profile is stored or the stored one has no
                        // PAN.
                        if (userProfile != null && userProfile.getPan() != null) {
                            this.userProfile.setPan(userProfile.getPan());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            userProfile.setCity(city);
            userProfile.setFcmid(fcmId);
            userProfile.setId(userProfile1.getId());
            userProfile.setLang(language);
            String appName = context.getResources().getString(R.string.app_name_server);
            userProfile.setVersion(appName + version);
            // Stays null unless AppConstant.IsTestingOn is true and encryption succeeds.
            String enced = null;
            try {
                if (AppConstant.IsTestingOn) {
                    String key = new KeyEncryptionHelper(context).getDynamicKey("update_profi_key");
                    String data = new Gson().toJson(userProfile);
                    enced = KeyEncryptionHelper.encryptionUtil(key, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Logger.e(TAG, "user profile json" + userProfile.toString());
                Logger.e(TAG, "language is " + language);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Count of one: the first of onError or onComplete releases it, and latch.await below
            // blocks the worker until then.
            final CountDownLatch latch = new CountDownLatch(1);
            ApiInterface requestService = ApiClient.get(BaseURL.BASE_URL_V4).create(ApiInterface.class);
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
                                // Non-200 replies skip every stored update but still broadcast
                                // false.
                                if (value.code() == 200) {
                                    SharedPrefController.getSharedPreferencesController(context).setLongValue(UserProfileIntentService.FCM_LAST_REFRESH_TIME, System.currentTimeMillis());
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
                                            String resString = null;

                                            // Unlike UserProfileIntentService, the reply is
                                            // decrypted regardless of IsTestingOn, with the same
                                            // dynamic key used for the request.
                                            String key = new KeyEncryptionHelper(context).getDynamicKey("update_profi_key");
                                            resString = AESCrypto.decryptUtils(key, value.body().string());
                                            Logger.e(TAG, "userText  " + resString);

                                            if (resString != null) {
                                                VerifyOtpResponse getObj = new Gson().fromJson(resString, VerifyOtpResponse.class);
                                                if (updatedUser != null && getObj != null && getObj.getDisplayName() != null && getObj.getDisplayName().length() > 0) {
                                                    Logger.e(TAG, getObj.getDisplayName());
                                                    updatedUser.setDisplayName(getObj.getDisplayName());
                                                    AndroidUtils.setUser(context, updatedUser);
                                                    System.out.print(getObj);
                                                    Logger.d("json", String.valueOf(getObj.getFcmid()));
                                                }
                                            }

                                            // Second parse of the same text for a PAN, which
                                            // replaces the one sent and is then saved with the
                                            // profile for the next run's fallback.
                                            OldUser old = new Gson().fromJson(resString, OldUser.class);
                                            if (old != null) {
                                                if (old.getPan() != null)
                                                    userProfile.setPan(old.getPan().toString());
                                            }
                                            if (userProfile != null)
                                                AppPreferenceManager.getInstanced(context).putObject("userProfile", userProfile);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Exceptions in this handler, including from the broadcast, are
                                // caught and ignored here rather than passed on to the stream.
                                broadcastResult(value.code() == 200);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Releases the worker after a failed call; no broadcast is sent.
                            latch.countDown();
                        }

                        @Override
                        public void onComplete() {
                            latch.countDown();
                        }
                    });
            // Blocks until released; an InterruptedException ends in the outer catch.
            latch.await();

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
