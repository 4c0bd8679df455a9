package app.listener.impl;

/**
 * A listener bound to a source item (ListenerAdapter); it declares no members.
 */
public interface SourceListener {
}
