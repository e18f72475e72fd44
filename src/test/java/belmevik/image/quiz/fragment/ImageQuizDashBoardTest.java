/*
 * Robolectric tests for the live-quiz list fragment on the dashboard. The first test reads the
 * cards QuizSteps finds by quiz name and follows taps to the next started activity. The second
 * calls joinClickListner and filterCricketQuizByTime directly with quizzes built from JSON whose
 * start and end times are offsets from now. The toasts and started activities show which time
 * window was applied.
 */
package belmevik.image.quiz.fragment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.ImageQuizInfoActivity;
import belmevik.image.quiz.activity.ImageQuizOverActivity;
import belmevik.image.quiz.activity.QuizSteps;
import belmevik.image.quiz.model.ImageQuizListResponse;
import belmevik.image.quiz.utils.TemporaryCache;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizDashBoardTest {

    /** The live quizzes with prize, entry, players and countdown; a tapped card opens that quiz, a played one its results. */
    @Test
    public void listsLiveQuizzesAndOpensTheTappedOne() throws Exception {
        Activity dash = QuizSteps.dashboard();
        View animals = QuizSteps.row(dash, R.id.rlImageQuiz, "Animals");
        assertEquals("₹100", QuizSteps.text(animals, R.id.amount_tv));
        assertEquals("Free", QuizSteps.text(animals, R.id.hourlyQuizEntry));
        assertEquals("20 players online", QuizSteps.text(animals, R.id.tvUserPlaying));
        // The pattern accepts 00:50:00 to 00:59:59, so the countdown needs less than an hour left
        // without depending on the exact second.
        assertTrue(QuizSteps.text(animals, R.id.tvWinnerAnnounceMent).matches("00:5\\d:\\d\\d"));
        assertEquals("Watch Video", QuizSteps.text(QuizSteps.row(dash, R.id.rlImageQuiz, "Landmarks"), R.id.hourlyQuizEntry));
        View flags = QuizSteps.row(dash, R.id.rlImageQuiz, "Flags");
        // The Flags card shows bare numbers, unlike the "₹100" prize and "Free" entry of Animals.
        assertEquals("500", QuizSteps.text(flags, R.id.amount_tv));
        assertEquals("30", QuizSteps.text(flags, R.id.hourlyQuizEntry));
        assertNull(QuizSteps.row(dash, R.id.rlImageQuiz, "Fruits")); // ended
        flags.findViewById(R.id.main_rl).performClick();
        assertEquals("Flags", QuizSteps.text(QuizSteps.next(), R.id.tv_ImageQuizName));

        QuizSteps.join(dash, "Animals");
        // Once a quiz has been joined and played, its card leads to the results screen for quiz
        // 101 instead of the info screen.
        Activity over = QuizSteps.info(dash, "Animals"); // its Play Now once joined
        assertTrue(over instanceof ImageQuizOverActivity);
        assertEquals(101, over.getIntent().getLongExtra("imageQuizId", 0));
        assertEquals("Already played", ShadowToast.getTextOfLatestToast());
    }

    /** A quiz is joined only while live with two minutes or more left; otherwise the user is told why. One without an end time is not listed. */
    @Test
    public void joinFollowsTheQuizTimeWindow() throws Exception {
        Activity dash = QuizSteps.dashboard();
        ImageQuizDashBoard list = (ImageQuizDashBoard) ((FragmentActivity) dash).getSupportFragmentManager()
                .findFragmentById(R.id.dashBoardContainer);
        // Each pair is start and end in minutes from now: ended a minute ago, starting in five,
        // and one minute left. Each pair matches the toast at the same index in told.
        long[][] minutes = {{-60, -1}, {5, 60}, {-60, 1}};
        String[] told = {"Quiz is Ended", "This Quiz Will Start at", "This quiz is about to end"};
        for (int i = 0; i < told.length; i++) {
            list.joinClickListner(quiz(minutes[i][0], minutes[i][1]));
            // startsWith is used because the toast may carry more text after these words, such as
            // a time.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(told[i]));
        }
        // After a second of idle time, none of the three refused joins has started a screen.
        TestSupport.idleFor(1000);
        assertNull(TestSupport.next());
        // An end three minutes away meets the two-minute rule, so the info screen opens.
        list.joinClickListner(quiz(-60, 3));
        assertTrue(QuizSteps.next() instanceof ImageQuizInfoActivity);

        // The quiz has a start time but no endTime field, and the filter drops it.
        assertTrue(list.filterCricketQuizByTime(Collections.singletonList(TemporaryCache.getInstance().config().fromJson(
                "{\"id\":101,\"active\":true,\"startTime\":" + System.currentTimeMillis() + "}", ImageQuizListResponse.class))).isEmpty());
        list.joinClickListner(quiz(-60, 3));
        ((FragmentActivity) dash).getSupportFragmentManager().beginTransaction().remove(list).commitNow(); // left at once
        TestSupport.idleFor(1000);
        assertNull(TestSupport.next());
    }

    /**
     * Offsets are minutes multiplied by 60000 ms. For example, quiz(-60, 3) started 3600000 ms ago
     * and ends 180000 ms from now. The JSON is parsed with the cache's own config() Gson.
     */
    private static ImageQuizListResponse quiz(long startMinutes, long endMinutes) {
        long now = System.currentTimeMillis();
        return TemporaryCache.getInstance().config().fromJson("{\"id\":101,\"active\":true,\"startTime\":"
                + (now + startMinutes * 60000) + ",\"endTime\":" + (now + endMinutes * 60000) + "}", ImageQuizListResponse.class);
    }
}
