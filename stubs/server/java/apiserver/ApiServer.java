/*
 * Replacement API server: a stand-in for the merchant app's real HTTP API, which can't be had.
 * A small in-memory server written from the client's calls. Every call is
 * GET <base><route>?q=<url-encoded JSON params>&c=m with the headers token, type, v, deviceid;
 * sys/upload is a multipart POST. Every answer is HTTP 200 with {"code":"0","msg":"","data":...};
 * a refusal has another code and a msg; an unknown token answers code "2".
 * Tests and the start run it in-process on a free loopback port; main() starts it alone.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    /** A business refusal: answered as HTTP 200 with this code and message. */
    public static class Refusal extends Exception {
        public final String code;
        public Refusal(String msg) { this("1", msg); }
        public Refusal(String code, String msg) { super(msg); this.code = code; }
    }

    public interface Handler { Object handle(Call call) throws Refusal; }

    /** One area's routes. */
    public interface Routes { void register(ApiServer server); }

    static final String PREFIX = "/lbmapi/api/";
    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> open = new LinkedHashMap<>();
    private final Map<Class<?>, Routes> areas = new LinkedHashMap<>();
    public final Accounts accounts = new Accounts();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // daemon workers: stop() then lets the JVM end (the server's own dispatcher thread keeps main alive)
        http.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        for (Routes r : new Routes[]{new AccountRoutes(), new SystemRoutes(), new StoreRoutes(), new CourseRoutes(),
                new MarketRoutes(), new StoreMarketRoutes(), new CardRoutes(), new OrderRoutes(), new RetailRoutes(),
                new MemberRoutes(), new FrontRoutes(), new MessageRoutes()}) {
            areas.put(r.getClass(), r);
            r.register(this);
        }
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + s.base() + "  (run the app with -Dapi.base=" + s.base() + ")");
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public String host() { return "http://127.0.0.1:" + port(); }

    /** The address the app takes as its API base (system property api.base). */
    public String base() { return host() + PREFIX; }

    @SuppressWarnings("unchecked")
    public <T extends Routes> T area(Class<T> type) { return (T) areas.get(type); }

    /** The last SMS code merchant/vc sent to a phone (SMS delivery is outside; tests read it here). */
    public String smsCode(String phone) { return area(AccountRoutes.class).smsCode(phone); }

    /** A route that needs a signed-in merchant (unknown token answers code "2"). */
    public void route(String path, Handler h) { routes.put(path, h); open.put(path, false); }

    /** A route that needs no sign-in. */
    public void openRoute(String path, Handler h) { routes.put(path, h); open.put(path, true); }

    /** Reads a data file of stubs/server/data (directory taken from -Dserver.data). */
    public static JsonElement data(String name) {
        try {
            String dir = System.getProperty("server.data", "stubs/server/data");
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                byte[] b = files.get(path.substring(7));
                send(ex, b == null ? 404 : 200, b == null ? new byte[0] : b, "application/octet-stream");
                return;
            }
            if (path.startsWith("/lbmapi/") && path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                send(ex, 200, ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            if (!path.startsWith(PREFIX)) { send(ex, 404, new byte[0], "text/plain"); return; }
            String route = path.substring(PREFIX.length());
            JsonObject answer;
            Handler h = routes.get(route);
            if (h == null) {
                answer = envelope("404", "unknown route " + route, null);
            } else {
                Call call = new Call(this, ex);
                if (!open.get(route) && call.account == null) {
                    answer = envelope("2", "login invalid", null);
                } else {
                    try {
                        Object data;
                        synchronized (this) { data = h.handle(call); }
                        if (data instanceof JsonObject && ((JsonObject) data).has("__root")) {
                            answer = ((JsonObject) data).getAsJsonObject("__root");
                        } else {
                            answer = envelope("0", "", data);
                        }
                    } catch (Refusal r) {
                        answer = envelope(r.code, r.getMessage(), null);
                    }
                }
            }
            send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** A ShareInfo answer; qrcode is the link the app shares. */
    static JsonObject share(String title, String content, String pic, String qrcode) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("pic", pic);
        o.addProperty("qrcode", qrcode);
        return o;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: its params, its merchant and the merchant's current store. */
    public static class Call {
        public final ApiServer server;
        public final JsonObject q;
        public final Accounts.Account account;
        public final HttpExchange exchange;
        public byte[] body;

        Call(ApiServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.exchange = ex;
            JsonObject params = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0 && kv.substring(0, i).equals("q")) {
                        JsonElement e = JsonParser.parseString(URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                        if (e.isJsonObject()) params = e.getAsJsonObject();
                    }
                }
            }
            this.q = params;
            if ("POST".equals(ex.getRequestMethod())) body = readAll(ex.getRequestBody());
            this.account = server.accounts.byToken(ex.getRequestHeaders().getFirst("token"));
        }

        public boolean has(String key) {
            return q.has(key) && !q.get(key).isJsonNull() && !"-1".equals(q.get(key).getAsString()) && !"".equals(q.get(key).getAsString());
        }

        public String str(String key) { return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : ""; }

        /** A number param; strings such as "-1" are read too. */
        public long num(String key, long def) {
            if (!q.has(key) || q.get(key).isJsonNull()) return def;
            try { return (long) Double.parseDouble(q.get(key).getAsString()); } catch (NumberFormatException e) { return def; }
        }

        public double dbl(String key, double def) {
            if (!q.has(key) || q.get(key).isJsonNull()) return def;
            try { return Double.parseDouble(q.get(key).getAsString()); } catch (NumberFormatException e) { return def; }
        }

        public String need(String key, String msg) throws Refusal {
            String v = str(key).trim();
            if (v.isEmpty()) throw new Refusal(msg);
            return v;
        }

        /** The merchant's current store. */
        public JsonObject store() throws Refusal {
            JsonObject s = account.currentStore();
            if (s == null) throw new Refusal("no store");
            return s;
        }

        public long storeId() throws Refusal { return store().get("id").getAsLong(); }

        /** One page of a list, by the params page (0-based) and size (default 15). */
        public JsonArray page(List<JsonObject> all) {
            int size = (int) num("size", 15), page = (int) num("page", 0);
            JsonArray out = new JsonArray();
            if (!q.has("page")) { for (JsonObject o : all) out.add(o); return out; }
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) out.add(all.get(i));
            return out;
        }
    }
}
