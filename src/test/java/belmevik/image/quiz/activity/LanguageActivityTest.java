/*
 * Tests the language screen. The first tap decides the language, and it is stored and applied to
 * the resources' locale. The app moves on to registration only after every permission it asks for
 * is granted, and a refused permission with a rationale brings up an explanation dialog first. The
 * second test runs MasterDataService by hand and checks that both the next screen and the master
 * data come in Hindi. Two helpers drain the screens started so far and build grant results from
 * the shadow's permission state.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.service.MasterDataService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /** The first choice is stored, the permissions asked (a refused one explained), then registration opens once. */
    @Test
    public void choiceIsStoredThenRegistrationOpensOnceThePermissionsAreGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity language = TestSupport.start(new Intent(app, LanguageActivity.class));
        language.findViewById(R.id.btn_hindi).performClick();
        // The English tap comes after Hindi, and the stored choice and the locale must both still
        // be "hi".
        language.findViewById(R.id.btn_english).performClick();
        AppPreferenceManager prefs = AppPreferenceManager.getInstanced(app);
        assertEquals("hi", prefs.getString("selectedLanguage"));
        assertEquals("hi", language.getResources().getConfiguration().locale.getLanguage());
        assertEquals(AppConstant.SIGNUPSTATUS.SignUpState, prefs.getInt("signUpStatus"));

        ShadowActivity.PermissionsRequest asked = shadowOf(language).getLastRequestedPermission();
        // Marking GET_ACCOUNTS as needing a rationale while granting only the two storage
        // permissions makes the result a partial refusal. That should bring up the explanation
        // dialog instead of moving on.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The results come from the current grants, so the same request code and permissions are
        // returned with GET_ACCOUNTS denied.
        language.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results(asked.requestedPermissions));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // An empty string means no screen has started yet, so registration is still waiting on the
        // permission.
        assertEquals("", screensStarted());

        // Allow in the dialog must ask again for the refused permission only, and the assert below
        // checks the new request holds just GET_ACCOUNTS.
        dialog.findViewById(R.id.btnPermissionAllow).performClick();
        asked = shadowOf(language).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.GET_ACCOUNTS), Arrays.asList(asked.requestedPermissions));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, false);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Every permission is now granted, so the dialog must close and RegisterActivity must
        // start once; a second start would show up as "RegisterActivity RegisterActivity".
        language.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results(asked.requestedPermissions));
        assertFalse(dialog.isShowing());
        assertEquals("RegisterActivity", screensStarted());
    }

    /** After Hindi is chosen, the next screen's texts and the master data come in Hindi. */
    @Test
    public void hindiChoiceShowsTheNextScreenAndMasterDataInHindi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.backend();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.start(new Intent(app, LanguageActivity.class)).findViewById(R.id.btn_hindi).performClick();
        Intent master = shadowOf(app).getNextStartedService();
        // The service is built and run with the intent the app queued, and startCommand(0, 1) runs
        // its work for that intent.
        Robolectric.buildService(MasterDataService.class, master).create().startCommand(0, 1);
        Activity register = TestSupport.next();
        assertEquals("नाम", ((EditText) register.findViewById(R.id.etName)).getHint().toString());
        // The master data is stored asynchronously, so the test waits for it to be non-null before
        // reading its text.
        TestSupport.idleUntil(() -> AndroidUtils.getMasterData(app) != null);
        assertEquals("इमेज क्विज़ खेलें और जीतें", AndroidUtils.getMasterData(app).getPrediction().getSplashDynamicText());
    }

    /** The app's screens started since the last call (permission requests left out). */
    private static String screensStarted() {
        StringBuilder screens = new StringBuilder();
        // Drains every queued start and skips intents that have no component. For each one it
        // keeps the part after the last dot, so "belmevik.image.quiz.activity.RegisterActivity"
        // becomes "RegisterActivity".
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                screens.append(' ').append(i.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
        }
        return screens.toString().trim();
    }

    private static int[] results(String[] permissions) {
        // Builds one result per permission, in the request's order, from checkSelfPermission, so
        // each result matches the grants the test has made so far.
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = RuntimeEnvironment.getApplication().checkSelfPermission(permissions[i]);
        }
        return results;
    }
}
