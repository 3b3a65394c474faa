package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.Collections;

/**
 * Makes a one-way bus cart for a test's setup with the engine calls the app makes: a search, then
 * create_cart with the search token, the bus and its first free seats, each boarding at the bus's
 * first boarding point (BusSeatSelectionFragment's request).
 */
public final class BusCarts {

    private BusCarts() {
    }

    private static JsonNode post(BookingEngine engine, String path, JsonNode request) throws BookingEngine.EngineError {
        ObjectNode body = engine.mapper.createObjectNode();
        body.set("request", request);
        Object answer = engine.routed(path).handle(new BookingEngine.Call("b2c-app", null, body, Collections.singletonMap("business", "bus")));
        return engine.mapper.valueToTree(answer instanceof BookingEngine.Answer ? ((BookingEngine.Answer) answer).response : answer);
    }

    /** The cart's id (the app's cart token) for the given number of seats on the first bus from one place to another, a week on. */
    public static String create(BookingEngine engine, String from, String to, int seats) throws BookingEngine.EngineError {
        ObjectNode search = engine.mapper.createObjectNode();
        search.put("tripType", "oneway");
        ObjectNode criteria = search.putArray("criteriaInfo").addObject();
        criteria.putObject("locationInfo").putObject("fromLocation").put("id", from);
        ((ObjectNode) criteria.path("locationInfo")).putObject("toLocation").put("id", to);
        criteria.putObject("dateInfo").put("startDate", LocalDate.now().plusDays(7) + "T00:00:00");
        String token = post(engine, "/api/search", search).path("token").asText();

        JsonNode bus = engine.searches.search(token).legs.get("default").get(0);
        JsonNode details = engine.searches.catalog("bus").details(bus.path("id").asText());
        ObjectNode cart = engine.mapper.createObjectNode();
        cart.put("token", token);
        ArrayNode data = cart.putArray("data");
        ArrayNode config = cart.putArray("config");
        for (JsonNode seat : details.path("items").path(0).path("item")) {
            if (data.size() < seats && seat.path("status").asText().equals("available")) {
                data.addObject().put("key", bus.path("id").asText()).put("value", seat.path("id").asText());
                config.addObject().put("key", token + ":" + bus.path("id").asText() + ":" + seat.path("token").asText() + ":fromLocation")
                        .put("value", details.path("stopInfo").path(0).path("item").path(0).path("id").asText());
            }
        }
        return post(engine, "/api/create_cart", cart).asText();
    }
}
