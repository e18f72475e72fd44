/*
 * Plays the quiz named "Animals" with "ABCBC" and opens the answer history from the results. It
 * checks that there is one row per question, with the right and wrong markers, the points text and
 * the streak badge. It then binds a single holder to two positions in turn, to show that a row
 * bound again carries nothing over from the question it showed before.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizHistoryActivityTest {

    /** From the results, the answers just given, from Room: right and wrong marked, the streak badge;
     * each row shows its own question's answer alone. */
    @Test
    public void showsTheAnswersGiven() throws Exception {
        Activity over = QuizSteps.play(QuizSteps.join(QuizSteps.dashboard(), "Animals"), "ABCBC");
        over.findViewById(R.id.hourlyQuizViewYourPerformanceTextView).performClick();
        Activity history = QuizSteps.next();
        assertTrue(history instanceof ImageQuizHistoryActivity);
        // The adapter is set only once the answers have been read back, so the test waits for it
        // to be non-null instead of sleeping.
        TestSupport.idleUntil(() -> ((RecyclerView) history.findViewById(R.id.rvQuestions)).getAdapter() != null);
        assertEquals(5, ((RecyclerView) history.findViewById(R.id.rvQuestions)).getAdapter().getItemCount());
        View first = QuizSteps.item(history, R.id.rvQuestions, 0);
        assertEquals("Which animal is this?", QuizSteps.text(first, R.id.tvQuestion));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvCorrect).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tvEleminated).getVisibility());
        assertEquals("20 Points", QuizSteps.text(first, R.id.tvOptionANumber));
        // Row 2 is the third answer. In the scoring test, answers A, B and C are the first three
        // right ones, which makes this the third right answer in a row and so the row that shows
        // the streak badge.
        assertEquals(View.VISIBLE, QuizSteps.item(history, R.id.rvQuestions, 2).findViewById(R.id.tvhattrick).getVisibility());
        // a row bound again for another question, as when recycled, shows that question's answer alone
        RecyclerView list = history.findViewById(R.id.rvQuestions);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder made outside the list is bound to position 0 and then to position 4. Any view
        // state that position 0 sets and position 4 does not reset would therefore show up in the
        // asserts below.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 4);
        View last = row.itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.tvInCorrect).getVisibility());
        // For the fifth answer, C, which was wrong, the two other options read 0% and C reads -10
        // Points. A progress of 0 shows that the bar set for row 0 was cleared.
        assertEquals("0% 0% -10 Points", QuizSteps.text(last, R.id.tvOptionANumber) + " " + QuizSteps.text(last, R.id.tvOptionBNumber)
                + " " + QuizSteps.text(last, R.id.tvOptionCNumber));
        assertEquals(0, ((ProgressBar) last.findViewById(R.id.pb_answerProgressOne)).getProgress());
    }
}
