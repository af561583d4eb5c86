// Backend stand-in: replaces the app's remote server for runs and tests (in memory, on this machine only).
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One router behind an HttpServer on each port RetrofitUtil appends to DataRepository.sDefaultIP.
 * Every answer is the envelope {success, resultCode, errorDetail, data}.
 */
public final class Backend {
    public static final int[] PORTS = {5002, 5003, 5006, 5012, 5022, 5085, 5088};
    static final Gson GSON = new Gson();
    private static Backend sRunning;

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;

    public interface Handler {
        Object handle(Req r);
    }

    /** One request: normalised path, query parameters, headers, raw body and its JSON object (empty when not JSON). */
    public static final class Req {
        public final String path;
        public final Map<String, String> query;
        public final Headers headers;
        public final byte[] raw;
        public final JsonObject body;

        Req(String path, Map<String, String> query, Headers headers, byte[] raw) {
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            JsonObject json = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON (multipart, empty): body stays empty
            }
            body = json;
        }

        /** A value from the JSON body, else from the query. */
        public String str(String key) {
            JsonElement e = body.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return query.get(key);
        }

        /** The token from the JSON body, the query or the "token" header. */
        public String token() {
            String t = str("token");
            return t != null ? t : headers.getFirst("token");
        }
    }

    private Backend() {
        Accounts.register(this);
        Profiles.register(this);
        Identity.register(this);
        Mokey.register(this);
        Personal.register(this);
        Portal.register(this);
        Content.register(this);
        Comments.register(this);
        Ctid.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Starts the stand-in on host (once per JVM; later calls return the running one). */
    public static synchronized Backend start(String host) {
        if (sRunning != null) return sRunning;
        Backend b = new Backend();
        b.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        for (int port : PORTS) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
                s.createContext("/", b::serve);
                s.setExecutor(b.pool);
                s.start();
                b.servers.add(s);
            } catch (IOException e) {
                b.close();
                throw new UncheckedIOException("backend stand-in cannot listen on " + host + ":" + port, e);
            }
        }
        return sRunning = b;
    }

    public static synchronized void stop() {
        if (sRunning != null) sRunning.close();
        sRunning = null;
    }

    private void close() {
        for (HttpServer s : servers) s.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        start(host);
        System.out.println("backend stand-in on " + host + " ports 5002 5003 5006 5012 5022 5085 5088");
    }

    public static Map<String, Object> ok(Object data) {
        return envelope(true, 0, "", data);
    }

    /** A refusal; resultCode 1 (not 0, 3, 20 or 40, which the app reads as success or token events). */
    public static Map<String, Object> fail(String detail) {
        return envelope(false, 1, detail, null);
    }

    /** Unknown token: resultCode 3, which the app's TokenInterceptor turns into "log in again". */
    public static Map<String, Object> expired() {
        return envelope(false, 3, "登录已失效，请重新登录", null);
    }

    private static Map<String, Object> envelope(boolean success, int code, String detail, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("resultCode", code);
        m.put("errorDetail", detail);
        m.put("data", data);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        // from the raw target, so that "//x/y" is not read as an authority; blanks after a slash go too
        String target = ex.getRequestURI().toString().split("\\?", 2)[0];
        String path = ("/" + URLDecoder.decode(target, StandardCharsets.UTF_8).trim()).replaceAll("/[\\s/]*", "/");
        int status = 200;
        Object answer;
        try {
            Req r = new Req(path, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(),
                    ex.getRequestBody().readAllBytes());
            Handler h = routes.get(path);
            // "/a/b/*" serves every "/a/b/<last segment>"
            if (h == null) h = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            if (h == null) {
                status = 404;
                answer = fail("backend stand-in has no handler for " + path);
            } else {
                synchronized (store) {
                    answer = h.handle(r);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail(path + ": " + e);
        }
        boolean raw = answer instanceof byte[];
        byte[] out = raw ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", raw ? "image/png" : "application/json; charset=utf-8");
        // stored by the app's HTTP cache (for offline use) but asked again while online: lists change
        ex.getResponseHeaders().set("Cache-Control", "private");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
