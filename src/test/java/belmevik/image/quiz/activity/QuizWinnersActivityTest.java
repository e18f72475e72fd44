/*
 * Robolectric tests of the winners screen, all run against the Backend from TestSupport. The first
 * plays and ends a quiz, checks the winner count and amounts, then follows the screen into the
 * quiz history and on to the next quiz's info screen. The second passes a WinnerData parsed from
 * hand-built JSON straight to the load callback and checks the order of the rows. The third opens
 * an id the server has no quiz for and waits for the spinner to hide. The shared open helper
 * returns only after the list has an adapter.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.model.WinnerData;
import belmevik.image.quiz.utils.AppConstant;

@RunWith(RobolectricTestRunner.class)
public class QuizWinnersActivityTest {

    /** The winners the stand-in computed from the scores of a quiz the user played and that ended. */
    @Test
    public void showsTheWinnersOfAPlayedQuiz() throws Exception {
        Backend backend = TestSupport.backend();
        // The name given to join is built from the id that copyQuiz returns, so the quiz played is
        // this copy.
        long id = backend.copyQuiz(101); // played by this user alone
        try {
            QuizSteps.play(QuizSteps.join(QuizSteps.dashboard(), "Animals " + id), "ABCBA");
        } finally {
            // The quiz is ended in finally, so it ends even when playing throws; the winners
            // lookup below expects an ended quiz.
            backend.endQuiz(id);
        }
        Activity winners = open(id);
        assertEquals("1", QuizSteps.text(winners, R.id.winnerCountTextView));
        // The user's own winnings show one decimal (₹50.0), while the row in the list shows none
        // (₹50).
        assertEquals("₹50.0", QuizSteps.text(winners, R.id.tv_OwnWinnerMoney));
        View first = QuizSteps.item(winners, R.id.recyclerView, 0);
        assertEquals("Test", QuizSteps.text(first, R.id.tv_winnerName));
        assertEquals("₹50", QuizSteps.text(first, R.id.tv_winnerMoney));

        // the answers of that quiz, and the next quiz from there
        winners.findViewById(R.id.tv_checkYouPerformance).performClick();
        // QuizSteps.next returns the activity that the click started.
        Activity history = QuizSteps.next();
        assertTrue(history instanceof ImageQuizHistoryActivity);
        // The history screen fills in after loading, so the test idles until the play button
        // exists before clicking it.
        TestSupport.idleUntil(() -> history.findViewById(R.id.playNowTextView) != null);
        history.findViewById(R.id.playNowTextView).performClick();
        assertTrue(QuizSteps.next() instanceof ImageQuizInfoActivity);
    }

    /** Money winners first, most money first, then coin winners, most coins first. */
    @Test
    public void winnersAreSplitIntoMoneyThenCoins() throws Exception {
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        QuizWinnersActivity winners = (QuizWinnersActivity) open(100);
        // Money winners carry coin 0 and coin winners carry money "0". All four are listed out of
        // order, so the screen has to sort them.
        String json = "{\"users\":9,\"winners\":[" + winner("C50", "0", 50) + "," + winner("M20", "20", 0) + ","
                + winner("C200", "0", 200) + "," + winner("M50", "50", 0) + "]}";
        // Calling the callback directly puts this data on the list without any network call.
        winners.onHourlyQuizWinnersLoaded(new Gson().fromJson(json, WinnerData.class));
        // Expected order, traced: M50 before M20 (more money first), then C200 before C50 (more
        // coins first). Money rows show ₹ and coin rows show " Coins".
        String[][] rows = {{"M50", "₹50"}, {"M20", "₹20"}, {"C200", "200 Coins"}, {"C50", "50 Coins"}};
        for (int i = 0; i < rows.length; i++) {
            View row = QuizSteps.item(winners, R.id.recyclerView, i);
            assertEquals(rows[i][0], QuizSteps.text(row, R.id.tv_winnerName));
            assertEquals(rows[i][1], QuizSteps.text(row, R.id.tv_winnerMoney));
        }
    }

    /** A quiz the server doesn't know: the spinner stops. */
    @Test
    public void unknownQuizStopsTheSpinner() throws Exception {
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        Activity winners = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuizWinnersActivity.class)
                .putExtra(AppConstant.IMAGE_QUIZ_ID, 999999L));
        TestSupport.idleUntil(() -> winners.findViewById(R.id.whorlView).getVisibility() == View.GONE);
    }

    /** The winners screen as the recent winners list opens it, once its list is shown. */
    static Activity open(long quizId) throws Exception {
        Activity winners = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), QuizWinnersActivity.class)
                .putExtra(AppConstant.IMAGE_QUIZ_ID, quizId));
        // A RecyclerView with an adapter is taken as the sign that the winners have been shown.
        TestSupport.idleUntil(() -> ((RecyclerView) winners.findViewById(R.id.recyclerView)).getAdapter() != null);
        return winners;
    }

    private static String winner(String name, String money, int coins) {
        // The name fills both the user id and the first name, so each row can be matched by the
        // name shown in it.
        return "{\"money\":\"" + money + "\",\"coin\":" + coins + ",\"user\":{\"id\":\"" + name + "\",\"firstName\":\"" + name + "\"}}";
    }
}
