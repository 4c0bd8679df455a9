package app.messenger.events;

/**
 * Action held by a ServiceEvent; UserEvent uses UserEventAction instead.
 */
public enum UserAction {
    READ,
    TYPING
}
