/*
 * Named hook run on a connection: interceptConnect gets the Connection, its connected result and
 * the response headers, and may fail with IOException.
 */
package app.download.listener;

import connection.Connection;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface Interceptor {

    String getName();

    void interceptConnect(Connection chain,
                            Connection.Connected connected,
                            Map<String, List<String>> responseHeader) throws IOException;

}
