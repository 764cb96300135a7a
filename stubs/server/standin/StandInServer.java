// Stand-in for the app's API server (ServiceManager.BaseUrl), which cannot be had: a small
// in-memory HTTP server on 127.0.0.1 answering {code, msg, data} from State (an uploaded picture as its bytes).
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {
    public interface Handler { Object handle(Request r) throws Exception; }

    /** A call: method, path, parameters merged from query and JSON body, the token's user or null. */
    public static class Request {
        public final String method, path, token;
        public final JsonObject params;
        public final JsonObject user;

        Request(String method, String path, String token, JsonObject params, JsonObject user) {
            this.method = method; this.path = path; this.token = token; this.params = params; this.user = user;
        }

        /** The parameter as a string (numbers too), or null when absent. */
        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The signed-in user; 401 otherwise. */
        public JsonObject user() {
            if (user == null) throw Reply.fail(401, "请先登录");
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    private StandInServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port, State.load(Path.of("stubs/server/seed.json")));
            Accounts.register(s);
            Settings.register(s);
            Home.register(s);
            Fleet.register(s);
            Wallet.register(s);
            Plans.register(s);
            Waybills.register(s);
            Certify.register(s);
            CarrierPlans.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String method, String path, Handler h) { routes.put(method + " " + path, h); }

    /** The handler of a route so far, or null: an area whose records share a route hands the others on to it. */
    public Handler handler(String method, String path) { return routes.get(method + " " + path); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    private void serve(HttpExchange x) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject params = new JsonObject();
            String q = x.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                params.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!body.isBlank()) JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(e -> params.add(e.getKey(), e.getValue()));
            String method = x.getRequestMethod(), path = x.getRequestURI().getPath();
            Handler h = routes.get(method + " " + path);
            if (h == null) throw Reply.fail(500, "未知接口 " + method + " " + path);
            Object data;
            synchronized (state) {
                String token = x.getRequestHeaders().getFirst("Authorization");
                data = h.handle(new Request(method, path, token, params, state.tokens.get(token)));
            }
            if (data instanceof byte[]) {
                byte[] raw = (byte[]) data;
                x.getResponseHeaders().set("Content-Type", "image/jpeg");
                x.sendResponseHeaders(200, raw.length);
                x.getResponseBody().write(raw);
                x.close();
                return;
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "操作成功");
            reply.add("data", GSON.toJsonTree(data));
        } catch (Reply r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", String.valueOf(e));
            reply.add("data", JsonNull.INSTANCE);
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
    }
}
