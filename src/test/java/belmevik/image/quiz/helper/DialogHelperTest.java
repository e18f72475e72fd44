/*
 * A Robolectric test of the dialogs DashBoardActivity shows on successive launches. The user's
 * wallet and the master data are loaded first, because the wallet dialog reads them. launch()
 * starts a new dashboard and returns the dialog it added, or null. The test then follows the order
 * in which dialogs appear and what each button starts.
 */
package belmevik.image.quiz.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import belmevik.image.quiz.*;
import belmevik.image.quiz.activity.*;
import belmevik.image.quiz.dialog.*;
import belmevik.image.quiz.service.*;
import belmevik.image.quiz.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {

    /** The dashboard's launch dialogs take their daily turns, each doing what its button says. */
    @Test
    public void launchDialogsTakeTheirTurns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        // This referral credit of 10 is what the wallet dialog later shows as rupees 10.
        backend.credit(userId, Backend.REFERRAL, 10, "REFERRAL");
        // startservice only queues the service intent. The test takes that intent and runs the
        // service with it, because Robolectric does not run started services by itself.
        WalletIntentService.startservice(app, true);
        Robolectric.buildService(WalletIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Robolectric.buildService(MasterDataService.class).create().startCommand(0, 1);
        // The launches depend on both cached values, so the test waits for the wallet and the
        // master data together.
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app) != null && AndroidUtils.getMasterData(app) != null);

        // Launches alternate between a dialog and none: battery, none, wallet, none, invite,
        // watch-video, none.
        Dialog battery = launch();
        assertTrue(battery instanceof DialogDisableBatteryOptimization);
        battery.findViewById(R.id.btn_disableNow).performClick();
        // The button starts the system screen for battery optimisation settings and closes the
        // dialog.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(battery.isShowing());
        assertNull(launch());
        TextView wallet = launch().findViewById(R.id.tvTitle);
        assertEquals(app.getString(R.string.sdk_rupees, "10"), wallet.getText().toString());
        assertNull(launch());
        Dialog invite = launch();
        assertTrue(invite instanceof DialogInviteLaunchPopup);
        invite.findViewById(R.id.iv_close).performClick();
        assertFalse(invite.isShowing());
        launch().findViewById(R.id.btn_watchVideo).performClick();
        // The watch-video button on this launch dialog opens GetFreeCoinActivity.
        assertEquals(GetFreeCoinActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(launch());
    }

    /** Opens the dashboard as a launch does; returns the dialog it showed, if any. */
    private static Dialog launch() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog is compared by identity, so a launch that shows nothing returns null
        // even though an older dialog exists.
        return shown == before ? null : shown;
    }
}
