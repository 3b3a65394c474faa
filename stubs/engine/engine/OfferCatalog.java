package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The common part of the hotel, activity and transfer catalogues: a result is a product on the
 * searched dates whose details list its bookable items in groups (a hotel's room types, the days
 * of an activity's or a transfer's options) with their rates and policies. The result's id carries
 * the search's criteria (e.g. "SULE_20250301_2_2.1") so that its details can be made again.
 */
public abstract class OfferCatalog implements Searches.Catalog {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    final Searches searches;

    final ObjectMapper mapper;

    final JsonNode data;

    OfferCatalog(Searches searches, ObjectMapper mapper, String file) {
        this.searches = searches;
        this.mapper = mapper;
        try (InputStream in = OfferCatalog.class.getResourceAsStream(file)) {
            data = mapper.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException(file, e);
        }
    }

    @Override
    public JsonNode settings() {
        return data;
    }

    @Override
    public List<JsonNode> locations() {
        return list("locations");
    }

    @Override
    public List<JsonNode> operators() {
        return new ArrayList<>();
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        return new LinkedHashMap<>();
    }

    @Override
    public List<String> sortings() {
        List<String> sortings = new ArrayList<>();
        sortings.add("price");
        sortings.add("name");
        return sortings;
    }

    /** The entries of a list or a map of the data file. */
    List<JsonNode> list(String name) {
        List<JsonNode> entries = new ArrayList<>();
        data.path(name).forEach(entries::add);
        return entries;
    }

    /** The sortings of a catalogue of timed journeys (buses, flights). */
    static List<String> journeySortings() {
        return new ArrayList<>(Arrays.asList("price", "departure", "duration"));
    }

    /** The searched route's ends, from and to, swapped for the arrival leg. */
    static String[] route(JsonNode criteria, String leg) throws BookingEngine.EngineError {
        String from = criteria.path("locationInfo").path("fromLocation").path("id").asText();
        String to = criteria.path("locationInfo").path("toLocation").path("id").asText("");
        if (to.isEmpty()) {
            throw new BookingEngine.EngineError(260032, "The place to go to is missing");
        }
        return leg.equals("arrival") ? new String[]{to, from} : new String[]{from, to};
    }

    JsonNode location(String id) {
        for (JsonNode location : data.path("locations")) {
            if (location.path("id").asText().equals(id)) {
                return location;
            }
        }
        return mapper.createObjectNode().put("id", id);
    }

    static LocalDate day(JsonNode date, String missing) throws BookingEngine.EngineError {
        String text = date.asText("");
        try {
            return LocalDate.parse(text.substring(0, Math.min(10, text.length())));
        } catch (DateTimeParseException e) {
            throw new BookingEngine.EngineError(260034, missing);
        }
    }

    static String[] parts(String id, int count) throws BookingEngine.EngineError {
        String[] parts = id == null ? new String[0] : id.split("_");
        if (parts.length != count) {
            throw new BookingEngine.EngineError(260033, "No such result: " + id);
        }
        return parts;
    }

    /** The products of the list that the search matches, as results, those with something bookable. */
    List<ObjectNode> available(String listName, Predicate<JsonNode> matches, Function<JsonNode, ObjectNode> result) {
        List<ObjectNode> results = new ArrayList<>();
        for (JsonNode product : data.path(listName)) {
            if (matches.test(product)) {
                ObjectNode found = result.apply(product);
                if (found.path("availabilityCount").asInt() > 0) {
                    results.add(found);
                }
            }
        }
        return results;
    }

    /** Makes a result with its details again from the four parts of its id. */
    interface Remake {
        ObjectNode from(String[] parts) throws BookingEngine.EngineError;
    }

    ObjectNode remake(String id, String kind, Remake remake) throws BookingEngine.EngineError {
        String[] parts = parts(id, 4);
        try {
            return remake.from(parts);
        } catch (RuntimeException e) {
            throw new BookingEngine.EngineError(260033, "No such " + kind + ": " + id);
        }
    }

