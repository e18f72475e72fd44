/*
 * Keeps a queue of quiz scores in app preferences and sends them to the server one at a time.
 * saveScore stores the helper under a key built from its id and appends that id to a stored id
 * list. startSubmitingScore takes the head of that list, loads its stored copy, and builds an
 * ImageQuizScore from it plus the signed-in user's details. It then hands the score to
 * ImageQuizHelper with this object as listener. Each success or cancel callback removes the id
 * held in sending and starts the next pass, so the queue drains in the order ids were appended.
 */
package belmevik.image.quiz.helper;

import android.content.Context;

import java.util.ArrayList;

import belmevik.image.quiz.listener.ImageQuizSubmitScoreListener;
import belmevik.image.quiz.model.ImageQuizScore;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Logger;

public class ImageQuizSubmitHelper implements ImageQuizSubmitScoreListener {

    private  String TAG = ImageQuizSubmitHelper.class.getSimpleName();
    private long id;
    private int score;
    /**
     * Marked transient so serializers that honour the modifier leave it out of the stored copy;
     * copies read back have no context, which is why submitScrore uses this object's context.
     */
    transient Context context;
    /**
     * Id of the entry currently being sent, set just before the request so the callback knows
     * which one to drop.
     */
    private transient Integer sending;

    public ImageQuizSubmitHelper(Context context){
        this.context = context;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Saving the same id twice overwrites the stored object but appends the id again, so that id
     * is sent once per append.
     */
    public void saveScore(ImageQuizSubmitHelper imageQuizSubmitHelper) {

        AppPreferenceManager prefManager = AppPreferenceManager.getInstanceManager();
        prefManager.putObject("submitHelperHourlyQuiz_" + imageQuizSubmitHelper.getId(), imageQuizSubmitHelper);

        ArrayList<Integer> submitHelperHourlyListQuizobj = prefManager.getListInt("submitHelperHourlyListQuiz_");

        // The list is null until the first score is queued, so a new one is created and stored.
        if (submitHelperHourlyListQuizobj == null) {
            ArrayList<Integer> submitHelperHourlyListQuiz = new ArrayList<>();
            submitHelperHourlyListQuiz.add((int) imageQuizSubmitHelper.getId());
            prefManager.putListInt("submitHelperHourlyListQuiz_", submitHelperHourlyListQuiz);
        } else {
            submitHelperHourlyListQuizobj.add((int) imageQuizSubmitHelper.getId());
            prefManager.putListInt("submitHelperHourlyListQuiz_", submitHelperHourlyListQuizobj);
        }

    }

    public void startSubmitingScore(){

        AppPreferenceManager prefManager = AppPreferenceManager.getInstanceManager();
        ArrayList<Integer> submitHelperHourlyListQuiz = prefManager.getListInt("submitHelperHourlyListQuiz_");

        if (submitHelperHourlyListQuiz != null && submitHelperHourlyListQuiz.size() > 0) {

            // Runs once: only the head is sent here, and the later entries are sent from
            // onScoreSubmit after each reply.
            for (int i = 0; i < 1; i++) {

                sending = submitHelperHourlyListQuiz.get(0);
                ImageQuizSubmitHelper submitHelperHourlyQuiz = (ImageQuizSubmitHelper) prefManager.getObject("submitHelperHourlyQuiz_" + submitHelperHourlyListQuiz.get(0), ImageQuizSubmitHelper.class);
                submitScrore(submitHelperHourlyQuiz);

            }
        }
    }

    private void submitScrore(ImageQuizSubmitHelper pendingScore) {

        ImageQuizScore hourlyQuizScore = new ImageQuizScore();

        VerifyOtpResponse mUsers = AndroidUtils.getUser(context);

        hourlyQuizScore.setCricketId(pendingScore.getId());
        hourlyQuizScore.setUserId(mUsers.getId());
        // The score is sent as text, e.g. 7 becomes "7".
        hourlyQuizScore.setScore(""+pendingScore.getScore());
        hourlyQuizScore.setProfileUrl(mUsers.getProfileImage());
        hourlyQuizScore.setUserName(mUsers.getFirstName());

        ImageQuizHelper imageQuizHelper = new ImageQuizHelper(context);
        Logger.e(TAG,"on Finish"+hourlyQuizScore.toString());
        // Passing this as listener is what keeps the queue moving; the reply lands in
        // onScoreSubmit or onCancel.
        imageQuizHelper.submitHourlyQuizScore(this,hourlyQuizScore);

    }

    @Override
    public void onScoreSubmit() {
        // The sent entry leaves the queue before the next pass.
        AppPreferenceManager prefManager = AppPreferenceManager.getInstanceManager();
        ArrayList<Integer> queued = prefManager.getListInt("submitHelperHourlyListQuiz_");
        // sending is an Integer, so this is List.remove(Object) and drops the first matching id
        // rather than the element at that index.
        queued.remove(sending);
        prefManager.putListInt("submitHelperHourlyListQuiz_", queued);
        // Starts over from the new head; once the list is empty, startSubmitingScore sends nothing
        // and the chain stops.
        startSubmitingScore();
    }

    /**
     * The server refused the score (400); it leaves the queue as a sent one does, so the later
     * entries are still sent.
     */
    @Override
    public void onCancel() {
        onScoreSubmit();
    }
}
