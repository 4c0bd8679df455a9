/*
 * Stands in for the missing part of the bundled melbevex SDK: the messenger events pushed to the
 * logged-in user. Each has an empty default.
 */
package com.melbevex.sdk.messaging;

public interface IMessengerListener {
    default void onMessageEvent(IMessageEvent event) {
    }

    default void onConversationEvent(IConversationEvent event) {
    }

    default void onServiceEvent(IConversationServiceEvent event) {
    }

    default void onStatusEvent(IStatusEvent event) {
    }

    default void onUserEvent(IUserEvent event) {
    }

    default void onError(IErrorEvent event) {
    }
}
