package app.messenger.events;

/**
 * Action held by a UserEvent; EDIT is its only value.
 */
public enum UserEventAction {
    EDIT
}
