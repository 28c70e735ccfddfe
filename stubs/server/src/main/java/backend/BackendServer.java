/*
 * Stand-in for the app's backend (which can't be had): a small working server on loopback, in-memory
 * state, that answers the paths the app posts to in the envelope the app reads:
 * {"code":"0","message":"","data":...}, or another code and a message for a refused request.
 * Also the upload and object-store paths and the WeChat sign-in paths. Start: main(port) or start(0).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** A path's work: reads the request's parameters, returns the envelope's data or throws Refused. */
    public interface Handler {
        Object handle(Params p) throws Exception;
    }

    /** A refused request: its code and message go into the envelope. */
    public static class Refused extends RuntimeException {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> posts = new LinkedHashMap<>();
    private final Map<String, Handler> raw = new LinkedHashMap<>();
    private HttpServer http;
    public final Store store = new Store();

    public BackendServer() {
        Accounts.register(this);
        Relations.register(this);
        Groups.register(this);
        Circles.register(this);
        PunchCards.register(this);
        Chats.register(this);
        Mine.register(this);
    }

    public void post(String path, Handler h) {
        posts.put(path, h);
    }

    /** A path answered with the handler's result as it is, without the envelope. */
    public void raw(String path, Handler h) {
        raw.put(path, h);
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (store.files.serves(ex, path, body)) return;
            Params p = params(ex, body);
            Handler h = raw.get(path);
            if (h != null) {
                send(ex, 200, "application/json", GSON.toJson(h.handle(p)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            h = posts.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            try {
                Object data;
                synchronized (store) {
                    data = h.handle(p);
                }
                env.addProperty("code", "0");
                env.addProperty("message", "");
                env.add("data", GSON.toJsonTree(data));
            } catch (Refused r) {
                env.addProperty("code", r.code);
                env.addProperty("message", r.getMessage());
            }
            send(ex, 200, "application/json", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Params params(HttpExchange ex, byte[] body) {
        JsonObject o = new JsonObject();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) o.addProperty(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null && type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), en.getValue());
            }
        }
        return new Params(o, body, type);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + s.url());
    }
}
