/*
 * A user with 20 coins opens the info screen of quiz 102, whose coin entry costs 30. Starting the
 * quiz leads to the earn-coins screen, where a watched video credits 10 coins on the backend and
 * in the app. Back on the info screen, the balance then reads 30.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.TemporaryCache;

@RunWith(RobolectricTestRunner.class)
public class EarnCoinQuizActivityTest {

    /** A coin entry the user cannot pay leads here; a watched video adds its 10 coins, once. */
    @Test
    public void videoAddsCoinsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = EarningWalletActivityTest.user();
        EarningWalletActivityTest.fetchWallet();
        EarningWalletActivityTest.dashboard();
        // A one-element array lets the lambda below assign the match.
        ImageQuizListResponse[] coinQuiz = new ImageQuizListResponse[1]; // 30 coins entry; the user has 20
        // Waits until the dashboard's quiz list is cached and holds id 102; the loop keeps the
        // last match found.
        TestSupport.idleUntil(() -> {
            List<ImageQuizListResponse> shown = TemporaryCache.getInstance().getImageQuizData();
            for (int i = 0; shown != null && i < shown.size(); i++) {
                coinQuiz[0] = shown.get(i).getId() == 102 ? shown.get(i) : coinQuiz[0];
            }
            return coinQuiz[0] != null;
        });
        // A controller is kept so the screen can be paused and resumed by hand, as when another
        // screen covers it.
        ActivityController<ImageQuizInfoActivity> info = Robolectric.buildActivity(ImageQuizInfoActivity.class,
                new Intent(app, ImageQuizInfoActivity.class).putExtra(app.getString(R.string.ARG_IMAGE_QUIZ_EXTRA), coinQuiz[0])).setup();
        assertEquals("20", EarningWalletActivityTest.text(info.get(), R.id.tvWalletBalance));
        Activity earn = EarningWalletActivityTest.tap(info.get(), R.id.tvStartQuiz);
        assertTrue(earn instanceof EarnCoinQuizActivity);
        // Paused because the earn screen now covers it; the later resume is what must refresh the
        // balance.
        info.pause();

        earn.findViewById(R.id.btn_watchVideo).performClick();
        TestSupport.idleFor(1000); // the video runs to its end
        // The stored wallet reaching 30 (20 + 10) shows that the credit reply was processed.
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app).getCoinBalance() >= 30);
        TestSupport.idleFor(1000);
        assertEquals(app.getString(R.string.sdk_added_coin), ShadowToast.getTextOfLatestToast());
        assertEquals(30, backend.balance(userId, Backend.COIN), 0);
        // Two entries are expected, the welcome 20 and this video's 10, so a second credit for the
        // same video would fail here.
        assertEquals(2, backend.history(userId, Backend.COIN).size());
        earn.finish();
        // Resuming without re-creating the screen must be enough to show the new balance of 30.
        info.resume();
        assertEquals("30", EarningWalletActivityTest.text(info.get(), R.id.tvWalletBalance));
    }
}
