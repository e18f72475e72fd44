/*
 * Holds helpers shared by the wallet tests, plus one test of the wallet hub. The helpers make a
 * signed-up user with a mobile number, fetch the wallet through its service, and reach the
 * dashboard by following screens from the launcher. They also tap a view and start the next queued
 * screen, read pager rows, and post forms straight to the backend. The test credits game and
 * referral balances, then checks the hub's sums and each of its links.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.game_wallet.GameWalletActivity;
import belmevik.image.quiz.dialog.DialogInviteFriends;
import belmevik.image.quiz.service.WalletIntentService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class EarningWalletActivityTest {

    /** The dashboard of a signed-up user, reached from the launcher. */
    public static Activity dashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Up to 10 screens are followed, each after 4 s of looper time. On failure, the assert
        // message is the activity that stayed.
        Activity dashboard = TestSupport.follow(TestSupport.start(launcher), 10);
        assertTrue(String.valueOf(dashboard), dashboard instanceof DashBoardActivity);
        return dashboard;
    }

    /** A signed-up user with the mobile number stored as RegisterActivity stores it. */
    public static String user() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String userId = TestSupport.signedUpUser(app);
        // The number is read back from the backend's user record, so it matches what was
        // registered.
        AppPreferenceManager.getInstanced(app).setString("mobileNumber", mobile(userId));
        return userId;
    }

    public static String mobile(String userId) throws Exception {
        return TestSupport.backend().user(userId).get("mobile").getAsString();
    }

    /** The wallet fetched by WalletIntentService, as the app does after sign-up. */
    public static void fetchWallet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // In Robolectric this only queues the intent; the next queued service is assumed to be it
        // and is run by hand below.
        WalletIntentService.startservice(app, true);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(WalletIntentService.class, service).create().startCommand(0, 1);
        // The wallet reply arrives on another thread, so the looper is idled until the wallet is
        // stored.
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app) != null);
    }

    /** Taps a view and starts the screen the app opened then. */
    public static Activity tap(Activity activity, int viewId) throws Exception {
        activity.findViewById(viewId).performClick();
        // 500 ms lets delayed click handlers run before the queue is read. The result is null when
        // nothing was started.
        TestSupport.idleFor(500);
        return TestSupport.next();
    }

    public static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Title and amount of each history row on a page of the screen's pager. */
    public static List<String> rows(Activity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
        // RecyclerView creates child rows only after measure and layout. An exact 1080×6000 size
        // lets every row that fits in 6000 px be laid out in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the title and the amount joined by one space, for example "Rewarded
            // Videos 10".
            rows.add(((TextView) row.findViewById(R.id.tv_walletItemTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tv_itemWalletAmount)).getText());
        }
        return rows;
    }

    /** A request of the app's form sent straight to the stand-in (what another device or the server did). */
    public static void post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Fields come as name/value pairs, so an odd count throws on the last name.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(TestSupport.backend().getBaseUrl() + "/api/v1/" + path).post(form.build()).build();
        // The response is closed at once; neither its body nor its status is checked.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The hub shows both balances and their sum; it leads to both wallets, the invite and free coins. */
    @Test
    public void hubShowsBalancesAndLeadsOn() throws Exception {
        Backend backend = TestSupport.backend();
        String userId = user();
        backend.credit(userId, Backend.GAME, 100, "WINNING");
        backend.credit(userId, Backend.REFERRAL, 10, "REFERRAL");
        fetchWallet();
        Activity hub = tap(dashboard(), R.id.btnDashWallet);
        assertTrue(hub instanceof EarningWalletActivity);
        assertEquals("₹100.00", text(hub, R.id.game_amount_tv));
        assertEquals("₹10.00", text(hub, R.id.referral_amount_tv));
        // The total is 100 + 10 = 110, shown with the rupee sign and two decimals like the parts.
        assertEquals("₹110.00", text(hub, R.id.tv_wallet_amnt));

        hub.findViewById(R.id.game_view_detail_tv).performClick();
        // Five seconds of looper time lets the interstitial finish before the wallet screen is
        // queued.
        TestSupport.idleFor(5000); // the interstitial runs to its end
        assertTrue(TestSupport.next() instanceof GameWalletActivity);
        hub.findViewById(R.id.referral_view_detail_tv).performClick();
        TestSupport.idleFor(5000);
        assertTrue(TestSupport.next() instanceof ReferralWallet);

        hub.findViewById(R.id.invite_tv).performClick();
        // This is the dialog that the invite click just opened.
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(invite instanceof DialogInviteFriends && invite.isShowing());
        invite.dismiss();
        View total = hub.findViewById(R.id.tv_wallet_amnt); // the "Get Free Coins" button follows it
        ViewGroup parent = (ViewGroup) total.getParent();
        // The button is found by position, as the child right after the total in the same parent,
        // so reordering the layout changes what is clicked.
        parent.getChildAt(parent.indexOfChild(total) + 1).performClick();
        assertTrue(TestSupport.next() instanceof GetFreeCoinActivity);
    }
}
