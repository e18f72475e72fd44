/*
 * Checks that each clickable span in the language screen's legal text starts the browser screen on
 * its own page. Spans are taken in text order and matched to the pages array by index, so the
 * privacy link must come before the terms link.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The privacy and terms links of the language screen open their pages in the browser screen. */
    @Test
    public void legalLinksOpenTheirPages() throws Exception {
        TestSupport.backend();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        TextView legal = language.findViewById(R.id.tvLegalDescription);
        Spanned text = (Spanned) legal.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two spans are expected, one per entry of pages.
        assertEquals(2, links.length);
        String[] pages = {"Privacy_Policy.html", "terms.html"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(legal);
            // next() starts whichever intent the app queued first, which is not necessarily the
            // one this click sent.
            Activity browser = TestSupport.next();
            // Up to five more queued screens are started, so at most six are checked in all for
            // each link.
            for (int n = 0; n < 5 && !(browser instanceof BrowserActivity); n++) {
                browser = TestSupport.next(); // the permission request and others come first
            }
            WebView web = browser.findViewById(R.id.webViewBrowser);
            // The shadow records the last URL handed to the WebView, so this checks the load
            // request rather than any page content.
            assertEquals("http://www.imagequiz.example/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
