/*
 * A Robolectric test that plays one coin-prize quiz, ends it and opens ImageQuizOverActivity. It
 * then opens the rank break-up dialog and checks the rows of its RecyclerView. Because the user
 * plays alone, they hold rank 1, which falls in the first band.
 */
package belmevik.image.quiz.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.ImageQuizOverActivity;
import belmevik.image.quiz.activity.QuizSteps;

@RunWith(RobolectricTestRunner.class)
public class DialogImageQuizRankBreakupTest {

    /** From the results, the prize of each rank band, the user's band marked. */
    @Test
    public void showsThePrizeMatrixWithTheUsersBand() throws Exception {
        Backend backend = TestSupport.backend();
        // copyQuiz returns the id of a new quiz, so no other player's score affects this user's
        // rank.
        long id = backend.copyQuiz(102); // coin prizes; played by this user alone
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        // The finally block ends the quiz even if the submission throws.
        try {
            QuizSteps.submit(id, "40");
        } finally {
            backend.endQuiz(id);
        }
        Activity over = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), ImageQuizOverActivity.class)
                .putExtra("imageQuizId", id));
        // The results screen loads the rank asynchronously, so the test waits until it reads "1"
        // before opening the break-up.
        TestSupport.idleUntil(() -> QuizSteps.text(over, R.id.hourlyQuizCurrentRankTextView).equals("1"));
        over.findViewById(R.id.hourlyQuizViewRankBreakUpTextView).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The rows are bound after the dialog shows, so the test waits until all three are laid
        // out.
        TestSupport.idleUntil(() -> rows.getChildCount() == 3);
        View first = rows.getChildAt(0);
        assertEquals("Rank 1-1", QuizSteps.text(first, R.id.tv_rankBreak_listRow_rank));
        assertEquals("200 Coins", QuizSteps.text(first, R.id.tv_rankBreak_listRow_money));
        assertEquals("(Your current rank 1)", QuizSteps.text(first, R.id.tv_rankBreak_listRow_UserRank));
        // Only the band that holds the user's rank shows the rank note. The second row hides it
        // with GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_rankBreak_listRow_UserRank).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_rankBreak_listRow_UserRank).getVisibility());
    }
}
