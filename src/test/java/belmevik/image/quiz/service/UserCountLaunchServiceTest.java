/*
 * Runs two app launches against the Backend. Each launch's started services are drained from
 * Robolectric's queue, and the launch-count service among them is run by hand. After both
 * launches, the backend must have counted exactly one launch and the app must have stored a count
 * of one.
 */
package belmevik.image.quiz.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import backend.Backend;
import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.AndroidUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UserCountLaunchServiceTest {

    /** Each launch (the splash) starts the count; the stand-in counts it and the app keeps it, once per 10 minutes. */
    @Test
    public void launchIsCountedOncePerTenMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TestSupport.backend();
        String userId = TestSupport.signedUpUser(app);
        // Trampoline runs io-scheduled work on the calling thread, so the backend call completes
        // inside onHandleIntent before the assertions are checked.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline()); // the request within onHandleIntent
        try {
            for (int launch = 0; launch < 2; launch++) {
                TestSupport.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                // Robolectric only records started services. Draining the queue and calling
                // onHandleIntent directly is what actually runs the counter; other services the
                // launch started are skipped.
                for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                    if (started.getComponent().getClassName().equals(UserCountLaunchService.class.getName())) {
                        Robolectric.buildService(UserCountLaunchService.class, started).create().get().onHandleIntent(started);
                    }
                }
                TestSupport.idleFor(100);
                assertEquals(1, backend.launches(userId));
                assertEquals(1, AndroidUtils.getUserLaunchCount(app));
            }
        } finally {
            // Resetting in finally keeps the trampoline handler from leaking into later tests,
            // even when an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
