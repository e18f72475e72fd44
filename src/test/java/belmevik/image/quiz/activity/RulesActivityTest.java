/*
 * Checks which URL the rules screen loads into its WebView: the bundled asset page when opened
 * from a quiz's info screen, and a web page when started with a "security" extra. page reads the
 * URL through the WebView's Robolectric shadow.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest {

    /** The rules page (an asset) from a quiz's info screen; the security page. */
    @Test
    public void showsRulesAndSecurityPages() throws Exception {
        Activity info = QuizSteps.info(QuizSteps.dashboard(), "Animals");
        info.findViewById(R.id.tvHourlyRules).performClick();
        assertEquals("file:///android_asset/qurekaimagequizurl.html", page(QuizSteps.next()));
        // The asset file must exist and not be empty, because the shadow records the URL without
        // loading anything.
        assertTrue(info.getAssets().open("qurekaimagequizurl.html").available() > 0);
        Activity security = TestSupport.start(new Intent(info, RulesActivity.class).putExtra("security", "Security"));
        assertEquals("https://www.quizapp.example/security-measures.html", page(security));
    }

    private static String page(Activity rules) {
        return shadowOf((WebView) rules.findViewById(R.id.webViewRules)).getLastLoadedUrl();
    }
}
