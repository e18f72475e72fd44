/*
 * Turns incoming push messages into work for this IntentService and shows or broadcasts them.
 * handleFirebaseMessage runs only when a logged-in user with an id exists. It serializes the
 * message map to JSON and puts that JSON in a Bundle under BUNDLE, with a flag that says whether
 * the topic was the quiz channel, then starts the service. onHandleIntent runs on the service's
 * worker thread. For messages not from the channel, it maps the JSON to a NotificationModel with
 * Gson. It then passes that model to showToast, NotificationHandler and an ACTION_WINNER_REFRESHED
 * broadcast. showToast and its timers share the mToastToShow field.
 */
package belmevik.image.quiz.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.notification_receiver.NotificationHandler;
import belmevik.image.quiz.notification_receiver.NotificationModel;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.Logger;

public class FirebaseService extends IntentService {
    public static final String BUNDLE = "BUNDLE";
    public static final String ARG_CHANNEL_STR = "ARG_CHANNEL_STR";
    public static final String ACTION_FROM_CHANNEL = "ACTION_FROM_CHANNEL";
    public static final String ACTION_QUIZ_UPDATED = "ACTION_QUIZ_UPDATED";
    public static final String ACTION_USER_COUNT_CHANGE = "ACTION_USER_COUNT_CHANGE";
    public static final String ACTION_COUNT_SERVICE = "ACTION_COUNT_SERVICE";
    public static final String CHANNEL = "BELMEVIK_QUIZ";
    public static final String WinnerModelTAG = "winnerModel";
    private Toast mToastToShow;
    private String TAG = FirebaseService.class.getSimpleName();

    public FirebaseService() {
        super("FirebaseService");
        Logger.e(TAG, "channel" + CHANNEL);
    }

