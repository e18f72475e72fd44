package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizHistoryActivityTest {

    /** J12: from the results, the answers just given, from Room: right and wrong marked, the streak badge. */
    @Test
    public void showsTheAnswersGiven() throws Exception {
        Activity over = QuizSteps.play(QuizSteps.join(QuizSteps.dashboard(), "Animals"), "ABCBC");
        over.findViewById(R.id.hourlyQuizViewYourPerformanceTextView).performClick();
        Activity history = QuizSteps.next();
        assertTrue(history instanceof ImageQuizHistoryActivity);
        TestSupport.idleUntil(() -> ((RecyclerView) history.findViewById(R.id.rvQuestions)).getAdapter() != null);
        assertEquals(5, ((RecyclerView) history.findViewById(R.id.rvQuestions)).getAdapter().getItemCount());
        View first = QuizSteps.item(history, R.id.rvQuestions, 0);
        assertEquals("Which animal is this?", QuizSteps.text(first, R.id.tvQuestion));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvCorrect).getVisibility());
        assertEquals("20 Points", QuizSteps.text(first, R.id.tvOptionANumber));
        assertEquals(View.VISIBLE, QuizSteps.item(history, R.id.rvQuestions, 2).findViewById(R.id.tvhattrick).getVisibility());
        View last = QuizSteps.item(history, R.id.rvQuestions, 4);
        assertEquals(View.VISIBLE, last.findViewById(R.id.tvInCorrect).getVisibility());
        assertEquals("-10 Points", QuizSteps.text(last, R.id.tvOptionCNumber));
    }
}
