/*
 * Kinds of change a conversation event reports, from participant edits to whole conversations.
 */
package app.messenger.events;

public enum ConversationAction {
    ADD_PARTICIPANTS,
    EDIT_PARTICIPANTS,
    REMOVE_PARTICIPANTS,
    EDIT_CONVERSATION,
    JOIN_CONVERSATION,
    LEAVE_CONVERSATION,
    CREATE_CONVERSATION,
    REMOVE_CONVERSATION
}
