// stubs/server: the backend's stand-in for tests and local runs. Not the real server: a small
// working replacement with the JDK's HttpServer and Gson, its data from seed.json, its state in memory.
// This file: start/stop, the routing table under /api/, JSON in and out.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One endpoint's work: returns the JSON body of a 200 answer, or throws {@link Halt}. */
    public interface Handler { Object handle(Call call) throws Exception; }

    /** Ends a call with a status and a JSON body (errors: {"error":..., "message":...}). */
    public static final class Halt extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status; public final transient Object body;
        public Halt(int status, Object body) { super(null, null, false, false); this.status = status; this.body = body; }
        public static Halt error(int status, String error, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("message", message);
            return new Halt(status, o);
        }
    }

    /** Folder of the placeholder files served under /media/. */
    static final Path MEDIA = Path.of(System.getProperty("stub.media", "stubs/server/media")).toAbsolutePath().normalize();

    private record Route(String method, String[] parts, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService pool;
    public final Store store;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = Store.load("http://127.0.0.1:" + http.getAddress().getPort());
        Routes.register(this);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) {
        try { StubServer s = new StubServer(port); s.http.start(); return s; }
        catch (IOException e) { throw new IllegalStateException("stub server cannot start on port " + port + ": " + e.getMessage(), e); }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The origin, e.g. http://127.0.0.1:8088 (the app's api_origin); the Retrofit base is origin() + "/api/". */
    public String origin() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Adds one endpoint; path relative to /api/, "{name}" segments are read with call.param("name"). */
    public StubServer on(String method, String path, Handler handler) {
        routes.add(new Route(method, path.split("/"), handler));
        return this;
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("stub server on " + s.origin() + "/api/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/media/")) { media(ex); return; }
        if (ex.getRequestURI().getPath().equals("/")) { PortalRoutes.serve(ex); return; }
        int status = 200; Object body;
        try {
            Call call = match(ex);
            if (call == null) throw Halt.error(404, "not_found", "Ruta no encontrada");
            if (store.failing.contains(String.join("/", call.route.parts))) throw Halt.error(500, "server_error", "Error interno del servidor");
            synchronized (store) { body = call.route.handler.handle(call); }
        } catch (Halt h) { status = h.status; body = h.body; }
        catch (Exception e) { status = 500; body = Halt.error(500, "server_error", String.valueOf(e)).body; }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The placeholder files of stubs/server/media (images, streams, the update's APK), by name. */
    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        Path file = MEDIA.resolve(name).normalize();
        if (!file.startsWith(MEDIA) || !Files.isRegularFile(file)) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(file));
        try (var out = ex.getResponseBody()) { Files.copy(file, out); }
    }

    private Call match(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/api/")) return null;
        String[] parts = path.substring(5).replaceAll("/+$", "").split("/");
        Route best = null; int bestScore = -1;
        for (Route r : routes) {
            if (!r.method.equals(ex.getRequestMethod()) || r.parts.length != parts.length) continue;
            int score = 0; boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                if (r.parts[i].startsWith("{")) continue;
                if (r.parts[i].equals(parts[i])) score++; else ok = false;
            }
            if (ok && score > bestScore) { best = r; bestScore = score; }
        }
        if (best == null) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < parts.length; i++)
            if (best.parts[i].startsWith("{")) params.put(best.parts[i].replaceAll("[{}]", ""), decode(parts[i]));
        return new Call(this, best, ex, params);
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** One request: path params, query, JSON body, the signed-in account. */
    public static final class Call {
        final StubServer server; final Route route; public final HttpExchange exchange;
        private final Map<String, String> params, query = new HashMap<>();
        private JsonObject body;

        Call(StubServer server, Route route, HttpExchange exchange, Map<String, String> params) {
            this.server = server; this.route = route; this.exchange = exchange; this.params = params;
            String q = exchange.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                query.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
            }
        }

        public String param(String name) { return params.get(name); }
        public String query(String name) { return query.get(name); }
        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

        /** The bearer token of the call, or null. */
        public String token() {
            String h = header("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        }

        /** The chosen profile (the app's X-Profile-Id header; 0 when none is chosen yet). */
        public int profileId() {
            String h = header("X-Profile-Id");
            return h == null ? 0 : Integer.parseInt(h.trim());
        }

        /** The JSON body as an object (empty object when absent); 422 when it is not a JSON object. */
        public JsonObject body() {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    JsonElement e = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                    if (!e.isJsonObject()) throw new IllegalArgumentException();
                    body = e.getAsJsonObject();
                } catch (Exception e) { throw Halt.error(422, "validation_failed", "Cuerpo JSON no válido"); }
            }
            return body;
        }

        /** A string field of the body, or null when absent/null. */
        public String str(String name) {
            JsonElement e = body().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The account behind "Authorization: Bearer <token>": 401 without a valid token, 403 when inactive or expired. */
        public JsonObject account() {
            JsonObject acc = server.store.accountForToken(token());
            if (acc == null) throw Halt.error(401, "unauthorized", "Sesión no válida. Inicia sesión de nuevo.");
            server.store.checkAccess(acc);
            return acc;
        }
    }
}
