package belmevik.image.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import belmevik.image.quiz.activity.SplashActivityTest;
import belmevik.image.quiz.service.JobWork;

/**
 * The start command (README): the backend stand-in on loopback, then the app launched from its manifest
 * launcher as a device would, following each screen it starts and running the services and jobs the app
 * started; the first screen a user stays on is printed (its texts) and drawn to target/start-*.png.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = JobWork.class)
public class AppStart {

    @Test
    public void freshInstall() throws Exception {
        TestSupport.backend();
        show("fresh", launch());
    }

    @Test
    public void signedUpUser() throws Exception {
        TestSupport.signedUpUser(RuntimeEnvironment.getApplication());
        show("signed-up", launch());
    }

    /** Starts the launcher activity, runs what it started, and follows the screens it opens until one stays. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        SplashActivityTest.runStartedWork();
        return TestSupport.follow(splash, 10);
    }

    private static void show(String name, Activity activity) throws Exception {
        SplashActivityTest.runStartedWork();
        TestSupport.idleFor(2000);
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + "\n" + texts);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
