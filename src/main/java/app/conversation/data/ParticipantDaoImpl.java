/*
 * Stores conversation participants and answers per-user summary queries over them and the
 * messageevent table. Writes use the insertion adapter, the whole-row update adapter or a shared
 * statement for targeted updates and deletes, each in its own transaction that commits only when
 * the statement did not throw. Participant reads go through readParticipants;
 * getConversationSummaries instead reads its own aliased columns from a join with messageevent.
 * The Converters field turns the permissions map into one string column and back, and decodes
 * payload and action for the summaries.
 */
package app.conversation.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.messaging.LatestMessagesInfo;
import app.messaging.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Room-style DAO for the Participant table, keyed by user and conversation. Every write runs in its
 * own transaction and may not be called from a suspending transaction.
 */
public final class ParticipantDaoImpl implements ParticipantDao {

    private final RoomDatabase database;

    /**
     * Compiled once; insertAll binds each participant through it, five columns in the order of its
     * query.
     */
    private final EntityInsertionAdapter<Participant> insertionAdapter;

    /**
     * Used by update: binds the five new values at indexes 1 to 5 and the row's key at 6 and 7.
     */
    private final EntityDeletionOrUpdateAdapter<Participant> updateAdapter;

    /**
     * Encodes the permissions map for both adapters and readParticipants; getConversationSummaries
     * also uses it for payload and action.
     */
    private final Converters converters = new Converters();

    /**
     * Changes only lastReadSequence, leaving the owner flag and permissions as stored.
     */
    private final SharedSQLiteStatement updateLastReadStatement;

    private final SharedSQLiteStatement deleteByConversationStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    public ParticipantDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Participant>(database) {
            @Override
            public String createQuery() {
                // A participant already stored for the conversation is replaced. The column order
                // sets bind indexes 1 to 5.
                return "INSERT OR REPLACE INTO `Participant` (`conversationUuid`,`isOwner`,`userImId`,`permissions`,`lastReadSequence`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Participant value) {
                statement.bindString(1, value.getConversationUuid());
                // SQLite has no boolean column type, so true binds 1 and false 0.
                statement.bindLong(2, value.isOwner() ? 1 : 0);
                statement.bindLong(3, value.getUserImId());
                // The whole permissions map goes into one string column; readParticipants rebuilds
                // it with toBooleanMap.
                statement.bindString(4, converters.fromBooleanMap(value.getPermissions()));
                statement.bindLong(5, value.getLastReadSequence());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Participant>(database) {
            @Override
            public String createQuery() {
                // Matched by the key columns; a participant that is not stored changes no row.
                return "UPDATE OR ABORT `Participant` SET `conversationUuid` = ?,`isOwner` = ?,`userImId` = ?,`permissions` = ?,`lastReadSequence` = ? WHERE `userImId` = ? AND `conversationUuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Participant value) {
                statement.bindString(1, value.getConversationUuid());
                statement.bindLong(2, value.isOwner() ? 1 : 0);
                statement.bindLong(3, value.getUserImId());
                statement.bindString(4, converters.fromBooleanMap(value.getPermissions()));
                statement.bindLong(5, value.getLastReadSequence());
                // Indexes 6 and 7 repeat the participant's own userImId and conversationUuid as
                // the WHERE key, so the row is found by the values it is rewritten with and the
                // key columns keep their values.
                statement.bindLong(6, value.getUserImId());
                statement.bindString(7, value.getConversationUuid());
            }
        };
        this.updateLastReadStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE participant SET lastReadSequence = ? WHERE userImId = ? AND conversationUuid = ?";
            }
        };
        this.deleteByConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM participant WHERE conversationUuid = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM participant";
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Reads every row of a SELECT * over the Participant table, in cursor order.
     */
    private List<Participant> readParticipants(Cursor cursor) {
        // Indexes are looked up by name once, before the loop; a cursor lacking any of the five
        // columns throws here.
        final int _cursorIndexOfConversationUuid = CursorUtil.getColumnIndexOrThrow(cursor, "conversationUuid");
        final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(cursor, "isOwner");
        final int _cursorIndexOfUserImId = CursorUtil.getColumnIndexOrThrow(cursor, "userImId");
        final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
        final int _cursorIndexOfLastReadSequence = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadSequence");
        // Sized to the row count; reading starts from the cursor's current position, so it must be
        // a fresh cursor.
        final List<Participant> _result = new ArrayList<Participant>(cursor.getCount());
        while (cursor.moveToNext()) {
            final String _tmpConversationUuid = cursor.getString(_cursorIndexOfConversationUuid);
            // Any nonzero stored integer reads as true.
            final boolean _tmpIsOwner = cursor.getInt(_cursorIndexOfIsOwner) != 0;
            final long _tmpUserImId = cursor.getLong(_cursorIndexOfUserImId);
            // The stored permissions string becomes a map again through Converters.
            final Map<String, Boolean> _tmpPermissions = converters.toBooleanMap(cursor.getString(_cursorIndexOfPermissions));
            final long _tmpLastReadSequence = cursor.getLong(_cursorIndexOfLastReadSequence);
            _result.add(new Participant(_tmpConversationUuid, _tmpIsOwner, _tmpUserImId, _tmpPermissions, _tmpLastReadSequence));
        }
        return _result;
    }

