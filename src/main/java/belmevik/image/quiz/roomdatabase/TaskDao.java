/*
 * Room data access interface for QuestionListWithSelectedAns. Room generates the implementation,
 * which reads all rows or one quiz's rows, and inserts, deletes or updates single rows matched by
 * their primary key.
 */
package belmevik.image.quiz.roomdatabase;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TaskDao {

    @Query("SELECT * FROM QuestionListWithSelectedAns")
    List<QuestionListWithSelectedAns> getAll();

    @Query("SELECT * FROM QuestionListWithSelectedAns WHERE quizId=:quizId ")
    List<QuestionListWithSelectedAns> getPermitItemById(int quizId);

    @Insert
    void insert(QuestionListWithSelectedAns task);

    @Delete
    void delete(QuestionListWithSelectedAns task);

    @Update
    void update(QuestionListWithSelectedAns task);
}
