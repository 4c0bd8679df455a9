package app.chat3;

/**
 * The chat repository's view of the client manager: the login and logout events of
 * VoxClientListener.
 */
public interface ConnectionListener extends VoxClientListener {
}
