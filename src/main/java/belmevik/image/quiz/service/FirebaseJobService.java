/*
 * Turns the data of an incoming push message into background work and then acts on it. enqueueWork
 * runs only when a stored user with an id exists. It writes the data map as a JSON string, records
 * whether the sender was the BELMEVIK_QUIZ topic, and queues it under one fixed job id.
 * onHandleWork only checks and logs topic messages; any other message becomes a NotificationModel
 * for NotificationHandler unless it has one of two winner categories. Exceptions are printed and
 * swallowed at every level, so a bad message is dropped quietly.
 */
package belmevik.image.quiz.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.JobIntentService;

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

public class FirebaseJobService extends JobIntentService {

    private static final String TAG = FirebaseJobService.class.getName();
    public static final String BUNDLE = "BUNDLE";
    public static final String NOTIFICATION_DATA = "action.NOTIFICATION_DATA";
    /**
     * All work shares this one job id, 12390, and JobIntentService handles the queued items for it
     * one at a time.
     */
    static int DOWNLOAD_JOB_ID = 12389 + 1;

    public static void enqueueWork(Context context, String from, Map<String, String> data) {
        try {
            // Without a stored user, or with a user whose id is null, the message is dropped
            // before anything is queued.
            final VerifyOtpResponse mUser = AndroidUtils.getUser(context);
            if (mUser == null) {
                return;
            }
            if (mUser.getId() == null) {
                return;
            }
            // The sender match ignores case, and a null sender takes the else branch, the same as
            // a direct message.
            if (from != null && from.equalsIgnoreCase("/topics/BELMEVIK_QUIZ")) {

                try {
                    // The map is flattened to one JSON string for the Bundle, and onHandleWork
                    // parses it back; the true flag below routes the message to the topic branch
                    // there.
                    JSONObject mNotificationObject = new JSONObject(data);
                    String channelString = mNotificationObject.toString();

                    Intent mIntent = new Intent(CommonManger.getInstance().application, FirebaseJobService.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("ACTION_FROM_CHANNEL", true);
                    bundle.putString("ARG_CHANNEL_STR", channelString);
                    mIntent.putExtra(BUNDLE, bundle);
                    mIntent.setAction(NOTIFICATION_DATA);
                    enqueueWork(context, FirebaseJobService.class, DOWNLOAD_JOB_ID, mIntent);

                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject mNotificationObject = new JSONObject(data);
                    String channelString = mNotificationObject.toString();

                    Intent mIntent = new Intent(CommonManger.getInstance().application, FirebaseJobService.class);
                    Bundle bundle = new Bundle();
                    // false marks a direct message, which onHandleWork sends through the Gson
                    // path.
                    bundle.putBoolean("ACTION_FROM_CHANNEL", false);
                    bundle.putString("ARG_CHANNEL_STR", channelString);
                    mIntent.putExtra(BUNDLE, bundle);
                    mIntent.setAction(NOTIFICATION_DATA);
                    enqueueWork(context, FirebaseJobService.class, DOWNLOAD_JOB_ID, mIntent);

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

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            if (intent.getAction() != null) {
                if (intent.getAction().equals(NOTIFICATION_DATA)) {
                    try {
                        // If the bundle is missing, the next line throws NullPointerException, and
                        // the catch-all below ends this work item.
                        Bundle bundle = intent.getBundleExtra(BUNDLE);
                        String channelString = bundle.getString("ARG_CHANNEL_STR");
                        boolean returnValue = bundle.getBoolean("ACTION_FROM_CHANNEL");

                        if (channelString == null) {
                            return;
                        }

                            JSONObject obj = new JSONObject(channelString);
                            if (!returnValue) {
                                try {
                                    // Gson maps JSON keys onto NotificationModel fields by name
                                    // and ignores keys that match no field.
                                    NotificationModel notificationModel = new Gson().fromJson(obj.toString(), NotificationModel.class);
                                    if (notificationModel != null) {
                                        if (notificationModel.getCategory() != null) {
                                            // Matching is exact and case-sensitive. For example,
                                            // sdkBelmevikCoinsWinner lands in this branch, any
                                            // other non-null category goes to the handler, and a
                                            // null category does nothing.
                                            if (notificationModel.getCategory().equals("sdkBelmevikGameWinner") || notificationModel.getCategory().equals("sdkBelmevikCoinsWinner")) {
                                                // 120000 ms is the two-minute offset; the result is
                                                // only logged, and NotificationHandler is not called
                                                // for these categories.
                                                long tMillis = AndroidUtils.getMobileTimeInMillis() + 120000;//two minutes from now
                                                Logger.e(TAG, "time for notification" + tMillis);

                                            } else {
                                                NotificationHandler.onHandleNotification(notificationModel);

                                            }
                                        }
                                    }
                                }catch (IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // getString throws JSONException when the key is absent, so a
                                // category key is required here even though its value is not kept.
                                obj.getString("category");
                                String server_data = obj.getString("server_data");
                                // Parsing server_data as a JSON object checks its text: invalid
                                // text throws before the log line, and the catch below drops the
                                // message.
                                new JSONObject(server_data);

                                Logger.d("BELMEVIK_FIREBASE", server_data);
                            }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
     * Broadcast user count change
     */
    private void broadcastUserChange() {
        // Sends an implicit broadcast carrying only this action string and no extras.
        Intent intent = new Intent("ACTION_USER_COUNT_CHANGE");
        sendBroadcast(intent);
    }

    /**
     * Broadcast quiz update to UI
     */
    private void broadcastQuizUpdated() {
        Logger.d("BELMEVIK_FIREBASE", "QUIZ_UPDATED");
        Intent intent = new Intent("ACTION_QUIZ_UPDATED");
        sendBroadcast(intent);
    }

    private long getRandomDelay() {
        try {
            Random r = new Random();

            // firstInt falls between 1000 and 3999 and secondInt between 0 and 59, so the result
            // is 1000 to 62999 ms; for example, draws of 500 and 10 give 1500 + 10000 = 11500.
            int firstInt = 1000 + r.nextInt(3000);
            int secondInt = r.nextInt(60);
            return firstInt + (1000 * secondInt);
        } catch (Exception e) {
            return 1000L;
        }
    }
}
