/*
 * Turns a NotificationModel into a system notification that opens DashBoardActivity.
 * onHandleNotification maps the model's category to a launch Intent with a "tag" extra and wraps
 * it in a PendingIntent. It fills the notification_general layout and posts on channel
 * "SDKBelmevik" from API 26, or with no channel before that. A model with a non-empty image URL is
 * passed to imageNotification instead, which downloads the bitmap first. Both paths use
 * getUniqueNotificationID for the notification id and the request code.
 */
package belmevik.image.quiz.notification_receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Date;

import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.utils.CommonManger;
import belmevik.image.quiz.utils.GetBitmapFromUrl;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.SharedPrefController;

public class NotificationHandler {
    private static String TAG = NotificationModel.class.getSimpleName();

    // Uses the last five digits of the current time as the notification id.
    private static int getUniqueNotificationID() {
        long time = new Date().getTime();
        String tmpStr = String.valueOf(time);
        // Example: a clock value of 987654321 ms gives the string "987654321", whose last five
        // characters "54321" parse to 54321. Ids therefore fall in 0 to 99999 and repeat every
        // 100000 ms, so two notifications exactly that far apart share an id, and the later one
        // replaces the earlier.
        String last4Str = tmpStr.substring(tmpStr.length() - 5);
        return Integer.valueOf(last4Str);
    }

    /**
     * The Context argument is not stored; every method here is static and takes its Context from
     * CommonManger.
     */
    public NotificationHandler(Context context) {
    }

