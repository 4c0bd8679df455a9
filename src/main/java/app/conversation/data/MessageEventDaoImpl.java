/*
 * Flattens message events into MessageEvent rows and rebuilds them: bindEvent writes an event and
 * its Message into eleven bound columns, and readEvents turns each cursor row back into a Message
 * wrapped in a MessageEvent. Both helpers are static and package-visible, and EventQueueDaoImpl
 * calls them too, so changing a column or its order changes both tables. Queries release their
 * pooled query in a finally block. getUnreadCount joins the participant table to compare each
 * message's event sequence with the user's lastReadSequence.
 */
package app.conversation.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messaging.Message;
import app.messaging.ParticipantType;
import app.messenger.events.MessageAction;
import app.messenger.events.MessengerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room-style DAO for message events in the MessageEvent table. The message is stored inline: its
 * uuid is the key, and its own sequence goes to the column messageSequence. Every write runs in its
 * own transaction and may not be called from a suspending transaction.
 */
public final class MessageEventDaoImpl implements MessageEventDao {

    private final RoomDatabase database;

    /**
     * Compiled once; insert and insertAll both go through it, so single and batched writes follow
     * the same replace rule.
     */
    private final EntityInsertionAdapter<MessengerEvent.MessageEvent> insertionAdapter;

    /**
     * Holds the action and payload encodings that bindEvent and readEvents use, and through them
     * EventQueueDaoImpl as well.
     */
    private final Converters converters = new Converters();

    private final SharedSQLiteStatement deleteAllStatement;

