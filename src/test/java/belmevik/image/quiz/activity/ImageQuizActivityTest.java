package belmevik.image.quiz.activity;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AndroidUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizActivityTest {

    /** Each question with its image and options; right +20, wrong -10, third right in a row +10; score sent. */
    @Test
    public void playedAnswersAreScoredAndSubmitted() throws Exception {
        Activity dash = QuizSteps.dashboard();
        Activity quiz = QuizSteps.join(dash, "Animals");
        assertTrue(quiz instanceof ImageQuizActivity);
        assertEquals("1/5", QuizSteps.text(quiz, R.id.tv_questionCountDisplay));
        assertEquals("Lion", QuizSteps.text(quiz, R.id.radioBtn_optionOne));
        Activity over = QuizSteps.play(quiz, "ABCAA");
        assertTrue(over instanceof ImageQuizOverActivity);
        String userId = AndroidUtils.getUserId(RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(20 + 20 + 20 + 10 - 10 + 20), TestSupport.backend().score(userId, 101));
    }

    /** Time running out ends the quiz with the answers given; a wrong answer breaks the streak. */
    @Test
    public void timeRunningOutEndsTheQuiz() throws Exception {
        Activity quiz = QuizSteps.join(QuizSteps.dashboard(), "Animals");
        QuizSteps.answer(quiz, "ABAB"); // right, right, wrong, right
        TestSupport.idleFor(60000);
        assertTrue(QuizSteps.next() instanceof ImageQuizOverActivity);
        String userId = AndroidUtils.getUserId(RuntimeEnvironment.getApplication());
        assertEquals(Long.valueOf(20 + 20 - 10 + 20), TestSupport.backend().score(userId, 101));
    }
}
