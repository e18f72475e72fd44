/*
 * Lazily builds one Room AppDatabase for the whole process and hands it out: callers get the
 * client with getInstance and the database with getAppDatabase. The builder does not allow
 * main-thread queries, so Room rejects DAO calls made on the main thread.
 */
package belmevik.image.quiz.roomdatabase;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase of the process.
 */
public class DatabaseClient {

    private static final String DB_NAME = "ImageQuizAnswers";
    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // Building from the application context keeps the database from holding on to an Activity
        // that was passed in.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME).build();
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first calls still
     * build a single database.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
