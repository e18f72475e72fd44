/*
 * Robolectric tests of the free-coin screen. One test goes from the dashboard through the coin
 * wallet to the free-coin screen and watches a video. It checks that the toast, the screen's
 * balance and the backend balance all move from 20 to 30. The other test taps the e-mail row and
 * waits for a new verification request. It then marks the e-mail verified on the backend and
 * checks that a newly started screen hides that row. Both tests use the user and wallet helpers of
 * EarningWalletActivityTest and the Backend from TestSupport, and next() picks up each screen a
 * click started.
 */
package belmevik.image.quiz.activity;

import static belmevik.image.quiz.activity.EarningWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.dialog.DialogEmailVerification;
import belmevik.image.quiz.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class GetFreeCoinActivityTest {

    /**
     * Takes the next activity the app started, asserts its class, and builds it with that same
     * intent through setup(), so any extras the caller put on it reach the new screen. If nothing
     * was started, the intent is null and the getComponent() call throws before the assert.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A watched video adds 10 coins; the screen shows the new balance. */
    @Test
    public void videoAddsCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        EarningWalletActivityTest.fetchWallet();
        EarningWalletActivityTest.dashboard().findViewById(R.id.btnDashCoins).performClick();
        ActivityController<CoinWalletActivity> coins = next(CoinWalletActivity.class);
        assertEquals("20", text(coins.get(), R.id.tv_walletAmount));
        coins.get().findViewById(R.id.tv_getCoinTag).performClick();
        coins.pause();
        ActivityController<GetFreeCoinActivity> free = next(GetFreeCoinActivity.class);
        assertEquals("20", text(free.get(), R.id.tvCoinEarned));

        free.get().findViewById(R.id.btnItemVideo).performClick();
        // The 150 ms let the click's handling begin before the pause. The pause and resume then
        // act as the video covering and uncovering the screen, and the toast and balance are only
        // checked after the resume.
        TestSupport.idleFor(150);
        free.pause(); // the video covers the screen
        TestSupport.idleFor(1000);
        // The credit arrives asynchronously, so this waits until the stored wallet reaches 30,
        // which is the starting 20 plus the 10 a video adds, rather than trusting a fixed delay.
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app).getCoinBalance() >= 30);
        free.resume();
        assertEquals(app.getString(R.string.sdk_added_coin), ShadowToast.getTextOfLatestToast());
        assertEquals("30", text(free.get(), R.id.tvCoinEarned));
        assertEquals(30, backend.balance(userId, Backend.COIN), 0);
    }

    /** The verification mail is requested; once its link is followed, the e-mail row is gone and its coins are in. */
    @Test
    public void verifiedEmailRowGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        Activity free = TestSupport.start(new Intent(app, GetFreeCoinActivity.class));
        TestSupport.idleFor(500);
        assertEquals(View.VISIBLE, free.findViewById(R.id.relativeEmail).getVisibility());
        // Counts the verification requests already made, so the later wait succeeds only on a new
        // one and not on one left from an earlier step.
        long mails = backend.requests().stream().filter("POST email_verification/request"::equals).count();
        free.findViewById(R.id.btnItemEmail).performClick();
        TestSupport.idleFor(5000); // the coin animation, then the mail request
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogEmailVerification);
        TestSupport.idleUntil(() -> backend.requests().stream().filter("POST email_verification/request"::equals).count() > mails);
        backend.verifyEmail(userId); // the user follows the link of the mail
        // The balance is read on the backend right after verifyEmail, before any screen is
        // refreshed, so the coins must be credited there without the app's help.
        assertEquals(70, backend.balance(userId, Backend.COIN), 0);

        // A fresh instance is started so the e-mail row's state comes from a new load, not from
        // the screen already open.
        Activity again = TestSupport.start(new Intent(app, GetFreeCoinActivity.class));
        TestSupport.idleUntil(() -> again.findViewById(R.id.relativeEmail).getVisibility() == View.GONE);
    }
}
