package belmevik.image.quiz;

import androidx.core.app.JobIntentService;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.Map;

import belmevik.image.quiz.roomdatabase.DatabaseClient;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.SharedPrefController;

/**
 * The app as Robolectric creates it: on a device the manifest's WorkManagerInitializer provider initialises
 * WorkManager before the application starts; Robolectric runs no providers, so this does what it does. A new
 * app comes per test, while WorkManager, JobIntentService, Glide, the preference holders and the database client keep
 * an earlier one's in statics: start them afresh, as a new process would.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field jobs = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            jobs.setAccessible(true);
            ((Map<?, ?>) jobs.get(null)).clear();
            for (Field field : new Field[]{WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                    SharedPrefController.class.getDeclaredField("sharedPreferencesController"),
                    AppPreferenceManager.class.getDeclaredField("appPreferenceManager"),
                    DatabaseClient.class.getDeclaredField("mInstance")}) {
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Glide.tearDown();
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder().build());
        super.onCreate();
    }
}
