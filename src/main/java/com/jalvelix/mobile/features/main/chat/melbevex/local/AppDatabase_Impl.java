/*
 * Opens the chat database through the helper factory in the DatabaseConfiguration, using a
 * RoomOpenHelper at schema version 1 whose delegate creates, drops and opens the tables. onOpen
 * stores the open database in mDatabase and starts the invalidation tracker over the six tables
 * named in createInvalidationTracker, so observers hear of writes to any of them. clearAllTables
 * empties those tables in a single transaction. Each DAO getter builds its implementation around
 * this instance on the first call and returns that same object afterwards.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.conversation.data.ConversationDao;
import app.conversation.data.ConversationDaoImpl;
import app.conversation.data.ConversationEventDao;
import app.conversation.data.ConversationEventDaoImpl;
import app.conversation.data.MessageEventDao;
import app.conversation.data.MessageEventDaoImpl;
import app.conversation.data.ParticipantDao;
import app.conversation.data.ParticipantDaoImpl;
import app.conversation.data.UserDao;
import app.conversation.data.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room-style implementation of AppDatabase, under the name Room.databaseBuilder looks up. It
 * creates the six tables the DAOs query and hands out each DAO once, on first use.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field stays null until its getter first runs. volatile lets the unlocked first
     * check in the getter see a fully built DAO.
     */
    private volatile ConversationDao _conversationDao;

    private volatile ConversationEventDao _conversationEventDao;

    private volatile MessageEventDao _messageEventDao;

    private volatile ParticipantDao _participantDao;

    private volatile UserDao _userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is compared with the version stored in the file, and a difference sends the
        // open helper through the migration handling set up in the configuration.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Keyed by uuid. The isDirect, isPublic and isUber flags are kept as INTEGER 0 or
                // 1, since SQLite has no boolean type.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Conversation` (`uuid` TEXT NOT NULL, `title` TEXT, `participants` TEXT, `lastUpdated` INTEGER NOT NULL, `lastSequence` INTEGER NOT NULL, `isDirect` INTEGER NOT NULL, `isPublic` INTEGER NOT NULL, `isUber` INTEGER NOT NULL, `customData` TEXT, PRIMARY KEY(`uuid`))");
                // The key is conversation plus sequence, so a conversation holds at most one event
                // per sequence number. Inserting a second event with both values equal conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationEvent` (`initiatorImId` INTEGER NOT NULL, `action` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `conversation` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`conversation`, `sequence`))");
                // Message events are keyed by their own uuid. messageSequence is stored alongside
                // the event's own sequence.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageEvent` (`initiatorImId` INTEGER NOT NULL, `action` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `text` TEXT NOT NULL, `payload` TEXT, `conversation` TEXT NOT NULL, `messageSequence` INTEGER NOT NULL, `type` TEXT NOT NULL, `ownerId` INTEGER, PRIMARY KEY(`uuid`))");
                // The key is userImId plus conversationUuid, so a user appears at most once in
                // each conversation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Participant` (`conversationUuid` TEXT NOT NULL, `isOwner` INTEGER NOT NULL, `userImId` INTEGER NOT NULL, `permissions` TEXT NOT NULL, `lastReadSequence` INTEGER NOT NULL, PRIMARY KEY(`userImId`, `conversationUuid`))");
                // Has the same columns and key as MessageEvent but is a separate table, so rows in
                // one never affect the other.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `EventQueue` (`initiatorImId` INTEGER NOT NULL, `action` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `text` TEXT NOT NULL, `payload` TEXT, `conversation` TEXT NOT NULL, `messageSequence` INTEGER NOT NULL, `type` TEXT NOT NULL, `ownerId` INTEGER, PRIMARY KEY(`uuid`))");
                // No foreign keys are declared anywhere, so other tables may hold an imId that has
                // no User row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`imId` INTEGER NOT NULL, `name` TEXT, `displayName` TEXT, `customData` TEXT, `userUrban` TEXT, `userUrbanId` INTEGER, PRIMARY KEY(`imId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite the same row, so the table holds
                // a single stored hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Without foreign keys, the drop order does not matter. room_master_table is left
                // in place, and registered callbacks are told after the drop.
                _db.execSQL("DROP TABLE IF EXISTS `Conversation`");
                _db.execSQL("DROP TABLE IF EXISTS `ConversationEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `MessageEvent`");
                _db.execSQL("DROP TABLE IF EXISTS `Participant`");
                _db.execSQL("DROP TABLE IF EXISTS `EventQueue`");
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                // mCallbacks is null when the builder was given no callbacks, so each loop is
                // guarded.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables, so callbacks find every table already present.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the tracker initialised before callbacks run, so a callback
                // can already query through this database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }
        }, IDENTITY_HASH, LEGACY_HASH);
        // configuration.name becomes the file name. A null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** Schema version 1 marks; Room compares them with the one stored in room_master_table. */
    private static final String IDENTITY_HASH = "7c2e1a4b9d3f4e8a0b6c5d2e1f0a9b8c";

    /**
     * The open helper also accepts an existing file whose stored hash equals this second value.
     */
    private static final String LEGACY_HASH = "3a9f0c7e2b1d4c6e8f5a7b9c0d1e2f34";

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the created tables exactly. A table left out here would never
        // notify observers of its changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Conversation", "ConversationEvent", "MessageEvent", "Participant", "EventQueue", "User");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All six deletes share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Conversation`");
            _db.execSQL("DELETE FROM `ConversationEvent`");
            _db.execSQL("DELETE FROM `MessageEvent`");
            _db.execSQL("DELETE FROM `Participant`");
            _db.execSQL("DELETE FROM `EventQueue`");
            _db.execSQL("DELETE FROM `User`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failure. The WAL is checkpointed into the main file before VACUUM
            // rebuilds and shrinks that file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO to the converter classes its implementation needs, so Room can match them
        // against the converters supplied at build time.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ConversationDao.class, ConversationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ConversationEventDao.class, ConversationEventDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(MessageEventDao.class, MessageEventDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ParticipantDao.class, ParticipantDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so the set is empty.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No automatic migrations exist, so any change to version 1 depends on what the builder is
        // given.
        return Arrays.asList();
    }

    @Override
    public ConversationDao conversationDao() {
        // Fast path without locking, taken once the DAO exists.
        if (_conversationDao != null) {
            return _conversationDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads racing on the first call create only
            // one implementation.
            if (_conversationDao == null) {
                _conversationDao = new ConversationDaoImpl(this);
            }
            return _conversationDao;
        }
    }

    @Override
    public ConversationEventDao conversationEventDao() {
        // Uses the same once-only creation as conversationDao: an unlocked check, then a second
        // check under the lock.
        if (_conversationEventDao != null) {
            return _conversationEventDao;
        }
        synchronized (this) {
            if (_conversationEventDao == null) {
                _conversationEventDao = new ConversationEventDaoImpl(this);
            }
            return _conversationEventDao;
        }
    }

    @Override
    public MessageEventDao messageEventDao() {
        // Uses the same once-only creation as conversationDao: an unlocked check, then a second
        // check under the lock.
        if (_messageEventDao != null) {
            return _messageEventDao;
        }
        synchronized (this) {
            if (_messageEventDao == null) {
                _messageEventDao = new MessageEventDaoImpl(this);
            }
            return _messageEventDao;
        }
    }

    @Override
    public ParticipantDao participantDao() {
        // Uses the same once-only creation as conversationDao: an unlocked check, then a second
        // check under the lock.
        if (_participantDao != null) {
            return _participantDao;
        }
        synchronized (this) {
            if (_participantDao == null) {
                _participantDao = new ParticipantDaoImpl(this);
            }
            return _participantDao;
        }
    }

    @Override
    public UserDao userDao() {
        // Uses the same once-only creation as conversationDao: an unlocked check, then a second
        // check under the lock.
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                _userDao = new UserDaoImpl(this);
            }
            return _userDao;
        }
    }
}
