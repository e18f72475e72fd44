/*
 * Stores quiz question rows in one SQLite table through Room, each row holding a question, its
 * three options, the correct answer, the player's chosen answer and a flag. The constructor builds
 * three statement adapters once. insert, delete and update each wrap a single adapter call in a
 * transaction that commits only when that call returns normally. getAll and getPermitItemById run
 * a SELECT and map every cursor row back into a new entity with identical column-to-field code.
 */
package belmevik.image.quiz.roomdatabase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  /**
   * Its bind method must fill all ten placeholders in the same order as the INSERT column list.
   */
  private final EntityInsertionAdapter<QuestionListWithSelectedAns> __insertionAdapterOfQuestionListWithSelectedAns;

  private final EntityDeletionOrUpdateAdapter<QuestionListWithSelectedAns> __deletionAdapterOfQuestionListWithSelectedAns;

  /**
   * Binds all ten columns and then the id a second time for the WHERE clause, eleven placeholders
   * in all.
   */
  private final EntityDeletionOrUpdateAdapter<QuestionListWithSelectedAns> __updateAdapterOfQuestionListWithSelectedAns;

  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionListWithSelectedAns = new EntityInsertionAdapter<QuestionListWithSelectedAns>(__db) {
      @Override
      public String createQuery() {
        // nullif writes a bound id of 0 as NULL instead of 0, leaving the key for the database to
        // fill; any other id is inserted as given. OR ABORT makes a conflict, such as an id
        // already present, throw, and insert then rolls back.
        return "INSERT OR ABORT INTO `QuestionListWithSelectedAns` (`id`,`quizId`,`questionId`,`question`,`myAnswer`,`answer`,`optionA`,`optionB`,`optionC`,`hattrice`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionListWithSelectedAns value) {
        // Placeholder indexes start at 1 and follow the column list: 1 id, 2 quizId, 3 questionId,
        // 4 to 9 the six text fields, 10 the flag.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuizId());
        stmt.bindLong(3, value.getQuestionId());
        // Each text field is checked for null first because bindString does not accept null; a
        // null field is stored as SQL NULL and reads back as a null String.
        if (value.getQuestion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestion());
        }
        if (value.getMyAnswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMyAnswer());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer());
        }
        if (value.getOptionA() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptionA());
        }
        if (value.getOptionB() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOptionB());
        }
        if (value.getOptionC() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionC());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, and both readers turn any
        // nonzero value back into true.
        _tmp = value.getHattrice() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfQuestionListWithSelectedAns = new EntityDeletionOrUpdateAdapter<QuestionListWithSelectedAns>(__db) {
      @Override
      public String createQuery() {
        // Only the key matters: a row is deleted even if the entity's other fields differ, and an
        // id with no row deletes nothing and raises no error.
        return "DELETE FROM `QuestionListWithSelectedAns` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionListWithSelectedAns value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfQuestionListWithSelectedAns = new EntityDeletionOrUpdateAdapter<QuestionListWithSelectedAns>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `QuestionListWithSelectedAns` SET `id` = ?,`quizId` = ?,`questionId` = ?,`question` = ?,`myAnswer` = ?,`answer` = ?,`optionA` = ?,`optionB` = ?,`optionC` = ?,`hattrice` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionListWithSelectedAns value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuizId());
        stmt.bindLong(3, value.getQuestionId());
        if (value.getQuestion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQuestion());
        }
        if (value.getMyAnswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMyAnswer());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAnswer());
        }
        if (value.getOptionA() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOptionA());
        }
        if (value.getOptionB() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOptionB());
        }
        if (value.getOptionC() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOptionC());
        }
        final int _tmp;
        _tmp = value.getHattrice() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // This eleventh value feeds the WHERE clause; because it comes from the same getter as
        // value 1, an update rewrites a row in place and never moves it to another key.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insert(final QuestionListWithSelectedAns task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionListWithSelectedAns.insert(task);
      // Success is marked only after the adapter call returns; if it throws, this line is skipped
      // and endTransaction rolls the change back before the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final QuestionListWithSelectedAns task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is discarded, so the caller cannot tell
      // whether any row was removed.
      __deletionAdapterOfQuestionListWithSelectedAns.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuestionListWithSelectedAns task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfQuestionListWithSelectedAns.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuestionListWithSelectedAns> getAll() {
    final String _sql = "SELECT * FROM QuestionListWithSelectedAns";
    // Borrows a query object from Room's pool, sized for zero arguments; the finally block must
    // release it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if any of these ten names is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quizId");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfMyAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "myAnswer");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfHattrice = CursorUtil.getColumnIndexOrThrow(_cursor, "hattrice");
      // The list is presized to the row count, so an empty table yields an empty list, never null.
      final List<QuestionListWithSelectedAns> _result = new ArrayList<QuestionListWithSelectedAns>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionListWithSelectedAns _item;
        _item = new QuestionListWithSelectedAns();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _item.setQuizId(_tmpQuizId);
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        // getString returns null for a NULL column, so missing text comes back as null.
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpMyAnswer;
        _tmpMyAnswer = _cursor.getString(_cursorIndexOfMyAnswer);
        _item.setMyAnswer(_tmpMyAnswer);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpOptionA;
        _tmpOptionA = _cursor.getString(_cursorIndexOfOptionA);
        _item.setOptionA(_tmpOptionA);
        final String _tmpOptionB;
        _tmpOptionB = _cursor.getString(_cursorIndexOfOptionB);
        _item.setOptionB(_tmpOptionB);
        final String _tmpOptionC;
        _tmpOptionC = _cursor.getString(_cursorIndexOfOptionC);
        _item.setOptionC(_tmpOptionC);
        final boolean _tmpHattrice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHattrice);
        // A stored 1 becomes true and 0 becomes false; any other integer also reads as true.
        _tmpHattrice = _tmp != 0;
        _item.setHattrice(_tmpHattrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionListWithSelectedAns> getPermitItemById(final int quizId) {
    final String _sql = "SELECT * FROM QuestionListWithSelectedAns WHERE quizId=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int quizId is widened to long for binding; for example, quizId 7 matches every row whose
    // quizId column holds 7, and no match gives an empty list.
    _statement.bindLong(_argIndex, quizId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quizId");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfMyAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "myAnswer");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfOptionA = CursorUtil.getColumnIndexOrThrow(_cursor, "optionA");
      final int _cursorIndexOfOptionB = CursorUtil.getColumnIndexOrThrow(_cursor, "optionB");
      final int _cursorIndexOfOptionC = CursorUtil.getColumnIndexOrThrow(_cursor, "optionC");
      final int _cursorIndexOfHattrice = CursorUtil.getColumnIndexOrThrow(_cursor, "hattrice");
      final List<QuestionListWithSelectedAns> _result = new ArrayList<QuestionListWithSelectedAns>(_cursor.getCount());
      // Row mapping repeats getAll's exactly, so a change to the entity's columns has to be made
      // in both readers and in the insert and update binders.
      while(_cursor.moveToNext()) {
        final QuestionListWithSelectedAns _item;
        _item = new QuestionListWithSelectedAns();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpQuizId;
        _tmpQuizId = _cursor.getLong(_cursorIndexOfQuizId);
        _item.setQuizId(_tmpQuizId);
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        _item.setQuestion(_tmpQuestion);
        final String _tmpMyAnswer;
        _tmpMyAnswer = _cursor.getString(_cursorIndexOfMyAnswer);
        _item.setMyAnswer(_tmpMyAnswer);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        _item.setAnswer(_tmpAnswer);
        final String _tmpOptionA;
        _tmpOptionA = _cursor.getString(_cursorIndexOfOptionA);
        _item.setOptionA(_tmpOptionA);
        final String _tmpOptionB;
        _tmpOptionB = _cursor.getString(_cursorIndexOfOptionB);
        _item.setOptionB(_tmpOptionB);
        final String _tmpOptionC;
        _tmpOptionC = _cursor.getString(_cursorIndexOfOptionC);
        _item.setOptionC(_tmpOptionC);
        final boolean _tmpHattrice;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHattrice);
        _tmpHattrice = _tmp != 0;
        _item.setHattrice(_tmpHattrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled statement released on every path, including when
      // mapping throws.
      _statement.release();
    }
  }
}
