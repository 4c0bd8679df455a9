package app.calls2;

/**
 * State of the connection of the current call, as the call manager reports it.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTING,
    DISCONNECTED
}
