// Part of the backend stand-in (see Backend.java): sends each request, whatever its host, to the
// handler registered for its method and path, and writes the handler's result as JSON.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Router implements HttpHandler {
    /** Keeps a JSON null's key, as the app's parsers read one. */
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Returns the response body (JSON-serialisable, or a file's bytes, an image unless call.contentType says; null answers 204) or throws Call.fail(status, ...). */
    interface Handler {
        Object handle(Call call) throws Exception;
    }

    private record Route(String method, Pattern path, List<String> names, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();

    /**
     * path: e.g. /api/accounts/login, or /api/trucks/{truckKey} where {truckKey} matches one
     * segment, read with call.param("truckKey"). Paths match ignoring case, as the app's URLs
     * spell the same path in different cases.
     */
    void add(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
        int status;
        Object body;
        try {
            Route route = null;
            Map<String, String> params = new LinkedHashMap<>();
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    route = r;
                    for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), m.group(i + 1));
                    break;
                }
            }
            if (route == null) throw Call.fail(404, "no route for " + method + " " + path);
            body = route.handler.handle(new Call(exchange, params));
            status = body == null ? 204 : 200;
        } catch (Call.Failure f) {
            status = f.status;
            body = message(f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = message(e.toString());
        }
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        Backend.log(method + " " + host + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body == null ? new byte[0] : body instanceof byte[] image ? image : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().putIfAbsent("Content-Type", List.of(body instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8"));
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return json;
    }
}
