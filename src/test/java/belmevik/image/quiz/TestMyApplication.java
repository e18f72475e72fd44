package belmevik.image.quiz;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * The app as Robolectric creates it: on a device the manifest's WorkManagerInitializer provider initialises
 * WorkManager before the application starts; Robolectric runs no providers, so this does what it does.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // a new app per test
        WorkManager.initialize(this, new Configuration.Builder().build());
        super.onCreate();
    }
}
