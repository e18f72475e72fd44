/*
 * One test checks how the transfer screen validates a referral transfer. Empty and too-large
 * amounts are refused on the device without any request, and a request the server refuses shows a
 * DialogRechargeResponse while the screen stays open. sent counts the redeem requests the backend
 * recorded, so the local refusals can be shown to send nothing.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.dialog.DialogRechargeResponse;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    private static long sent(Backend backend) {
        // Only entries exactly equal to "POST user/redeemRefAmount" are counted.
        return backend.requests().stream().filter("POST user/redeemRefAmount"::equals).count();
    }

    /** The amount is checked against the stored referral balance before sending; a refusal of the stand-in is shown. */
    @Test
    public void balanceIsCheckedBeforeTheTransfer() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        backend.credit(userId, Backend.REFERRAL, 25, "REFERRAL");
        backend.credit(userId, Backend.GAME, 100, "WINNING");
        EarningWalletActivityTest.fetchWallet();
        // With these extras, the amount is checked against the referral balance (25). So 30 is
        // refused even though the game balance is 100.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferActivity.class)
                .putExtra(TransferActivity.TAG_REDEEMPTION_TYPE, true).putExtra("coming_activity", ReferralWallet.class.getName());
        TransferActivity transfer = (TransferActivity) TestSupport.start(intent);
        EditText amount = transfer.findViewById(R.id.etAmount);
        long before = sent(backend);

        transfer.findViewById(R.id.btnRecharge).performClick();
        // An empty amount gives a toast, not a field error.
        assertEquals(transfer.getString(R.string.sdk_please_enter_amount), ShadowToast.getTextOfLatestToast());
        amount.setText("30"); // above the referral balance, below the game balance
        transfer.findViewById(R.id.btnRecharge).performClick();
        assertEquals("you have low balance", amount.getError().toString());
        // The count has not changed, so both refusals stayed on the device.
        assertEquals(before, sent(backend));

        // This request goes straight to the backend, leaving 5 there while the app's stored
        // balance is still 25. That lets 25 pass the local check and be refused by the server.
        EarningWalletActivityTest.post("user/redeemRefAmount", "userId", userId, "amount", "20"); // redeemed meanwhile
        amount.setText("25");
        transfer.findViewById(R.id.btnRecharge).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRechargeResponse);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Insufficient balance", ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(transfer.isFinishing());
        // A refused transfer starts no further screen.
        assertNull(TestSupport.next());
        // 25 − 20 = 5. The refused request left the balance unchanged.
        assertEquals(5, backend.balance(userId, Backend.REFERRAL), 0);
    }
}
