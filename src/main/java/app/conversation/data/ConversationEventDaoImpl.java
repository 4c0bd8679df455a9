/*
 * Persists conversation events in a Room table and reads them back per conversation. Inserts go
 * through an INSERT OR REPLACE adapter that stores the action as an integer code produced by
 * Converters. Deletes use two reusable statements, one for every row and one for a single
 * conversation. Each write runs in its own transaction, which commits only when the statement
 * finishes without throwing. The read rebuilds events in ascending sequence order and decodes each
 * action code back into a ConversationAction.
 */
package app.conversation.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messenger.events.ConversationAction;
import app.messenger.events.MessengerEvent;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConversationEventDaoImpl implements ConversationEventDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<MessengerEvent.ConversationEvent> insertionAdapter;

    /**
     * Used only for the action column, in both directions.
     */
    private final Converters converters = new Converters();

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByConversationStatement;

    public ConversationEventDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessengerEvent.ConversationEvent>(database) {
            @Override
            public String createQuery() {
                // Five placeholders in this column order; bind fills them by the same positions,
                // so the two must change together.
                return "INSERT OR REPLACE INTO `ConversationEvent` (`initiatorImId`,`action`,`sequence`,`conversation`,`timestamp`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessengerEvent.ConversationEvent value) {
                statement.bindLong(1, value.getInitiatorImId());
                final int _tmp;
                // The action is stored as its integer code; for example, LEAVE_CONVERSATION
                // becomes 5. Converters rejects a null action.
                _tmp = converters.fromConversationAction(value.getAction());
                statement.bindLong(2, _tmp);
                statement.bindLong(3, value.getSequence());
                if (value.getConversation() == null) {
                    statement.bindNull(4);
                }
                else {
                    // Android's bindString rejects null, hence the NULL branch above.
                    statement.bindString(4, value.getConversation());
                }
                statement.bindLong(5, value.getTimestamp());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Lowercase conversationevent names the same table as `ConversationEvent`, because
                // SQLite table names are case-insensitive.
                return "DELETE FROM conversationevent";
            }
        };
        this.deleteByConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Equality match: a null id binds NULL, which matches no row.
                return "DELETE FROM conversationevent WHERE conversation = ?";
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
        // goes back even if the delete throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Only reached on success; endTransaction commits when this was set and rolls back
            // otherwise.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insertAll(List<MessengerEvent.ConversationEvent> convEventList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(convEventList);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByConversation(String conversationUuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteByConversationStatement.acquire();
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
            deleteByConversationStatement.release(statement);
        }
    }

    @Override
    public List<MessengerEvent.ConversationEvent> getEventsByConversation(String conversationUuid) {
        // ORDER BY sequence gives the returned list its ascending order; rows with equal sequence
        // come back in no defined order.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM conversationevent WHERE conversation = ? ORDER BY sequence", 1);
        if (conversationUuid == null) {
            rs.bindNull(1);
        }
        else {
            rs.bindString(1, conversationUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // Columns are looked up by name; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfInitiatorImId = CursorUtil.getColumnIndexOrThrow(cursor, "initiatorImId");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(cursor, "action");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(cursor, "conversation");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final List<MessengerEvent.ConversationEvent> _result = new ArrayList<MessengerEvent.ConversationEvent>(cursor.getCount());
            while (cursor.moveToNext()) {
                final MessengerEvent.ConversationEvent _item;
                final long _tmpInitiatorImId;
                _tmpInitiatorImId = cursor.getLong(_cursorIndexOfInitiatorImId);
                final ConversationAction _tmpAction;
                final int _tmp;
                _tmp = cursor.getInt(_cursorIndexOfAction);
                // A code outside 0 to 7 makes toConversationAction throw IllegalArgumentException,
                // which aborts the whole read. The finally block still closes the cursor and
                // releases the query.
                _tmpAction = converters.toConversationAction(_tmp);
                final long _tmpSequence;
                _tmpSequence = cursor.getLong(_cursorIndexOfSequence);
                final String _tmpConversation;
                if (cursor.isNull(_cursorIndexOfConversation)) {
                    _tmpConversation = null;
                } else {
                    _tmpConversation = cursor.getString(_cursorIndexOfConversation);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                // Constructor arguments follow the column order of the insert statement.
                _item = new MessengerEvent.ConversationEvent(_tmpInitiatorImId,_tmpAction,_tmpSequence,_tmpConversation,_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void insert(MessengerEvent.ConversationEvent event) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(event);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
