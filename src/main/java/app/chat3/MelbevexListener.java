package app.chat3;

/**
 * Login listener of the melbevex login screen logic; adds the connection-established event to
 * VoxClientListener.
 */
public interface MelbevexListener extends VoxClientListener {

    default void onConnectionEstablished() {
    }
}
