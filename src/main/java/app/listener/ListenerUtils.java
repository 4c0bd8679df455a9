/*
 * Static helpers for a ChangeListener; both have empty bodies, so calling them has no effect.
 */
package app.listener;

public final class ListenerUtils {

    public static void addListener(ChangeListener listener, ListenerEvent event) {

    }

    public static void dispatchChange(ChangeListener listener, int state, boolean enabled) {

    }
}
