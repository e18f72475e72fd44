/*
 * Drives the demo screen against the local backend. It waits for the bank spinner to fill from the
 * network, picks one entry and checks its toast, then loads the demo ad and looks for its log
 * line.
 */
package belmevik.image.quiz;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import belmevik.image.quiz.ads.interstitalads.DemoAds;
import belmevik.image.quiz.reciver.AppSignatureHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The demo screen, launched directly, lists the stand-in's banks and a pick shows its id and name; DemoAds shows its ad. */
    @Test
    public void bankPickShowsIdAndName() throws Exception {
        // This sets the backend.url property before the activity is built, so it has to come
        // first.
        TestSupport.backend();
        Spinner banks = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).findViewById(R.id.spinner);
        // The adapter is set only after the bank reply arrives on another thread, so the main
        // looper is idled until it exists.
        TestSupport.idleUntil(() -> banks.getAdapter() != null);
        assertEquals(3, banks.getAdapter().getCount());
        // Index 1 is the second of the three banks, and its toast reads ID 2.
        banks.setSelection(1);
        TestSupport.idleFor(100);
        assertEquals("ID: 2\nName: City Bank", ShadowToast.getTextOfLatestToast());
        new DemoAds().loadAds(RuntimeEnvironment.getApplication(), "YOUR_FAN_PLACEMENT_ID");
        // The ad's display is posted with a delay; 500 ms of looper time lets it run and log.
        TestSupport.idleFor(500);
        assertTrue(ShadowLog.getLogsForTag(AppSignatureHelper.TAG).stream().anyMatch(l -> l.msg.equals("Interstitial ad displayed.")));
    }
}
