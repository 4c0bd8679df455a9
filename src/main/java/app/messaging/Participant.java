/*
 * Describes one user's membership in one conversation: the conversation UUID, an owner flag, the
 * user's IM id, a map of permission flags and the last sequence number the user has read. equals,
 * hashCode and toString cover all five fields in the same order, so the class behaves as a value
 * type.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class Participant {
    private final String conversationUuid;
    private final long lastReadSequence;
    private final Map<String, Boolean> permissions;
    private final boolean isOwner;
    private final long userImId;

    /**
     * The UUID and permission map must be non-null; the map reference is stored as given, so the
     * final field still points at a map its creator can change.
     */
    public Participant(String conversationUUID, boolean isOwner, long userImId, Map<String, Boolean> permissions, long lastReadSequence) {
        Intrinsics.checkNotNullParameter(conversationUUID, "conversationUUID");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.conversationUuid = conversationUUID;
        this.isOwner = isOwner;
        this.userImId = userImId;
        this.permissions = permissions;
        this.lastReadSequence = lastReadSequence;
    }

    public final String getConversationUuid() {
        return this.conversationUuid;
    }

    public final long getLastReadSequence() {
        return this.lastReadSequence;
    }

    public final Map<String, Boolean> getPermissions() {
        return this.permissions;
    }

    public final long getUserImId() {
        return this.userImId;
    }

    public final boolean isOwner() {
        return this.isOwner;
    }

    /**
     * Fields are compared in constructor order; permissions use Map equality, so two maps with the
     * same keys and flags match regardless of their Map class.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Participant)) {
            return false;
        }
        Participant that = (Participant) other;
        if (!Intrinsics.areEqual(this.conversationUuid, that.conversationUuid)) {
            return false;
        }
        if (this.isOwner != that.isOwner) {
            return false;
        }
        if (this.userImId != that.userImId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permissions, that.permissions)) {
            return false;
        }
        return this.lastReadSequence == that.lastReadSequence;
    }

    public int hashCode() {
        int conversationUuidHash = this.conversationUuid.hashCode();
        // The owner flag hashes as 1 or 0, and each field is folded in with 31 in the same order
        // equals checks them, so equal participants hash equally.
        int ownerHash = this.isOwner ? 1 : 0;
        return ((((((((conversationUuidHash * 31) + ownerHash) * 31) + Long.hashCode(this.userImId)) * 31) + this.permissions.hashCode()) * 31) + Long.hashCode(this.lastReadSequence));
    }

    public String toString() {
        return "Participant(conversationUUID=" + this.conversationUuid + ", isOwner=" + this.isOwner + ", userImId=" + this.userImId + ", permissions=" + this.permissions + ", lastReadSequence=" + this.lastReadSequence + ")";
    }
}
