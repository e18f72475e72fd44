/*
 * A single Robolectric test checks that an interstitial flow that cannot load still reports
 * onAdEnd to its listener with the same ADScreen, and never reaches onAdShow.
 */
package belmevik.image.quiz.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialPickerTest {

    /** A flow whose ad fails (no ad unit) still ends in onAdEnd for the screen it was given, with nothing shown. */
    @Test
    public void failedFlowEndsInOnAdEnd() {
        // A bare Activity from Robolectric is enough to host the flow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the anonymous listener record what it receives, since captured
        // locals must be effectively final.
        final AdMobController.ADScreen[] ended = new AdMobController.ADScreen[1];
        final boolean[] shown = {false};
        AdCallBackListener listener = new AdCallBackListener() {
            @Override public void onAdShow() { shown[0] = true; }
            @Override public void onAdProgressStart(int id) { }
            @Override public void onAdEndProgress(int time) { }
            @Override public void onAdEnd(AdMobController.ADScreen screen, boolean closed) { ended[0] = screen; }
        };
        // The constructor starts the flow itself, so no reference to the picker is kept.
        new AdInterstitialPicker(listener, 0, activity, AdMobController.ADScreen.App_Launch_Int, "", "");
        // This runs 6000 ms of looper time so that delayed callbacks from the failing load can
        // arrive before the assertions.
        TestSupport.idleFor(6000);
        assertEquals(AdMobController.ADScreen.App_Launch_Int, ended[0]);
        assertEquals(false, shown[0]);
    }
}
