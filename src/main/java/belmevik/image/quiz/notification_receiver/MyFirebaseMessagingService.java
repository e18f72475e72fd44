/*
 * Handles Firebase Cloud Messaging callbacks. A data message with a non-empty payload is passed,
 * along with its sender, to CommonManger.handleFirebaseMessage. A new token is saved to two
 * preference stores and then queued for upload to the server. The upload step relies on shared
 * preference state: storeRegIdInPref sets "fcm_updated" to false before sendRegistrationToServer
 * reads it, so a new token is queued only when a stored user has a non-empty id.
 */
package belmevik.image.quiz.notification_receiver;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import belmevik.image.quiz.MyApplication;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.service.UserProfileIntentService;
import belmevik.image.quiz.service.UserProfileJobService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.e(TAG, "FCM IS RECIEVED");
        try {
            if (message == null) {
                Logger.e(TAG, "FCM IS RECIEVED remote data is null");
                return;
            }
            String from = message.getFrom();
            // A message whose data map is empty, such as a notification-only message, is logged
            // here and not forwarded.
            if (message.getData().size() > 0) {
                CommonManger.getInstance().handleFirebaseMessage(from, message.getData());
            } else {
                Logger.e(TAG, "FCM IS RECIEVED remote data is size ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // storeRegIdInPref already ends by calling sendRegistrationToServer, so together with the
        // call below the upload check runs twice for each new token.
        storeRegIdInPref(token);
        sendRegistrationToServer();
    }


    private void sendRegistrationToServer() {
        VerifyOtpResponse user = AndroidUtils.getUser(this);
        if (user == null) return;
        if (user.getId() != null && !(user.getId().length() == 0)) {
            boolean fcm_updated = SharedPrefController.getSharedPreferencesController(this).getBooleanValue("fcm_updated");
            String fcm_token = SharedPrefController.getSharedPreferencesController(this).getStringValue("fcm_token");
            AppPreferenceManager.getInstanced(getBaseContext()).setString("userFcmId", fcm_token);
            // Work is queued only while the stored flag is still false and a token exists. API 26
            // and later use the job service; older releases start the intent service directly.
            if (!fcm_updated && fcm_token != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    UserProfileJobService.enqueueWork(MyFirebaseMessagingService.this, true);
                } else {
                    UserProfileIntentService.startService(true, getBaseContext());
                }
            }
        }
    }

    private void storeRegIdInPref(String token) {
        MyApplication.getApplication().onFirebaseToken(token);
        SharedPrefController.getSharedPreferencesController(this).setString("fcm_token", token);
        // The flag must be reset before sendRegistrationToServer reads it at the end of this
        // method; otherwise a new token would not be queued for upload.
        SharedPrefController.getSharedPreferencesController(this).setBoolean("fcm_updated", false);
        AppPreferenceManager.getInstanced(getBaseContext()).setString("userFcmId", token);
        sendRegistrationToServer();
    }
}
