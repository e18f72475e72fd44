/*
 * Signs up two users and starts the invite code screen with the second user's id in the "USERID"
 * extra, as the code screen passes it. The test enters the first user's display name as the code
 * and presses next. It then checks that the backend records the referral, that the invite flag and
 * the LocationState sign-up step are stored, and that GeoLocationActivity opens.
 */
package belmevik.image.quiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import belmevik.image.quiz.R;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AppConstant;
import belmevik.image.quiz.utils.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    /** The code is sent with the user's id (as the code screen passes it) and stored; on to the city. */
    @Test
    public void inviteCodeIsSentWithTheUserIdAndStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String inviterId = TestSupport.signedUpUser(app);
        // The inviter's displayName, read from the backend's user record, is what the test enters
        // as the invite code.
        String inviteCode = backend.user(inviterId).get("displayName").getAsString();
        String userId = TestSupport.signedUpUser(app);
        // Because both users signed up through the same app, the referral must be tied to the id
        // passed in the extra, not to whichever user signed up first.
        Activity invite = TestSupport.start(new Intent(app, InviteCodeActivity.class).putExtra("USERID", userId));
        assertEquals("Test", ((TextView) invite.findViewById(R.id.tv_inviteCode_userName)).getText().toString());

        ((EditText) invite.findViewById(R.id.et_inviteCode)).setText(inviteCode);
        invite.findViewById(R.id.btnNext).performClick();
        // The screen finishes once the code has been accepted. Waiting on isFinishing covers the
        // backend round trip without a fixed delay.
        TestSupport.idleUntil(invite::isFinishing);
        assertEquals(inviterId, backend.referredBy(userId));
        AppPreferenceManager prefs = AppPreferenceManager.getInstanced(app);
        assertTrue(prefs.getBoolean("invite"));
        assertEquals(AppConstant.SIGNUPSTATUS.LocationState, prefs.getInt("signUpStatus"));
        assertEquals(GeoLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