    @Override
    public Participant getParticipant(long userImId, String conversationUuid) {
        // The interface keeps one row per user and conversation; if several matched, the first in
        // cursor order would be returned.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE userImId = ? AND conversationUuid = ?", 2);
        rs.bindLong(1, userImId);
        // A null uuid binds NULL, which matches no row, so the method then returns null.
        if (conversationUuid == null) {
            rs.bindNull(2);
        }
        else {
            rs.bindString(2, conversationUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            final List<Participant> _result = readParticipants(cursor);
            // Null when no row matches.
            return _result.isEmpty() ? null : _result.get(0);
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    /**
     * One placeholder per id, as UserDaoImpl.getByIds builds them; an empty list matches nothing.
     */
    @Override
    public List<Participant> getParticipants(List<Long> userImIds, String conversationUuid) {
        // For ids [4, 7, 9] the SQL becomes "... userImId IN (?,?,?) AND conversationUuid = ?"
        // with four arguments: the ids at 1 to 3 and the uuid at 4.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM participant WHERE userImId IN (");
        final int _inputSize = userImIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND conversationUuid = ?");
        // The argument count is the id count plus one, the uuid placeholder after the list.
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 1);
        int _argIndex = 1;
        // Ids are bound in list order; a null id binds NULL, which no row's userImId equals.
        for (Long _item : userImIds) {
            if (_item == null) {
                rs.bindNull(_argIndex);
            } else {
                rs.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop _argIndex equals the id count plus one, the index of the last
        // placeholder.
        if (conversationUuid == null) {
            rs.bindNull(_argIndex);
        }
        else {
            rs.bindString(_argIndex, conversationUuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // Rows come in the database's order, not the order of userImIds; ids without a row are
            // simply absent from the result.
            return readParticipants(cursor);
        }
        finally {
            cursor.close();
            rs.release();
        }
    }

    @Override
    public void updateLastReadSequence(long sequence, long userImId, String conversationUuid) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = updateLastReadStatement.acquire();
        // The given sequence replaces the stored one without comparison: passing 8 over a stored
        // 12 moves the read position back, and messages at 9 to 12 count as unread again.
        statement.bindLong(1, sequence);
        statement.bindLong(2, userImId);
        if (conversationUuid == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindString(3, conversationUuid);
        }
        // When no participant row matches, zero rows change and no error is raised.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            updateLastReadStatement.release(statement);
        }
    }

    @Override
    public void update(Participant participant) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // UPDATE OR ABORT: a constraint failure throws, skipping setTransactionSuccessful so
            // the change is not kept.
            updateAdapter.handle(participant);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Participant> participants) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A replaced row takes every value from the list, lastReadSequence included, so a
            // stored read position is overwritten by the one passed in.
            insertionAdapter.insert(participants);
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
            // Removes only participant rows; the conversation's messages stay in messageevent.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteByConversationStatement.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // With no participant rows left, getUnreadCount returns 0 and getConversationSummaries
            // an empty list for every user.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    /**
     * For each conversation the user takes part in and that holds a stored message: the messages
     * other users sent after the user's read position, and the latest message (highest sequence,
     * then latest timestamp). Conversations without messages give no summary.
     */
    @Override
    public List<LatestMessagesInfo> getConversationSummaries(long userImId) {
        // The inner join keeps one message per participant row: the subquery picks the uuid of the
        // conversation's latest message, so a conversation without messages finds no match and
        // drops out. Example: messages at sequence 7 with timestamps 100 and 200 and one at
        // sequence 6 with timestamp 300 select the one at sequence 7, timestamp 200. countUnread
        // is a correlated count that uses the same rule as getUnreadCount, and isMy is a
        // comparison that SQLite returns as 1 or 0.
        final String _sql = "SELECT p.conversationUuid AS conversationUUID,"
                + " (SELECT COUNT(*) FROM messageevent AS u WHERE u.conversation = p.conversationUuid AND u.initiatorImId != p.userImId AND u.sequence > p.lastReadSequence) AS countUnread,"
                + " m.text AS text, m.initiatorImId = p.userImId AS isMy, m.payload AS payload, m.timestamp AS timestamp,"
                + " m.initiatorImId AS initiatorImId, m.action AS action, m.sequence AS sequence"
                + " FROM participant AS p INNER JOIN messageevent AS m ON m.uuid = (SELECT l.uuid FROM messageevent AS l WHERE l.conversation = p.conversationUuid ORDER BY l.sequence DESC, l.timestamp DESC LIMIT 1)"
                + " WHERE p.userImId = ?";
        final RoomSQLiteQuery rs = RoomSQLiteQuery.acquire(_sql, 1);
        // The user id is bound once; inside the SQL p.userImId carries it into the unread count
        // and the isMy test.
        rs.bindLong(1, userImId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, rs, false, null);
        try {
            // Columns are found by their SQL aliases, so renaming an alias in the query means
            // changing its lookup here too.
            final int _cursorIndexOfConversationUUID = CursorUtil.getColumnIndexOrThrow(cursor, "conversationUUID");
            final int _cursorIndexOfCountUnread = CursorUtil.getColumnIndexOrThrow(cursor, "countUnread");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfIsMy = CursorUtil.getColumnIndexOrThrow(cursor, "isMy");
            final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfInitiatorImId = CursorUtil.getColumnIndexOrThrow(cursor, "initiatorImId");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(cursor, "action");
            final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            final List<LatestMessagesInfo> _result = new ArrayList<LatestMessagesInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                final List<Map<String, Object>> _tmpPayload;
                // A NULL payload stays null instead of going through toMapList.
                if (cursor.isNull(_cursorIndexOfPayload)) {
                    _tmpPayload = null;
                } else {
                    _tmpPayload = converters.toMapList(cursor.getString(_cursorIndexOfPayload));
                }
                // Arguments follow the LatestMessagesInfo constructor order. A NULL text becomes
                // null, isMy turns the 1 or 0 into a boolean, and the action number is decoded
                // with toMessageAction.
                _result.add(new LatestMessagesInfo(
                        cursor.getString(_cursorIndexOfConversationUUID),
                        cursor.getLong(_cursorIndexOfCountUnread),
                        cursor.isNull(_cursorIndexOfText) ? null : cursor.getString(_cursorIndexOfText),
                        cursor.getInt(_cursorIndexOfIsMy) != 0,
                        _tmpPayload,
                        cursor.getLong(_cursorIndexOfTimestamp),
                        cursor.getLong(_cursorIndexOfInitiatorImId),
                        converters.toMessageAction(cursor.getInt(_cursorIndexOfAction)),
                        cursor.getLong(_cursorIndexOfSequence)));
            }
            // One element for each of the user's conversations that has a message; no ORDER BY is
            // given, so the order is whatever SQLite returns.
            return _result;
        }
        finally {
            cursor.close();
            rs.release();
        }
    }
}
