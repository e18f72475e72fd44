package belmevik.image.quiz.roomdatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database of the answers given in image quizzes. Its _Impl is written by hand (no annotation
 * processor in the build, which would also regenerate TaskDao_Impl).
 */
@Database(entities = {QuestionListWithSelectedAns.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();
}
