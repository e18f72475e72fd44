package belmevik.image.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import backend.Backend;
import belmevik.image.quiz.encryption.EncryptionApiHelper;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.AndroidUtils;
import okhttp3.FormBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The backend stand-in on loopback, shared by the tests of one JVM, and the waits the tests need. */
public final class TestSupport {
    private static Backend backend;
    private static int nextMobile = 900000000;

    private TestSupport() {
    }

    /** Starts the stand-in once and points the app at it (the setting network.ApiClient reads). */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("backend.url", backend.getBaseUrl());
        return backend;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Lets time pass on the main looper (delayed runnables, ad loads). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Fetches the request keys the app's way and waits until they are stored. */
    public static void fetchKeys(final Context context) throws Exception {
        backend();
        new EncryptionApiHelper(context).callEncryptionApiFromServer();
        idleUntil(() -> AppPreferenceManager.getInstanced(context).getString("noqxcasldffcca", null) != null);
    }

    /** A user signed up on the stand-in (register, then the SMS code), stored in the app as after sign-up. */
    public static String signedUpUser(Context context) throws Exception {
        Backend b = backend();
        String mobile = String.valueOf(nextMobile++);
        OkHttpClient http = new OkHttpClient();
        String reg = "{\"firstName\":\"Test\",\"lastName\":\"User\",\"email\":\"t@example.com\",\"mobileNo\":\"" + mobile + "\"}";
        post(http, b.getBaseUrl() + "/api/v1/user/register", Backend.encrypt(b.key("register_key"), reg));
        String otp = "{\"mobileNo\":\"" + mobile + "\",\"otp\":" + b.lastCode(mobile) + "}";
        String user = post(http, b.getBaseUrl() + "/api/v1/user/verify", Backend.encrypt(b.key("otpverify_key"), otp));
        AndroidUtils.setUser(context, new Gson().fromJson(user, VerifyOtpResponse.class));
        AppPreferenceManager.getInstanced(context).setInt("signUpStatus", belmevik.image.quiz.utils.AppConstant.SIGNUPSTATUS.SignUpComplete);
        AppPreferenceManager.getInstanced(context).setString("selectedLanguage", "en");
        fetchKeys(context);
        return AndroidUtils.getUserId(context);
    }

    private static String post(OkHttpClient http, String url, String data) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("data", data).build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity the app started (any screen), started in turn; null when none was. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** Follows the screens the app opens (letting their timers run) until one stays, at most steps times. */
    public static Activity follow(Activity activity, int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            idleFor(4000);
            Activity next = next();
            if (next == null) {
                return activity;
            }
            activity = next;
        }
        return activity;
    }
}
