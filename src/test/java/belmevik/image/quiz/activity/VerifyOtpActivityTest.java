package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.service.SmsReadService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class VerifyOtpActivityTest {

    /** J4: a wrong code is refused; the code read from the SMS verifies, stores the user and opens the invite step. */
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

        app.sendBroadcast(new Intent(SmsReadService.ACTION_OTP_RECEIVED).setPackage(app.getPackageName())
                .putExtra(SmsReadService.EXTRA_OTP, code));
        TestSupport.idleUntil(verify::isFinishing);
        String userId = backend.userIdByMobile("9833300001");
        assertEquals(userId, AndroidUtils.getUserId(app));
        assertEquals(AppConstant.SIGNUPSTATUS.ReferalState, AppPreferenceManager.getInstanced(app).getInt("signUpStatus"));
        Intent invite = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(userId, invite.getStringExtra("USERID"));
    }
}
