/*
 * Stands in for the missing part of the bundled melbevex SDK: the hook GWConnection calls when a
 * transport it already owns reports open. The connection is set up by REC_lastrx and the connect
 * message, not here, so the hook only records the event in the log.
 */
package defaults;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.IConnection;
import com.melbevex.sdk.internal.signaling.transport.ITransport;

public class ConnectionOpener {
    private ConnectionOpener() {
    }

    public static void notifyOpened(IConnection connection, ITransport transport) {
        Logger.i("ConnectionOpener: " + connection + " opened " + transport);
    }
}
