/*
 * Holds a chat user's messenger identity (IM id, name, display name, custom data) together with an
 * optional linked account User and its numeric id. equals, hashCode and toString all cover the
 * same six fields, so instances with equal fields are interchangeable as map keys or set members.
 * toIUser adapts an instance to the messaging SDK's IUser interface through an inner class that
 * reads the outer instance's identity fields and reports no lists, notifications or custom data.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import com.jalvelix.mobile.core.data.remote.models.auth.login.User;
import com.melbevex.sdk.messaging.IUser;
import com.melbevex.sdk.messaging.MessengerNotification;

import java.util.List;
import java.util.Map;

public final class ChatUser {
    private String displayName;
    private final long imId;
    private String name;
    private Map<String, Object> customData;
    private User user;
    private Integer userUrbanId;

    /**
     * name, displayName and customData must be non-null and fail fast otherwise; the linked User
     * and its id may be null.
     */
    public ChatUser(long imId, String name, String displayName, Map<String, Object> customData, User userUrban, Integer userUrbanId) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(customData, "customData");
        this.imId = imId;
        this.name = name;
        this.displayName = displayName;
        this.customData = customData;
        this.user = userUrban;
        this.userUrbanId = userUrbanId;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final long getImId() {
        return this.imId;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Compares imId, then each remaining field with null-tolerant equality in constructor order;
     * two instances whose User and userUrbanId are both null still count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatUser)) {
            return false;
        }
        ChatUser chatUser = (ChatUser) other;
        if (this.imId != chatUser.imId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, chatUser.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, chatUser.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.customData, chatUser.customData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, chatUser.user)) {
            return false;
        }
        return Intrinsics.areEqual(this.userUrbanId, chatUser.userUrbanId);
    }

    public final Map<String, Object> getCustomData() {
        return this.customData;
    }

    public final User getUser() {
        return this.user;
    }

    public final Integer getUserUrbanId() {
        return this.userUrbanId;
    }

    public int hashCode() {
        // Folds the fields in the same order as equals with the multiplier 31; name, displayName
        // and customData are dereferenced directly because the constructor rejects null for them.
        int iHashCode = ((((((Long.hashCode(this.imId) * 31) + this.name.hashCode()) * 31) + this.displayName.hashCode()) * 31) + this.customData.hashCode()) * 31;
        User user = this.user;
        // Null user and userUrbanId each contribute 0, so with both null the result is simply
        // iHashCode * 31.
        int iHashCode2 = (iHashCode + (user == null ? 0 : user.hashCode())) * 31;
        Integer num = this.userUrbanId;
        return iHashCode2 + (num != null ? num.hashCode() : 0);
    }

    public String toString() {
        return "User(imId=" + this.imId + ", name=" + this.name + ", displayName=" + this.displayName + ", customData=" + this.customData + ", userUrban=" + this.user + ", userUrbanId=" + this.userUrbanId + ")";
    }

    /**
     * Inner, non-static class, so each instance is bound to the ChatUser that created it and reads
     * that user's current fields on every call.
     */
    public final class EmptyUser implements IUser {
        EmptyUser() {
        }

        /**
         * Returns null rather than an empty list, and the other collection, map and notification
         * getters below do the same, including getCustomData even though the outer ChatUser
         * carries customData.
         */
        @Override
        public List<String> getConversationList() {
            return null;
        }

        @Override
        public Map<String, Object> getCustomData() {
            return null;
        }

        @Override
        public String getDisplayName() {
            return ChatUser.this.displayName;
        }

        @Override
        public long getIMId() {
            return ChatUser.this.imId;
        }

        @Override
        public List<String> getLeaveConversationList() {
            return null;
        }

        @Override
        public String getName() {
            return ChatUser.this.name;
        }

        @Override
        public List<MessengerNotification> getNotifications() {
            return null;
        }

        @Override
        public Map<String, Object> getPrivateCustomData() {
            return null;
        }

        @Override
        public boolean isDeleted() {
            // Always reports the user as not deleted.
            return false;
        }
    }

    /**
     * Each call creates a new adapter, so two results for the same ChatUser are distinct objects;
     * EmptyUser does not override equals.
     */
    public final IUser toIUser() {
        return new EmptyUser();
    }
}
