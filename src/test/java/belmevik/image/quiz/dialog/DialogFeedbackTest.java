/*
 * Robolectric tests for the feedback dialog and the like-and-rate questions opened from
 * DashBoardActivity. likeQuestion asks RatingHelper to show the question and returns null when no
 * new dialog appeared, which is how the tests show the question is suppressed. rate answers yes,
 * then sets stars on the rating dialog. Setting the rating alone closes that dialog, with no
 * submit tap. Rating outcomes are checked through AppPreferenceManager and the activity
 * Robolectric records as started.
 */
package belmevik.image.quiz.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import backend.Backend;
import belmevik.image.quiz.*;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.helper.RatingHelper;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DialogFeedbackTest {

    /** Feedback from the dashboard: too short is refused, then it is sent with the user's id and the dialog closes. */
    @Test
    public void feedbackIsSentAndTooShortRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        dashboard().findViewById(R.id.btnDashFeedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        EditText text = feedback.findViewById(R.id.etFeedBack);
        // "bad" has 3 characters, below the 6-character minimum in the toast.
        text.setText("bad");
        feedback.findViewById(R.id.linearLayoutSubmit).performClick();
        assertEquals("Your feedback must be atleast of 6 characters.", ShadowToast.getTextOfLatestToast());
        text.setText("More flag quizzes");
        feedback.findViewById(R.id.linearLayoutSubmit).performClick();
        // Sending is asynchronous, so the test waits until the dialog dismisses itself.
        TestSupport.idleUntil(() -> !feedback.isShowing());
        assertEquals("Thank you for your valuable feedback!", ShadowToast.getTextOfLatestToast());
        // userId and text are joined so that a single equals checks both fields of the same stored
        // entry.
        assertTrue(backend.feedback().stream().anyMatch(f -> (f.get("userId").getAsString() + f.get("text").getAsString())
                .equals(userId + "More flag quizzes")));
    }

    /** The like question (after a quiz or a transfer): a low rating asks for feedback and pauses a day; a high one opens the store for good. */
    @Test
    public void likeQuestionLeadsToFeedbackOrTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        Activity screen = dashboard();
        rate(screen, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogFeedback);
        // Right after a low rating, the question is held back.
        assertNull(likeQuestion(screen));
        // Moving lowRatingPopUpTime back 2 × 86400000 ms (48 hours) puts the one-day pause in the
        // past, so the question can be shown again.
        AppPreferenceManager.getInstanced(app).setlong("lowRatingPopUpTime", System.currentTimeMillis() - 2 * 86400000L);
        rate(screen, 5);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertNull(likeQuestion(screen));
    }

    /** On a phone without a store app, a high rating still closes the question for good. */
    @Test
    public void highRatingWithoutAStoreAppIsNotAskedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        Activity screen = dashboard();
        // With checkActivities(true), starting an intent that no activity resolves fails, as it
        // would on a phone with no store app.
        shadowOf(app).checkActivities(true);
        rate(screen, 5);
        assertNull(likeQuestion(screen));
    }

    private static Activity dashboard() throws Exception {
        return TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), DashBoardActivity.class).putExtra("firstLaunch", true));
    }

    private static Dialog likeQuestion(Activity screen) {
        Dialog before = ShadowDialog.getLatestDialog();
        new RatingHelper(screen).showLikePopUp();
        // The latest dialog is compared by identity before and after, so reopening an earlier
        // dialog would not count.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static void rate(Activity screen, int stars) {
        likeQuestion(screen).findViewById(R.id.tvActionYes).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.reatingBar)).setRating(stars);
        assertFalse(rating.isShowing());
    }
}
