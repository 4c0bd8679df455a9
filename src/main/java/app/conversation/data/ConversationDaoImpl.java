/*
 * Stores conversations in a Room-managed SQLite table and reads them back, mapping each
 * Conversation to nine columns. The constructor prepares one insertion adapter, one deletion
 * adapter and three reusable statements, all bound to the same database. Each write method runs
 * one of them inside its own transaction. The read methods build pooled queries and rebuild
 * Conversation objects column by column. Participants and custom data pass through the shared
 * Converters instance as JSON text, and booleans are stored as 1 or 0. getAll differs from the
 * other reads: it returns LiveData that re-runs its query whenever the conversation table changes.
 */
package app.conversation.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messaging.Conversation;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.melbevex.sdk.messaging.ConversationParticipant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Every method except getAll first calls Room's assertNotSuspendingTransaction guard, so these
 * blocking calls are not made from a suspending transaction's context.
 */
public final class ConversationDaoImpl implements ConversationDao {

    /**
     * Supplies transactions, the query helpers and the invalidation tracker that getAll uses;
     * every adapter and statement below is bound to it.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole Conversation with INSERT OR REPLACE. A row that clashes on a unique or
     * primary key is replaced instead of raising a constraint error.
     */
    private final EntityInsertionAdapter<Conversation> insertionAdapter;

    /**
     * One Converters instance, shared by the insert binding and all three read paths for the JSON
     * columns.
     */
    private final Converters converters = new Converters();

    /**
     * Deletes by uuid only; the other fields of the Conversation passed in are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<Conversation> deletionAdapter;

    /**
     * Reusable statements: each is handed out by acquire and must be given back with release after
     * use. Every caller below releases in a finally block.
     */
    private final SharedSQLiteStatement deleteByUuidStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Rewrites only lastUpdated and lastSequence of the matching conversation rows.
     */
    private final SharedSQLiteStatement updateTimestampsStatement;

    public ConversationDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Room calls createQuery when it first needs the statement, then calls bind for each
        // entity it inserts.
        this.insertionAdapter = new EntityInsertionAdapter<Conversation>(database) {
            @Override
            public String createQuery() {
                // The nine placeholders follow this column order, and bind fills them by the same
                // 1-based positions. Reordering one without the other would put values into the
                // wrong columns.
                return "INSERT OR REPLACE INTO `Conversation` (`uuid`,`title`,`participants`,`lastUpdated`,`lastSequence`,`isDirect`,`isPublic`,`isUber`,`customData`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Conversation value) {
                // Android's bindString rejects null, so a missing uuid is written as SQL NULL
                // instead.
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getUuid());
                }

