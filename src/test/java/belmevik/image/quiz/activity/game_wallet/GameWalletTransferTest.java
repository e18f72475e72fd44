/*
 * Robolectric tests for the game-wallet transfer screen, reached from GameWalletActivity through
 * its transfer button. open() starts the wallet, taps through to GameWalletTransfer and waits
 * until a fragment fills frame_fragment_container. stage, pick and groups then read and click the
 * RadioGroups inside that fragment's view. Balances are seeded with backend.credit and fetchWallet
 * before open, so the screen has them when it starts. firstStage instead puts master data into
 * TemporaryCache and asks the presenter to reload. Redeem calls are counted by matching "POST
 * user/redeemAmount" in the backend's request log.
 */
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
import belmevik.image.quiz.activity.QuizSteps;
import belmevik.image.quiz.activity.TransferResultActivity;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementAlreadyRedeemOnce;
import belmevik.image.quiz.activity.game_wallet.fragment.RechargeFragementNoRedemptions;
import belmevik.image.quiz.activity.game_wallet.model.RechargeMasterData;
import belmevik.image.quiz.dialog.DialogRechargeResponse;
import belmevik.image.quiz.utils.TemporaryCache;

@RunWith(RobolectricTestRunner.class)
public class GameWalletTransferTest {

    /**
     * The stage fragment is added after the activity starts, so idleUntil keeps running the looper
     * until stage is non-null. Callers can then use stage(...).getView() directly.
     */
    private static GameWalletTransfer open() throws Exception {
        Activity wallet = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), GameWalletActivity.class));
        // The cast fails with a ClassCastException if the tap opens any screen other than the
        // transfer screen.
        GameWalletTransfer transfer = (GameWalletTransfer) EarningWalletActivityTest.tap(wallet, R.id.tv_Game_Transfer);
        TestSupport.idleUntil(() -> stage(transfer) != null);
        return transfer;
    }

    /**
     * Returns whatever fragment currently fills the container. It is null until the presenter has
     * chosen a stage.
     */
    private static Fragment stage(GameWalletTransfer transfer) {
        return transfer.getSupportFragmentManager().findFragmentById(R.id.frame_fragment_container);
    }

    /**
     * index is the zero-based child position in the group. performClick selects the button as a
     * user tap would, so the group's listeners fire.
     */
    private static void pick(GameWalletTransfer transfer, int group, int index) {
        ((RadioGroup) stage(transfer).getView().findViewById(group)).getChildAt(index).performClick();
    }

    /** The amounts of each group; "-" marks a locked one. */
    private static String groups(GameWalletTransfer transfer, int... ids) {
        // Builds text such as "₹ 10 ₹ 20 ₹ 30|-₹ 50 -₹ 75". Groups are joined by "|" and buttons
        // by a space, in the order the ids are given.
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            RadioGroup group = stage(transfer).getView().findViewById(id);
            // The builder is empty only before the first group, so "|" goes between groups and
            // never in front of the first.
            all.append(all.length() > 0 ? "|" : "");
            for (int i = 0; i < group.getChildCount(); i++) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                all.append(i > 0 ? " " : "").append(button.isEnabled() ? "" : "-").append(button.getText());
            }
        }
        return all.toString();
    }

    /** An unlocked amount is redeemed; the stand-in lowers the balance and the result screen tells it. */
    @Test
    public void redeemSendsThePickedAmount() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        backend.credit(userId, Backend.GAME, 100, "WINNING");
        fetchWallet();
        GameWalletTransfer transfer = open();
        // The balance label has no space after ₹, unlike the radio-button labels that groups()
        // reads.
        assertEquals("₹100", text(transfer, R.id.tvUserBalance));
        assertEquals(mobile(userId), text(transfer, R.id.tvMobileNumber));
        // Child 1 of rdgOne is the ₹20 amount, as the transferred amount of "20" and the balance
        // of 100 − 20 = 80 below confirm.
        pick(transfer, R.id.rdgOne, 1);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        // A one-element array lets the lambda store the started activity, because a captured local
        // must be effectively final.
        Activity[] result = new Activity[1];
        TestSupport.idleUntil(() -> (result[0] = TestSupport.next()) != null);
        assertTrue(result[0] instanceof TransferResultActivity);
        assertEquals("20", text(result[0], R.id.tv_transferredAmount));
        assertEquals(mobile(userId), text(result[0], R.id.tv_transferredTOMobile));
        assertTrue(transfer.isFinishing());
        // A delta of 0 makes the double comparison exact.
        assertEquals(80, backend.balance(userId, Backend.GAME), 0);
    }

    /** A new user: the first stage; master data whose thresholds lie beyond the small boxed numbers fills every group. */
    @Test
    public void stageAndUnlockedDenominations() throws Exception {
        // No credit and no redemption is made, so the screen sees a user with no history.
        user();
        GameWalletTransfer transfer = open();
        assertTrue(stage(transfer) instanceof RechargeFragementNoRedemptions);
        // These are the default amounts, before any master data arrives. Only the first group is
        // enabled.
        assertEquals("₹ 10 ₹ 20 ₹ 30|-₹ 50 -₹ 75 -₹ 100|-₹ 150 -₹ 200 -₹ 250", groups(transfer, R.id.rdgOne, R.id.rdgTwo, R.id.rdgThree));
        // A skip of -1 matches no index, so all nine amounts are sent.
        firstStage(transfer, -1);
        // The first group's threshold is 0 games and the later ones are 150 and 300. A new user
        // has played none, so only the first group unlocks.
        assertEquals("₹ 15 ₹ 25 ₹ 35|-₹ 55 -₹ 85 -₹ 105|-₹ 155 -₹ 205 -₹ 255", groups(transfer, R.id.rdgOne, R.id.rdgTwo, R.id.rdgThree));
        // with two amounts at the first count, the later groups keep their own amounts
        firstStage(transfer, 2);
        // Dropping index 2 (35) leaves the first group's third button at ₹ 0 rather than pulling ₹
        // 55 forward into it.
        assertEquals("₹ 15 ₹ 25 ₹ 0|-₹ 55 -₹ 85 -₹ 105|-₹ 155 -₹ 205 -₹ 255", groups(transfer, R.id.rdgOne, R.id.rdgTwo, R.id.rdgThree));
    }

    /** Hands the screen master data with three amounts at each of 0, 150 and 300 games, less the one at index skip. */
    private static void firstStage(GameWalletTransfer transfer, int skip) throws Exception {
        // The JSON is built by hand. gameCount is i / 3 * 150 with integer division: i = 0–2 gives
        // 0, 3–5 gives 150, 6–8 gives 300. For example, i = 4 gives 150 with denomination 85.
        StringBuilder first = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            if (i == skip) continue;
            // The comma is added only once something has been appended, so skipping index 0 still
            // yields valid JSON.
            first.append(first.length() > 0 ? "," : "").append("{\"denomination\":").append(new int[]{15, 25, 35, 55, 85, 105, 155, 205, 255}[i])
                    .append(",\"gameCount\":").append(i / 3 * 150).append("}");
        }
        // The cache must be filled before onMasterDataGet, because that call is what makes the
        // screen redraw from it.
        TemporaryCache.getInstance().setMasterDataRedemptions(new Gson().fromJson("{\"first\":[" + first + "]}", RechargeMasterData.class));
        transfer.getRechargePresenter().onMasterDataGet();
        // A fixed 500 ms idle is used because no single view change marks the end of the redraw.
        TestSupport.idleFor(500);
    }

    /** Opened first with no redemptions; after one recharge and ten quizzes, as the stand-in counts them, a second opening shows the second stage, its 10-game amounts open. */
    @Test
    public void stageFollowsTheUsersRedemptionsAndGames() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        GameWalletTransfer first = open();
        assertTrue(stage(first) instanceof RechargeFragementNoRedemptions);
        // The stage is chosen when the screen opens, so the first instance is closed and a fresh
        // one is opened below.
        first.finish();
        // Crediting 10 and redeeming 10 through the API leaves one recorded redemption and a zero
        // game balance.
        backend.credit(userId, Backend.GAME, 10, "WINNING");
        EarningWalletActivityTest.post("user/redeemAmount", "userId", userId, "amount", "10");
        for (int i = 0; i < 10; i++) {
            // Each pass submits a fresh copyQuiz(101) with the answer string "40", adding one game
            // to the user's count.
            QuizSteps.submit(backend.copyQuiz(101), "40");
        }
        GameWalletTransfer transfer = open();
        assertTrue(stage(transfer) instanceof RechargeFragementAlreadyRedeemOnce);
        // Only rdgTwo and rdgThree are read in this stage. The 20–50 group is enabled and the
        // 100–200 group stays locked.
        assertEquals("₹ 20 ₹ 30 ₹ 50|-₹ 100 -₹ 150 -₹ 200", groups(transfer, R.id.rdgTwo, R.id.rdgThree));
    }

    /** An amount above the stored balance is refused before sending; a refusal of the stand-in is shown. */
    @Test
    public void lowBalanceAndRefusalAreTold() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        backend.credit(userId, Backend.GAME, 20, "WINNING");
        // fetchWallet stores a balance of 20 on the device. The -20 adjustment that follows
        // changes only the backend, so the screen and the server disagree.
        fetchWallet();
        backend.credit(userId, Backend.GAME, -20, "ADJUSTED"); // taken back meanwhile
        GameWalletTransfer transfer = open();
        // Requests are counted before the clicks so that the later assertion proves the refused
        // tap sent nothing.
        long sent = backend.requests().stream().filter("POST user/redeemAmount"::equals).count();
        // Child 2 of rdgOne is ₹30, above the stored 20, so the screen refuses it with a toast and
        // sends no request.
        pick(transfer, R.id.rdgOne, 2);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        assertEquals("Low Balance", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().stream().filter("POST user/redeemAmount"::equals).count());

        // ₹20 passes the local check against the stored 20. The backend, now holding 0, refuses
        // it.
        pick(transfer, R.id.rdgOne, 1);
        transfer.findViewById(R.id.tv_Game_Transfer).performClick();
        // The response dialog appears only after the network reply arrives, so the test waits for
        // it.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogRechargeResponse);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("Insufficient balance", ((TextView) refusal.findViewById(R.id.tvMessage)).getText().toString());
        // After a refusal the transfer screen stays open, and the backend balance remains 0.
        assertFalse(transfer.isFinishing());
        assertEquals(0, backend.balance(userId, Backend.GAME), 0);
    }
}
