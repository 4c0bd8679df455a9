/*
 * Stores and reads chat users in a Room table whose columns are a numeric id, two nullable names,
 * a custom-data map and a nested user object (both saved as strings), and a nullable integer. The
 * constructor builds an insert adapter that replaces on conflict and a shared delete statement,
 * both tied to the same database. insert and clearAll block the caller and each runs in its own
 * transaction. The four reads are suspending calls run through CoroutinesRoom, and all of them map
 * cursor columns to a ChatUser in the same way. Each acquired statement is released in a finally
 * block, so a pooled statement goes back to Room even when a query throws.
 */
package app.conversation.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messaging.ChatUser;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Holds the database, one insert adapter and one delete statement for its whole lifetime; none of
 * them is replaced after construction.
 */
public final class UserDaoImpl implements UserDao {
  /**
   * Every statement in this class is compiled against this database and run on it. The blocking
   * write methods first ask it to confirm they are not inside a suspending transaction.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insert call; Room's adapter acquires its compiled statement, binds the entity,
   * executes it and releases it on each call.
   */
  private final EntityInsertionAdapter<ChatUser> __insertionAdapterOfChatUser;

  /**
   * One compiled DELETE shared between calls. clearAll must acquire it and release it after use so
   * that the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * One converter is shared by the insert binding and every read path, so the strings written by
   * fromObjectMap and userToString must be the ones toObjectMap and stringToUser read back.
   */
  private final Converters __converters = new Converters();

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatUser = new EntityInsertionAdapter<ChatUser>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that conflicts with an existing row on a unique or
        // primary-key column replaces that row instead of failing. The six placeholders are filled
        // by index in exactly this column order.
        return "INSERT OR REPLACE INTO `User` (`imId`,`name`,`displayName`,`customData`,`userUrban`,`userUrbanId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ChatUser value) {
        // imId is a primitive long, so unlike the other columns it is never bound as NULL. The
        // indices below follow the placeholder order in createQuery, and renumbering one without
        // the other would shift values into the wrong columns.
        stmt.bindLong(1, value.getImId());
        // A null string is bound as SQL NULL, so the read paths' isNull checks turn it back into
        // null and never into text.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        // The custom-data map is flattened to one string by the shared converter. If the converter
        // returns null, the column is stored as NULL.
        final String _tmp = __converters.fromObjectMap(value.getCustomData());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // The nested user object is written to the userUrban column. The read paths map that
        // column back into the ChatUser's user argument.
        final String _tmp_1 = __converters.userToString(value.getUser());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // userUrbanId is an Integer but is bound with bindLong, which widens 42 to 42L; the read
        // paths narrow it back with getInt.
        if (value.getUserUrbanId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getUserUrbanId());
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names case-insensitively, so user here is the same table the insert
        // writes as `User`.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list: the Converters instance is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearAll() {
    // Room throws here if the calling thread is inside a suspending transaction, where this
    // blocking write is not allowed.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // finally, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row, because there is no WHERE clause; on an empty table this succeeds and
      // changes nothing.
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw; without this mark, endTransaction rolls the
      // delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void insert(final ChatUser item) {
    __db.assertNotSuspendingTransaction();
    // The single insert runs inside a transaction so that a failure during bind or execute leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatUser.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getByIds(final List<Long> ids,
      final Continuation<? super List<ChatUser>> $completion) {
    // The IN list is built at call time because its placeholder count depends on ids.size(). For
    // example, three ids give SELECT * FROM user WHERE imId IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE imId IN (");
    final int _inputSize = ids.size();
    // For an empty ids list no placeholders are appended, leaving IN (), which SQLite evaluates as
    // matching no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no fixed arguments, only one bind argument per id, so _argCount equals
    // ids.size().
    final int _argCount = 0 + _inputSize;
    // The query object comes from Room's pool and must be released. The callable's finally block
    // does this after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indices start at 1, so the first id goes to index 1 and the nth id to index n.
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as SQL NULL, which never compares equal under IN, so it matches no
      // row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal lets CoroutinesRoom cancel the running query if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The argument false runs the read outside a transaction. CoroutinesRoom runs the callable off
    // the caller's thread and resumes $completion with the list it returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatUser>>() {
      @Override
      public List<ChatUser> call() {
        // The cursor is read in place rather than copied first, and it is always closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once by name before the loop, so the column order of
          // SELECT * does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          // The serialized User lives in the userUrban column; _cursorIndexOfUser points at that
          // column.
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrban");
          final int _cursorIndexOfUserUrbanId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrbanId");
          // The list is pre-sized to the row count. No matching rows gives an empty list, never
          // null.
          final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatUser _item;
            final long _tmpImId;
            _tmpImId = _cursor.getLong(_cursorIndexOfImId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCustomData);
            }
            final Map<String, Object> _tmpCustomData;
            // toObjectMap is called with null when the column is NULL.
            _tmpCustomData = __converters.toObjectMap(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser);
            }
            final User _tmpUser;
            // The userUrban text, or null when the column is NULL, goes to stringToUser, and the
            // result becomes the ChatUser's user argument.
            _tmpUser = __converters.stringToUser(_tmp_1);
            final Integer _tmpUserUrbanId;
            // isNull is checked first so that a NULL userUrbanId becomes a null Integer rather
            // than a number.
            if (_cursor.isNull(_cursorIndexOfUserUrbanId)) {
              _tmpUserUrbanId = null;
            } else {
              _tmpUserUrbanId = _cursor.getInt(_cursorIndexOfUserUrbanId);
            }
            // The arguments must follow ChatUser's constructor order: id, name, display name,
            // custom data, user, urban id.
            _item = new ChatUser(_tmpImId,_tmpName,_tmpDisplayName,_tmpCustomData,_tmpUser,_tmpUserUrbanId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Maps rows the same way getByIds does, but with no WHERE clause and no bind arguments, so it
   * returns every row. An empty table yields an empty list.
   */
  @Override
  public Object getAll(final Continuation<? super List<ChatUser>> $completion) {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChatUser>>() {
      @Override
      public List<ChatUser> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrban");
          final int _cursorIndexOfUserUrbanId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrbanId");
          final List<ChatUser> _result = new ArrayList<ChatUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatUser _item;
            final long _tmpImId;
            _tmpImId = _cursor.getLong(_cursorIndexOfImId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCustomData);
            }
            final Map<String, Object> _tmpCustomData;
            _tmpCustomData = __converters.toObjectMap(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser);
            }
            final User _tmpUser;
            _tmpUser = __converters.stringToUser(_tmp_1);
            final Integer _tmpUserUrbanId;
            if (_cursor.isNull(_cursorIndexOfUserUrbanId)) {
              _tmpUserUrbanId = null;
            } else {
              _tmpUserUrbanId = _cursor.getInt(_cursorIndexOfUserUrbanId);
            }
            _item = new ChatUser(_tmpImId,_tmpName,_tmpDisplayName,_tmpCustomData,_tmpUser,_tmpUserUrbanId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Resumes with the first row whose imId matches id, or with null when none matches. LIKE
   * compares the two values as text, so an imId of 42 matches a bound 42.
   */
  @Override
  public Object getById(final long id, final Continuation<? super ChatUser> $completion) {
    final String _sql = "SELECT * FROM user WHERE imId LIKE (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatUser>() {
      @Override
      public ChatUser call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrban");
          final int _cursorIndexOfUserUrbanId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrbanId");
          final ChatUser _result;
          // Only the first row is mapped and any further matches are ignored; an empty cursor
          // leaves the result null.
          if (_cursor.moveToFirst()) {
            final long _tmpImId;
            _tmpImId = _cursor.getLong(_cursorIndexOfImId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCustomData);
            }
            final Map<String, Object> _tmpCustomData;
            _tmpCustomData = __converters.toObjectMap(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser);
            }
            final User _tmpUser;
            _tmpUser = __converters.stringToUser(_tmp_1);
            final Integer _tmpUserUrbanId;
            if (_cursor.isNull(_cursorIndexOfUserUrbanId)) {
              _tmpUserUrbanId = null;
            } else {
              _tmpUserUrbanId = _cursor.getInt(_cursorIndexOfUserUrbanId);
            }
            _result = new ChatUser(_tmpImId,_tmpName,_tmpDisplayName,_tmpCustomData,_tmpUser,_tmpUserUrbanId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one row whose userUrbanId matches the type argument, using the same LIKE comparison
   * as getById. A row with a NULL userUrbanId never matches.
   */
  @Override
  public Object getByType(final int type, final Continuation<? super ChatUser> $completion) {
    final String _sql = "SELECT * FROM user WHERE userUrbanId LIKE (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding, so a type of 3 is bound as 3L.
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ChatUser>() {
      @Override
      public ChatUser call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfImId = CursorUtil.getColumnIndexOrThrow(_cursor, "imId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(_cursor, "customData");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrban");
          final int _cursorIndexOfUserUrbanId = CursorUtil.getColumnIndexOrThrow(_cursor, "userUrbanId");
          final ChatUser _result;
          // When several rows share the userUrbanId, only the first one the cursor returns is
          // mapped.
          if (_cursor.moveToFirst()) {
            final long _tmpImId;
            _tmpImId = _cursor.getLong(_cursorIndexOfImId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCustomData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCustomData);
            }
            final Map<String, Object> _tmpCustomData;
            _tmpCustomData = __converters.toObjectMap(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUser);
            }
            final User _tmpUser;
            _tmpUser = __converters.stringToUser(_tmp_1);
            final Integer _tmpUserUrbanId;
            if (_cursor.isNull(_cursorIndexOfUserUrbanId)) {
              _tmpUserUrbanId = null;
            } else {
              _tmpUserUrbanId = _cursor.getInt(_cursorIndexOfUserUrbanId);
            }
            _result = new ChatUser(_tmpImId,_tmpName,_tmpDisplayName,_tmpCustomData,_tmpUser,_tmpUserUrbanId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