    public MessageEventDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MessengerEvent.MessageEvent>(database) {
            @Override
            public String createQuery() {
                // A second event for the same message uuid (an edit, or the server copy of a
                // local message) replaces the stored row. The column order sets bind indexes 1
                // to 11.
                return "INSERT OR REPLACE INTO `MessageEvent` (`initiatorImId`,`action`,`sequence`,`timestamp`,`uuid`,`text`,`payload`,`conversation`,`messageSequence`,`type`,`ownerId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessengerEvent.MessageEvent value) {
                // Delegates to bindEvent, which EventQueueDaoImpl's adapter also calls, so both
                // inserts bind identically.
                bindEvent(converters, statement, value);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messageevent";
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Binds one event in the column order of the MessageEvent and EventQueue inserts.
     */
    static void bindEvent(Converters converters, SupportSQLiteStatement statement, MessengerEvent.MessageEvent value) {
        // Indexes 1 to 4 come from the event itself, 5 to 11 from its Message, matching the column
        // list of both insert queries.
        statement.bindLong(1, value.getInitiatorImId());
        // The action is stored as the number Converters gives it; readEvents turns it back with
        // toMessageAction.
        statement.bindLong(2, converters.fromMessageAction(value.getAction()));
        statement.bindLong(3, value.getSequence());
        statement.bindLong(4, value.getTimestamp());
        final Message message = value.getMessage();
        // uuid, text and conversation are bound with bindString and no null check, unlike payload
        // and ownerId, which take SQL NULL when absent.
        statement.bindString(5, message.getUuid());
        statement.bindString(6, message.getText());
        if (message.getPayload() == null) {
            statement.bindNull(7);
        }
        else {
            // The payload list becomes one string column; readEvents reads it back with toMapList.
            statement.bindString(7, converters.fromMapList(message.getPayload()));
        }
        statement.bindString(8, message.getConversation());
        // The message's own sequence, kept apart from the event sequence bound at index 3.
        statement.bindLong(9, message.getSequence());
        // The enum is stored by name, as Room stores enums.
        statement.bindString(10, message.getType().name());
        if (message.getOwnerId() == null) {
            statement.bindNull(11);
        }
        else {
            // Written as a long; readEvents reads it back with getInt into an Integer.
            statement.bindLong(11, message.getOwnerId());
        }
    }

    /**
     * Reads every row of a SELECT * over the MessageEvent or EventQueue table, in cursor order.
     */
    static List<MessengerEvent.MessageEvent> readEvents(Converters converters, Cursor cursor) {
        // Indexes are looked up by name, so column order in the cursor does not matter, but
        // getColumnIndexOrThrow fails if any of the eleven columns is missing; a SELECT * over
        // either table carries them all.
        final int _cursorIndexOfInitiatorImId = CursorUtil.getColumnIndexOrThrow(cursor, "initiatorImId");
        final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(cursor, "action");
        final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
        final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
        final int _cursorIndexOfConversation = CursorUtil.getColumnIndexOrThrow(cursor, "conversation");
        final int _cursorIndexOfMessageSequence = CursorUtil.getColumnIndexOrThrow(cursor, "messageSequence");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(cursor, "ownerId");
        // Sized to the row count. The loop starts from the cursor's current position, so it must
        // be handed a cursor that has not been moved yet.
        final List<MessengerEvent.MessageEvent> _result = new ArrayList<MessengerEvent.MessageEvent>(cursor.getCount());
        while (cursor.moveToNext()) {
            final long _tmpInitiatorImId = cursor.getLong(_cursorIndexOfInitiatorImId);
            // An unknown stored code throws IllegalArgumentException and aborts the read.
            final MessageAction _tmpAction = converters.toMessageAction(cursor.getInt(_cursorIndexOfAction));
            final long _tmpSequence = cursor.getLong(_cursorIndexOfSequence);
            final long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpUuid = cursor.getString(_cursorIndexOfUuid);
            final String _tmpText = cursor.getString(_cursorIndexOfText);
            final List<Map<String, Object>> _tmpPayload;
            // A NULL payload stays null instead of going through toMapList.
            if (cursor.isNull(_cursorIndexOfPayload)) {
                _tmpPayload = null;
            } else {
                _tmpPayload = converters.toMapList(cursor.getString(_cursorIndexOfPayload));
            }
            final String _tmpConversation = cursor.getString(_cursorIndexOfConversation);
            final long _tmpMessageSequence = cursor.getLong(_cursorIndexOfMessageSequence);
            // valueOf needs exactly the enum name bindEvent stored; any other string throws
            // IllegalArgumentException.
            final ParticipantType _tmpType = ParticipantType.valueOf(cursor.getString(_cursorIndexOfType));
            final Integer _tmpOwnerId;
            if (cursor.isNull(_cursorIndexOfOwnerId)) {
                _tmpOwnerId = null;
            } else {
                _tmpOwnerId = cursor.getInt(_cursorIndexOfOwnerId);
            }
            // Message takes uuid, text, payload, conversation, message sequence, type and owner;
            // the event below takes initiator, action, event sequence, message and timestamp, an
            // order that differs from the columns.
            final Message _tmpMessage = new Message(_tmpUuid, _tmpText, _tmpPayload, _tmpConversation, _tmpMessageSequence, _tmpType, _tmpOwnerId);
            _result.add(new MessengerEvent.MessageEvent(_tmpInitiatorImId, _tmpAction, _tmpSequence, _tmpMessage, _tmpTimestamp));
        }
        return _result;
    }

    @Override
    public List<MessengerEvent.MessageEvent> getByConversation(String conversationUuid) {
        // Events of one conversation in ascending event sequence; a null uuid binds NULL, matches
        // nothing and gives an empty list.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM messageevent WHERE conversation = ? ORDER BY sequence", 1);
        if (conversationUuid == null) {
            rs.bindNull(1);
        }
        else {
            rs.bindString(1, conversationUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            return readEvents(converters, cursor);
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public long getUnreadCount(long userImId) {
        // A message is unread when another user sent it after the user's stored read position in
        // that conversation. Conversations without a participant row for the user count nothing.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messageevent AS m INNER JOIN participant AS p ON p.conversationUuid = m.conversation AND p.userImId = ? WHERE m.initiatorImId != ? AND m.sequence > p.lastReadSequence", 2);
        // The same id fills both placeholders: once to pick the user's participant rows, once to
        // leave out the user's own messages.
        rs.bindLong(1, userImId);
        rs.bindLong(2, userImId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // COUNT(*) without GROUP BY yields one row, so the 0 fallback only covers a cursor
            // that returns no row at all.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void insert(MessengerEvent.MessageEvent event) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A second insert for the same key replaces the row, so storing an event twice leaves
            // one row.
            insertionAdapter.insert(event);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<MessengerEvent.MessageEvent> events) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One failing row discards the whole list.
            insertionAdapter.insert(events);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // Participant rows are not touched; with no messages left, getUnreadCount then returns
            // 0 for every user.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }
}
