/*
 * Robolectric tests of the registration form. The first fills in name and number, picks the e-mail
 * through the account chooser's result, submits, and reads the JSON the form passes to the code
 * screen. The second checks that an empty name and a short number each set their field error and
 * that no code is issued. The third checks the dialog shown by the btn_truecaller button when its
 * app is not installed. Every test fetches keys first, because the form sends its data encrypted.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Name, the account picked for the e-mail and the number are sent encrypted; the code screen opens. */
    @Test
    public void formWithThePickedAccountRegistersAndOpensTheCodeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        TestSupport.fetchKeys(app);
        // The manufacturer and model are set so they can be found again in the user JSON sent to
        // the code screen.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("A1");
        Activity register = TestSupport.start(new Intent(app, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.etName)).setText("Ravi");
        ((EditText) register.findViewById(R.id.etMobile)).setText("9822200001");
        // Clicking the e-mail field starts an activity for result. The next line hands that same
        // intent back with RESULT_OK and an account name, as a picker would.
        register.findViewById(R.id.etEmail).performClick();
        shadowOf(register).receiveResult(shadowOf(register).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ravi@example.com"));
        assertEquals("ravi@example.com", ((EditText) register.findViewById(R.id.etEmail)).getText().toString());

        register.findViewById(R.id.btnNext).performClick();
        // The register screen finishes once the backend has answered. The idle loop waits for that
        // before the code and the started intent are checked.
        TestSupport.idleUntil(register::isFinishing);
        assertNotNull(backend.lastCode("9822200001"));
        Intent code = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyOtpActivity.class.getName(), code.getComponent().getClassName());
        // The user_Info extra is a JSON string. Five of its fields are joined with spaces so one
        // assertion covers them all.
        JsonObject sent = JsonParser.parseString(code.getStringExtra("user_Info")).getAsJsonObject();
        assertEquals("Ravi ravi@example.com 9822200001 Acme A1", sent.get("firstName").getAsString() + " " + sent.get("email").getAsString()
                + " " + sent.get("mobileNo").getAsString() + " " + sent.get("manufacturer").getAsString() + " " + sent.get("model").getAsString());
    }

    /** An empty name, then a number under 10 digits, is refused with its message and nothing is sent. */
    @Test
    public void emptyNameOrShortNumberIsRefusedWithItsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        TestSupport.fetchKeys(app);
        Activity register = TestSupport.start(new Intent(app, RegisterActivity.class));
        EditText name = register.findViewById(R.id.etName);
        EditText mobile = register.findViewById(R.id.etMobile);
        ((EditText) register.findViewById(R.id.etEmail)).setText("ravi@example.com");
        mobile.setText("9822200002");
        register.findViewById(R.id.btnNext).performClick();
        // String.valueOf turns a missing error into the text "null", so a missing message fails
        // the comparison instead of throwing.
        assertEquals(app.getString(R.string.sdk_please_enter_name), String.valueOf(name.getError()));

        name.setText("Ravi");
        // Six digits, which is fewer than the ten the form requires.
        mobile.setText("982220");
        register.findViewById(R.id.btnNext).performClick();
        assertEquals(app.getString(R.string.sdk_mobile_no), String.valueOf(mobile.getError()));
        // The test idles for a second so that any request the clicks might have sent has time to
        // arrive before the checks.
        TestSupport.idleFor(1000);
        assertNull(backend.lastCode("9822200002"));
        assertNull(backend.lastCode("982220"));
        assertFalse(register.isFinishing());
    }

    /** The Truecaller button, with no Truecaller app, says so in a dialog; OK closes it and the form stays. */
    @Test
    public void truecallerButtonWithoutTheAppShowsItsDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.fetchKeys(app);
        Activity register = TestSupport.start(new Intent(app, RegisterActivity.class));
        // Robolectric has no such app installed, so the click shows an AlertDialog and does not
        // start anything.
        register.findViewById(R.id.btn_truecaller).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Truecaller App not installed.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button closes the dialog, and the form stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing());
        assertFalse(register.isFinishing());
    }
}
