/*
 * Declares the five DAOs that the chat database exposes. Callers fetch each one from the built
 * database instance, and the implementing class decides when each DAO is created.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.local;

import androidx.room.RoomDatabase;

import app.conversation.data.ConversationDao;
import app.conversation.data.ConversationEventDao;
import app.conversation.data.MessageEventDao;
import app.conversation.data.ParticipantDao;
import app.conversation.data.UserDao;

/**
 * The local chat database: conversations, their events and participants, and chat users.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ConversationDao conversationDao();

    public abstract ConversationEventDao conversationEventDao();

    public abstract MessageEventDao messageEventDao();

    public abstract ParticipantDao participantDao();

    public abstract UserDao userDao();
}
