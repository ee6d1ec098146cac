// Part of the backend stand-in (see Backend.java): one request as a handler sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Call {
    /** Thrown by a handler to answer with an HTTP error status and a {"message": ...} body. */
    static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Failure fail(int status, String message) {
        return new Failure(status, message);
    }

    private final HttpExchange exchange;
    private final Map<String, String> pathParams;
    private final Map<String, String> query = new HashMap<>();
    private JsonElement body;

    Call(HttpExchange exchange, Map<String, String> pathParams) {
        this.exchange = exchange;
        this.pathParams = pathParams;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    /** The answer's content type, for a handler that answers a file's bytes other than an image. */
    void contentType(String type) {
        exchange.getResponseHeaders().set("Content-Type", type);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    String query(String name) {
        return query.get(name);
    }

    /** The request body as JSON (JsonNull when empty). */
    JsonElement body() throws IOException {
        if (body == null) {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }
        return body;
    }

    /** The body as a JSON object; 400 when it is something else. */
    JsonObject json() throws IOException {
        if (!body().isJsonObject()) throw fail(400, "a JSON object body is expected");
        return body.getAsJsonObject();
    }

    /** A value by name from the path, else the query, else the body's fields; null when absent. */
    String param(String name) throws IOException {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        JsonElement value = body().isJsonObject() ? body.getAsJsonObject().get(name) : null;
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Like param, but answers 400 when the value is absent or empty. */
    String required(String name) throws IOException {
        String value = param(name);
        if (value == null || value.isEmpty()) throw fail(400, name + " is required");
        return value;
    }
}
