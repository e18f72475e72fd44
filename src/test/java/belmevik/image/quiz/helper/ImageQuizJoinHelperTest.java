package belmevik.image.quiz.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.listener.ImageQuizJoinListener;
import belmevik.image.quiz.model.ImageQuizListResponse;

@RunWith(RobolectricTestRunner.class)
public class ImageQuizJoinHelperTest {

    /** The request path every encrypted call rests on: keys fetched, then a join sent encrypted, read and recorded. */
    @Test
    public void joinIsSentWithTheFetchedKeyAndRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        ImageQuizListResponse quiz = new Gson().fromJson("{\"id\":101}", ImageQuizListResponse.class);
        final boolean[] joined = {false};
        assertFalse(backend.joined(userId, 101));
        new ImageQuizJoinHelper(quiz, app, new ImageQuizJoinListener() {
            @Override public void showProgress() { }
            @Override public void dismissProgress() { }
            @Override public void onUpdateCoin(int coin) { }
            @Override public void onError(int errorcode) { }
            @Override public void onSuccessResult() { joined[0] = true; }
            @Override public void onApiError(Throwable e) { }
        }).joinHourlyQuiz();
        TestSupport.idleUntil(() -> joined[0]);
        assertTrue(backend.joined(userId, 101));
    }
}
