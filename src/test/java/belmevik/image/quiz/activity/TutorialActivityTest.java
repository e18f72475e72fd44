/*
 * Two tests of the tutorial pager. One steps through both pages, watches the rewarded video, and
 * checks that 10 coins reach both the backend and local storage before the screen finishes. The
 * other skips through and checks that a second opening finishes at once.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.SharedPrefController;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /** Two pages, then "watch video" plays the rewarded video, adds 10 coins and leaves. */
    @Test
    public void watchVideoAddsTenCoinsAndLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        // The starting balance is read so the check below does not depend on how many coins a
        // signed-up user begins with.
        double coins = backend.balance(userId, Backend.COIN);
        Activity tutorial = TestSupport.start(new Intent(app, TutorialActivity.class));
        ViewPager pages = tutorial.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        tutorial.findViewById(R.id.tvNext).performClick();
        // The first Next moves from page 0 to page 1. The second Next, on the last page, hides
        // relativeTop after a short idle.
        assertEquals(1, pages.getCurrentItem());
        tutorial.findViewById(R.id.tvNext).performClick();
        TestSupport.idleFor(500);
        assertEquals(View.GONE, tutorial.findViewById(R.id.relativeTop).getVisibility());

        tutorial.findViewById(R.id.tvWatchVideoAct).performClick();
        TestSupport.idleFor(2000);
        // Both the backend balance and the locally stored "Coins" value must rise by exactly 10.
        // The long is widened to double for the comparison.
        TestSupport.idleUntil(() -> backend.balance(userId, Backend.COIN) == coins + 10
                && SharedPrefController.getSharedPreferencesController(app).getLongValue("Coins") == coins + 10);
        assertTrue(tutorial.isFinishing());
        // isTutorialLetsFinish is set once the tutorial is done.
        assertTrue(AppPreferenceManager.getInstanced(app).getBoolean("isTutorialLetsFinish"));
    }

    /** Skip, then the video page's skip, leaves; the tutorial shows once, so a second opening closes at once. */
    @Test
    public void skipLeavesAndTheTutorialShowsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity tutorial = TestSupport.start(new Intent(app, TutorialActivity.class));
        tutorial.findViewById(R.id.tvSkip).performClick();
        TestSupport.idleFor(500);
        // The second tvSkip is found inside container, so it is a different view from the first
        // one clicked.
        tutorial.findViewById(R.id.container).findViewById(R.id.tvSkip).performClick();
        assertTrue(tutorial.isFinishing());
        // Started again, the tutorial finishes during start because of what the first run saved.
        assertTrue(TestSupport.start(new Intent(app, TutorialActivity.class)).isFinishing());
    }
}
