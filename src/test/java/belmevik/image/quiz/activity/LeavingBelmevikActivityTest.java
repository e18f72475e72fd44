/*
 * Presses back on a dashboard started with firstLaunch. The dashboard must finish and open the
 * leaving screen. That screen must finish itself with the fade_out exit animation once it has been
 * shown for a second, and time spent paused must not count toward that second.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import belmevik.image.quiz.*;

@RunWith(RobolectricTestRunner.class)
public class LeavingBelmevikActivityTest {

    /** Back on the dashboard shows the leaving screen, which fades out a second after it shows (not while paused). */
    @Test
    public void closesItselfASecondAfterShowing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        Activity dashboard = TestSupport.start(new Intent(app, DashBoardActivity.class).putExtra("firstLaunch", true));
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
        ActivityController<LeavingBelmevikActivity> leaving = Robolectric.buildActivity(LeavingBelmevikActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Shown for 500 ms, paused for a full second and still open, then finished a second after
        // resuming. Adding up only the time shown gives 500 + 1000 = 1500 ms, which is past one
        // second.
        TestSupport.idleFor(500);
        leaving.pause();
        TestSupport.idleFor(1000);
        assertFalse(leaving.get().isFinishing());
        leaving.resume();
        TestSupport.idleFor(1000);
        assertTrue(leaving.get().isFinishing());
        assertEquals(R.anim.fade_out, shadowOf(leaving.get()).getPendingTransitionExitAnimationResourceId());
    }
}
