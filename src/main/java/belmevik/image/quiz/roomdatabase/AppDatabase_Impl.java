/*
 * Supplies Room with all it needs for the one-table database: how to create, drop and check the
 * QuestionListWithSelectedAns table, which table the invalidation tracker watches, how to empty
 * it, and one lazily made TaskDao. createOpenHelper wraps a RoomOpenHelper whose delegate Room
 * calls while opening, so the DDL, the schema check and the identity hash must all describe the
 * same table as the entity; if they drift apart, the open fails validation. clearAllTables and
 * taskDao work on the database opened through that helper.
 */
package belmevik.image.quiz.roomdatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the shape room-compiler 2.2.x generates (the build runs no annotation processor).
 */
public final class AppDatabase_Impl extends AppDatabase {
    private static final String TABLE = "QuestionListWithSelectedAns";
    /**
     * Written into room_master_table when the database is created and compared by RoomOpenHelper
     * on every open; a stored value that differs stops the open with an error.
     */
    private static final String IDENTITY_HASH = "6f1c2e0b9a7d4c3e8b5a2f1d0c9e8a71";

    /**
     * volatile so that the unlocked read in taskDao sees a fully built instance made by another
     * thread.
     */
    private volatile TaskDao _taskDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version; it must match the @Database version, or Room will
        // look for a migration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // hattrice is NOT NULL with no default, so every insert must give it a value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `QuestionListWithSelectedAns` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `quizId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `question` TEXT, `myAnswer` TEXT, `answer` TEXT, `optionA` TEXT, `optionB` TEXT, `optionC` TEXT, `hattrice` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on a destructive migration; the callbacks are told only after the table is
                // gone.
                _db.execSQL("DROP TABLE IF EXISTS `QuestionListWithSelectedAns`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set and the invalidation tracker started here, before the user
                // callbacks run, or tracked queries would miss changes.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step, as Room expects; with no FTS tables it finds no
                // triggers to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(10);
                // Arguments are the name, the type, not-null, the primary key position (1 for id,
                // 0 for every other column), no default, and the origin.
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("quizId", new TableInfo.Column("quizId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("myAnswer", new TableInfo.Column("myAnswer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("optionA", new TableInfo.Column("optionA", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("optionB", new TableInfo.Column("optionB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("optionC", new TableInfo.Column("optionC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("hattrice", new TableInfo.Column("hattrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo(TABLE, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existing = TableInfo.read(_db, TABLE);
                // Any difference in columns, types, nullability or keys fails the open, and the
                // message shows both tables side by side.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, TABLE + "(" + QuestionListWithSelectedAns.class.getName() + ").\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only this table is watched, so observers of it are notified after writes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE);
    }

    @Override
    public void clearAllTables() {
        // Refuses the main thread, since the delete and VACUUM are long writes.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `QuestionListWithSelectedAns`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after endTransaction because VACUUM fails inside an
            // open transaction; the inTransaction check skips it while an outer transaction is
            // still running.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TaskDao taskDao() {
        if (_taskDao != null) {
            return _taskDao;
        } else {
            // Checked again under the lock so that two threads which both saw null still create
            // only one TaskDao_Impl.
            synchronized (this) {
                if (_taskDao == null) {
                    _taskDao = new TaskDao_Impl(this);
                }
                return _taskDao;
            }
        }
    }
}
