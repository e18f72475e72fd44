/*
 * Builds a coin history by calling the backend directly, then fetches the wallet into the app. It
 * opens the coin wallet from the dashboard and checks the balance and both tabs' rows. Finally it
 * checks that the get-coins tag opens the free coins screen.
 */
package belmevik.image.quiz.activity;

import static belmevik.image.quiz.activity.EarningWalletActivityTest.post;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.rows;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CoinWalletActivityTest {

    /** The coin balance; earned coins (joins' refunds included) and used coins (joins left out), newest first. */
    @Test
    public void coinTabsSplitEarnedAndUsed() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        // The short sleeps keep the entries' times apart, so the newest-first order of the rows is
        // fixed.
        Thread.sleep(5);
        backend.credit(userId, Backend.COIN, 10, "Rewarded Videos-1");
        post("user/minusCoins", "userId", userId, "coins", "30", "reason", "IMAGE_QUIZ_JOINED-102", "gameType", "0");
        Thread.sleep(5);
        backend.credit(userId, Backend.COIN, 5, "JOINING");
        post("user/minusCoins", "userId", userId, "coins", "5", "reason", "JOINING", "gameType", "0");
        EarningWalletActivityTest.fetchWallet();
        Activity coins = EarningWalletActivityTest.tap(EarningWalletActivityTest.dashboard(), R.id.btnDashCoins);
        assertTrue(coins instanceof CoinWalletActivity);
        // The balance is 20 welcome + 10 + 5 − 30 − 5 = 0.
        assertEquals("0", text(coins, R.id.tv_walletAmount));
        // The spinner hides once the history load has finished, so rows are read only after that.
        TestSupport.idleUntil(() -> coins.findViewById(R.id.whorlView).getVisibility() == View.GONE);
        // Page 0 is the earned tab: the JOINING credit is listed, and "Rewarded Videos-1" is shown
        // without its suffix.
        assertEquals(Arrays.asList("JOINING 5", "Rewarded Videos 10", "Welcome coins 20"), rows(coins, 0));
        // Page 1 is the used tab: the 30-coin join shows as "Joined Flags", while the 5-coin
        // JOINING debit is absent.
        assertEquals(Arrays.asList("Joined Flags 30"), rows(coins, 1));
        assertTrue(EarningWalletActivityTest.tap(coins, R.id.tv_getCoinTag) instanceof GetFreeCoinActivity);
    }
}
