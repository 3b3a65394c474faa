package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The booking engine stand-in's agent services: each agent's ledger and balance, and the booked
 * passenger reports of the agent's bus trips (dated from today). Data from agents.json beside this
 * class.
 */
public class Agents {

    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private final BookingEngine engine;

    private final JsonNode data;

    Agents(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Agents.class.getResourceAsStream("agents.json")) {
            data = engine.mapper.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("agents.json", e);
        }
        engine.route("/api/ledgerbalance", this::ledger);
        engine.route("/api/booking_report_list", this::reportList);
        engine.route("/api/booking_report_detail", this::reportDetail);
    }

    /** The signed-in agent's own data, refused for a user who is not an agent. */
    private JsonNode agent(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode agent = data.path("agents").path(engine.accounts.user(call).path("userID").asText());
        if (agent.isMissingNode()) {
            throw new BookingEngine.EngineError(26, "Resource not found");
        }
        return agent;
    }

    /** The filters of the request's first (or "default") filter group, by name. */
    private static Map<String, JsonNode> filters(JsonNode request) {
        Map<String, JsonNode> filters = new LinkedHashMap<>();
        for (JsonNode group : request.path("filtersIndex")) {
            if (group.path("code").isNull() || group.path("code").isMissingNode() || "default".equalsIgnoreCase(group.path("code").asText())) {
                for (JsonNode filter : group.path("item")) {
                    filters.put(filter.path("name").asText().toLowerCase(), filter);
                }
                break;
            }
        }
        return filters;
    }

    private static String text(Map<String, JsonNode> filters, String name, String field) {
        JsonNode filter = filters.get(name);
        return filter == null || filter.path(field).isNull() ? "" : filter.path(field).asText("");
    }

    /** One page of the rows, with the page info group the app reads ("default"). */
    private ObjectNode page(JsonNode request, List<? extends JsonNode> rows, int defaultLength, int total) {
        int current = 0;
        int length = defaultLength;
        JsonNode pages = request.path("pageInfoIndex");
        if (pages.size() > 0) {
            current = Math.max(0, pages.get(0).path("item").path("currentPage").asInt(0));
            length = pages.get(0).path("item").path("pageLength").asInt(0) > 0 ? pages.get(0).path("item").path("pageLength").asInt() : defaultLength;
        }
        ObjectNode answer = engine.mapper.createObjectNode();
        ArrayNode page = answer.putArray("data");
        for (int i = current * length; i < Math.min(rows.size(), (current + 1) * length); i++) {
            page.add(rows.get(i));
        }
        ObjectNode info = answer.putArray("pageInfoIndex").addObject();
        info.put("code", "default");
        ObjectNode item = info.putObject("item");
        item.put("currentPage", current);
        item.put("pageLength", length);
        item.put("totalResultItems", total);
        item.put("filteredResults", (rows.size() + length - 1) / length);
        item.put("filteredResultItems", rows.size());
        item.put("hasNextPage", (current + 1) * length < rows.size());
        return answer;
    }

    private static ObjectNode filterGroup(ObjectNode answer, String field, List<JsonNode> filters) {
        ObjectNode group = answer.putArray(field).addObject();
        group.put("code", "default");
        group.put("type", "default");
        group.putArray("item").addAll(filters);
        return answer;
    }

    /** The agent's ledger, newest first, within the date range and of the transaction type ("0" all). */
    private Object ledger(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode agent = agent(call);
        Map<String, JsonNode> filters = filters(call.request());
        String from = text(filters, "daterange", "minValue");
        String to = text(filters, "daterange", "maxValue");
        String type = text(filters, "transactiontype", "defaultValue");
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode entry : agent.path("ledger")) {
            String date = entry.path("transactionDate").asText();
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)
                    && (type.isEmpty() || type.equals("0") || type.equals(entry.path("transactionTypeID").asText()))) {
                ObjectNode row = entry.deepCopy();
                row.remove("transactionTypeID");
                row.remove("userID");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((ObjectNode row) -> row.path("transactionDate").asText()).reversed());
        ObjectNode answer = page(call.request(), rows, 10, agent.path("ledger").size());
        ObjectNode typeFilter = engine.mapper.createObjectNode().put("name", "transactiontype").put("defaultValue", type.isEmpty() ? "0" : type);
        ArrayNode types = typeFilter.putArray("values");
        data.path("transactionTypes").fieldNames().forEachRemaining(types::add);
        ObjectNode dateFilter = engine.mapper.createObjectNode().put("name", "daterange").put("minValue", from).put("maxValue", to);
        List<JsonNode> applied = new ArrayList<>();
        applied.add(dateFilter);
        applied.add(typeFilter);
        filterGroup(answer, "availableFiltersIndex", applied);
        filterGroup(answer, "appliedFiltersIndex", applied);
        answer.put("agentBalance", engine.accounts.user(call).path("agentBalance").asDouble());
        answer.put("agentCurrencySymbol", engine.data.path("environment").path("portalCurrency").path("symbol").asText());
        return answer;
    }

    /** The agent's passengers, each with its trip's journey, operator and departure time. */
    private List<ObjectNode> passengers(JsonNode agent) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME);
        List<ObjectNode> passengers = new ArrayList<>();
        for (JsonNode passenger : agent.path("passengers")) {
            JsonNode trip = agent.path("trips").get(passenger.path("trip").asInt());
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, trip.path("day").asInt());
            ObjectNode row = passenger.deepCopy();
            row.remove("trip");
            row.put("agent", agent.path("agent").asText());
            row.put("fromLocation", trip.path("from").asText());
            row.put("toLocation", trip.path("to").asText());
            row.put("pickupPoint", trip.path("pickup").asText());
            row.put("dropPoint", trip.path("drop").asText());
            row.put("operator", trip.path("operator").asText());
            row.put("operatorId", trip.path("operatorId").asInt());
            row.put("checkInTime", format.format(day.getTime()).substring(0, 11) + trip.path("time").asText());
            passengers.add(row);
        }
        return passengers;
    }

    private static boolean contains(String value, String part) {
        return part.isEmpty() || value.toLowerCase().contains(part.trim().toLowerCase());
    }

    /** The agent's trips on the journey date matching operator and cities, with their bookings and seats. */
    private Object reportList(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode agent = agent(call);
        Map<String, JsonNode> filters = filters(call.request());
        String date = text(filters, "checkindaterange", "defaultValue");
        if (date.length() < 10) {
            throw new BookingEngine.EngineError(260004, "Start date is required");
        }
        Map<String, ObjectNode> trips = new LinkedHashMap<>();
        Map<String, List<String>> bookings = new LinkedHashMap<>();
        for (ObjectNode passenger : passengers(agent)) {
            if (passenger.path("checkInTime").asText().startsWith(date.substring(0, 10))
                    && contains(passenger.path("operator").asText(), text(filters, "operatorname", "defaultValue"))
                    && contains(passenger.path("fromLocation").asText(), text(filters, "fromcity", "defaultValue"))
                    && contains(passenger.path("toLocation").asText(), text(filters, "tocity", "defaultValue"))) {
                String key = passenger.path("operatorId").asText() + "|" + passenger.path("fromLocation").asText() + "|" + passenger.path("toLocation").asText() + "|" + passenger.path("checkInTime").asText();
                ObjectNode trip = trips.get(key);
                if (trip == null) {
                    trip = passenger.deepCopy();
                    for (String field : new String[]{"bookingRefNo", "paxName", "mobileNumber", "seatNo", "seatType"}) {
                        trip.remove(field);
                    }
                    trips.put(key, trip);
                    bookings.put(key, new ArrayList<>());
                }
                trip.put("totalBookingSeat", trip.path("totalBookingSeat").asInt() + 1);
                if (!bookings.get(key).contains(passenger.path("bookingRefNo").asText())) {
                    bookings.get(key).add(passenger.path("bookingRefNo").asText());
                }
                trip.put("totalBooking", bookings.get(key).size());
            }
        }
        List<ObjectNode> rows = new ArrayList<>(trips.values());
        ObjectNode answer = page(call.request(), rows, 10, rows.size());
        return filterGroup(answer, "appliedFiltersIndex", new ArrayList<>(filters.values()));
    }

    /** The passengers of one trip: its departure time, operator id and cities, by booking and seat. */
    private Object reportDetail(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode agent = agent(call);
        Map<String, JsonNode> filters = filters(call.request());
        String time = text(filters, "checkindaterange", "defaultValue");
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode passenger : passengers(agent)) {
            if (passenger.path("checkInTime").asText().equals(time)
                    && passenger.path("operatorId").asText().equals(text(filters, "operatorid", "defaultValue"))
                    && passenger.path("fromLocation").asText().equalsIgnoreCase(text(filters, "fromcity", "defaultValue"))
                    && passenger.path("toLocation").asText().equalsIgnoreCase(text(filters, "tocity", "defaultValue"))) {
                rows.add(passenger);
            }
        }
        rows.sort(Comparator.comparing((ObjectNode row) -> row.path("bookingRefNo").asText()).thenComparing(row -> row.path("seatNo").asText()));
        ObjectNode answer = page(call.request(), rows, 10, rows.size());
        return filterGroup(answer, "appliedFiltersIndex", new ArrayList<>(filters.values()));
    }
}
