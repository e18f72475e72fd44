package belmevik.image.quiz.activity.game_wallet;

import static belmevik.image.quiz.activity.EarningWalletActivityTest.fetchWallet;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.mobile;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.text;
import static belmevik.image.quiz.activity.EarningWalletActivityTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.EarningWalletActivityTest;
import belmevik.image.quiz.activity.TransferResultActivity;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementAlreadyRedeemOnce;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementNoRedemptions;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragmentMultipleRedemptions;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.activity.game_wallet.model.UserRedeemptionState;
import belmevik.image.quiz.dialog.DialogRechargeResponse;
import belmevik.image.quiz.utils.TemporaryCache;

@RunWith(RobolectricTestRunner.class)
public class GameWalletTransferTest {

    @After
    public void clearCache() {
        TemporaryCache.getInstance().setUserRedeemptionState(null);
    }

    private static GameWalletTransfer open() throws Exception {
        Activity wallet = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), GameWalletActivity.class));
        GameWalletTransfer transfer = (GameWalletTransfer) EarningWalletActivityTest.tap(wallet, R.id.tv_Game_Transfer);
        TestSupport.idleUntil(() -> stage(transfer) != null);
        return transfer;
    }

    private static Fragment stage(GameWalletTransfer transfer) {
        return transfer.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
    }

    private static void pick(GameWalletTransfer transfer, int group, int index) {
        ((RadioGroup) stage(transfer).getView().findViewById(group)).getChildAt(index).performClick();
    }

    /** The amounts of each group; "-" marks a locked one. */
    private static String groups(GameWalletTransfer transfer, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            RadioGroup group = stage(transfer).getView().findViewById(id);
            all.append(all.length() > 0 ? "|" : "");
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                all.append(i > 0 ? " " : "").append(button.isEnabled() ? "" : "-").append(button.getText());
            }
        }
        return all.toString();
    }

    private static void state(long redemptions, long games) {
        TemporaryCache.getInstance().setUserRedeemptionState(new Gson().fromJson(
                "{\"totalRedemptions\":" + redemptions + ",\"gameCount\":" + games + "}", UserRedeemptionState.class));
    }

    /** J19: an unlocked amount is redeemed; the stand-in lowers the balance and the result screen tells it. */
    @Test
    public void redeemSendsThePickedAmount() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        backend.credit(userId, Backend.GAME, 100, "WINNING");
        fetchWallet();
        GameWalletTransfer transfer = open();
        assertEquals("₹100", text(transfer, R.id.tvUserBalance));
        assertEquals(mobile(userId), text(transfer, R.id.tvMobileNumber));
        pick(transfer, R.id.rdgOne, 1);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        Activity[] result = new Activity[1];
        TestSupport.idleUntil(() -> (result[0] = TestSupport.next()) != null);
        assertTrue(result[0] instanceof TransferResultActivity);
        assertEquals("20", text(result[0], R.id.tv_transferredAmount));
        assertEquals(mobile(userId), text(result[0], R.id.tv_transferredTOMobile));
        assertTrue(transfer.isFinishing());
        assertEquals(80, backend.balance(userId, Backend.GAME), 0);
    }

    /** The stage follows the redemptions made; the groups of amounts unlock with the games played. */
    @Test
    public void stageAndUnlockedDenominations() throws Exception {
        user();
        state(0, 200);
        GameWalletTransfer transfer = open();
        assertTrue(stage(transfer) instanceof RechargeFragementNoRedemptions);
        assertEquals("₹ 10 ₹ 20 ₹ 30|₹ 50 ₹ 75 ₹ 100|₹ 150 ₹ 200 ₹ 250", groups(transfer, R.id.rdgOne, R.id.rdgTwo, R.id.rdgThree));
        // master data arrives whose thresholds lie beyond the small boxed numbers: 200 games are between them
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            first.append(i > 0 ? "," : "").append("{\"denomination\":").append(new int[]{10, 20, 30, 50, 75, 100, 150, 200, 250}[i])
                    .append(",\"gameCount\":").append(i / 3 * 150).append("}");
        }
        TemporaryCache.getInstance().setMasterDataRedemptions(new Gson().fromJson("{\"first\":[" + first + "]}", RechargeMasterData.class));
        transfer.getRechargePresenter().onMasterDataGet();
        TestSupport.idleFor(500);
        assertEquals("₹ 10 ₹ 20 ₹ 30|₹ 50 ₹ 75 ₹ 100|-₹ 150 -₹ 200 -₹ 250", groups(transfer, R.id.rdgOne, R.id.rdgTwo, R.id.rdgThree));

        state(1, 5);
        transfer = open();
        assertTrue(stage(transfer) instanceof RechargeFragementAlreadyRedeemOnce);
        assertEquals("-₹ 20 -₹ 30 -₹ 50|-₹ 100 -₹ 150 -₹ 200", groups(transfer, R.id.rdgTwo, R.id.rdgThree));

        state(3, 25);
        transfer = open();
        assertTrue(stage(transfer) instanceof RechargeFragmentMultipleRedemptions);
        assertEquals("₹ 25 ₹ 50 ₹ 100|₹ 200", groups(transfer, R.id.rdgTwo, R.id.rdgThree));
    }

    /** An amount above the stored balance is refused before sending; a refusal of the stand-in is shown. */
    @Test
    public void lowBalanceAndRefusalAreTold() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        backend.credit(userId, Backend.GAME, 20, "WINNING");
        fetchWallet();
        EarningWalletActivityTest.post("user/redeemAmount", "userId", userId, "amount", "20"); // redeemed meanwhile
        GameWalletTransfer transfer = open();
        long sent = backend.requests().stream().filter("POST user/redeemAmount"::equals).count();
        pick(transfer, R.id.rdgOne, 2);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        assertEquals("Low Balance", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().stream().filter("POST user/redeemAmount"::equals).count());

        pick(transfer, R.id.rdgOne, 1);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRechargeResponse);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Insufficient balance", ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(transfer.isFinishing());
        assertEquals(0, backend.balance(userId, Backend.GAME), 0);
    }
}
