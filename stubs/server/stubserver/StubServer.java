/*
 * Stand-in for the maker's web API (the account, ride, route, Strava, training, live-tracking and
 * map services the app calls), which cannot be reached here. A small working server: HTTPS on port
 * 443 with a self-signed certificate for every host the app calls (stubs/server/server.p12, SAN =
 * the hosts in stubs/server/hosts), data in memory or in a folder it is given (Store). Point the
 * app's JVM at it with
 *   -Djdk.net.hosts.file=stubs/server/hosts
 *   -Djavax.net.ssl.trustStore=stubs/server/server.p12 -Djavax.net.ssl.trustStoreType=PKCS12
 *   -Djavax.net.ssl.trustStorePassword=stubserver
 * The endpoints live in Api. Plain Java (com.sun.net.httpserver), Gson and the FIT SDK.
 *
 * Tests: StubServer server = StubServer.start(); server.store.addUser(...); ... StubServer.stop();
 * Optional system properties: stubserver.port (443), stubserver.httpPort (80, plain HTTP, started
 * only if the port is free; -1 turns it off), stubserver.keystore (path of server.p12),
 * stubserver.data (data folder for main()).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Password of stubs/server/server.p12 (key store and trust store, type PKCS12). */
    public static final String KEYSTORE_PASSWORD = "stubserver";
    public static final String KEYSTORE_TYPE = "PKCS12";
    /** Every host the app's requests go to; the certificate names all of them. */
    public static final String[] HOSTS = {
            "www.vendor.example", "api.vendor.example", "api.example", "api.bike-gps.example",
            "www.gpsdevice.example", "www.bikevendor.example", "www.routes-api.example",
            "www.maps-service.example", "www.trackhost.example", "www.adhost.example",
            "www.lanvitix.com", "gpsapp.example", "www.gpsmaker.example", "www.gpsvendor.example"};

    /** One request as it reached the server, for tests to check what the app sent. */
    public static final class Call {
        public final String httpMethod;
        public final String host;
        public final String path;
        public final String query;
        /** APIRequestedModule / APIRequestedMethod of a JSON request, else null. */
        public final String module;
        public final String apiMethod;
        /** Account of a valid Basic auth header, else null. */
        public final String authEmail;
        public final int status;
        public final byte[] body;
        public final String reply;

        Call(Api.Request r, Api.Reply reply) {
            this.httpMethod = r.httpMethod;
            this.host = r.host;
            this.path = r.path;
            this.query = r.query;
            this.module = r.module;
            this.apiMethod = r.apiMethod;
            this.authEmail = r.authEmail;
            this.status = reply.status;
            this.body = r.body;
            String type = reply.contentType == null ? "" : reply.contentType;
            this.reply = type.startsWith("application/json") || type.startsWith("text/") ? new String(reply.body, StandardCharsets.UTF_8) : null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return httpMethod + " " + host + path + (module == null ? "" : " " + module + "/" + apiMethod) + " -> " + status;
        }
    }

    private static StubServer running;
    /**
     * A thread of this name lives while a server runs and stops it when interrupted. A server
     * started from another class loader (a Robolectric sandbox loads test classes itself, with its
     * own statics) is found through it and stopped before this one binds the port.
     */
    private static final String OWNER_THREAD = "stub-server-owner";
    private static Thread owner;

    /** The server's data; tests seed it and read back what the app stored. */
    public final Store store;
    /** Every request handled, oldest first. */
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    private final Api api;
    private final int httpsPort;
    private final int httpPort;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(Store store, int httpsPort, int httpPort) {
        this.store = store;
        this.api = new Api(store);
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
    }

    /** Starts the server with an empty in-memory store, or returns the one already running. */
    public static synchronized StubServer start() {
        return start(null);
    }

    /**
     * Starts the server with its data in dataDir/state.json (null: in memory), or returns the one
     * already running (whatever its data folder).
     */
    public static synchronized StubServer start(File dataDir) {
        if (running != null) return running;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (OWNER_THREAD.equals(t.getName()) && t.isAlive()) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        StubServer server = new StubServer(Store.open(dataDir),
                Integer.getInteger("stubserver.port", 443), Integer.getInteger("stubserver.httpPort", 80));
        try {
            server.listen();
        } catch (IOException | RuntimeException e) {
            server.close();
            throw new IllegalStateException("Stub server could not start on port " + server.httpsPort + ": " + e, e);
        }
        running = server;
        owner = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    stop();
                }
            }
        }, OWNER_THREAD);
        owner.setDaemon(true);
        owner.start();
        return server;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        if (running == null) return;
        running.close();
        running = null;
        Thread o = owner;
        owner = null;
        if (o != null && o != Thread.currentThread()) o.interrupt();
    }

    /** The running server, or null. */
    public static synchronized StubServer instance() {
        return running;
    }

    /** Empties the store and the request log. */
    public void reset() {
        synchronized (store) {
            store.clear();
            store.save();
        }
        calls.clear();
    }

    /** The logged requests of one API call, e.g. calls("RIDE", "SELECT_LIST"). */
    public List<Call> calls(String module, String apiMethod) {
        List<Call> result = new ArrayList<>();
        synchronized (calls) {
            for (Call c : calls) {
                if (module.equals(c.module) && apiMethod.equals(c.apiMethod)) result.add(c);
            }
        }
        return result;
    }

    public int port() {
        return httpsPort;
    }

    private void listen() throws IOException {
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        java.net.InetAddress address = java.net.InetAddress.getByName(HOSTS[0]);
        https = HttpsServer.create(new InetSocketAddress(address, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(executor);
        https.start();
        if (httpPort > 0) {
            try {
                http = HttpServer.create(new InetSocketAddress(address, httpPort), 50);
                http.createContext("/", handler);
                http.setExecutor(executor);
                http.start();
            } catch (IOException e) {
                http = null; // plain HTTP is only for the app's few http:// links
                System.err.println("stub server: no plain HTTP on port " + httpPort + ": " + e.getMessage());
            }
        }
    }

    private void close() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        https = null;
        http = null;
        executor = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Api.Request request;
            Api.Reply reply;
            try {
                request = Api.Request.from(exchange, readAll(exchange.getRequestBody()));
                reply = api.handle(request);
            } catch (RuntimeException e) {
                e.printStackTrace();
                request = null;
                reply = Api.Reply.text(500, "Server Error: " + e);
            }
            if (request != null) calls.add(new Call(request, reply));
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static SSLContext sslContext() {
        File file = keystoreFile();
        try {
            KeyStore ks = KeyStore.getInstance(KEYSTORE_TYPE);
            InputStream in = new FileInputStream(file);
            try {
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            } finally {
                in.close();
            }
            // the JDK's own TLS, also when another provider (Conscrypt under Robolectric) comes first
            KeyManagerFactory kmf;
            SSLContext context;
            try {
                kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                context = SSLContext.getInstance("TLS", "SunJSSE");
            } catch (java.security.GeneralSecurityException e) {
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                context = SSLContext.getInstance("TLS");
            }
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the stub server key store " + file, e);
        }
    }

    /** stubserver.keystore, else stubs/server/server.p12 in the working folder or one of its parents. */
    static File keystoreFile() {
        String configured = System.getProperty("stubserver.keystore");
        if (configured != null) return new File(configured);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/server.p12");
            if (candidate.isFile()) return candidate;
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/server.p12 not found from " + System.getProperty("user.dir")
                + "; set -Dstubserver.keystore");
    }

    /** Runs the server until the process ends; args[0] or -Dstubserver.data: data folder. */
    public static void main(String[] args) throws InterruptedException {
        String data = args.length > 0 ? args[0] : System.getProperty("stubserver.data");
        StubServer server = start(data == null ? null : new File(data));
        System.out.println("Stub web API listening on https port " + server.httpsPort
                + (data == null ? " (data in memory)" : " (data in " + data + ")"));
        Thread.currentThread().join();
    }
}
