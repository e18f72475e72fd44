/*
 * Runs as a started service. onStartCommand registers a single SMS receiver and re-arms a timeout
 * on the main looper. Each incoming SMS is parsed by readCode, and a match goes through
 * onCodeReceived, which saves it, broadcasts it and stops the service. Whichever way the service
 * stops, onDestroy cancels the timeout and unregisters the receiver.
 */
package belmevik.image.quiz.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belmevik.image.quiz.model.OTP;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

/**
 * Listens for incoming SMS while the OTP screen waits. The first 4-6 digit code found is stored as
 * MyPref "otpHolder" (model.OTP) and broadcast as ACTION_OTP_RECEIVED with extra EXTRA_OTP; then the
 * service stops. It also stops after WAIT_MILLIS.
 */
public class SmsReadService extends Service {
    public static final String ACTION_OTP_RECEIVED = "belmevik.image.quiz.action.OTP_RECEIVED";
    public static final String EXTRA_OTP = "otp";
    /**
     * Five minutes; every start command pushes the deadline back to a full period from that call.
     */
    private static final long WAIT_MILLIS = 5 * 60 * 1000;
    /**
     * Word boundaries keep the match to a standalone run of 4 to 6 digits: "code 12345 ok" yields
     * 12345, while a 7-digit run such as 1234567 matches nowhere.
     */
    private static final Pattern CODE = Pattern.compile("\\b(\\d{4,6})\\b");

    private final String TAG = SmsReadService.class.getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the same instance can be removed from the handler later.
     */
    private final Runnable stopRunnable = this::stopSelf;
    private BroadcastReceiver smsReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Prevents registering a second receiver when the service is started again while it is
        // already running.
        if (smsReceiver == null) {
            smsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent smsIntent) {
                    String code = readCode(smsIntent);
                    if (code != null) {
                        onCodeReceived(code);
                    }
                }
            };
            // Registered at runtime, so messages are seen only between this call and onDestroy;
            // the SMS_RECEIVED broadcast reaches the app only if it holds the SMS receive
            // permission.
            registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        }
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable, WAIT_MILLIS);
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, so the wait just ends.
        return START_NOT_STICKY;
    }

    private String readCode(Intent intent) {
        try {
            // A long SMS arrives in several parts; their bodies are joined before matching, so a
            // code split across parts is still found.
            SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            if (messages == null) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            for (SmsMessage message : messages) {
                if (message != null && message.getMessageBody() != null) {
                    body.append(message.getMessageBody());
                }
            }
            Matcher matcher = CODE.matcher(body);
            // Only the first match counts; null means no code, and the receiver then ignores the
            // message.
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            Logger.e(TAG, "readCode " + e.getMessage());
            return null;
        }
    }

    private void onCodeReceived(String code) {
        AppPreferenceManager preferences = AppPreferenceManager.getInstanced(this);
        OTP otp = new OTP();
        // The stored mobile number falls back to an empty string when none is saved.
        otp.setMobileNo(preferences.getString(AppConstant.PreferenceKey.MOBILE_NUMBER, ""));
        // The regex admits only 4 to 6 ASCII digits, so this parse fits a long. Leading zeros are
        // not kept: 0421 is saved as 421, while the broadcast extra carries the digits as found.
        otp.setOtp(Long.parseLong(code));
        otp.setOtpTime(System.currentTimeMillis());
        preferences.putObject(AppConstant.PreferenceKey.OTPHolder, otp);

        Intent intent = new Intent(ACTION_OTP_RECEIVED);
        // Naming the package limits delivery of the broadcast to this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_OTP, code);
        sendBroadcast(intent);
        // Stops after the first code; onDestroy then removes the receiver and the pending timeout.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so it cannot fire after destruction.
        handler.removeCallbacks(stopRunnable);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
