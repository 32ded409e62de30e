// Stand-in (stubs/) for the shared report database: a small in-memory server speaking the part of
// the Firebase Realtime Database REST protocol that PromoProvider uses.
//   GET  /path.json[?orderBy="t"&startAt=T&limitToLast=N]  the node, or its children with t >= T,
//        the last N by t; the body is null when there is nothing
//   POST /path.json   adds a child under a new id and answers {"name": id}
//   PUT  /path.json   writes the value at that path
// {".sv":"timestamp"} in a written value becomes the server's time.
// Run alone: java -cp target/classes:<android-all jar> reportdb.ReportServer [port]
package reportdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves an in-memory JSON tree over HTTP on the loopback address; each request is handled under
 * the object's lock, and its path keys are walked to a node that is then read, added to or
 * replaced.
 */
public final class ReportServer implements HttpHandler {
    private final JSONObject root = new JSONObject();
    private final HttpServer server;
    private long lastId = System.currentTimeMillis();

    private ReportServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static ReportServer start(int port) throws IOException {
        return new ReportServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReportServer db = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Report database stand-in on http://127.0.0.1:" + db.port());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.endsWith(".json")) throw new IllegalArgumentException("path must end in .json");
            String[] keys = path.substring(1, path.length() - 5).split("/");
            String method = exchange.getRequestMethod();
            if (method.equals("GET")) {
                // A path that ends at a number, string or boolean gives null here, while Firebase
                // returns that value, because only nested objects are walked.
                answer = String.valueOf(query(node(keys, false), exchange.getRequestURI().getRawQuery()));
            } else {
                Object value = new JSONTokener(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).nextValue();
                value = serverValues(value);
                if (method.equals("POST")) {
                    // Push ids here are a dash plus a counter seeded from the clock, not the
                    // generated push ids Firebase hands out.
                    String id = "-" + (++lastId);
                    node(keys, true).put(id, value);
                    answer = new JSONObject().put("name", id).toString();
                } else if (method.equals("PUT")) {
                    String[] parent = new String[keys.length - 1];
                    System.arraycopy(keys, 0, parent, 0, parent.length);
                    node(parent, true).put(keys[keys.length - 1], value);
                    answer = JSONObject.wrap(value).toString();
                } else {
                    // Only GET, POST and PUT are served; PATCH and DELETE, which the Firebase REST
                    // API accepts, get 405 here.
                    status = 405;
                    answer = "{\"error\":\"method not allowed\"}";
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The object at the path; missing objects are made when create is set, else null. */
    private JSONObject node(String[] keys, boolean create) throws JSONException {
        JSONObject node = root;
        for (String key : keys) {
            if (key.isEmpty()) continue;
            JSONObject child = node.optJSONObject(key);
            if (child == null) {
                if (!create) return null;
                child = new JSONObject();
                node.put(key, child);
            }
            node = child;
        }
        return node;
    }

    private Object serverValues(Object value) throws JSONException {
        if (!(value instanceof JSONObject)) return value;
        JSONObject object = (JSONObject) value;
        if (object.length() == 1 && "timestamp".equals(object.opt(".sv"))) {
            return System.currentTimeMillis();
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            object.put(key, serverValues(object.get(key)));
        }
        return object;
    }

    private Object query(JSONObject node, String rawQuery) throws JSONException {
        if (node == null || node.length() == 0) return null;
        if (rawQuery == null) return node;
        HashMap<String, String> params = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String orderBy = params.getOrDefault("orderBy", "\"$key\"");
        final String child = orderBy.substring(1, orderBy.length() - 1);
        long startAt = Long.parseLong(params.getOrDefault("startAt", String.valueOf(Long.MIN_VALUE)));
        int limit = Integer.parseInt(params.getOrDefault("limitToLast", String.valueOf(Integer.MAX_VALUE)));
        ArrayList<String> ids = new ArrayList<>();
        final HashMap<String, Long> order = new HashMap<>();
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String id = keys.next();
            JSONObject item = node.optJSONObject(id);
            long t = item == null ? Long.MIN_VALUE : item.optLong(child, Long.MIN_VALUE);
            if (t >= startAt) {
                ids.add(id);
                order.put(id, t);
            }
        }
        Collections.sort(ids, (a, b) -> Long.compare(order.get(a), order.get(b)));
        JSONObject result = new JSONObject();
        for (String id : ids.subList(Math.max(0, ids.size() - limit), ids.size())) {
            result.put(id, node.get(id));
        }
        return result.length() == 0 ? null : result;
    }
}
