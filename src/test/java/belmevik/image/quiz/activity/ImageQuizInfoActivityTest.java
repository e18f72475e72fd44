/*
 * Tests the quiz info screen for each kind of entry. A free quiz joins at once and saves its
 * question images to external storage. A coin quiz sends a user who is short of coins to the
 * earn-coins screen, and takes the entry fee once enough coins are there. A video quiz joins after
 * the rewarded video, and a quiz that already has a score on the backend leads straight to its
 * results. The QuizSteps helpers drive the dashboard, the info screen and the start button.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizInfoActivityTest {

    /** A free entry joins at once, the questions and their images download, play opens. */
    @Test
    public void freeEntryJoinsAndDownloadsTheQuestions() throws Exception {
        Activity info = QuizSteps.info(QuizSteps.dashboard(), "Animals");
        assertEquals("Free", QuizSteps.text(info, R.id.tvEntry));
        assertEquals("₹100", QuizSteps.text(info, R.id.tv_hourlyWinningAmount));
        assertTrue(QuizSteps.start(info) instanceof ImageQuizActivity);
        assertTrue(TestSupport.backend().joined(AndroidUtils.getUserId(info), 101));
        // The file 10101.jpg under .ImageQuiz must exist and be non-empty, which shows the image
        // download had finished by the time play opened.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".ImageQuiz/10101.jpg").length() > 0);
    }

    /** Coins: too few open the earn-coins screen, enough are taken on joining; a video entry joins once watched. */
    @Test
    public void coinAndVideoEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        Activity dash = QuizSteps.dashboard();
        String userId = AndroidUtils.getUserId(app);
        Activity info = QuizSteps.info(dash, "Flags");
        assertEquals("Earn Coins", QuizSteps.text(info, R.id.tvStartQuiz));
        info.findViewById(R.id.tvStartQuiz).performClick();
        Intent earn = shadowOf(app).getNextStartedActivity();
        assertEquals(EarnCoinQuizActivity.class.getName(), earn.getComponent().getClassName());
        // The earn screen receives the coins the quiz requires, 30 here, in the TAG_COIN_REQUIRED
        // extra.
        assertEquals(30, earn.getLongExtra(ImageQuizInfoActivity.TAG_COIN_REQUIRED, 0));

        // Credits 20 coins on the backend and refreshes until the local wallet shows 40. Joining
        // Flags at 30 then leaves 40 - 30 = 10, which is the figure checked both on the backend
        // and locally below.
        backend.credit(userId, Backend.COIN, 20, "test");
        QuizSteps.refreshWallet(40);
        info = QuizSteps.info(dash, "Flags");
        assertEquals("Start Quiz", QuizSteps.text(info, R.id.tvStartQuiz));
        assertTrue(QuizSteps.start(info) instanceof ImageQuizActivity);
        assertEquals(10, backend.balance(userId, Backend.COIN), 0);
        assertEquals(10, AndroidUtils.getUserWallet(app).getCoinBalance());

        info = QuizSteps.info(dash, "Landmarks");
        info.findViewById(R.id.tvStartQuiz).performClick();
        // Eight seconds of idle time let the rewarded video run to its end. Only then does start
        // lead into the quiz, and the backend records the join for quiz 103.
        TestSupport.idleFor(8000); // the rewarded video plays to its end
        assertTrue(QuizSteps.start(info) instanceof ImageQuizActivity);
        assertTrue(backend.joined(userId, 103));
    }

    /** A quiz the user already played (say on another phone) goes to its results. */
    @Test
    public void alreadyPlayedQuizGoesToItsResults() throws Exception {
        Activity dash = QuizSteps.dashboard();
        // A score of 40 for quiz 101 is sent before the info screen opens, so the app must find
        // that quiz already played.
        QuizSteps.submit(101, "40");
        Activity over = QuizSteps.start(QuizSteps.info(dash, "Animals"));
        assertTrue(over instanceof ImageQuizOverActivity);
        // The score text is filled in after the results screen opens, so the test waits for "40"
        // instead of reading it once.
        TestSupport.idleUntil(() -> QuizSteps.text(over, R.id.hourlyQuizScoreTextView).equals("40"));
    }
}
