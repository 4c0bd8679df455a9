/*
 * Stands in for the melbevex SDK's servers, on one loopback port: the balancer
 * (GET /getNearestHost?request_uuid=... -> "127.0.0.1:PORT", i.e. itself), the management API
 * (POST /platform_api/AddUser/?user_name&user_display_name&user_password&application_id&account_id&api_key
 * -> 200 {"result":1,"user_id":n}; 401 wrong api_key, 409 user exists, 400 missing argument) and the
 * gateway WebSocket (/platform?..., see Gateway), plus a conference socket (/conf/...) that answers
 * the client's first text (rand) with {"name":"hello","params":[]}.
 *
 * Since app.config.Hosts points every host at the one base URL of the system property jalvelix.host,
 * everything shares one port: a small front reads the head of each connection and hands it to the
 * WebSocket server (Upgrade: websocket) or to the JDK HTTP server (everything else), both on inner
 * loopback ports. Other stand-ins may add their HTTP routes to the same port with mount(...).
 *
 * Start: java com.jalvelix.stub.gateway.MelbevexStubServer [port [api_key]] (port 0 = any free port;
 * api_key defaults to the app's placeholder YOUR_MELBEVEX_API_KEY); it prints the base URL to use
 * as -Djalvelix.host=... In tests: new MelbevexStubServer(0, MelbevexStubServer.DEFAULT_API_KEY).
 */
package com.jalvelix.stub.gateway;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class MelbevexStubServer implements Closeable {
    /** The API key the app sends (MelbevexLoginViewModel); a server started without one checks this. */
    public static final String DEFAULT_API_KEY = "YOUR_MELBEVEX_API_KEY";

    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private static final int MAX_HEAD = 64 * 1024;

    private final String apiKey;
    private final Gateway gateway = new Gateway();
    private final ExecutorService pumps = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "melbevex-stub");
        thread.setDaemon(true);
        return thread;
    });
    private final ServerSocket front;
    private final HttpServer http;
    private final Sockets sockets;
    private volatile boolean closed;

    public MelbevexStubServer(int port, String apiKey) throws IOException {
        this.apiKey = apiKey;
        http = HttpServer.create(new InetSocketAddress(LOOPBACK, 0), 0);
        http.setExecutor(pumps);
        http.createContext("/getNearestHost", this::balancer);
        http.createContext("/platform_api/AddUser/", this::addUser);
        http.start();

        sockets = new Sockets(new InetSocketAddress(LOOPBACK, 0));
        sockets.setReuseAddr(true);
        sockets.start();
        try {
            if (!sockets.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("the WebSocket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }

        front = new ServerSocket(port, 50, LOOPBACK);
        pumps.execute(this::accept);
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The value for the system property jalvelix.host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The users, conversations, sessions and calls this server holds. */
    public Gateway gateway() {
        return gateway;
    }

    /** Serves another stand-in's HTTP routes under path on the same port. */
    public void mount(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    @Override
    public void close() {
        closed = true;
        try {
            front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        gateway.shutdown();
        pumps.shutdownNow();
    }

    // ---- HTTP ----

    private void balancer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "GET only");
        } else if (query.getOrDefault("request_uuid", "").isEmpty()) {
            send(exchange, 400, "text/plain", "request_uuid is missing");
        } else {
            // Every gateway of the list is this server.
            send(exchange, 200, "text/plain", "127.0.0.1:" + port());
        }
    }

    private void addUser(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "application/json", error(405, "POST only"));
            return;
        }
        if (apiKey != null && !apiKey.equals(query.get("api_key"))) {
            send(exchange, 401, "application/json", error(401, "Invalid api_key"));
            return;
        }
        String name = query.getOrDefault("user_name", "");
        String password = query.getOrDefault("user_password", "");
        if (name.isEmpty() || name.contains("@") || password.isEmpty()) {
            send(exchange, 400, "application/json", error(400, "user_name and user_password are required"));
            return;
        }
        String displayName = query.getOrDefault("user_display_name", "");
        long imId = gateway.addUser(name, displayName.isEmpty() ? name : displayName, password,
                number(query.get("application_id")), number(query.get("account_id")));
        if (imId < 0) {
            send(exchange, 409, "application/json", error(409, "User " + name + " already exists"));
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", 1);
        result.addProperty("user_id", imId);
        send(exchange, 200, "application/json", result.toString());
    }

    private static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("msg", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body.toString();
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            result.put(key, value);
        }
        return result;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the front: one port for HTTP and WebSocket ----

    private void accept() {
        while (!closed) {
            try {
                Socket client = front.accept();
                pumps.execute(() -> route(client));
            } catch (IOException e) {
                if (!closed) {
                    System.err.println("melbevex stub: accept failed: " + e);
                }
            }
        }
    }

    /** Reads the request head, picks the inner server by its Upgrade header and joins the two sockets. */
    private void route(Socket client) {
        try {
            client.setSoTimeout(30000);
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int matched = 0;
            while (matched < 4 && head.size() < MAX_HEAD) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                head.write(b);
                matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
            }
            client.setSoTimeout(0);
            String text = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean upgrade = text.matches("(?s).*\r\nupgrade:\\s*websocket\\s*\r\n.*");
            int target = upgrade ? sockets.getPort() : http.getAddress().getPort();
            Socket inner = new Socket(LOOPBACK, target);
            inner.getOutputStream().write(head.toByteArray());
            pumps.execute(() -> pump(in, inner, client));
            pump(inner.getInputStream(), client, inner);
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    private static void pump(InputStream from, Socket to, Socket source) {
        byte[] buffer = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            closeQuietly(to);
            closeQuietly(source);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already gone
        }
    }

    // ---- WebSockets ----

    private final class Sockets extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            setConnectionLostTimeout(60);
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String path = handshake.getResourceDescriptor();
            if (path.startsWith("/platform")) {
                gateway.open(conn, path);
            } else if (!path.startsWith("/conf")) {
                conn.close(1008, "unknown path " + path);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            if (conn.getResourceDescriptor().startsWith("/conf")) {
                // The conference socket's handshake: the client's rand, then our hello.
                if (conn.getAttachment() == null) {
                    conn.setAttachment(message);
                    conn.send("{\"name\":\"hello\",\"params\":[]}");
                }
            } else {
                gateway.frame(conn, message);
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            if (conn.getResourceDescriptor() != null && conn.getResourceDescriptor().startsWith("/platform")) {
                gateway.closed(conn);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                System.err.println("melbevex stub: " + ex);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String key = args.length > 1 ? args[1] : DEFAULT_API_KEY;
        MelbevexStubServer server = new MelbevexStubServer(port, key);
        System.out.println("melbevex stub listening; -D" + "jalvelix.host=" + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        Thread.currentThread().join();
    }
}