    public static void onHandleNotification(NotificationModel notification) {
        try {
            // All Android calls below use the Context held in CommonManger's application field,
            // not a caller-supplied one.
            Context context = CommonManger.getInstance().application;
            try {
                Logger.d("NOTIFICATION", notification.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = ((NotificationManager) CommonManger.getInstance().application.getSystemService(Context.NOTIFICATION_SERVICE));
            SharedPrefController prefController = SharedPrefController.getSharedPreferencesController(context);
            // The same value is the notification id and the PendingIntent request code. Distinct
            // request codes keep each notification's extras separate; under FLAG_UPDATE_CURRENT, a
            // repeated code overwrites the older intent's extras.
            int randomId = getUniqueNotificationID();
            Intent intent = null;

            String category = notification.getCategory();
            String imageUrl = notification.getImageUrl();

            // Any non-empty URL switches to imageNotification, which has its own, shorter category
            // list; a null or empty URL continues with the text-only layout.
            if (imageUrl != null && imageUrl.length() > 0) {
                NotificationHandler.imageNotification(context, notification, category);
                return;
            }

            // A null category throws here, and the outer catch logs it so nothing is posted. Each
            // branch targets DashBoardActivity, usually with the category itself as "tag". Four
            // categories are renamed: sdkGameWallet and SDKImageQuizWinner become
            // "sdkBelmevikGameWinner", and sdkCoinWallet and SDKImageQuizCoinsWinner become
            // "sdkBelmevikCoinsWinner".
            if (category.equals("sdkBelmevikFriendJoin")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikFriendPlayFirstGame")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkSingleCoinAdded")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikFristSecondGame")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikUserGetRefMoney")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikGameWinner")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikCoinsWinner")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkBelmevikPaytmTransferSuccess")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
                // "rechargeTAG" carries the model's wallet string, which is null when the payload
                // had no wallet key.
                intent.putExtra("rechargeTAG", notification.getWallet());
            } else if (category.equals("sdkBelmevikPaytmTransferFail")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else if (category.equals("sdkGameWallet")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkBelmevikGameWinner");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            } else if (category.equals("sdkReferalWallet")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("sdkCoinWallet")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkBelmevikCoinsWinner");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("SDKImageQuizCoinsWinner")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkBelmevikCoinsWinner");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("SDKImageQuizWinner")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkBelmevikGameWinner");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("sdkInviteFiftyThounsand")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkInviteFiftyThounsand");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("sdkCardPaytm")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", "sdkCardPaytm");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("sdkEarnCoins")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("sdkPLayStoreLanding")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (category.equals("securitymeasures")) {
                try {
                    intent = new Intent(context, DashBoardActivity.class);
                    intent.putExtra("tag", category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (category.equals("ImageQuizStart")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
                // matchId is a primitive long, so a model whose matchId was never set puts 0 into
                // "imagequiz_id".
                intent.putExtra("imagequiz_id", notification.getMatchId());
            } else if (category.equals("imagequiz")) {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } else {
                //If no category match then will go for notification.
                intent = new Intent(context, DashBoardActivity.class);
            }

            // The sound Uri is built in android.resource form from this package name and the fixed
            // tone value; both the channel and the builder use it.
            String tone = "2131689472";
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + tone);
            // This replaces any flags a branch set, so every path launches DashBoardActivity as a
            // new task and clears the existing one; the per-branch setFlags calls above change
            // nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


            PendingIntent pendingIntent = PendingIntent.getActivity(context, randomId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            android.widget.RemoteViews bigNotificationView = new android.widget.RemoteViews(context.getPackageName(), R.layout.notification_general);

            // Heading and content are written only when content is non-null; otherwise the layout
            // keeps the text it defines.
            if (notification.getContent() != null) {
                bigNotificationView.setTextViewText(R.id.notificationText, notification.getHeading());
                bigNotificationView.setTextViewText(R.id.notificationMessage, notification.getContent());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel is created on every call. For an id that already exists, Android
                // keeps that channel's sound and importance, so changes to the Uri or the
                // alarm-usage attributes here only take effect on a channel that does not yet
                // exist.
                NotificationChannel notificationChannel = new NotificationChannel("SDKBelmevik", "SDKBelmevik", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "SDKBelmevik");
                // The custom view is the collapsed content, and DecoratedCustomViewStyle wraps it
                // in the standard system header. On API 26 and later the channel, not setPriority
                // or setSound, decides importance and sound.
                mBuilder.setContent(bigNotificationView)
                        .setSmallIcon(R.drawable.icon)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                        .setSmallIcon(R.drawable.icon)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setSound(uri);
                notificationManagerCompat.notify(randomId, mBuilder.build());
                Logger.e(TAG, "notification id ");
            } else {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
                // Before API 26 there are no channels, so this builder's own priority and sound
                // are what the system applies.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setContent(bigNotificationView).setSmallIcon(R.drawable.icon).setContentIntent(pendingIntent).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setSound(uri);
                notificationManagerCompat.notify(randomId, mBuilder.build());
            }
        } catch (Exception e) {
            // Every failure, including a null category, ends here after logging; nothing is
            // rethrown to the caller.
            Logger.d("NOTIFICATION", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The context parameter builds the Intent, PendingIntent and RemoteViews, while the bitmap
     * loader and NotificationManager use CommonManger's application Context. When called from
     * onHandleNotification, both are the same object.
     */
    public static void imageNotification(Context context, NotificationModel notificationModel, String category) {

        Context applicationContext = CommonManger.getInstance().application;

        String contentTitle = notificationModel.getHeading();
        String contentText = notificationModel.getContent();
        String imageUrl = notificationModel.getImageUrl();
        Bitmap bitmapImage = null;
        Intent intent = null;
        if ((imageUrl != null)) {
            GetBitmapFromUrl getBitmapFromUrlImage = new GetBitmapFromUrl(applicationContext);
            try {
                // get() blocks the calling thread until GetBitmapFromUrl finishes on the thread
                // pool. Any exception leaves bitmapImage null, and the notification is still
                // posted with no image.
                bitmapImage = getBitmapFromUrlImage.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int notificationId = getUniqueNotificationID();
        // A null category throws here, and this method has no catch of its own, so
        // onHandleNotification's outer catch handles it when called from there. Friend, payout and
        // SDKImageQuiz categories are not listed and fall to the last branch with no "tag".
        if (category.equals("sdkGameWallet")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", "sdkBelmevikGameWinner");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkReferalWallet")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkCoinWallet")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", "sdkBelmevikCoinsWinner");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkInviteFiftyThounsand")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", "sdkInviteFiftyThounsand");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkCardPaytm")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", "sdkCardPaytm");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("sdkEarnCoins")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", category);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else if (category.equals("ImageQuizStart")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", category);
            intent.putExtra("imagequiz_id", notificationModel.getMatchId());
        } else if (category.equals("securitymeasures")) {
            try {
                intent = new Intent(context, DashBoardActivity.class);
                intent.putExtra("tag", category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (category.equals("imagequiz")) {
            intent = new Intent(context, DashBoardActivity.class);
            intent.putExtra("tag", category);
        } else {
            intent = new Intent(context, DashBoardActivity.class);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String tone = "2131689472";
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + tone);

        android.widget.RemoteViews bigNotificationView = new android.widget.RemoteViews(context.getPackageName(), R.layout.layout_sdk_image_notification);
        // Title, text and bitmap reach the expanded view only when content is non-null.
        if (notificationModel.getContent() != null) {
            bigNotificationView.setTextViewText(R.id.notificationText, contentTitle);
            bigNotificationView.setTextViewText(R.id.notificationMessage, contentText);
            bigNotificationView.setImageViewBitmap(R.id.iv_notifi, bitmapImage);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("SDKBelmevik", "SDKBelmevik", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(uri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "SDKBelmevik");
            // setCustomBigContentView supplies the expanded view, while setContentTitle and
            // setContentText fill the collapsed form; on API 26 and later the channel still
            // governs sound.
            mBuilder.setCustomBigContentView(bigNotificationView).setSmallIcon(R.drawable.icon).setContentIntent(pendingIntent).setContentTitle(contentTitle).setContentText(contentText).setAutoCancel(true).setSmallIcon(R.drawable.icon).setPriority(NotificationCompat.PRIORITY_HIGH).setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            mBuilder.setSound(uri);
            notificationManagerCompat.notify(notificationId, mBuilder.build());

        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setCustomBigContentView(bigNotificationView).setSmallIcon(R.drawable.icon).setContentIntent(pendingIntent).setContentTitle(contentTitle).setContentText(contentText).setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            mBuilder.setSound(uri);
            notificationManagerCompat.notify(notificationId, mBuilder.build());
        }

    }

}
