/*
 * Stands in for the missing part of the bundled melbevex SDK: what a messenger event did.
 */
package com.melbevex.sdk.messaging;

public enum MessengerAction {
    SEND_MESSAGE,
    EDIT_MESSAGE,
    REMOVE_MESSAGE,
    IS_READ,
    TYPING_MESSAGE,
    EDIT_USER,
    ADD_PARTICIPANTS,
    EDIT_PARTICIPANTS,
    REMOVE_PARTICIPANTS,
    CREATE_CONVERSATION,
    EDIT_CONVERSATION,
    REMOVE_CONVERSATION,
    JOIN_CONVERSATION,
    LEAVE_CONVERSATION
}
