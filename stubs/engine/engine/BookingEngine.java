package engine;

import com.belmeto.sdk.util.DefaultObjectMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the booking engine: a small HTTP server on localhost that answers the app's JSON
 * posts. Each path is routed to a handler that computes the answer from the request and the data
 * file beside this class (data.json); what a call changes is kept in memory for the next one.
 */
public class BookingEngine {

    /** Computes the payload of one answer; throwing EngineError answers with its status. */
    public interface Route {
        Object handle(Call call) throws EngineError;
    }

    /** One call: the Basic auth credentials and the posted request envelope. */
    public static class Call {
        public final String applicationId;
        public final String token;
        public final JsonNode body;
        /** The path's query parameters, e.g. the business that "?business=%s" paths name. */
        public final Map<String, String> query;

        Call(String applicationId, String token, JsonNode body, Map<String, String> query) {
            this.applicationId = applicationId;
            this.token = token;
            this.body = body;
            this.query = query;
        }

        /** The envelope's payload ("request"), never null. */
        public JsonNode request() {
            JsonNode request = body.path("request");
            return request.isMissingNode() || request.isNull() ? new ObjectMapper().createObjectNode() : request;
        }
    }

    /** A payload with more fields of the answer's envelope beside "response". */
    public static class Answer {
        final Object response;
        final Map<String, Object> fields = new HashMap<>();

        public Answer(Object response) {
            this.response = response;
        }

        public Answer with(String field, Object value) {
            fields.put(field, value);
            return this;
        }
    }

    /** A refused call, answered with the engine's status code and message. */
    public static class EngineError extends Exception {
        final int code;

        public EngineError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public final ObjectMapper mapper = new DefaultObjectMapper();

    public final JsonNode data;

    private final Map<String, Route> routes = new HashMap<>();

    /** Web pages (GET) by path prefix, e.g. the payment page. */
    private final Map<String, HttpHandler> pages = new HashMap<>();

    /** Routes that need no token: the call that hands one out. */
    private final Set<String> open = ConcurrentHashMap.newKeySet();

    /** Tokens handed out by AUTH, with the application each belongs to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private HttpServer server;

    public final Accounts accounts;

    public final Bookings bookings;

    public final Plans plans;

    public final Tracking tracking;

    public final Searches searches;

    public final Carts carts;

    public final Agents agents;

    public BookingEngine() {
        try (InputStream in = BookingEngine.class.getResourceAsStream("data.json")) {
            data = mapper.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("data.json", e);
        }
        route("/api/auth", this::authenticate);
        open.add("/api/auth");
        route("/api/application_environment", call -> data.path("environment"));
        accounts = new Accounts(this);
        bookings = new Bookings(this);
        plans = new Plans(this);
        tracking = new Tracking(this);
        searches = new Searches(this);
        carts = new Carts(this);
        agents = new Agents(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves the web pages under a path prefix. */
    public void page(String prefix, HttpHandler page) {
        pages.put(prefix, page);
    }

    /** The route of a path so far, or null: a later route of the path may hand calls on to it. */
    public Route routed(String path) {
        return routes.get(path);
    }

    /** Listens on localhost at the given port. */
    public BookingEngine start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        pages.forEach(server::createContext);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private Object authenticate(Call call) throws EngineError {
        String applicationId = call.request().path("applicationID").asText(call.applicationId);
        for (JsonNode known : data.path("applications")) {
            if (known.asText().equals(applicationId)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, applicationId);
                ObjectNode auth = mapper.createObjectNode();
                auth.put("applicationID", applicationId);
                auth.put("authToken", token);
                return auth;
            }
        }
        throw new EngineError(23, "No such application");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        if (route == null) {
            reply(exchange, 404, new byte[0]);
            return;
        }
        String applicationId = null;
        String token = null;
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            applicationId = credentials[0];
            token = credentials.length > 1 ? credentials[1] : null;
        }
        ObjectNode answer = mapper.createObjectNode();
        ObjectNode status = answer.putObject("status");
        try {
            JsonNode body = mapper.readTree(exchange.getRequestBody());
            if (!open.contains(path) && (token == null || !tokens.containsKey(token))) {
                throw new EngineError(30, "Login is required");
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
            Object result = route.handle(new Call(applicationId, token, body, query));
            if (result instanceof Answer) {
                for (Map.Entry<String, Object> field : ((Answer) result).fields.entrySet()) {
                    answer.set(field.getKey(), mapper.valueToTree(field.getValue()));
                }
                result = ((Answer) result).response;
            }
            answer.set("response", mapper.valueToTree(result));
            status.put("code", 0);
            status.put("message", "Success");
        } catch (EngineError e) {
            status.put("code", e.code);
            status.put("message", e.getMessage());
        }
        reply(exchange, 200, mapper.writeValueAsBytes(answer));
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
