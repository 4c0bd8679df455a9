/*
 * Kinds of change a message event reports: send, edit or remove.
 */
package app.messenger.events;

public enum MessageAction {
    SEND,
    EDIT,
    REMOVE
}
