package belmevik.image.quiz.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.helper.ImageQuizHelper;
import belmevik.image.quiz.model.ImageQuizScore;

import belmevik.image.quiz.service.BackGroundMusicService;
import belmevik.image.quiz.service.WalletIntentService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

/** The quiz path's steps as a user takes them, for the quiz screens' tests. */
public final class QuizSteps {
    private QuizSteps() {
    }

    /** A new user as sign-up leaves one (wallet fetched), at the dashboard the launcher leads to. */
    public static Activity dashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signedUpUser(app);
        AppPreferenceManager.getInstanced(app).setInt("signUpStatus", AppConstant.SIGNUPSTATUS.TutorialState);
        refreshWallet(-1);
        // the device's part: sounds play, the music service binds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackGroundMusicService.class),
                Robolectric.buildService(BackGroundMusicService.class).create().get().onBind(null));
        TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int i = 0; i < 10; i++) {
            TestSupport.idleFor(4000);
            Activity next = TestSupport.next();
            if (next instanceof DashBoardActivity) {
                while (shadowOf(app).getNextStartedActivity() != null) ; // the tutorial over it, left
                TestSupport.idleUntil(() -> ((RecyclerView) next.findViewById(R.id.rlImageQuiz)).getAdapter() != null);
                return next;
            }
        }
        throw new AssertionError("no dashboard");
    }

    /** The app's wallet refresh, until the stored coins are those given (-1: any). */
    public static void refreshWallet(long coins) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WalletIntentService.startservice(app, true);
        Robolectric.buildService(WalletIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.idleUntil(() -> AndroidUtils.getUserWallet(app) != null
                && (coins < 0 || AndroidUtils.getUserWallet(app).getCoinBalance() == coins));
    }

    /** The user's score sent the app's way, as if played on another phone. */
    public static void submit(long quizId, String score) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String userId = AndroidUtils.getUserId(app);
        ImageQuizScore s = new ImageQuizScore();
        s.setCricketId(quizId);
        s.setUserId(userId);
        s.setScore(score);
        new ImageQuizHelper(app).submitHourlyQuizScore(null, s);
        TestSupport.idleUntil(() -> TestSupport.backend().score(userId, quizId) != null);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list's row showing that quiz name, or null. */
    public static View row(Activity screen, int listId, String name) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(item(screen, listId, i), R.id.hourlyQuizName))) return item(screen, listId, i);
        }
        return null;
    }

    /** The list's row at that position, scrolled into view. */
    public static View item(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(position);
        TestSupport.idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits (timers running) for the next screen the app opens, and starts it. */
    public static Activity next() throws Exception {
        TestSupport.idleUntil(() -> {
            TestSupport.idleFor(100);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return TestSupport.next();
    }

    /** The quiz's info screen, from its Play Now on the dashboard. */
    public static Activity info(Activity dash, String name) throws Exception {
        TestSupport.idleFor(1600); // past the list's tap guard
        row(dash, R.id.rlImageQuiz, name).findViewById(R.id.playNowTextView).performClick();
        return next();
    }

    /** Start on the info screen (once the questions are in), and the screen it leads to. */
    public static Activity start(Activity info) throws Exception {
        TestSupport.idleUntil(() -> ((ImageQuizInfoActivity) info).url != null);
        info.findViewById(R.id.tvStartQuiz).performClick();
        return next();
    }

    public static Activity join(Activity dash, String name) throws Exception {
        return start(info(dash, name));
    }

    /** Answers A, B or C in turn; then the results the quiz's end opens. */
    public static Activity play(Activity quiz, String answers) throws Exception {
        answer(quiz, answers);
        return next();
    }

    public static void answer(Activity quiz, String answers) {
        int[] options = {R.id.radioBtn_optionOne, R.id.radioBtn_optionTwo, R.id.radioBtn_optionThree};
        for (char answer : answers.toCharArray()) {
            quiz.findViewById(options[answer - 'A']).performClick();
            TestSupport.idleFor(2100);
        }
    }
}
