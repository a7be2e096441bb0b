/*
 * Stand-in for the warehouse back-end, which can't be had here.
 * A plain HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1 that answers the app's Retrofit calls
 * under /v1/ with the BaseRsp envelope {code, msg, data, total} (code 0 = success). Its state lives in memory,
 * seeded from /backend-seed.json on the class path; each area of the app (session, receiving, ...) registers
 * its routes from its own class in this package and reads/writes its part of the state through area(name).
 */
package com.zentarel.it.wespocket.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEnd {

    /** Envelope codes of this stand-in's own failures (the areas add the app's business codes, e.g. 60110). */
    public static final int OK = 0;
    public static final int FAIL = 1;
    public static final int NOT_LOGGED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int SERVER_ERROR = 500;

    static {
        // The captcha is drawn with java.awt; there is no display here.
        System.setProperty("java.awt.headless", "true");
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final JsonObject state;
    private final int requestedPort;
    private HttpServer server;
    private volatile boolean verbose;

    /** Sessions: token issued at login -> user id. */
    final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** Captchas handed out and not yet used: key -> challenge. */
    final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    volatile String lastCaptcha;
    /** Files the server serves under files/{name} (uploads, the update APK). */
    private final Map<String, Raw> files = new ConcurrentHashMap<>();

    public BackEnd(int port) {
        this.requestedPort = port;
        this.state = loadSeed();
        route("GET", "files/{name}", req -> {
            Raw file = files.get(req.param("name"));
            return file != null ? file : new Raw(404, "text/plain", ("No such file: " + req.param("name")).getBytes(StandardCharsets.UTF_8));
        });
        // Areas: each registers its routes in its constructor. One line per area.
        new SessionApi(this);
        new PickingApi(this);
        new ReceivingApi(this);
        new LabelApi(this);
        new DeliveryApi(this);
        new BinsApi(this);
        new OthersApi(this);
        new BasicApi(this);
        new ShelvingApi(this);
    }

    public BackEnd() {
        this(0);
    }

    public static void main(String[] args) throws IOException {
        BackEnd backEnd = new BackEnd(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backEnd.verbose = true;
        backEnd.start();
        System.out.println(backEnd.baseUrl());
    }

    // ---------------------------------------------------------------- life cycle

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app stores as its back-end base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    public BackEnd verbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    // ---------------------------------------------------------------- state

    private static JsonObject loadSeed() {
        InputStream in = BackEnd.class.getResourceAsStream("/backend-seed.json");
        if (in == null) throw new IllegalStateException("backend-seed.json is not on the class path");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Gson gson() {
        return gson;
    }

    /** The whole state (the seed file's top-level keys). */
    public JsonObject state() {
        return state;
    }

    /** One area's state object, e.g. area("receiving"); created empty if the seed has none. */
    public synchronized JsonObject area(String name) {
        if (!state.has(name) || !state.get(name).isJsonObject()) state.add(name, new JsonObject());
        return state.getAsJsonObject(name);
    }

    /** A top-level list of the state, e.g. list("users"); created empty if the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!state.has(name) || !state.get(name).isJsonArray()) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    /**
     * Every entry of the shared list of that name: the top-level list and the list of that name in each area, e.g.
     * all("binPackages"). The entries are the state's own objects, so a change to one is a change to the state.
     */
    public synchronized List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : state.entrySet()) {
            JsonElement owner = e.getKey().equals(name) && e.getValue().isJsonArray() ? e.getValue()
                    : e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get(name) : null;
            if (owner != null && owner.isJsonArray()) {
                for (JsonElement item : owner.getAsJsonArray()) if (item.isJsonObject()) out.add(item.getAsJsonObject());
            }
        }
        return out;
    }

    /** The entries of the shared list of that name (see all) that belong to the hub. */
    public List<JsonObject> onHub(String name, long hubId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all(name)) if (same(e.get("hubId"), hubId)) out.add(e);
        return out;
    }

    /** The hub's bin of that code, letter case ignored, or null. */
    public JsonObject bin(long hubId, String code) {
        for (JsonObject b : onHub("bins", hubId)) {
            if (code != null && b.has("code") && code.equalsIgnoreCase(b.get("code").getAsString())) return b;
        }
        return null;
    }

    /** The hub's inventory entries ("binPackages") of the package, one per receiving order. */
    public List<JsonObject> stock(long hubId, String pkgid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : onHub("binPackages", hubId)) if (same(p.get("pkgid"), pkgid)) out.add(p);
        return out;
    }

    /** A list inside an area, e.g. list(area("receiving"), "orders"); created empty if missing. */
    public static JsonArray list(JsonObject owner, String name) {
        if (!owner.has(name) || !owner.get(name).isJsonArray()) owner.add(name, new JsonArray());
        return owner.getAsJsonArray(name);
    }

    public JsonObject user(long id) {
        return find(list("users"), "id", id);
    }

    public JsonObject hub(long id) {
        return find(list("hubs"), "id", id);
    }

    /** The first object of the array whose field equals value (numbers compared as long, else as text). */
    public static JsonObject find(JsonArray array, String field, Object value) {
        for (JsonElement e : array) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Every object of the array whose field equals value. */
    public static List<JsonObject> filter(JsonArray array, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject() && same(e.getAsJsonObject().get(field), value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Whether a JSON value equals a Java value (numbers compared as long, else as text). */
    public static boolean same(JsonElement element, Object value) {
        if (element == null || element.isJsonNull()) return value == null;
        if (value == null || !element.isJsonPrimitive()) return false;
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (value instanceof Number && p.isNumber()) return p.getAsLong() == ((Number) value).longValue();
        return p.getAsString().equals(String.valueOf(value));
    }

    /** Whether the array holds the value (see same). */
    public static boolean contains(JsonArray array, Object value) {
        if (array == null) return false;
        for (JsonElement e : array) if (same(e, value)) return true;
        return false;
    }

    /** One more than the largest "id" in the array. */
    public static long nextId(JsonArray array) {
        long max = 0;
        for (JsonElement e : array) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            if (id != null && id.isJsonPrimitive()) max = Math.max(max, id.getAsLong());
        }
        return max + 1;
    }

    /** The time now in the app's date format (util.JsonUtils: yyyy-MM-dd HH:mm:ss), for createdAt-like fields. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Stores a file the server then serves; returns its absolute URL. */
    public String storeFile(String name, String contentType, byte[] bytes) {
        files.put(name, new Raw(contentType, bytes));
        return url("files/" + name);
    }

    /** An absolute URL of this server for a path relative to /v1/ (absolute URLs are returned as they are). */
    public String url(String path) {
        if (path == null || path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) return path;
        return baseUrl() + path;
    }

    // ---------------------------------------------------------------- session (for tests)

    /** The text of the captcha handed out under this key (null once used or unknown). */
    public String captchaFor(String key) {
        Captcha c = captchas.get(key);
        return c == null ? null : c.text;
    }

    /** The text of the last captcha handed out. */
    public String lastCaptcha() {
        return lastCaptcha;
    }

    /** Issues a session token for a seeded user, as a login would (for tests that start logged in). */
    public String issueToken(String username) {
        JsonObject user = find(list("users"), "username", username);
        if (user == null) throw new IllegalArgumentException("No user " + username);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    static final class Captcha {
        final String username;
        final String text;
        final String salt;

        Captcha(String username, String text, String salt) {
            this.username = username;
            this.text = text;
            this.salt = salt;
        }
    }

    // ---------------------------------------------------------------- routing

    /** A route's handler: returns the envelope's data (any Gson-serialisable value, or a Raw), or throws ApiError. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/", -1);
            this.handler = handler;
            int n = 0;
            for (String s : segments) if (!s.startsWith("{")) n++;
            this.literals = n;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (path[i].isEmpty()) return null;
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /**
     * Registers a handler for a method and a path relative to /v1/ (as in the app's service interfaces),
     * with {name} for one path segment. Where two routes match, the one with more literal segments wins.
     */
    public synchronized void route(String method, String pattern, Handler handler) {
        for (Route r : routes) {
            if (r.method.equals(method) && String.join("/", r.segments).equals(pattern)) {
                throw new IllegalStateException("Route registered twice: " + method + " " + pattern);
            }
        }
        routes.add(new Route(method, pattern, handler));
    }

    /** A failure answered as the envelope {code, msg}. */
    public static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this(FAIL, message);
        }
    }

    /** A body written as it is instead of the envelope (e.g. a served file). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public Raw(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: path variables, query, form fields (url-encoded or multipart text parts), files, JSON body. */
    public final class Request {
        public final String method;
        /** The path relative to /v1/. */
        public final String path;
        final Map<String, String> vars;
        final Map<String, List<String>> query;
        final Map<String, List<String>> form;
        final Map<String, Part> parts;
        final String token;
        final Map<String, String> headers = new HashMap<>();
        /** The body when it was sent as JSON, else null. */
        public final JsonElement json;

        Request(String method, String path, Map<String, String> vars, Map<String, List<String>> query,
                Map<String, List<String>> form, Map<String, Part> parts, String token, JsonElement json) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.query = query;
            this.form = form;
            this.parts = parts;
            this.token = token;
            this.json = json;
        }

        /** A value by name: path variable, else form field, else query parameter; null if absent. */
        public String param(String name) {
            List<String> values = params(name);
            return values.isEmpty() ? null : values.get(0);
        }

        /** All values of a repeated field or parameter (e.g. pkgidSet=a&amp;pkgidSet=b). */
        public List<String> params(String name) {
            if (vars.containsKey(name)) return Collections.singletonList(vars.get(name));
            if (form.containsKey(name)) return form.get(name);
            if (query.containsKey(name)) return query.get(name);
            return Collections.emptyList();
        }

        public Long longParam(String name) throws ApiError {
            String v = param(name);
            if (v == null || v.isEmpty()) return null;
            try {
                return Long.valueOf(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("Bad number for " + name + ": " + v);
            }
        }

        public Integer intParam(String name) throws ApiError {
            Long v = longParam(name);
            return v == null ? null : v.intValue();
        }

        public Boolean boolParam(String name) {
            String v = param(name);
            return v == null || v.isEmpty() ? null : Boolean.valueOf(v.trim());
        }

        public List<Long> longParams(String name) throws ApiError {
            List<Long> out = new ArrayList<>();
            for (String v : params(name)) {
                try {
                    out.add(Long.valueOf(v.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError("Bad number for " + name + ": " + v);
                }
            }
            return out;
        }

        /** A value that must be present. */
        public String required(String name) throws ApiError {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(name + " is required");
            return v;
        }

        public long requiredLong(String name) throws ApiError {
            required(name);
            return longParam(name);
        }

        /** A multipart part by name (file parts keep their bytes and filename). */
        public Part part(String name) {
            return parts.get(name);
        }

        /** A request header by name (any case). */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The logged-in user, found by the S-Token header. */
        public JsonObject user() throws ApiError {
            Long id = token == null ? null : tokens.get(token);
            JsonObject user = id == null ? null : BackEnd.this.user(id);
            if (user == null) throw new ApiError(NOT_LOGGED_IN, "Not logged in or the session has expired, please log in again");
            return user;
        }

        /** The user's current (default) hub id: every hub-scoped answer is scoped by it. */
        public long hubId() throws ApiError {
            JsonElement hubId = user().get("currentHubId");
            if (hubId == null || hubId.isJsonNull()) throw new ApiError("No current hub, please choose a hub");
            return hubId.getAsLong();
        }

        public JsonObject hub() throws ApiError {
            JsonObject hub = BackEnd.this.hub(hubId());
            if (hub == null) throw new ApiError("Unknown hub " + hubId());
            return hub;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (!rawPath.startsWith("/v1/")) {
                send(ex, 404, envelope(NOT_FOUND, "Not under /v1/: " + rawPath, null));
                return;
            }
            String[] segments = rawPath.substring(4).split("/", -1);
            for (int i = 0; i < segments.length; i++) segments[i] = decodePath(segments[i]);
            String path = String.join("/", segments);
            byte[] body = readAll(ex.getRequestBody());
            if (verbose) System.out.println(method + " /v1/" + path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));

            Route best = null;
            Map<String, String> vars = null;
            synchronized (this) {
                for (Route r : routes) {
                    Map<String, String> m = r.match(method, segments);
                    if (m != null && (best == null || r.literals > best.literals)) {
                        best = r;
                        vars = m;
                    }
                }
            }
            if (best == null) {
                System.err.println("[BackEnd] no route for " + method + " /v1/" + path);
                send(ex, 404, envelope(NOT_FOUND, "No route for " + method + " /v1/" + path, null));
                return;
            }

            Map<String, List<String>> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, List<String>> form = new LinkedHashMap<>();
            Map<String, Part> parts = new LinkedHashMap<>();
            JsonElement json = null;
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String ct = contentType == null ? "" : contentType.toLowerCase();
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (ct.startsWith("multipart/")) {
                parseMultipart(body, contentType, form, parts);
            } else if (ct.contains("json") && body.length > 0) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            }
            Request req = new Request(method, path, vars, query, form, parts,
                    ex.getRequestHeaders().getFirst("S-Token"), json);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }

            Object data;
            try {
                synchronized (this) {
                    data = best.handler.handle(req);
                }
            } catch (ApiError e) {
                if (verbose) System.out.println("  -> " + e.code + " " + e.getMessage());
                send(ex, 200, envelope(e.code, e.getMessage(), null));
                return;
            }
            if (data instanceof Raw) {
                Raw raw = (Raw) data;
                ex.getResponseHeaders().set("Content-Type", raw.contentType);
                ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(raw.bytes);
                }
                return;
            }
            send(ex, 200, envelope(OK, "success", data));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, envelope(SERVER_ERROR, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(int code, String msg, Object data) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("code", code);
        rsp.addProperty("msg", msg);
        JsonElement d = data == null ? JsonNull.INSTANCE : (data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        rsp.add("data", d);
        if (d.isJsonArray()) rsp.addProperty("total", d.getAsJsonArray().size());
        return rsp;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Percent-decodes a path segment ('+' stays '+'). */
    private static String decodePath(String segment) {
        return URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Text parts go to form (a JSON-encoded part, as Retrofit's Gson converter writes it, is unwrapped), all to parts. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> form, Map<String, Part> parts) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, headEnd, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    if (n.find()) name = n.group(1);
                    Matcher f = FILENAME.matcher(line);
                    if (f.find()) filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, filename, partType, content));
                if (filename == null) {
                    String text = new String(content, StandardCharsets.UTF_8);
                    if (partType != null && partType.toLowerCase().contains("json")) {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonPrimitive()) text = e.getAsString();
                    }
                    form.computeIfAbsent(name, k -> new ArrayList<>()).add(text);
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
