/*
 * Deprecated callback for state changes, given as an int state and an enabled flag, and for
 * ListenerEvent events.
 */
package app.listener;

@Deprecated
public interface ChangeListener {
    void onStateChanged(int state, boolean enabled);

    void onEvent(ListenerEvent event);
}
