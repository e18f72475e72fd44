/*
 * Plays a fresh copy of quiz 101 with "ABCBA" and checks the results screen. The screen must show
 * rank 1 and a score of 110, and show the rate-us dialog. Its play-more list must leave out the
 * quiz just played but keep Flags and Animals, and Animals must open by itself after ten seconds.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.dialog.DialogLikeBelmevikImageQuiz;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizOverActivityTest {

    /** Score and rank from the stand-in, rate-us after the first play, and two more quizzes, the first opened after 10 s. */
    @Test
    public void showsScoreRankAndMoreQuizzes() throws Exception {
        Backend backend = TestSupport.backend();
        // A copy played by this user alone makes rank 1 certain. The finally block ends the copy
        // so that it does not stay open once the test is over.
        long id = backend.copyQuiz(101); // played by this user alone
        try {
            Activity over = QuizSteps.play(QuizSteps.join(QuizSteps.dashboard(), "Animals " + id), "ABCBA");
            TestSupport.idleUntil(() -> QuizSteps.text(over, R.id.hourlyQuizCurrentRankTextView).equals("1"));
            assertEquals("110", QuizSteps.text(over, R.id.hourlyQuizScoreTextView));
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogLikeBelmevikImageQuiz);

            assertNull(QuizSteps.row(over, R.id.playMoreQuizRecyclerView, "Animals " + id));
            assertNotNull(QuizSteps.row(over, R.id.playMoreQuizRecyclerView, "Flags"));
            assertNotNull(QuizSteps.row(over, R.id.playMoreQuizRecyclerView, "Animals"));
            // After ten seconds the screen opens the first other quiz without a tap, and that quiz
            // is expected to be Animals.
            TestSupport.idleFor(10000);
            Activity info = QuizSteps.next();
            assertTrue(info instanceof ImageQuizInfoActivity);
            assertEquals("Animals", QuizSteps.text(info, R.id.tv_ImageQuizName));
        } finally {
            backend.endQuiz(id);
        }
    }
}