    /**
     * Static and synchronized on the class, so concurrent deliveries are packaged one at a time.
     * Any exception from the user lookup, JSON building or startService is printed and that
     * message is dropped.
     */
    public static synchronized void handleFirebaseMessage(Context context, String topic, Map<String, String> message) {

        try {
            VerifyOtpResponse loggedUser = AndroidUtils.getUser(context);
            if (loggedUser == null) {
                return;
            }
            if (loggedUser.getId() == null) {
                return;
            }
            // The topic is compared ignoring case. A null topic falls into the else branch and is
            // sent with ACTION_FROM_CHANNEL set to false.
            if (topic != null && topic.equalsIgnoreCase("/topics/BELMEVIK_QUIZ")) {
                // Every value in the map is a String, so all JSON values come out as strings.
                String jsonData = new JSONObject(message).toString();
                Intent messageIntent = new Intent(context, FirebaseService.class);
                Bundle messageBundle = new Bundle();
                messageBundle.putBoolean(ACTION_FROM_CHANNEL, true);
                messageBundle.putString(ARG_CHANNEL_STR, jsonData);
                messageIntent.putExtra(BUNDLE, messageBundle);
                Log.d("Topic_jsonData", jsonData);
                CommonManger.getInstance().application.startService(messageIntent);
            } else {
                String jsonData = new JSONObject(message).toString();
                Log.d("NotTopic_jsonData", jsonData);

                Intent messageIntent = new Intent(CommonManger.getInstance().application, FirebaseService.class);
                Bundle messageBundle = new Bundle();
                messageBundle.putBoolean(ACTION_FROM_CHANNEL, false);
                messageBundle.putString(ARG_CHANNEL_STR, jsonData);
                messageIntent.putExtra(BUNDLE, messageBundle);
                CommonManger.getInstance().application.startService(messageIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the message from the service's intent. For messages not from the channel, shows a toast,
     * hands the notification to {@link NotificationHandler} unless it is a winner notification,
     * and broadcasts the refreshed winner model.
     *
     * @param intent The service's intent. This is expected to have a {@link #BUNDLE} extra with
     *               {@link #ARG_CHANNEL_STR}
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // An intent without the BUNDLE extra makes the next line throw a NullPointerException,
            // which the outer catch prints.
            Bundle messageBundle = intent.getBundleExtra(BUNDLE);
            String jsonData = messageBundle.getString(ARG_CHANNEL_STR);
            boolean isChannel = messageBundle.getBoolean(ACTION_FROM_CHANNEL);

            if (jsonData == null)
                return;
            JSONObject jo = new JSONObject(jsonData);

            if (!isChannel) {
                try {
                    Gson gson = new Gson();
                    // Gson fills NotificationModel by matching JSON keys to its fields. Keys with
                    // no matching field are ignored.
                    NotificationModel notificationModel = gson.fromJson(jo.toString(), NotificationModel.class);
                    // showToast runs before the null checks below. A null model or a null category
                    // makes its switch throw, the inner catch prints the exception, and no
                    // broadcast is sent.
                    showToast(jo, notificationModel);
                    if (notificationModel != null && notificationModel.getCategory() != null) {

                        if (notificationModel.getCategory().equals("sdkBelmevikGameWinner") || notificationModel.getCategory().equals("sdkBelmevikCoinsWinner")) {
                            // For the two winner categories, this only computes the phone time two
                            // minutes ahead (120000 ms) and logs it. NotificationHandler is not
                            // called for them.
                            long timeForNotification = AndroidUtils.getMobileTimeInMillis() + 120000;
                            Logger.e(TAG, "time for notification" + timeForNotification);

                        } else {
                            NotificationHandler.onHandleNotification(notificationModel);
                        }
                        // Every model with a non-null category is broadcast, whether or not it is
                        // a winner notification.
                        Intent intentWinner = new Intent("ACTION_WINNER_REFRESHED");
                        intentWinner.putExtra(WinnerModelTAG, notificationModel);
                        sendBroadcast(intentWinner);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the three listed categories show anything; any other category does nothing. The toast
     * text is the raw JSON of the message.
     */
    public void showToast(JSONObject jo, NotificationModel notificationModel) {
        switch (notificationModel.getCategory()) {
            case "sdkbggameDashboard":
            case "sdkbggame":
            case "sdkbggameContest":
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // This service's worker looper quits once the message is handled, so the
                    // toast and its timer are made on the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> showToast(jo, notificationModel));
                    break;
                }
                // Both times are read from the same clock a moment apart, so diffOfTime is at most
                // 900000 ms, about 15 minutes. At a 5000 ms interval that gives about 180
                // re-shows.
                Long newDaystartTime = System.currentTimeMillis() + 900000;
                Long mobileStartTime = System.currentTimeMillis();

                Long diffOfTime = newDaystartTime - mobileStartTime;
                CountDownTimer countUpTimer = null;

                // Each call replaces mToastToShow. Every running timer reads the field when it
                // ticks or finishes, so all of them act on the most recent toast.
                mToastToShow = Toast.makeText(this, jo.toString(), Toast.LENGTH_LONG);

                if (diffOfTime > 0) {

                    // Re-shows the toast every 5 seconds until the timer runs out
                    countUpTimer = new CountDownTimer(diffOfTime, 5000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mToastToShow.show();
                        }

                        @Override
                        public void onFinish() {
                            // Hides the toast when the 15 minutes end.
                            mToastToShow.cancel();
                        }
                    };
                    mToastToShow.show();

                    countUpTimer.start();
                }

                break;
        }

    }

    /**
     * Sends an ACTION_USER_COUNT_CHANGE broadcast with no extras.
     */
    private void broadcastUserChange() {
        sendBroadcast(new Intent(ACTION_USER_COUNT_CHANGE));
    }

    private void broadcastQuizUpdated() {

        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        sendBroadcast(new Intent(ACTION_QUIZ_UPDATED));
    }


    /**
     * Returns a delay in milliseconds from 1000 to 62999. For example, nextInt(3000) = 500 and
     * nextInt(60) = 12 give 1500 + 12000 = 13500.
     */
    private long getRandomDelay() {
        try {
            Random myRandom = new Random();
            int milliseconds = myRandom.nextInt(3000) + 1000;
            int seconds = myRandom.nextInt(60);
            return milliseconds + (seconds * 1000L);
        } catch (Exception exe) {
            return 1 * 1000;
        }
    }

    /**
     * Counts indices i ≥ 1 where c[i] is 0, except that for i > 1 the index is skipped when c[i-2]
     * and c[i-1] are also 0. A null or empty array gives 0. For {0,0,1,0,0,0}, indices 1, 3 and 4
     * count and index 5 does not, so the result is 3.
     */
    static int jumpingOnClouds(int[] c) {
        if (c == null)
            return 0;
        if (c != null && c.length == 0)
            return 0;

        int total = 0;

        for (int i = 0; i < c.length; i++) {

            int left = c[i];
            if (i == 1) {
                int right = c[i - 1];
                if (left == 0) {
                    total++;
                }
            }
            if (i > 1) {
                int secondLeft = c[i - 2];
                int thirdLeft = c[i - 1];
                // This condition reduces to c[i] == 0 with at least one of c[i-2] and c[i-1]
                // non-zero.
                if (left != 1 && (thirdLeft != 0 || left != 0 || secondLeft != 0) && left == 0) {
                    total++;
                }
            }


        }


        return total;

    }
}
