/*
 * Starts the stand-ins on one loopback port: the melbevex stand-in server (balancer, management
 * API, gateway WebSocket) with the REST backend stand-in (Backend) mounted on it at /api/v1/,
 * /media/, /_upload/ and /_stub/, its store filled from seed.json. The printed base URL is the
 * value for the system property jalvelix.host.
 * Run: java com.jalvelix.stub.backend.StandIns [port] (port 0 or none = any free port).
 * Tests: try (StandIns.Running s = StandIns.start(0)) { System.setProperty("jalvelix.host", s.baseUrl()); ... }
 */
package com.jalvelix.stub.backend;

import com.jalvelix.stub.gateway.MelbevexStubServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public final class StandIns {
    private StandIns() {
    }

    /** The running servers; close() stops them. */
    public static final class Running implements Closeable {
        private final MelbevexStubServer server;
        private final Backend backend;

        Running(MelbevexStubServer server, Backend backend) {
            this.server = server;
            this.backend = backend;
        }

        public String baseUrl() {
            return server.baseUrl();
        }

        public MelbevexStubServer gateway() {
            return server;
        }

        /** The REST backend stand-in mounted on the server. */
        public Backend backend() {
            return backend;
        }

        @Override
        public void close() {
            server.close();
        }
    }

    public static Running start(int port) throws IOException {
        Store store = new Store();
        try (InputStream seed = seed()) {
            store.load(seed);
        }
        MelbevexStubServer server = new MelbevexStubServer(port, MelbevexStubServer.DEFAULT_API_KEY);
        Backend backend = new Backend(store);
        for (String path : new String[] {"/api/v1/", "/media/", "/_upload/", "/_stub/"}) {
            server.mount(path, backend);
        }
        return new Running(server, backend);
    }

    /** seed.json from the class path beside this class, else from the source folder. */
    private static InputStream seed() throws IOException {
        InputStream resource = StandIns.class.getResourceAsStream("seed.json");
        if (resource != null) {
            return resource;
        }
        return Files.newInputStream(Path.of("stubs/com/jalvelix/stub/backend/seed.json"));
    }

    public static void main(String[] args) throws Exception {
        Running running = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-ins on " + running.baseUrl() + " (use -Djalvelix.host=" + running.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
