/*
 * Stands in for the missing part of the bundled melbevex SDK: a messaging user (the app implements
 * it too, in ChatUser.EmptyUser).
 */
package com.melbevex.sdk.messaging;

import java.util.List;
import java.util.Map;

public interface IUser {
    long getIMId();

    String getName();

    String getDisplayName();

    Map<String, Object> getCustomData();

    Map<String, Object> getPrivateCustomData();

    List<String> getConversationList();

    List<String> getLeaveConversationList();

    List<MessengerNotification> getNotifications();

    boolean isDeleted();
}
