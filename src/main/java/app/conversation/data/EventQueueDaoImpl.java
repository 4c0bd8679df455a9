/*
 * Stores queued message events in their own table but reuses MessageEventDaoImpl.bindEvent and
 * readEvents, so both tables are written and read through one column mapping. Every method except
 * getEventAfterSequence blocks the calling thread and first checks that it is not inside a
 * suspending transaction. Queries release their pooled RoomSQLiteQuery, and the deletes release
 * their shared statement, in a finally block. Reads order rows by sequence, and inserts replace a
 * row on a key conflict.
 */
package app.conversation.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messenger.events.MessengerEvent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-style DAO for the EventQueue table: message events waiting to be handled, stored with the
 * same columns as MessageEvent. Writes block the caller inside a transaction; getEventAfterSequence
 * runs through CoroutinesRoom and delivers its result to the Continuation.
 */
public final class EventQueueDaoImpl implements EventQueueDao {

    private final RoomDatabase database;

    /**
     * Built once per DAO; insert and insertAll both go through it, so Room reuses one compiled
     * INSERT for every queued event.
     */
    private final EntityInsertionAdapter<MessengerEvent.MessageEvent> insertionAdapter;

    /**
     * Encodes MessageAction and the payload list for the shared bind and read helpers, so this
     * table holds them exactly as MessageEvent does.
     */
    private final Converters converters = new Converters();

    /**
     * A shared statement is acquired for one call and released afterwards, which lets the next
     * call reuse the compiled DELETE.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement deleteByConversationStatement;

    public EventQueueDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessengerEvent.MessageEvent>(database) {
            @Override
            public String createQuery() {
                // Same columns and bind order as the MessageEvent insert.
                return "INSERT OR REPLACE INTO `EventQueue` (`initiatorImId`,`action`,`sequence`,`timestamp`,`uuid`,`text`,`payload`,`conversation`,`messageSequence`,`type`,`ownerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessengerEvent.MessageEvent value) {
                // Delegating keeps the EventQueue bind indexes identical to the MessageEvent ones;
                // a column added to one insert must go into both queries and into bindEvent.
                MessageEventDaoImpl.bindEvent(converters, statement, value);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM eventqueue";
            }
        };
        this.deleteByConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM eventqueue WHERE conversation = ?";
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The first queued event of the conversation with a sequence above startSequence, or null.
     */
    @Override
    public Object getEventAfterSequence(final String conversationUuid, final long startSequence,
            final Continuation<? super MessengerEvent.MessageEvent> continuation) {
        // With queued sequences 3, 5 and 8 in the conversation and startSequence 5, the strict
        // greater-than and LIMIT 1 pick the event at 8; with startSequence 8 no row matches and
        // the result is null.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM eventqueue WHERE conversation = ? AND sequence > ? ORDER BY sequence LIMIT 1", 2);
        // A null uuid binds SQL NULL, and conversation = NULL is never true, so the lookup then
        // finds no row.
        if (conversationUuid == null) {
            rs.bindNull(1);
        }
        else {
            rs.bindString(1, conversationUuid);
        }
        rs.bindLong(2, startSequence);
        // Handed to CoroutinesRoom so that cancelling the calling coroutine can also cancel the
        // running query.
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // inTransaction is false because the single SELECT needs no transaction; the returned
        // Object is either the event or the suspension marker the Kotlin caller resumes from.
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<MessengerEvent.MessageEvent>() {
            @Override
            public MessengerEvent.MessageEvent call() {
                final Cursor cursor = DBUtil.query(database, rs, false, null);
                try {
                    final List<MessengerEvent.MessageEvent> _result = MessageEventDaoImpl.readEvents(converters, cursor);
                    // readEvents returns every matching row, and LIMIT 1 leaves at most one, so
                    // the first element is the answer.
                    return _result.isEmpty() ? null : _result.get(0);
                }
                finally {
                    // Runs even when reading throws, so neither the cursor nor the pooled query is
                    // left open; the query is released here, inside the callable, because it is
                    // still needed until the cursor is read.
                    cursor.close();
                    rs.release();
                }
            }
        }, continuation);
    }

    /**
     * The highest queued sequence of the events the given user started (the table's only numeric
     * id column is initiatorImId); 0 when none is queued.
     */
    @Override
    public long getLastSequence(long conversationImId) {
        // For initiatorImId 42 with queued sequences 4 and 9, MAX gives 9.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT MAX(sequence) FROM eventqueue WHERE initiatorImId = ?", 1);
        rs.bindLong(1, conversationImId);
        // Throws when called on a thread inside a suspending Room transaction, where this blocking
        // read is not allowed.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // MAX over no rows still yields one row holding NULL, so it is the isNull check, not
            // moveToFirst, that turns an empty match into 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        // The delete runs in its own transaction; setTransactionSuccessful is reached only if
        // executeUpdateDelete did not throw, so a failure rolls it back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            // Released after endTransaction, on failure too, so the shared statement can be
            // acquired again.
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public List<MessengerEvent.MessageEvent> getEventsByConversation(String conversationUuid) {
        // Every queued event of the conversation in ascending sequence; readEvents gives an empty
        // list, not null, when none is queued.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM eventqueue WHERE conversation = ? ORDER BY sequence", 1);
        if (conversationUuid == null) {
            rs.bindNull(1);
        }
        else {
            rs.bindString(1, conversationUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            return MessageEventDaoImpl.readEvents(converters, cursor);
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void insertAll(List<MessengerEvent.MessageEvent> messageEventEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each event is bound through bindEvent; an exception on any row skips
            // setTransactionSuccessful, so none of the list is kept.
            insertionAdapter.insert(messageEventEntities);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(MessengerEvent.MessageEvent messageEventEntities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(messageEventEntities);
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
        // A null uuid binds NULL, which matches no row, so nothing is deleted.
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
}
