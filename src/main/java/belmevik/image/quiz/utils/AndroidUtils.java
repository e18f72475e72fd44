/*
 * Static helpers. The only mutable state is userLaunchCount, which is refreshed from
 * SharedPrefController whenever getUserLaunchCount is called. The user, wallet and master data
 * accessors go through AppPreferenceManager putObject and getObject under their PreferenceKey, so
 * a setter's value is read back by the matching getter. The other helpers wrap platform calls for
 * connectivity, toasts, starting activities, device facts, number formats, a rotation animation
 * and the advertising id.
 */
package belmevik.image.quiz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import belmevik.image.quiz.model.MasterDataResponse;
import belmevik.image.quiz.model.UserWallet;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.service.UserProfileIntentService;
import belmevik.image.quiz.service.UserProfileJobService;

/**
 * Static helpers: the stored user, wallet and master data (MyPref objects), device facts, formats.
 */
public class AndroidUtils {

    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * Holds the launch count; it is current only right after loadCountLaunchFromSharedPref.
     */
    private static int userLaunchCount;

    public static VerifyOtpResponse getUser(Context context) {
        return (VerifyOtpResponse) AppPreferenceManager.getInstanced(context)
                .getObject(AppConstant.PreferenceKey.User, VerifyOtpResponse.class);
    }

    public static void setUser(Context context, VerifyOtpResponse user) {
        AppPreferenceManager.getInstanced(context).putObject(AppConstant.PreferenceKey.User, user);
    }

    public static String getUserId(Context context) {
        VerifyOtpResponse user = getUser(context);
        // Null when no user is stored, so callers must handle a missing id.
        return user == null ? null : user.getId();
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Online only when there is an active network and it reports connected; no active network
        // gives false.
        return info != null && info.isConnected();
    }

    public static MasterDataResponse getMasterData(Context context) {
        return (MasterDataResponse) AppPreferenceManager.getInstanced(context)
                .getObject(AppConstant.PreferenceKey.MASTERDATA, MasterDataResponse.class);
    }

    public static UserWallet getUserWallet(Context context) {
        return (UserWallet) AppPreferenceManager.getInstanced(context)
                .getObject(AppConstant.PreferenceKey.USERWALLET, UserWallet.class);
    }

    public static void saveUserWallet(UserWallet userWallet, Context context) {
        AppPreferenceManager.getInstanced(context).putObject(AppConstant.PreferenceKey.USERWALLET, userWallet);
    }

    /**
     * Shows the string resource when resId is not 0, else the message.
     */
    public static void showToastMessages(Context context, int resId, String message) {
        if (context == null) {
            return;
        }
        // resId takes priority: when it is non-zero the message is ignored. With resId 0 and a
        // null or empty message, nothing is shown.
        String text = resId != 0 ? context.getString(resId) : message;
        if (text != null && text.length() > 0) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static long getMobileTimeInMillis() {
        return System.currentTimeMillis();
    }

    public static long getMobileTimeInMillis(Context context) {
        return System.currentTimeMillis();
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // Starting from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getBrainTimeStr(Date date) {
        // A null date gives an empty string; other dates go to DateUtil with the 12-hour pattern
        // hh:mm a.
        return date == null ? "" : DateUtil.getFormattedDate(date, "hh:mm a");
    }

    public static void setText(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        // A missing view or null text leaves the view unchanged.
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    public static String getText(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Trimmed text, or null when findViewById finds no view with that id.
        return view == null ? null : view.getText().toString().trim();
    }

    public static int getUserLaunchCount(Context context) {
        // Reloads from storage on each call, so the value reflects the latest stored count.
        loadCountLaunchFromSharedPref(context);
        return userLaunchCount;
    }

    public static void loadCountLaunchFromSharedPref(Context context) {
        userLaunchCount = SharedPrefController.getSharedPreferencesController(context).getInt(AppConstant.UserCountLaunch);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static ArrayList<String> initAdFanPreference() {
        // A new list on each call, with FAN placed before ADMOB.
        ArrayList<String> adList = new ArrayList<>();
        adList.add(Constants.ADS.FAN);
        adList.add(Constants.ADS.ADMOB);
        return adList;
    }

    public static String getDeviceBrandName() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The time the quiz was first played (pref "imageQuizStartTime_&lt;id&gt;"), 0 if never.
     */
    public static long getCricketQuizTime(Context context, long quizId) {
        return AppPreferenceManager.getInstanced(context).getlong(AppConstant.ImageQuizConstant.IMAGE_QUIZ_START_TIME + quizId, 0);
    }

    public static String formatDoubleData(double value) {
        // Up to two decimals with trailing zeros dropped and half-even rounding: 3.456 gives 3.46
        // and 2.0 gives 2. The separator follows the default locale.
        return new DecimalFormat("#.##").format(value);
    }

    public static String formatLongData(long value) {
        // Groups thousands: 1234567 gives 1,234,567, using the default locale's separator.
        return new DecimalFormat("#,###").format(value);
    }

    public static String formatUserWallet(double value) {
        // Same pattern as formatDoubleData: 10.5 shows as 10.5 and 10.0 as 10.
        return new DecimalFormat("#.##").format(value);
    }

    public static void startUpdateUserProfile(Context context) {
        // From Android O, background service starts are restricted, so the job path is used there;
        // older versions start the intent service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UserProfileJobService.enqueueWork(context, true);
        } else {
            UserProfileIntentService.startService(true, context);
        }
    }

    /**
     * Spins the view the given number of turns within the duration.
     */
    public static void rotateImage(ImageView imageView, int turns, int durationMs) {
        if (imageView == null) {
            return;
        }
        // Pivots at the view's centre, half its own width and height; 3 turns means 1080 degrees.
        RotateAnimation rotate = new RotateAnimation(0, 360f * turns,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMs);
        // Linear interpolation keeps the spin speed even instead of easing in and out.
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    public static boolean isHUAWEI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Reads the advertising id off the main thread and stores it as pref "googleAdId".
     */
    public static void googleAdId(Context context) {
        final Context appContext = context.getApplicationContext();
        // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on
        // AsyncTask's shared background executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                    // Nothing is written when the id is unavailable, so any earlier stored value
                    // stays.
                    if (info != null && info.getId() != null) {
                        AppPreferenceManager.getInstanced(appContext).setString(AppConstant.PreferenceKey.GAID, info.getId());
                    }
                } catch (Exception e) {
                    // Failures, such as Play services being unavailable, are only logged.
                    Logger.e(TAG, "googleAdId " + e.getMessage());
                }
            }
        });
    }

    /**
     * ImageQuizActivity calls this when its interstitial flow ends; no progress dialog is kept here.
     */
    public static void dismissProgress() {
    }
}
