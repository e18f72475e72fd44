/*
 * Exercises the profile screen end to end against the Backend. One test opens the screen from the
 * dashboard, changes the city through the location screen using a faked GPS fix, edits name and
 * PAN, and picks a generated picture. It then submits and compares the server's user record with
 * what the app stored. The other test checks that a short PAN raises a toast and sends no detail
 * update. NATIVE graphics mode lets Bitmap.compress produce real PNG bytes.
 */
package belmevik.image.quiz.userProfile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.location.*;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

import backend.Backend;
import belmevik.image.quiz.*;
import belmevik.image.quiz.activity.DashBoardActivity;
import belmevik.image.quiz.model.*;
import belmevik.image.quiz.utils.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileActivityTest {

    /** From the dashboard, the city changed on the location screen, name and PAN edited, a picture picked and sent. */
    @Test
    public void editedProfileAndPictureAreSentAndTheReplyStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        VerifyOtpResponse user = AndroidUtils.getUser(app);
        user.setDisplayName("OLD");
        AndroidUtils.setUser(app, user);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // AsyncTask background work now runs on the calling thread, so it finishes within the
        // action that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestSupport.start(new Intent(app, DashBoardActivity.class).putExtra("firstLaunch", true))
                .findViewById(R.id.btnDashProfile).performClick();
        // The dashboard click only records the intent; setup() then takes the activity built from
        // it through create, start and resume.
        ActivityController<UserProfileActivity> screen = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        UserProfileActivity profile = screen.get();
        // The name field shows the stored first name, not the display name that was set to OLD
        // above.
        assertEquals("Test", text(profile, R.id.etName));

        profile.findViewById(R.id.ivEditCity).performClick();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location pune = new Location(LocationManager.GPS_PROVIDER);
        pune.setLatitude(18.52);
        pune.setLongitude(73.85);
        // Only GPS gets a last known fix; the assertion below expects these coordinates to resolve
        // to Pune.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, pune);
        Activity where = TestSupport.next();
        where.findViewById(R.id.llSelectLocation).performClick();
        TestSupport.idleUntil(where::isFinishing);
        // The profile screen is paused and resumed after the location screen finishes, as on
        // returning to it, before the city field is read.
        screen.pause().resume();
        assertEquals("Pune", text(profile, R.id.etCity));

        profile.findViewById(R.id.ivEditName).performClick();
        ((EditText) profile.findViewById(R.id.etName)).setText("Asha");
        profile.findViewById(R.id.ivEditPan).performClick();
        ((EditText) profile.findViewById(R.id.etPan)).setText("abcde1234f");
        // The field itself upper-cases the PAN: the text was typed in lower case and is read back
        // in upper case.
        assertEquals("ABCDE1234F", text(profile, R.id.etPan));
        profile.findViewById(R.id.rlUserImage).performClick();
        File picked = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300 by 200 PNG in the cache dir is the file that the gallery result below points
            // at.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Replies to the activity the picture click started for a result, with RESULT_OK and the
        // file Uri as its data. The idle that follows lets the handling posted to the main looper
        // run.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        profile.findViewById(R.id.btnUpdate).performClick();
        // Waits for two stored replies. The upload reply sets an image under /files/, the path the
        // Backend serves uploads from, and the detail reply replaces the OLD display name.
        TestSupport.idleUntil(() -> AndroidUtils.getUser(app).getProfileImage().contains("/files/")
                && !"OLD".equals(AndroidUtils.getUser(app).getDisplayName()));
        JsonObject server = backend.user(userId);
        assertEquals("Asha Pune ABCDE1234F", server.get("firstName").getAsString() + " " + server.get("city").getAsString()
                + " " + server.get("pan").getAsString());
        user = AndroidUtils.getUser(app);
        assertEquals("Asha Pune", user.getFirstName() + " " + user.getCity());
        // Display name and image must match the server's record, so the app takes them from its
        // replies.
        assertEquals(server.get("displayName").getAsString(), user.getDisplayName());
        assertEquals(server.get("profile_image").getAsString(), user.getProfileImage());
        // The PAN is also kept in a separate userProfile object in the preferences.
        assertEquals("ABCDE1234F", ((UserProfile) AppPreferenceManager.getInstanced(app).getObject("userProfile", UserProfile.class)).getPan());
    }

    /** A partial PAN is refused with a word, and nothing is sent. */
    @Test
    public void partialPanIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        TestSupport.signedUpUser(app);
        // Counting requests first lets the final check look only at requests this test caused.
        int sent = backend.requests().size();
        Activity profile = TestSupport.start(new Intent(app, UserProfileActivity.class));
        profile.findViewById(R.id.ivEditPan).performClick();
        ((EditText) profile.findViewById(R.id.etPan)).setText("ABCDE12");
        profile.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please enter a valid PAN", ShadowToast.getTextOfLatestToast());
        // A second of looper time passes so that a request sent late would still be recorded.
        TestSupport.idleFor(1000);
        // Entries in requests() read "METHOD route", so the check looks for the detail-update
        // route among the new entries only.
        assertFalse(backend.requests().subList(sent, backend.requests().size()).contains("POST user/updateUserDetail"));
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }
}
