/*
 * A Robolectric test of the update check. ForceCheckService is run with the intent startForceCheck
 * queued, and a sync time above zero shows it finished. With no update found, the update flags on
 * the CommonManger singleton stay false. The test then sets one flag by hand and opens the
 * dashboard, which clears the flag, stores today's day of year and starts nothing.
 */
package belmevik.image.quiz.playstoreAppUpdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Calendar;

import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.service.JobWork;
import belmevik.image.quiz.utils.*;

@RunWith(RobolectricTestRunner.class)
public class ForceCheckServiceTest {

    /** This version is the stand-in's latest, so no flag; a flag leads the dashboard to the Play Store, which has no update. */
    @Test
    public void versionFlagsLeadTheDashboardToTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        ForceCheckService.startForceCheck(app);
        // startForceCheck only queues the intent, so the test builds and runs the service with it.
        Robolectric.buildService(ForceCheckService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The check finishes asynchronously, and a stored sync time above zero marks that it has
        // completed.
        TestSupport.idleUntil(() -> SharedPrefController.getSharedPreferencesController(app).getLongValue(ForceCheckService.LAST_SYNC_TIME) > 0);
        CommonManger flags = CommonManger.getInstance();
        assertFalse(flags.isUpdateAvailable || flags.isForceUpdate);

        // The flag is set directly on the shared singleton, so the dashboard sees it without a
        // second service run.
        flags.isUpdateAvailable = true;
        Activity dashboard = TestSupport.start(new Intent(app, DashBoardActivity.class).putExtra("firstLaunch", true));
        // 100 ms of idle time lets the dashboard act on the flag after it starts.
        TestSupport.idleFor(100);
        assertFalse(flags.isUpdateAvailable);
        // The stored value is the calendar day of year, not a timestamp, so it matches Calendar's
        // DAY_OF_YEAR for today.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                PreferenceManager.getDefaultSharedPreferences(app).getInt("last_time_started", -1));
        assertFalse(dashboard.isFinishing());
        // The dashboard stays open, and no activity is started after the flag is handled.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
