package app.config;

/**
 * The one setting for every host the app talks to. Code passes the URL it names; unless the system
 * property "jalvelix.host" is set, that URL is used as it is. When set (e.g. http://127.0.0.1:8080,
 * for local runs and tests), the scheme and host of every URL are replaced by it, the path is kept,
 * and web sockets use ws.
 */
public final class Hosts {
    public static final String PROPERTY = "jalvelix.host";

    private Hosts() {
    }

    public static String url(String url) {
        String local = System.getProperty(PROPERTY);
        if (local == null || local.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        String path = end < 0 ? "" : url.substring(end);
        // The local base is http; a ws/wss URL keeps its socket scheme as plain ws.
        String base = url.startsWith("ws") ? "ws" + local.substring(local.indexOf("://")) : local;
        return base + path;
    }
}