                if (value.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getTitle());
                }

                // fromParticipants throws on a null list, so every inserted Conversation must
                // carry a participant list, possibly empty. The list is stored as a JSON array
                // string.
                final String tmp = converters.fromParticipants(value.getParticipants());
                if (tmp == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tmp);
                }

                statement.bindLong(4, value.getLastUpdated());
                statement.bindLong(5, value.getLastSequence());
                // Booleans become 1 or 0. The read paths turn any nonzero value back into true, so
                // a stored 1 reads as isDirect true.
                final int tmp_1 = value.isDirect() ? 1 : 0;
                statement.bindLong(6, (long) tmp_1);
                final int tmp_2 = value.isPublic() ? 1 : 0;
                statement.bindLong(7, (long) tmp_2);
                final int tmp_3 = value.isUber() ? 1 : 0;
                statement.bindLong(8, (long) tmp_3);

                // Custom data is stored as a JSON object string and must be a non-null map; an
                // empty map is stored as {}.
                final String tmp_4 = converters.fromObjectMap(value.getCustomData());
                if (tmp_4 == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, tmp_4);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Conversation>(database) {
            @Override
            public String createQuery() {
                // Binds only the uuid, at position 1. handle runs this DELETE for the entity it is
                // given.
                return "DELETE FROM `Conversation` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Conversation value) {
                if (value.getUuid() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, value.getUuid());
                }
            }
        };
        this.deleteByUuidStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Matches uuid exactly with =, unlike getByUuid and updateLastUpdated, which use
                // LIKE. Lowercase conversation names the same table as `Conversation`, because
                // SQLite table names are case-insensitive.
                return "DELETE FROM conversation WHERE uuid = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no placeholders, so deleteAll binds nothing before running it.
                return "DELETE FROM conversation";
            }
        };
        this.updateTimestampsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // LIKE compares ASCII letters case-insensitively and treats any % or _ in the
                // bound uuid as a wildcard.
                return "UPDATE conversation SET lastUpdated = ?, lastSequence = ? WHERE uuid LIKE ?";
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released in finally, so the shared statement
        // is returned even when the delete throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Reached only if the statement did not throw. endTransaction then commits; otherwise
            // it rolls the change back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void updateLastUpdated(long lastUpdated, long sequence, String uuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateTimestampsStatement.acquire();
        statement.bindLong(1, lastUpdated);
        statement.bindLong(2, sequence);
        if (uuid == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindString(3, uuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            updateTimestampsStatement.release(statement);
        }
    }

    @Override
    public void delete(Conversation conversation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(conversation);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(Conversation conversation) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(conversation);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public Conversation getByUuid(String uuid) {
        // acquire takes the SQL and its argument count, 1 here. It may return a pooled instance,
        // which is why it is released at the end.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE uuid LIKE (?)", 1);
        if (uuid == null) {
            rs.bindNull(1);
        }
        else {
            rs.bindString(1, uuid);
        }
        database.assertNotSuspendingTransaction();
        Conversation _result = null;
        // false keeps the cursor as returned rather than copying it into memory; null means no
        // cancellation signal.
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // Columns are looked up by name, so the order of SELECT * does not matter. A missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "participants");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int _cursorIndexOfLastSequence = CursorUtil.getColumnIndexOrThrow(cursor, "lastSequence");
            final int _cursorIndexOfIsDirect = CursorUtil.getColumnIndexOrThrow(cursor, "isDirect");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            final int _cursorIndexOfIsUber = CursorUtil.getColumnIndexOrThrow(cursor, "isUber");
            final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(cursor, "customData");
            // Only the first row is read, and any further matches are ignored. With no row,
            // _result stays null.
            if (cursor.moveToFirst()) {
                final String _tmpUuid;
                if (cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpTitle;
                if (cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfParticipants)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfParticipants);
                }
                // toParticipants requires non-null text, so this read relies on the participants
                // column never being NULL. Rows written through insert always hold a JSON string
                // there.
                final List<ConversationParticipant> _tmpParticipants = converters.toParticipants(_tmp);
                final long _tmpLastUpdated;
                _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                final long _tmpLastSequence;
                _tmpLastSequence = cursor.getLong(_cursorIndexOfLastSequence);
                final boolean _tmpIsDirect;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsDirect);
                // Any nonzero integer reads as true, matching the 1 or 0 written by bind.
                _tmpIsDirect = _tmp_1 != 0;
                final boolean _tmpIsPublic;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsPublic);
                _tmpIsPublic = _tmp_2 != 0;
                final boolean _tmpIsUber;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfIsUber);
                _tmpIsUber = _tmp_3 != 0;
                final String _tmp_4;
                if (cursor.isNull(_cursorIndexOfCustomData)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = cursor.getString(_cursorIndexOfCustomData);
                }
                // A NULL customData column yields an empty map rather than null.
                final Map<String, Object> _tmpCustomData = converters.toObjectMap(_tmp_4);
                // Constructor arguments follow the column order of the insert statement.
                _result = new Conversation(_tmpUuid,_tmpTitle,_tmpParticipants,_tmpLastUpdated,_tmpLastSequence,_tmpIsDirect,_tmpIsPublic,_tmpIsUber,_tmpCustomData);
            }
            return _result;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public LiveData<List<Conversation>> getAll() {
        // Acquired once and shared by every re-run of call, so it is not released per call; the
        // finalize method below returns it.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM conversation", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"conversation"}, false, new Callable<List<Conversation>>() {
            // The query is released once the callable itself is collected.
            protected void finalize() {
                rs.release();
            }

            @Override
            public List<Conversation> call() {
                // Each run opens a fresh cursor and closes it in finally. An empty table yields an
                // empty list, not null.
                final Cursor cursor = DBUtil.query(database, rs, false, null);
                try {
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "participants");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
                    final int _cursorIndexOfLastSequence = CursorUtil.getColumnIndexOrThrow(cursor, "lastSequence");
                    final int _cursorIndexOfIsDirect = CursorUtil.getColumnIndexOrThrow(cursor, "isDirect");
                    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
                    final int _cursorIndexOfIsUber = CursorUtil.getColumnIndexOrThrow(cursor, "isUber");
                    final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(cursor, "customData");
                    // Presized with the row count so the list does not grow while it is filled.
                    final List<Conversation> _result = new ArrayList<Conversation>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once.
                    while (cursor.moveToNext()) {
                        final Conversation _item;
                        final String _tmpUuid;
                        if (cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpTitle;
                        if (cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmp;
                        if (cursor.isNull(_cursorIndexOfParticipants)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getString(_cursorIndexOfParticipants);
                        }
                        final List<ConversationParticipant> _tmpParticipants = converters.toParticipants(_tmp);
                        final long _tmpLastUpdated;
                        _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                        final long _tmpLastSequence;
                        _tmpLastSequence = cursor.getLong(_cursorIndexOfLastSequence);
                        final boolean _tmpIsDirect;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfIsDirect);
                        _tmpIsDirect = _tmp_1 != 0;
                        final boolean _tmpIsPublic;
                        final int _tmp_2;
                        _tmp_2 = cursor.getInt(_cursorIndexOfIsPublic);
                        _tmpIsPublic = _tmp_2 != 0;
                        final boolean _tmpIsUber;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfIsUber);
                        _tmpIsUber = _tmp_3 != 0;
                        final String _tmp_4;
                        if (cursor.isNull(_cursorIndexOfCustomData)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getString(_cursorIndexOfCustomData);
                        }
                        final Map<String, Object> _tmpCustomData = converters.toObjectMap(_tmp_4);
                        // Built in the same argument order as in getByUuid.
                        _item = new Conversation(_tmpUuid,_tmpTitle,_tmpParticipants,_tmpLastUpdated,_tmpLastSequence,_tmpIsDirect,_tmpIsPublic,_tmpIsUber,_tmpCustomData);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertAll(List<Conversation> conversations) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(conversations);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public Conversation getConversationByParticipant(long userImId) {
        // || puts the bound id between two % wildcards; for example, userImId 42 builds the
        // pattern %42%. SQLite converts the integer to text for the concatenation.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM conversation WHERE participants LIKE '%' || ? || '%'", 1);
        rs.bindLong(1, userImId);
        database.assertNotSuspendingTransaction();
        Conversation _result = null;
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfParticipants = CursorUtil.getColumnIndexOrThrow(cursor, "participants");
            final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdated");
            final int _cursorIndexOfLastSequence = CursorUtil.getColumnIndexOrThrow(cursor, "lastSequence");
            final int _cursorIndexOfIsDirect = CursorUtil.getColumnIndexOrThrow(cursor, "isDirect");
            final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(cursor, "isPublic");
            final int _cursorIndexOfIsUber = CursorUtil.getColumnIndexOrThrow(cursor, "isUber");
            final int _cursorIndexOfCustomData = CursorUtil.getColumnIndexOrThrow(cursor, "customData");
            // As in getByUuid, only the first matching row becomes the result.
            if (cursor.moveToFirst()) {
                final String _tmpUuid;
                if (cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpTitle;
                if (cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmp;
                if (cursor.isNull(_cursorIndexOfParticipants)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(_cursorIndexOfParticipants);
                }
                // Relies on a non-null participants column, like the other read paths.
                final List<ConversationParticipant> _tmpParticipants = converters.toParticipants(_tmp);
                final long _tmpLastUpdated;
                _tmpLastUpdated = cursor.getLong(_cursorIndexOfLastUpdated);
                final long _tmpLastSequence;
                _tmpLastSequence = cursor.getLong(_cursorIndexOfLastSequence);
                final boolean _tmpIsDirect;
                final int _tmp_1;
                _tmp_1 = cursor.getInt(_cursorIndexOfIsDirect);
                _tmpIsDirect = _tmp_1 != 0;
                final boolean _tmpIsPublic;
                final int _tmp_2;
                _tmp_2 = cursor.getInt(_cursorIndexOfIsPublic);
                _tmpIsPublic = _tmp_2 != 0;
                final boolean _tmpIsUber;
                final int _tmp_3;
                _tmp_3 = cursor.getInt(_cursorIndexOfIsUber);
                _tmpIsUber = _tmp_3 != 0;
                final String _tmp_4;
                if (cursor.isNull(_cursorIndexOfCustomData)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = cursor.getString(_cursorIndexOfCustomData);
                }
                final Map<String, Object> _tmpCustomData = converters.toObjectMap(_tmp_4);
                _result = new Conversation(_tmpUuid,_tmpTitle,_tmpParticipants,_tmpLastUpdated,_tmpLastSequence,_tmpIsDirect,_tmpIsPublic,_tmpIsUber,_tmpCustomData);
            }
            return _result;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void deleteByUuid(String conversationUuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteByUuidStatement.acquire();
        if (conversationUuid == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, conversationUuid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteByUuidStatement.release(statement);
        }
    }
}
