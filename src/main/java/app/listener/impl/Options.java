package app.listener.impl;

/**
 * Listener options (DefaultOptions); they declare no members.
 */
public interface Options {
}
