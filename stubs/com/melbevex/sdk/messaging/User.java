/*
 * Stands in for the missing part of the bundled melbevex SDK: a messaging user as the gateway
 * describes it (see Messenger for its JSON).
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

final class User implements IUser {
    private final long imId;
    private final String name;
    private final String displayName;
    private final Map<String, Object> customData;
    private final Map<String, Object> privateCustomData;
    private final List<String> conversations;
    private final List<String> leftConversations;
    private final List<MessengerNotification> notifications;
    private final boolean deleted;

    User(long imId, String name, String displayName, Map<String, Object> customData, Map<String, Object> privateCustomData,
         List<String> conversations, List<String> leftConversations, List<MessengerNotification> notifications, boolean deleted) {
        this.imId = imId;
        this.name = name;
        this.displayName = displayName;
        this.customData = customData;
        this.privateCustomData = privateCustomData;
        this.conversations = conversations;
        this.leftConversations = leftConversations;
        this.notifications = notifications;
        this.deleted = deleted;
    }

    @Override
    public long getIMId() {
        return imId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public Map<String, Object> getPrivateCustomData() {
        return privateCustomData;
    }

    @Override
    public List<String> getConversationList() {
        return conversations;
    }

    @Override
    public List<String> getLeaveConversationList() {
        return leftConversations;
    }

    @Override
    public List<MessengerNotification> getNotifications() {
        return notifications;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        return "User(" + imId + ", " + name + ")";
    }
}
