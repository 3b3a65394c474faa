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
import java.util.concurrent.ConcurrentHashMap;

/**
 * The booking engine stand-in's agent services: each agent's ledger and balance, the booked
 * passenger reports of the agent's bus trips (dated from today), and the additional discount an
 * agent gives on a cart's seats, previewed and applied. Data from agents.json beside this class.
 */
public class Agents {

    private static final String DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private final BookingEngine engine;

    private final JsonNode data;

    /** Carts by cart id: their seats with fares, the additional discount input and what was applied. */
    public final Map<String, ObjectNode> carts = new ConcurrentHashMap<>();

    private int nextCart = 1;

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
        engine.route("/api/cart_preview", this::preview);
        engine.route("/api/add_inputs_to_cart", this::addInputs);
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

    /**
     * A bus cart with one seat per code at the given fare and an additional discount input; the
     * id goes to ADAC as CART_TOKEN, the input's id as "id".
     */
    public synchronized ObjectNode createCart(double fare, String... seats) {
        ObjectNode cart = engine.mapper.createObjectNode();
        cart.put("cartID", "CART-" + nextCart);
        ObjectNode input = cart.putArray("inputs").addObject();
        input.put("id", "ADAC-" + nextCart++);
        input.put("type", "additionalDiscount");
        ArrayNode items = cart.putArray("seats");
        for (String seat : seats) {
            items.addObject().put("code", seat).put("fare", fare);
        }
        carts.put(cart.path("cartID").asText(), cart);
        return cart;
    }

    private ObjectNode cart(String cartId) throws BookingEngine.EngineError {
        ObjectNode cart = cartId == null ? null : carts.get(cartId);
        if (cart == null) {
            throw new BookingEngine.EngineError(27, "No item found for given id");
        }
        return cart;
    }

    /** The discount on one seat: "10%" of the fare, or a fixed amount off each seat. */
    private static double discount(String amount, double fare) throws BookingEngine.EngineError {
        double value;
        try {
            value = amount.endsWith("%") ? fare * Double.parseDouble(amount.substring(0, amount.length() - 1)) / 100
                    : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            throw new BookingEngine.EngineError(22, "One or more fields are required");
        }
        if (value < 0 || value > fare) {
            throw new BookingEngine.EngineError(22, "Discount must be between 0 and the fare");
        }
        return value;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.US, "%.2f", amount);
    }

    /** The cart's fare per seat with the additional discount asked for ("ACAD": input id, amount), or the applied one. */
    private Object preview(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode cart = cart(call.request().path("token").asText(null));
        String amount = cart.path("discount").path("amount").asText("0");
        for (JsonNode entry : call.request().path("data")) {
            if ("ACAD".equals(entry.path("key").asText())) {
                if (!cart.path("inputs").get(0).path("id").asText().equals(entry.path("value").path(0).asText())) {
                    throw new BookingEngine.EngineError(27, "No item found for given id");
                }
                amount = entry.path("value").path(1).asText("0");
            }
        }
        ArrayNode breakup = engine.mapper.createArrayNode();
        ObjectNode group = breakup.addObject();
        group.put("business", "bus");
        group.put("code", cart.path("cartID").asText());
        ArrayNode items = group.putArray("item");
        double total = 0;
        for (JsonNode seat : cart.path("seats")) {
            double fare = seat.path("fare").asDouble();
            double off = discount(amount, fare);
            ObjectNode item = items.addObject();
            item.put("code", seat.path("code").asText());
            item.put("type", "busSeat");
            item.put("quantity", 1);
            item.put("totalAmount", fare - off);
            item.put("displayTotalAmount", money(fare - off));
            ArrayNode rates = item.putArray("displayRateInfo");
            rates.addObject().put("description", "BaseFare").put("amount", fare).put("displayAmount", money(fare));
            rates.addObject().put("description", "AdditionalDiscount").put("amount", -off).put("displayAmount", money(off));
            total += fare - off;
        }
        group.put("amount", total);
        group.put("displayAmount", money(total));
        return breakup;
    }

    /** Applies the cart input's value: for the discount input, the amount and the agent's comment. */
    private Object addInputs(BookingEngine.Call call) throws BookingEngine.EngineError {
        engine.accounts.user(call);
        ObjectNode cart = cart(call.request().path("cartID").asText(null));
        List<ObjectNode> rates = new ArrayList<>();
        for (JsonNode entry : call.request().path("data")) {
            if (!cart.path("inputs").get(0).path("id").asText().equals(entry.path("key").asText())) {
                throw new BookingEngine.EngineError(27, "No item found for given id");
            }
            String amount = entry.path("value").path(0).asText("");
            String comment = entry.path("value").path(1).asText("");
            if (amount.isEmpty() || comment.trim().isEmpty()) {
                throw new BookingEngine.EngineError(22, "One or more fields are required");
            }
            double off = 0;
            for (JsonNode seat : cart.path("seats")) {
                try {
                    off += discount(amount, seat.path("fare").asDouble());
                } catch (BookingEngine.EngineError e) {
                    ObjectNode error = engine.mapper.createObjectNode();
                    error.put("status", e.code);
                    error.put("extraDescription", e.getMessage());
                    error.put("referenceId", entry.path("key").asText());
                    return new BookingEngine.Answer(rates).with("errs", new ObjectNode[]{error});
                }
            }
            cart.putObject("discount").put("amount", amount).put("comment", comment);
            ObjectNode rate = engine.mapper.createObjectNode();
            rate.put("purpose", "AdditionalDiscount");
            rate.put("description", comment);
            rate.put("amount", -off);
            rate.put("displayAmount", money(off));
            rates.add(rate);
        }
        return rates;
    }
}
