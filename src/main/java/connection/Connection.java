package connection;

/**
 * A download connection as the download Interceptor receives it, with its connected result.
 */
public interface Connection {

    /**
     * The result of a connection that has connected.
     */
    interface Connected {
    }
}
