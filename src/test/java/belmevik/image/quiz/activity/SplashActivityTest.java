/*
 * Robolectric tests of the launcher and of the sign-up state it reads. The first sets a language
 * and a sign-up state, launches, runs the started services and jobs, waits until keys, master
 * data, the image list and a sync time are stored, and expects the register screen. The second
 * walks through each sign-up step and relaunches after it with restart. restart clears the
 * recorded activity starts, launches again, follows up to three screens that get started, and
 * asserts their names. The JobWork shadow lets runStartedWork run queued jobs, and runStartedWork
 * is public so other tests can use it.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.playstoreAppUpdate.ForceCheckService;
import belmevik.image.quiz.encryption.EncryptionJobIntentService;
import belmevik.image.quiz.service.JobWork;
import belmevik.image.quiz.service.UserProfileJobService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.SharedPrefController;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class SplashActivityTest {

    /** The launch fetches keys, master data, quizzes and versions, then opens the stored step. */
    @Test
    public void launchStoresKeysDataAndVersionsThenOpensTheStoredStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.backend();
        AppPreferenceManager prefs = AppPreferenceManager.getInstanced(app);
        SharedPrefController spc = SharedPrefController.getSharedPreferencesController(app);
        // A chosen language together with SignUpState makes the launch go on to the register
        // screen, as the final assertion checks.
        prefs.setString("selectedLanguage", "en");
        prefs.setInt("signUpStatus", AppConstant.SIGNUPSTATUS.SignUpState);
        TestSupport.start(launcher());
        // Under Robolectric, started services are only recorded, so the launch's work has to be
        // run by hand here.
        runStartedWork();
        // The preference key is used exactly as written. The condition waits until all four stored
        // values are present.
        TestSupport.idleUntil(() -> prefs.getString("noqxcasldffcca", null) != null && prefs.getString("masterData", null) != null
                && prefs.getImageList(Constants.IMAGE_LIST) != null && spc.getLongValue(ForceCheckService.LAST_SYNC_TIME) > 0);
        // The extra idle time lets a delayed start of the next screen happen before the started
        // intent is read.
        TestSupport.idleFor(3000);
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sign-up state written at each step and read by the splash: a restart lands on the step the user left. */
    @Test
    public void restartAtEachSignUpStepLandsOnThatStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        // Granting these permissions up front means the screens on this path find them already
        // granted.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // On a fresh install, the only screen the launch opens is the language screen.
        Activity language = restart("LanguageActivity");
        runStartedWork();
        TestSupport.idleUntil(() -> AppPreferenceManager.getInstanced(app).getString("noqxcasldffcca", null) != null);
        language.findViewById(R.id.btn_english).performClick();
        Activity register = restart("RegisterActivity");
        ((EditText) register.findViewById(R.id.etName)).setText("Asha");
        ((EditText) register.findViewById(R.id.etEmail)).setText("asha@example.com");
        ((EditText) register.findViewById(R.id.etMobile)).setText("9811100001");
        register.findViewById(R.id.btnNext).performClick();
        TestSupport.idleUntil(register::isFinishing);
        // The code screen is kept and used after the relaunch below, which shows that the sign-up
        // state has not moved yet.
        Activity code = TestSupport.next();
        restart("RegisterActivity");
        ((EditText) code.findViewById(R.id.etOtp)).setText(backend.lastCode("9811100001"));
        code.findViewById(R.id.btnVerifyOtp).performClick();
        TestSupport.idleUntil(code::isFinishing);
        // After verification, a relaunch passes through the register screen to the invite step.
        // The invite step receives the stored user id as USERID.
        Activity invite = restart("RegisterActivity InviteCodeActivity");
        assertEquals(AndroidUtils.getUserId(app), invite.getIntent().getStringExtra("USERID"));
        invite.findViewById(R.id.tv_inviteCode_skip).performClick();
        Activity location = restart("GeoLocationActivity");
        location.findViewById(R.id.llSkip).performClick();
        // After the location step is skipped, a relaunch goes through the tutorial to the
        // dashboard.
        restart("TutorialActivity DashBoardActivity");
    }

    /** Starts the launcher as after a restart and follows the screens it opens (the latest started first); returns the last. */
    private static Activity restart(String expectedScreens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The empty loop drains the recorded activity starts, so only the ones caused by this
        // launch are followed.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Activity activity = TestSupport.start(launcher());
        StringBuilder screens = new StringBuilder();
        // The loop makes at most three hops, each after 4 s of idling to allow for delayed starts,
        // and stops early when nothing new started. Example: "RegisterActivity InviteCodeActivity"
        // after trimming the leading space.
        for (int i = 0; i < 3; i++) {
            TestSupport.idleFor(4000);
            Activity next = TestSupport.next();
            if (next == null) {
                break;
            }
            screens.append(' ').append(next.getClass().getSimpleName());
            activity = next;
        }
        assertEquals(expectedScreens, screens.toString().trim());
        return activity;
    }

    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the same intent the home screen uses to open the app's launcher activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Runs the services the app started and the jobs it queued on these paths, as a device would. */
    public static void runStartedWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each recorded service is built from its component name and given one start command. The
        // loop repeats until none are left, so services started by those services run too.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        }
        // The two job services run after the started services, in this order.
        JobWork.run(app, EncryptionJobIntentService.class);
        JobWork.run(app, UserProfileJobService.class);
    }
}
