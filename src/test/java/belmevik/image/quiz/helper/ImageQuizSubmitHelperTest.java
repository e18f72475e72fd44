/*
 * A Robolectric test of the scores ImageQuizSubmitHelper keeps on the device. Three scores are
 * saved, one for a quiz the backend does not know. The dashboard is then opened twice, each time
 * waiting until the saved list in preferences is empty. Counting "POST image_quiz/score" requests
 * shows each score went out once.
 */
package belmevik.image.quiz.helper;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import backend.Backend;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizSubmitHelperTest {

    /** Scores kept while offline (as the quiz screen keeps them) are sent once each when the dashboard opens online; a refused one does not hold up the rest. */
    @Test
    public void keptScoresAreSentOnceBackOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        // This baseline excludes any score posts made while the user was being set up.
        long sent = scoresSent(backend);
        for (long quiz : new long[]{999, 101, 102}) { // 999: no such quiz, refused
            ImageQuizSubmitHelper kept = new ImageQuizSubmitHelper(app);
            kept.setId(quiz);
            // The score is the id minus 90: 101 gives 11, 102 gives 12 and 999 gives 909. The
            // asserts at the end rely on these values.
            kept.setScore((int) quiz - 90);
            kept.saveScore(kept);
        }
        // The second open checks that scores already sent, or refused, are not sent again.
        for (int open = 0; open < 2; open++) {
            TestSupport.start(new Intent(app, DashBoardActivity.class).putExtra("firstLaunch", true));
            // The pending list is kept under this preference key, and an empty list means every
            // kept score has been handled.
            TestSupport.idleUntil(() -> AppPreferenceManager.getInstanced(app).getListInt("submitHelperHourlyListQuiz_").isEmpty());
        }
        assertEquals(11, (long) backend.score(userId, 101));
        assertEquals(12, (long) backend.score(userId, 102));
        // Three posts, including the refused one for 999, and no repeats on the second open.
        assertEquals(sent + 3, scoresSent(backend));
    }

    private static long scoresSent(Backend backend) {
        return backend.requests().stream().filter("POST image_quiz/score"::equals).count();
    }
}
