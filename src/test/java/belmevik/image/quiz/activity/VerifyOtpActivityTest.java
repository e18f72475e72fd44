/*
 * One test of the code screen reached through registration. A wrong code shows tvOtpError and
 * stores no user. After RECEIVE_SMS is granted, the screen starts SmsReadService. A broadcast SMS
 * carrying the issued code then verifies the number, stores the user, moves the sign-up state to
 * ReferalState and starts the invite step with the user id.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.service.SmsReadService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class VerifyOtpActivityTest {

    /** A wrong code is refused; with RECEIVE_SMS granted, the code read from the SMS verifies, stores the user and opens the invite step. */
    @Test
    public void wrongCodeIsRefusedAndTheSmsCodeStoresTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        TestSupport.fetchKeys(app);
        Activity register = TestSupport.start(new Intent(app, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.etName)).setText("Meena");
        ((EditText) register.findViewById(R.id.etEmail)).setText("meena@example.com");
        ((EditText) register.findViewById(R.id.etMobile)).setText("9833300001");
        register.findViewById(R.id.btnNext).performClick();
        TestSupport.idleUntil(register::isFinishing);
        Activity verify = TestSupport.next();

        String code = backend.lastCode("9833300001");
        ((EditText) verify.findViewById(R.id.etOtp)).setText(code.equals("123456") ? "654321" : "123456");
        verify.findViewById(R.id.btnVerifyOtp).performClick();
        TestSupport.idleUntil(() -> verify.findViewById(R.id.tvOtpError).getVisibility() == View.VISIBLE);
        assertNull(AndroidUtils.getUser(app));
        assertFalse(verify.isFinishing());

        // asked for RECEIVE_SMS and granted, the screen starts the reader; an SMS with the code verifies
        ShadowActivity.PermissionsRequest asked = shadowOf(verify).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECEIVE_SMS, asked.requestedPermissions[0]);
        // Recorded service starts are cleared, so the next one read is the one caused by the
        // permission result.
        shadowOf(app).clearStartedServices();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // Calling the callback directly stands in for the user tapping Allow.
        verify.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent reader = shadowOf(app).getNextStartedService();
        assertEquals(SmsReadService.class.getName(), reader.getComponent().getClassName());
        // The reader service is created and started so it is running when the broadcast below is
        // sent.
        Robolectric.buildService(SmsReadService.class, reader).create().startCommand(0, 1);
        // getSubmitPdu returns the service-centre part separately. A received PDU starts with that
        // part's length byte, and leaving the new first byte at 0 marks it as empty.
        byte[] submit = SmsMessage.getSubmitPdu(null, "5550100", "Your code is " + code, false).encodedMessage;
        byte[] pdu = new byte[submit.length + 1]; // no service centre address
        System.arraycopy(submit, 0, pdu, 1, submit.length);
        // The extras carry the PDUs and the "3gpp" format under the names the platform uses for an
        // incoming SMS.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        TestSupport.idleUntil(verify::isFinishing);
        // The user id the backend gave this number must be the one the app stored.
        String userId = backend.userIdByMobile("9833300001");
        assertEquals(userId, AndroidUtils.getUserId(app));
        assertEquals(AppConstant.SIGNUPSTATUS.ReferalState, AppPreferenceManager.getInstanced(app).getInt("signUpStatus"));
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(userId, invite.getStringExtra("USERID"));
    }
}
