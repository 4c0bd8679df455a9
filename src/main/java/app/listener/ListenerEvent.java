package app.listener;

/**
 * An event that a ChangeListener receives; it declares no members.
 */
public interface ListenerEvent {
}
