/*
 * One test of the game wallet's balance and its two history tabs. Credits and a redemption are
 * made on the backend, then the wallet is fetched and the screen opened. Tab 0 lists credits
 * newest first without the joining entry, and tab 1 lists the transfer.
 */
package belmevik.image.quiz.activity.game_wallet;

import static belmevik.image.quiz.activity.EarningWalletActivityTest.fetchWallet;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.rows;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.EarningWalletActivityTest;

@RunWith(RobolectricTestRunner.class)
public class GameWalletActivityTest {

    /** Balance, then the earning tab (credits, joins left out) and the transfer tab, newest first. */
    @Test
    public void historyTabsSplitCreditsAndTransfers() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        backend.credit(userId, Backend.GAME, 50, "WINNING");
        backend.credit(userId, Backend.GAME, 5, "JOINING");
        // The short sleep gives BONUS a later time than the earlier credits, so newest-first puts
        // it at the top of the list.
        Thread.sleep(5);
        backend.credit(userId, Backend.GAME, 30, "BONUS");
        // Redeeming 20 through the backend creates the entry that tab 1 shows as a recharge.
        EarningWalletActivityTest.post("user/redeemAmount", "userId", userId, "amount", "20");
        fetchWallet();
        Activity wallet = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), GameWalletActivity.class));
        // 50 + 5 + 30 − 20 = 65, shown with two decimals. The joining credit counts toward the
        // balance even though its row is left out.
        assertEquals("₹65.00", text(wallet, R.id.tv_walletAmount));
        TestSupport.idleUntil(() -> wallet.findViewById(R.id.whorlView).getVisibility() == View.GONE);
        // The JOINING credit is not listed in tab 0, and BONUS comes before the older WINNING.
        assertEquals(Arrays.asList("BONUS ₹30.0", "WINNING ₹50.0"), rows(wallet, 0));
        assertEquals(Arrays.asList("Recharge to " + EarningWalletActivityTest.mobile(userId) + " ₹20.0"), rows(wallet, 1));
    }
}
