package belmevik.image.quiz.service;

import static org.junit.Assert.*;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

import backend.Backend;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.model.*;
import belmevik.image.quiz.utils.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobWork.class)
public class UserProfileJobServiceTest {

    /** The values handed to the job (the city typed, not the stored one) are sent; the reply is decrypted and stored. */
    @Test
    public void handedValuesAreSentAndTheReplyIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        AppPreferenceManager.getInstanced(app).setString("userLocation", "Delhi");
        VerifyOtpResponse user = AndroidUtils.getUser(app);
        user.setDisplayName("OLD");
        AndroidUtils.setUser(app, user);
        UserProfileJobService.enqueueWork(app, "Ravi", "Mumbai", "ABCDE1234F");
        assertEquals(1, JobWork.run(app, UserProfileJobService.class));
        TestSupport.idleUntil(() -> !"OLD".equals(AndroidUtils.getUser(app).getDisplayName()));
        JsonObject server = backend.user(userId);
        assertEquals("Mumbai ABCDE1234F", server.get("city").getAsString() + " " + server.get("pan").getAsString());
        user = AndroidUtils.getUser(app);
        assertEquals("Ravi Mumbai", user.getFirstName() + " " + user.getCity());
        assertEquals(server.get("displayName").getAsString(), user.getDisplayName());
        assertEquals("ABCDE1234F", ((UserProfile) AppPreferenceManager.getInstanced(app).getObject("userProfile", UserProfile.class)).getPan());
    }
}
