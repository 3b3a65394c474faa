package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The booking engine stand-in's carts, the same for every business: a cart is made from a search's
 * results and their chosen items (e.g. a bus and its seats), which it holds; kept in memory by cart
 * id (the token the app carries).
 */
public class Carts {

    private final BookingEngine engine;

    /** Carts by id, each a CartCollection: cartID and items (CartItem with data, fareBreakup). */
    public final Map<String, ObjectNode> carts = new ConcurrentHashMap<>();

    Carts(BookingEngine engine) {
        this.engine = engine;
        engine.route("/api/create_cart", this::create);
        engine.route("/api/view_cart", call -> cart(call.request().asText(null)));
    }

    public ObjectNode cart(String cartId) throws BookingEngine.EngineError {
        ObjectNode cart = cartId == null ? null : carts.get(cartId);
        if (cart == null) {
            throw new BookingEngine.EngineError(260035, "No such cart");
        }
        return cart;
    }

    private Object create(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode cart = engine.mapper.createObjectNode();
        String cartId = UUID.randomUUID().toString();
        cart.put("cartID", cartId);
        cart.putArray("items");
        cart.putArray("displayCharges");
        add(cart, call.request());
        carts.put(cartId, cart);
        return cartId;
    }

    /**
     * Adds the request's results with their items ("data": result id to item id) to the cart;
     * refuses all of them when any item is taken.
     */
    private void add(ObjectNode cart, JsonNode request) throws BookingEngine.EngineError {
        Searches.Search search = engine.searches.search(request.path("token").asText(null));
        Searches.Catalog catalog = engine.searches.catalog(search.business);
        Map<String, List<String>> chosen = new LinkedHashMap<>();
        for (JsonNode entry : request.path("data")) {
            chosen.computeIfAbsent(entry.path("key").asText(), id -> new ArrayList<>()).add(entry.path("value").asText());
        }
        if (chosen.isEmpty()) {
            throw new BookingEngine.EngineError(260036, "Nothing to add to the cart");
        }
        Map<String, String> config = new HashMap<>();
        String prefix = search.token + ":";
        for (JsonNode entry : request.path("config")) {
            String key = entry.path("key").asText();
            config.put(key.startsWith(prefix) ? key.substring(prefix.length()) : key, entry.path("value").asText(null));
        }
        String cartId = cart.path("cartID").asText();
        synchronized (engine.searches.held) {
            List<ObjectNode> added = new ArrayList<>();
            for (Map.Entry<String, List<String>> result : chosen.entrySet()) {
                ObjectNode details = catalog.details(result.getKey());
                List<ObjectNode> items = catalog.chosen(engine.searches, details, result.getValue());
                for (JsonNode item : items) {
                    if (!"available".equalsIgnoreCase(item.path("status").asText())) {
                        throw new BookingEngine.EngineError(260030, "Cart availability changed");
                    }
                }
                ObjectNode cartItem = engine.mapper.createObjectNode();
                cartItem.put("cartItemID", UUID.randomUUID().toString());
                cartItem.put("cartID", cartId);
                cartItem.put("detailsID", result.getKey());
                cartItem.put("token", search.token);
                cartItem.put("quantity", items.size());
                cartItem.set("data", catalog.cartData(details, items, config));
                ArrayNode fareBreakup = cartItem.putArray("fareBreakup");
                ObjectNode breakup = engine.searches.fareBreakup("default", items);
                ObjectNode group = fareBreakup.addObject();
                group.put("code", "default");
                group.put("type", "default");
                group.put("amount", breakup.path("totalAmount").asDouble());
                group.put("displayAmount", breakup.path("displayTotalAmount").asText());
                group.putArray("item").add(breakup);
                added.add(cartItem);
            }
            for (ObjectNode cartItem : added) {
                for (JsonNode group : cartItem.path("data").path("items")) {
                    for (JsonNode item : group.path("item")) {
                        engine.searches.held.put(cartItem.path("detailsID").asText() + "/" + item.path("id").asText(), cartId);
                    }
                }
                ((ArrayNode) cart.path("items")).add(cartItem);
            }
        }
    }
}
