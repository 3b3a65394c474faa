package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The booking engine stand-in's trip plans: itinerary items kept in memory per owner and the users
 * they are shared with, seeded from plans.json, listed by tab ("my_plans", "shared_plans") on the
 * my-bookings path with its filters; other tabs of that path go to the route registered before.
 */
public class Plans {

    public static final String PATH = "/api/mybookings";

    private final BookingEngine engine;

    /** Each plan: "owner" (user id), "sharedWith" (user ids) and "plan" (the itinerary item). */
    public final List<ObjectNode> plans = new ArrayList<>();

    private final BookingEngine.Route others;

    Plans(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Plans.class.getResourceAsStream("plans.json")) {
            for (JsonNode plan : engine.mapper.readTree(in).path("plans")) {
                plans.add((ObjectNode) plan.deepCopy());
            }
        } catch (IOException e) {
            throw new IllegalStateException("plans.json", e);
        }
        others = engine.routed(PATH);
        engine.route(PATH, this::list);
    }

    private Object list(BookingEngine.Call call) throws BookingEngine.EngineError {
        String tab = call.request().path("data").asText("");
        boolean mine = "my_plans".equalsIgnoreCase(tab);
        if (!mine && !"shared_plans".equalsIgnoreCase(tab)) {
            if (others == null) {
                throw new BookingEngine.EngineError(5, "No such tab: " + tab);
            }
            return others.handle(call);
        }
        String userId = engine.accounts.user(call).path("userID").asText();
        JsonNode filtersIndex = call.request().path("filtersIndex");
        List<JsonNode> filters = new ArrayList<>();
        for (JsonNode group : filtersIndex) {
            for (JsonNode filter : group.path("item")) {
                filters.add(filter);
            }
        }
        Map<String, ArrayNode> sections = new LinkedHashMap<>();
        for (ObjectNode entry : plans) {
            boolean listed = mine ? entry.path("owner").asText().equals(userId) : contains(entry.path("sharedWith"), userId);
            if (listed && matches(entry.path("plan"), filters)) {
                String section = entry.path("plan").path("businessDescription").asText();
                sections.computeIfAbsent(section, key -> engine.mapper.createArrayNode()).add(entry.path("plan"));
            }
        }
        ObjectNode response = engine.mapper.createObjectNode();
        ArrayNode data = response.putArray("data");
        if (!sections.isEmpty()) {
            ObjectNode page = data.addObject();
            sections.forEach(page::set);
        }
        ArrayNode available = response.putArray("availableFiltersIndex");
        ObjectNode defaults = available.addObject().put("code", "default");
        ArrayNode names = defaults.putArray("item");
        for (String name : new String[]{"bookingdaterange", "businessid", "bookingreferencenumber"}) {
            names.addObject().put("name", name);
        }
        if (filtersIndex.isArray() && filtersIndex.size() > 0) {
            response.set("appliedFiltersIndex", filtersIndex);
        } else {
            response.putArray("appliedFiltersIndex").addObject().put("code", "default").putArray("item");
        }
        return response;
    }

    private static boolean contains(JsonNode ids, String id) {
        for (JsonNode each : ids) {
            if (each.asText().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Date range on the plan's date (yyyy-MM-dd prefixes), business id, and reference or name. */
    private static boolean matches(JsonNode plan, List<JsonNode> filters) {
        for (JsonNode filter : filters) {
            String value = filter.path("defaultValue").asText("");
            switch (filter.path("name").asText()) {
                case "bookingdaterange":
                    String date = plan.path("bookingDate").asText("");
                    String min = filter.path("minValue").asText("");
                    String max = filter.path("maxValue").asText("");
                    if (date.length() < 10 || date.substring(0, 10).compareTo(min.substring(0, Math.min(10, min.length()))) < 0
                            || (max.length() >= 10 && date.substring(0, 10).compareTo(max.substring(0, 10)) > 0)) {
                        return false;
                    }
                    break;
                case "businessid":
                    if (!value.isEmpty() && !value.equals(plan.path("businessID").asText())) {
                        return false;
                    }
                    break;
                case "bookingreferencenumber":
                    String wanted = value.toLowerCase(Locale.ROOT);
                    if (!wanted.isEmpty() && !plan.path("itineraryRefNo").asText().equalsIgnoreCase(value)
                            && !plan.path("itineraryName").asText().toLowerCase(Locale.ROOT).contains(wanted)) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
