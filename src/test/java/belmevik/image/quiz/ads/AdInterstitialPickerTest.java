package belmevik.image.quiz.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialPickerTest {

    /** The launch interstitial is shown and closed, then the splash moves on to the dashboard. */
    @Test
    public void launchInterstitialEndsOnTheDashboard() throws Exception {
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idleFor(4000);
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(DashBoardActivity.class.getName()));
        assertTrue(splash.isFinishing());
    }

    /** Every flow ends in onAdEnd for the screen it was given: shown and closed, or failed (no ad unit). */
    @Test
    public void flowEndsInOnAdEndShownOrFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AdMobController.ADScreen[] ended = new AdMobController.ADScreen[1];
        final boolean[] shown = {false};
        AdCallBackListener listener = new AdCallBackListener() {
            @Override public void onAdShow() { shown[0] = true; }
            @Override public void onAdProgressStart(int id) { }
            @Override public void onAdEndProgress(int time) { }
            @Override public void onAdEnd(AdMobController.ADScreen screen, boolean closed) { ended[0] = screen; }
        };
        new AdInterstitialPicker(listener, 0, activity, AdMobController.ADScreen.App_Launch_Int, "", "ca-app-pub-0/1");
        TestSupport.idleFor(6000);
        assertTrue(shown[0]);
        assertEquals(AdMobController.ADScreen.App_Launch_Int, ended[0]);

        ended[0] = null;
        shown[0] = false;
        new AdInterstitialPicker(listener, 0, activity, AdMobController.ADScreen.App_Launch_Int, "", "");
        TestSupport.idleFor(6000);
        assertEquals(AdMobController.ADScreen.App_Launch_Int, ended[0]);
        assertEquals(false, shown[0]);
    }
}
