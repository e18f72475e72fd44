/*
 * Tests the recent winners screen. Opened from the dashboard, it lists ended quizzes, each with
 * its winner count and prize money, among ad rows. The full-list button opens the winners screen
 * with that quiz's id, where the winners appear in the expected order. After a recreate, the
 * screen sets up its list again.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AppConstant;

@RunWith(RobolectricTestRunner.class)
public class QuizRecentWinnerActivityTest {

    /** From the dashboard, the ended quizzes with their winners; the full list of one opens. */
    @Test
    public void listsEndedQuizzesAndOpensTheirWinners() throws Exception {
        // Copying quiz 101 and ending the copy adds one more ended quiz, listed first, so the
        // Fruits row has to be searched for rather than taken from a fixed position.
        TestSupport.backend().endQuiz(TestSupport.backend().copyQuiz(101)); // one more ended quiz, listed first
        Activity dash = QuizSteps.dashboard();
        dash.findViewById(R.id.btn_openRecentWinner).performClick();
        Activity recent = QuizSteps.next();
        assertTrue(recent instanceof QuizRecentWinnerActivity);
        TestSupport.idleUntil(() -> recent.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) recent.findViewById(R.id.recyclerView)).getAdapter() != null);
        View fruits = null;
        // Rows without a tv_quizType are skipped as ad rows, and the loop stops at the first type
        // that starts with "Fruits (". It has no upper bound: if no such row exists, item() throws
        // once it runs past the last position.
        for (int i = 0; fruits == null; i++) { // winner rows between ad rows
            View row = QuizSteps.item(recent, R.id.recyclerView, i);
            if (row.findViewById(R.id.tv_quizType) != null && QuizSteps.text(row, R.id.tv_quizType).startsWith("Fruits (")) fruits = row;
        }
        assertEquals("3", QuizSteps.text(fruits, R.id.tv_quizWinnerCount));
        assertEquals("₹100", QuizSteps.text(fruits, R.id.tv_quizPrizeMoney));

        fruits.findViewById(R.id.btn_viewFullList).performClick();
        Activity winners = QuizSteps.next();
        // The winners screen must receive quiz id 100 in the IMAGE_QUIZ_ID extra.
        assertEquals(100, winners.getIntent().getLongExtra(AppConstant.IMAGE_QUIZ_ID, 0));
        TestSupport.idleUntil(() -> ((RecyclerView) winners.findViewById(R.id.recyclerView)).getAdapter() != null);
        String[] names = {"Ravi", "Asha", "Meena"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], QuizSteps.text(QuizSteps.item(winners, R.id.recyclerView, i), R.id.tv_winnerName));
        }
    }

    /** Turned to landscape, the recent winners screen is made again with its list. */
    @Test
    public void listComesBackAfterARotation() throws Exception {
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        ActivityController<QuizRecentWinnerActivity> recent = Robolectric.buildActivity(QuizRecentWinnerActivity.class).setup();
        // recreate() tears down and rebuilds the activity, as a rotation would, and the wait
        // checks that the new instance fills in its list again.
        recent.recreate();
        TestSupport.idleUntil(() -> recent.get().findViewById(R.id.recyclerView) != null
                && ((RecyclerView) recent.get().findViewById(R.id.recyclerView)).getAdapter() != null);
    }
}
