/*
 * Stands in for the missing part of the bundled melbevex SDK: one member of a conversation and what
 * the member may do. Stored by the app through Gson, so it is plain fields.
 */
package com.melbevex.sdk.messaging;

import java.util.Objects;

public class ConversationParticipant {
    private final long imUserId;
    private boolean isOwner;
    private boolean canWrite = true;
    private boolean canEditMessages = true;
    private boolean canEditAllMessages;
    private boolean canRemoveMessages = true;
    private boolean canRemoveAllMessages;
    private boolean canManageParticipants;
    private long lastReadEventSequence;

    /** A member who may write and edit or remove own messages, and nothing more. */
    public ConversationParticipant(long imUserId) {
        this.imUserId = imUserId;
    }

    public long getIMUserId() {
        return imUserId;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public ConversationParticipant setOwner(boolean owner) {
        isOwner = owner;
        return this;
    }

    public boolean canWrite() {
        return canWrite;
    }

    public ConversationParticipant setCanWrite(boolean canWrite) {
        this.canWrite = canWrite;
        return this;
    }

    public boolean canEditMessages() {
        return canEditMessages;
    }

    public ConversationParticipant setCanEditMessages(boolean canEditMessages) {
        this.canEditMessages = canEditMessages;
        return this;
    }

    public boolean canEditAllMessages() {
        return canEditAllMessages;
    }

    public ConversationParticipant setCanEditAllMessages(boolean canEditAllMessages) {
        this.canEditAllMessages = canEditAllMessages;
        return this;
    }

    public boolean canRemoveMessages() {
        return canRemoveMessages;
    }

    public ConversationParticipant setCanRemoveMessages(boolean canRemoveMessages) {
        this.canRemoveMessages = canRemoveMessages;
        return this;
    }

    public boolean canRemoveAllMessages() {
        return canRemoveAllMessages;
    }

    public ConversationParticipant setCanRemoveAllMessages(boolean canRemoveAllMessages) {
        this.canRemoveAllMessages = canRemoveAllMessages;
        return this;
    }

    public boolean canManageParticipants() {
        return canManageParticipants;
    }

    public ConversationParticipant setCanManageParticipants(boolean canManageParticipants) {
        this.canManageParticipants = canManageParticipants;
        return this;
    }

    /** The last sequence this member has read; set by the server, 0 when nothing is read. */
    public long getLastReadEventSequence() {
        return lastReadEventSequence;
    }

    /** Set from the server's conversation data. */
    public void setLastReadEventSequence(long lastReadEventSequence) {
        this.lastReadEventSequence = lastReadEventSequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationParticipant)) {
            return false;
        }
        ConversationParticipant that = (ConversationParticipant) other;
        return imUserId == that.imUserId && isOwner == that.isOwner && canWrite == that.canWrite
                && canEditMessages == that.canEditMessages && canEditAllMessages == that.canEditAllMessages
                && canRemoveMessages == that.canRemoveMessages && canRemoveAllMessages == that.canRemoveAllMessages
                && canManageParticipants == that.canManageParticipants
                && lastReadEventSequence == that.lastReadEventSequence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(imUserId, isOwner, canWrite, canEditMessages, canEditAllMessages, canRemoveMessages,
                canRemoveAllMessages, canManageParticipants, lastReadEventSequence);
    }

    @Override
    public String toString() {
        return "ConversationParticipant(imUserId=" + imUserId + ", owner=" + isOwner + ", lastRead=" + lastReadEventSequence + ")";
    }
}