    JsonNode product(String listName, String productId) throws BookingEngine.EngineError {
        for (JsonNode product : data.path(listName)) {
            if (product.path("id").asText().equals(productId)) {
                return product;
            }
        }
        throw new BookingEngine.EngineError(260033, "No such result: " + productId);
    }

    static void tp(ObjectNode object, String key, String value) {
        object.withArray("tpExtension").addObject().put("key", key).put("value", value);
    }

    /** The base amount and the service tax on it (purposes 1 and 15), as the fare breakup reads them. */
    ArrayNode rates(double base) {
        double tax = Math.round(base * data.path("serviceTaxRate").asDouble()) * 1.0;
        ArrayNode rates = mapper.createArrayNode();
        rates.addObject().put("purpose", "1").put("amount", base).put("displayAmount", searches.display(base));
        rates.addObject().put("purpose", "15").put("amount", tax).put("displayAmount", searches.display(tax));
        return rates;
    }

    static double total(JsonNode rates) {
        double total = 0;
        for (JsonNode rate : rates) {
            total += rate.path("amount").asDouble();
        }
        return total;
    }

    /** A group of items, priced as their sum. */
    ObjectNode offer(ArrayNode groups, String code, String type, List<ObjectNode> items) {
        double amount = 0;
        for (ObjectNode item : items) {
            amount += item.path("amount").asDouble();
        }
        ObjectNode group = groups.addObject();
        group.put("code", code);
        group.put("type", type);
        group.put("amount", amount);
        group.put("displayAmount", searches.display(amount));
        group.putArray("item").addAll(items);
        return group;
    }

    /** One bookable item of an offer with its rates and status. */
    ObjectNode item(String id, String name, String business, String identifier, double base, String resultId) {
        ArrayNode rates = rates(base);
        double amount = total(rates);
        ObjectNode item = mapper.createObjectNode();
        item.put("id", id);
        item.put("code", id);
        item.put("token", id);
        item.put("name", name);
        item.put("business", business);
        item.put("objectIdentifier", identifier);
        item.put("status", searches.isHeld(resultId, id) ? "hold" : "available");
        item.put("amount", amount);
        item.put("displayAmount", searches.display(amount));
        item.set("rateInfo", rates);
        item.set("displayRateInfo", rates.deepCopy());
        item.putArray("policies");
        return item;
    }

    /** The result with only the chosen items, in their groups, and the charges of those items. */
    @Override
    public ObjectNode cartData(ObjectNode details, List<ObjectNode> items, Map<String, String> config) {
        ObjectNode result = details.deepCopy();
        result.set("items", groups(details, items));
        result.set("displayRateInfo", searches.fareBreakup("default", items).path("displayRateInfo"));
        return result;
    }

    /** The groups of the result that hold the chosen items, each with only those. */
    ArrayNode groups(ObjectNode details, List<ObjectNode> items) {
        ArrayNode groups = mapper.createArrayNode();
        for (JsonNode group : details.path("items")) {
            ArrayNode kept = mapper.createArrayNode();
            for (JsonNode item : group.path("item")) {
                if (items.contains(item)) {
                    kept.add(item.deepCopy());
                }
            }
            if (kept.size() > 0) {
                ((ObjectNode) groups.addObject().setAll((ObjectNode) group)).set("item", kept);
            }
        }
        return groups;
    }

    /** The result's own policies, the chosen items' and the cancellation terms of its start day. */
    @Override
    public ObjectNode policy(ObjectNode details, List<ObjectNode> items) {
        ObjectNode result = details.deepCopy();
        result.remove("items");
        ArrayNode policies = mapper.createArrayNode();
        policies.addAll((ArrayNode) details.path("policies"));
        for (ObjectNode item : items) {
            policies.addAll((ArrayNode) item.path("policies"));
        }
        LocalDate start = LocalDate.parse(details.path("dateInfo").path("startDate").asText().substring(0, 10));
        int freeDays = data.path("freeCancellationDays").asInt();
        policies.addObject().put("type", "Cancellation").put("description",
                "Free cancellation until " + start.minusDays(freeDays) + "; after that " + data.path("lateCancellation").asText() + ".");
        result.set("policies", policies);
        return result;
    }
}
