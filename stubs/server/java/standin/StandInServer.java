/*
 * Stand-in for the app's platform server, which can't be had here: a small HTTP server on this
 * machine (JDK's com.sun.net.httpserver), state in memory, seeded from server-data.json. It answers
 * the paths of base/BaseUrl in the shape {"code":1,"msg":"...","data":...}; any other code carries
 * the msg the app shows. Built for the tests and the start command, not into the app.
 * Run alone: StandInServer.main(port).
 */
package standin;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

    /** A refused call: answered with its code (0 unless given) and this message. */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(String msg) {
            this(0, msg);
        }

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One endpoint: gets the request, returns the "data" part of the answer. */
    public interface Route {
        Object answer(Call call);
    }

    /** What a route sees of one request. */
    public class Call {
        public final Map<String, String> params;
        public final String token;
        public final byte[] body;
        public final Map<String, byte[]> files;

        Call(Map<String, String> params, String token, byte[] body, Map<String, byte[]> files) {
            this.params = params;
            this.token = token;
            this.body = body;
            this.files = files;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            return Integer.parseInt(param(name, String.valueOf(fallback)));
        }

        /** The logged-in user, or a refusal with code 0 when the token is unknown. */
        public JsonObject user() {
            JsonObject user = token == null ? null : sessions.get(token);
            if (user == null) {
                throw new Refused("请先登录");
            }
            return user;
        }
    }

    final Gson gson = new Gson();
    final JsonObject db;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** Uploaded files by key, served back at files/<key>; the seed's files (resources/files/) first. */
    final Map<String, byte[]> uploads = new HashMap<>();
    static final String[] SEED_FILES = {"start.gif", "logo/qiming.png", "banner/qiming1.png", "share/poster.png", "share/qrcode.png",
            "album/xingguang.png", "activity/1.png", "activity/2.png", "live/room.mp4"};
    private HttpServer http;

    public StandInServer() {
        db = seed();
        Endpoints.register(this);
        seedFiles();
    }

    private void seedFiles() {
        uploads.clear();
        try {
            for (String name : SEED_FILES) {
                uploads.put(name, readAll(StandInServer.class.getResourceAsStream("/files/" + name)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject seed() {
        InputStream in = StandInServer.class.getResourceAsStream("/server-data.json");
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Back to the seeded state, with nobody logged in and no SMS code issued. */
    public synchronized void reset() {
        for (String table : new java.util.ArrayList<>(db.keySet())) {
            db.remove(table);
        }
        for (Map.Entry<String, JsonElement> table : seed().entrySet()) {
            db.add(table.getKey(), table.getValue());
        }
        sessions.clear();
        seedFiles();
        UserEndpoints.codes.clear();
    }

    /** A seed's relative link (pages/..., files/...) as a full address on this server. */
    public String absolute(String link) {
        return link.isEmpty() || link.startsWith("http") ? link : baseUrl() + link;
    }

    /** A stored picture or video: a file's key (uploaded or seeded) as its address here, else as absolute(). */
    public String link(String keyOrLink) {
        return uploads.containsKey(keyOrLink) ? baseUrl() + "files/" + keyOrLink : absolute(keyOrLink);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    /** Starts on 127.0.0.1 at the port given (0: a free one). */
    public StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    /** The last SMS code sent to the mobile (the stand-in also prints it to its log). */
    public synchronized String smsCode(String mobile) {
        return UserEndpoints.codes.get(mobile);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type != null && type.contains("multipart")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        } else if (type == null || type.contains("urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            token = params.get("token");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("pages/") && db.getAsJsonObject("pages").has(path.substring(6))) {
            send(exchange, 200, "text/html; charset=utf-8", db.getAsJsonObject("pages").get(path.substring(6))
                    .getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("files/") && uploads.containsKey(path.substring(6))) {
            send(exchange, 200, "application/octet-stream", uploads.get(path.substring(6)));
            return;
        }
        Route route = routes.get(path);
        JsonObject answer = new JsonObject();
        int status = 200;
        if ((path.isEmpty() || path.startsWith("upload")) && files.containsKey("file")) {
            // Qiniu's form upload: fields token, key, file; answered with the bare {"key","hash"}.
            String key = params.containsKey("key") ? params.get("key") : "upload/" + System.nanoTime();
            synchronized (this) {
                uploads.put(key, files.get("file"));
            }
            JsonObject done = new JsonObject();
            done.addProperty("key", key);
            // Qiniu's form upload answers with an etag-style hash worked out from the file's
            // content, while this stub gives the hex of Java's Arrays.hashCode over the bytes.
            // Qiniu also refuses an upload whose token fails its check, but this stub never reads
            // the token field, so any upload with a "file" part is stored.
            done.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(files.get("file"))));
            System.out.println("stand-in server: upload " + key + " (" + files.get("file").length + " bytes)");
            exchange.getResponseHeaders().set("X-Reqid", "standin" + System.nanoTime());
            send(exchange, 200, "application/json", done.toString().getBytes(StandardCharsets.UTF_8));
            return;
        } else if (route == null) {
            status = 404;
            answer.addProperty("code", 0);
            answer.addProperty("msg", "no such path: " + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = route.answer(new Call(params, token, body, files));
                }
                answer.addProperty("code", 1);
                answer.addProperty("msg", "成功");
                answer.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            } catch (Refused refused) {
                answer.addProperty("code", refused.code);
                answer.addProperty("msg", refused.getMessage());
            }
        }
        System.out.println("stand-in server: " + path + " " + params + " -> " + answer.get("code"));
        send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** multipart/form-data: text parts into params, parts with a filename into files. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String head = part.substring(0, split);
            String key = head.substring(name + 6, head.indexOf('"', name + 6));
            byte[] value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(key, value);
            } else {
                params.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
