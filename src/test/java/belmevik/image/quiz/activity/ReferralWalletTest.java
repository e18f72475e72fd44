/*
 * One test checks the referral wallet end to end. It credits 25 to the referral balance, checks
 * the balance and its history row, then transfers 10 through the transfer screen and checks the
 * result screen and what is left on the backend. The helpers fetchWallet, rows, text, tap, mobile
 * and user come from EarningWalletActivityTest.
 */
package belmevik.image.quiz.activity;

import static belmevik.image.quiz.activity.EarningWalletActivityTest.fetchWallet;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.mobile;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.rows;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ReferralWalletTest {

    /** The referral balance and its earnings; a transfer to the user's mobile number and its result. */
    @Test
    public void referralAmountIsTransferredToTheMobile() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        backend.credit(userId, Backend.REFERRAL, 25, "A friend played a first game");
        // The wallet is fetched before the screen starts, because the balance text is asserted
        // right after start with no idling.
        fetchWallet();
        Activity wallet = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ReferralWallet.class));
        assertEquals("₹25.0", text(wallet, R.id.tv_referralAmount));
        TestSupport.idleUntil(() -> wallet.findViewById(R.id.whorlView).getVisibility() == View.GONE);
        // Each history row reads as its description followed by its amount.
        assertEquals(Arrays.asList("A friend played a first game ₹25.0"), rows(wallet, 0));

        Activity transfer = EarningWalletActivityTest.tap(wallet, R.id.tv_Game_Transfer);
        assertTrue(transfer instanceof TransferActivity);
        // The transfer screen opens with the user's own mobile number already filled in.
        assertEquals(mobile(userId), text(transfer, R.id.etMobile));
        ((EditText) transfer.findViewById(R.id.etAmount)).setText("10");
        transfer.findViewById(R.id.btnRecharge).performClick();
        Activity[] result = new Activity[1];
        // A one-element array holds the activity, because the lambda cannot assign a local
        // variable.
        TestSupport.idleUntil(() -> (result[0] = TestSupport.next()) != null);
        assertTrue(result[0] instanceof TransferResultActivity);
        assertEquals("10", text(result[0], R.id.tv_transferredAmount));
        assertEquals(mobile(userId), text(result[0], R.id.tv_transferredTOMobile));
        // 25 − 10 = 15. The delta of 0 requires the double to match exactly.
        assertEquals(15, backend.balance(userId, Backend.REFERRAL), 0);
    }
}
