/*
 * Robolectric tests of the push-message service, with JobWork shadowed so queued jobs can be run
 * and counted. receive clears the notification tray, delivers one message, requires exactly one
 * FirebaseJobService job, and returns the only notification posted. Each test then follows the
 * notification's saved PendingIntent into DashBoardActivity and checks which screen that starts.
 * Token handling is checked through preferences, UserProfileJobService jobs and the user stored on
 * the backend.
 */
package belmevik.image.quiz.notification_receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;
import belmevik.image.quiz.*;
import belmevik.image.quiz.activity.CoinWalletActivity;
import belmevik.image.quiz.service.*;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class MyFirebaseMessagingServiceTest {

    /** A push message is posted (with its picture when it names one); its tap opens the dashboard, which opens its screen. */
    @Test
    public void pushIsPostedAndItsTapOpensTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        TestSupport.signedUpUser(app);
        // The builder is reused later, and addData keeps the earlier entries, so the second
        // message is the same one with a picture added.
        RemoteMessage.Builder push = new RemoteMessage.Builder("app").addData("category", "sdkCoinWallet")
                .addData("heading", "You won").addData("content", "50 coins are in your wallet");
        Notification posted = receive(push);
        // Applying the RemoteViews inflates the custom layout, so its TextView can be read like a
        // normal view.
        TextView message = posted.contentView.apply(app, null).findViewById(R.id.notificationMessage);
        assertEquals("50 coins are in your wallet", message.getText().toString());
        // Starting the dashboard with the notification's own saved intent follows the tap, and the
        // dashboard then opens the screen named by the tag.
        TestSupport.start(shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(CoinWalletActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        posted = receive(push.addData("imageUrl", backend.getBaseUrl() + "/img/push.png"));
        assertNotNull(posted.bigContentView);
        // The picture is fetched from the backend's URL before posting, and it gives the
        // notification an expanded view.
        assertTrue(backend.requests().contains("GET /img/push.png"));
        // The sdkCoinWallet category carries the sdkBelmevikCoinsWinner tag.
        assertEquals("sdkBelmevikCoinsWinner", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("tag"));
    }

    /** A new token is stored and sent with the profile (storeRegIdInPref and onNewToken each queue the upload). */
    @Test
    public void newTokenIsStoredAndSentWithTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-7");
        assertEquals("token-7", AppPreferenceManager.getInstanced(app).getString("userFcmId"));
        // Exactly two profile uploads are queued, one from storing the token and one from
        // onNewToken.
        assertEquals(2, JobWork.run(app, UserProfileJobService.class));
        // The upload is asynchronous, so the test waits until the backend's user record holds the
        // new token.
        TestSupport.idleUntil(() -> "token-7".equals(backend.user(userId).get("fcmid").getAsString()));
    }

    /** Each category carries its tag (aliases included) to the dashboard, which opens the tag's screen. */
    @Test
    public void categoryToTagToScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        // Each row is the category sent, the tag expected on the tap intent (null for none) and
        // the activity under belmevik.image.quiz.activity that the dashboard should open (null to
        // skip that check).
        String[][] cases = {{"sdkBelmevikFriendJoin", "sdkBelmevikFriendJoin", "ReferralWallet"},
                {"sdkGameWallet", "sdkBelmevikGameWinner", "game_wallet.GameWalletActivity"},
                {"SDKImageQuizCoinsWinner", "sdkBelmevikCoinsWinner", "CoinWalletActivity"},
                {"sdkBelmevikFristSecondGame", "sdkBelmevikFristSecondGame", "EarningWalletActivity"},
                {"sdkBelmevikPaytmTransferSuccess", "sdkBelmevikPaytmTransferSuccess", "ReferralWallet"},
                {"sdkEarnCoins", "sdkEarnCoins", "GetFreeCoinActivity"}, {"securitymeasures", "securitymeasures", "RulesActivity"},
                {"ImageQuizStart", "ImageQuizStart", null}, {"somethingNew", null, null}};
        for (String[] c : cases) {
            Intent tap = shadowOf(receive(new RemoteMessage.Builder("app").addData("category", c[0]).addData("content", "c")
                    .addData("wallet", "referral").addData("matchId", "101")).contentIntent).getSavedIntent();
            // The category is the assert message, so a failure names the case.
            assertEquals(c[0], c[1], tap.getStringExtra("tag"));
            // The flags must equal exactly NEW_TASK | CLEAR_TASK, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, tap.getFlags());
            // The matchId of 101 reaches the intent as imagequiz_id only for ImageQuizStart. Every
            // other category leaves it at the default of 0.
            assertEquals(c[0].equals("ImageQuizStart") ? 101 : 0, tap.getLongExtra("imagequiz_id", 0));
            if (c[2] != null) {
                TestSupport.start(tap);
                assertEquals(c[0], "belmevik.image.quiz.activity." + c[2], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static Notification receive(RemoteMessage.Builder push) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing the tray first lets the size check below count only this message's
        // notification.
        manager.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push.build());
        // The notification is posted by the queued job, not by onMessageReceived itself, so the
        // job must run before the tray is read.
        assertEquals(1, JobWork.run(RuntimeEnvironment.getApplication(), FirebaseJobService.class));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }
}
