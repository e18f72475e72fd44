package belmevik.image.quiz.service;

import android.app.job.*;
import android.content.*;

import androidx.core.app.JobIntentService;

import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.FutureTask;

import belmevik.image.quiz.TestSupport;
import belmevik.image.quiz.utils.*;

/** Keeps the work of queued jobs, which Robolectric drops, with the app of the test that queued it, and runs it. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final List<Object[]> QUEUE = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        QUEUE.add(new Object[]{RuntimeEnvironment.getApplication(), work.getIntent()});
        return super.enqueue(job, work);
    }

    /** Runs (and removes) this test's queued work for one service, oldest first; returns how many ran. */
    public static int run(Context context, Class<? extends JobIntentService> type) throws Exception {
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        int n = 0;
        for (Object[] item : new ArrayList<>(QUEUE)) {
            Intent intent = (Intent) item[1];
            boolean mine = item[0] == context.getApplicationContext();
            if (!mine || intent.getComponent().getClassName().equals(type.getName())) {
                QUEUE.remove(item);
            }
            if (mine && intent.getComponent().getClassName().equals(type.getName())) {
                // As on a device, the work runs on a background thread while the main looper goes on.
                JobIntentService service = Robolectric.buildService(type, intent).create().get();
                FutureTask<Object> task = new FutureTask<>(() -> work.invoke(service, intent));
                new Thread(task).start();
                TestSupport.idleUntil(task::isDone);
                task.get();
                n++;
            }
        }
        return n;
    }
}
