/*
 * Tests the language screen in two ways. Online, choosing Hindi stores it, the master-data service
 * and the profile job run against the local backend, and the dashboard restarts in Hindi. Offline,
 * the click is undone with a toast and nothing is started. JobWork is installed as a shadow so
 * that queued jobs can be run by hand.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import belmevik.image.quiz.*;
import belmevik.image.quiz.service.*;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class ChangeLanguageActivityTest {

    /** Hindi chosen from the dashboard: stored, master data fetched again, profile sent, dashboard restarted in it. */
    @Test
    public void otherLanguageIsStoredSentAndTheDashboardRestartsInIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        // signedUpUser stores selectedLanguage as "en", which is why English starts checked below.
        String userId = TestSupport.signedUpUser(app);
        // The dashboard is started directly rather than from the launcher; its language button
        // queues the language screen, which next() then starts.
        TestSupport.start(new Intent(app, DashBoardActivity.class).putExtra("firstLaunch", true))
                .findViewById(R.id.btnDashLanguage).performClick();
        Activity screen = TestSupport.next();
        CheckBox english = screen.findViewById(R.id.cbEnglish);
        assertTrue(english.isChecked());
        screen.findViewById(R.id.cbHindi).performClick();
        assertFalse(english.isChecked());
        // Started services queue up in order, so earlier intents from sign-up or the dashboard are
        // drained until the MasterDataService one appears.
        Intent master = shadowOf(app).getNextStartedService();
        while (!master.getComponent().getClassName().equals(MasterDataService.class.getName())) {
            master = shadowOf(app).getNextStartedService();
        }
        // Robolectric does not run started services on its own; building the service and calling
        // startCommand runs it in this thread.
        Robolectric.buildService(MasterDataService.class, master).create().startCommand(0, 1);
        // Exactly one queued UserProfileJobService job is expected, and it is the one that sends
        // the new language.
        assertEquals(1, JobWork.run(app, UserProfileJobService.class));
        // Both replies arrive on network threads, so the wait covers both the backend's lang field
        // and the stored masterData.
        TestSupport.idleUntil(() -> backend.user(userId).has("lang") && AppPreferenceManager.getInstanced(app).getString("masterData", null) != null);
        assertEquals("hi", backend.user(userId).get("lang").getAsString());
        // 2.5 s of looper time lets the screen's delayed restart run; after it the screen is
        // finishing and the dashboard is queued.
        TestSupport.idleFor(2500);
        assertTrue(screen.isFinishing());
        Activity dashboard = TestSupport.next();
        assertTrue(dashboard instanceof DashBoardActivity);
        assertEquals("hi", dashboard.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /** Offline, the choice is refused: the box springs back, a toast says why, nothing is stored or started. */
    @Test
    public void offlineChoiceIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        Activity screen = TestSupport.start(new Intent(app, ChangeLanguageActivity.class));
        // The network is removed only after the screen is up, so only the click sees the device as
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CheckBox hindi = screen.findViewById(R.id.cbHindi);
        hindi.performClick();
        assertFalse(hindi.isChecked());
        assertEquals(app.getString(R.string.sdk_no_network), ShadowToast.getTextOfLatestToast());
        // The value is still the "en" that signedUpUser stored.
        assertEquals("en", AppPreferenceManager.getInstanced(app).getString("selectedLanguage"));
        // Null means the started-service queue is empty, not just that MasterDataService is
        // absent.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
