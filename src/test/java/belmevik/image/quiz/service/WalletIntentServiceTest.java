/*
 * Credits 25 to the user's game wallet on the Backend and runs the wallet refresh service once. It
 * then checks that the balance and the coin value are stored, and that a second start right after
 * is held back.
 */
package belmevik.image.quiz.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import backend.Backend;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.*;

@RunWith(RobolectricTestRunner.class)
public class WalletIntentServiceTest {

    /** The wallet refresh (as the location step starts it) stores the balances; another within 20 minutes waits. */
    @Test
    public void walletIsStoredThenThrottled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        backend.credit(userId, Backend.GAME, 25, "WINNING");
        WalletIntentService.startservice(app, true);
        // Builds the service from the intent the start recorded. startCommand delivers that intent
        // as start id 1 with no flags, which is what runs the refresh.
        Robolectric.buildService(WalletIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app) != null);
        assertEquals(25, AndroidUtils.getUserWallet(app).getWalletBalanec(), 0);
        assertEquals(20, SharedPrefController.getSharedPreferencesController(app).getLongValue("Coins"));
        WalletIntentService.startservice(app, false);
        // The throttled call starts no service at all, so the started-service queue stays empty.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
