package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The booking engine stand-in's booked itineraries: each user's bookings by tab and filter, a
 * booking's details and actions (online cancellation with its charges, offline modify and cancel
 * requests, passenger changes, claim back) and app feedback, kept in memory. The seed bookings come
 * from bookings.json, whose journeys are dated relative to today; checkout adds more with add().
 */
public class Bookings {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private static final DateTimeFormatter HEADING = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);

    /** Status ids of a booking that stands (Confirmed, Booked, BookedAndAuthorized, Hold). */
    private static final List<String> ACTIVE = Arrays.asList("1", "10", "12", "19");

    /** Status ids of a cancelled booking (Cancel, Expired, SystemCancel, AutoCancel, SystemVoid). */
    private static final List<String> CANCELLED = Arrays.asList("7", "8", "11", "13", "18");

    private static final String[] FILTERS = {"bookingdaterange", "businessid", "bookingreferencenumber",
            "itineraryreferencenumber", "bookingwithclaim"};

    private final BookingEngine engine;

    /** Every booking (a BookingInformation with its user's "userID"), in the order booked. */
    public final List<ObjectNode> bookings = new ArrayList<>();

    /** Feedback sent from the app, with the sender's user id when signed in. */
    public final List<JsonNode> feedback = new ArrayList<>();

    private int nextId = 3000;

    Bookings(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Bookings.class.getResourceAsStream("bookings.json")) {
            for (JsonNode seed : engine.mapper.readTree(in).path("bookings")) {
                bookings.add(dated((ObjectNode) seed.deepCopy()));
            }
        } catch (IOException e) {
            throw new IllegalStateException("bookings.json", e);
        }
        engine.route("/api/mybookings", this::list);
        engine.route("/api/mybookings_detail", call -> detail(call));
        engine.route("/api/cancel_fares", call -> cancellationCharges(call));
        engine.route("/api/cancel_booking", this::cancel);
        engine.route("/api/modifyrequest", call -> changeRequest(call, "3", "ModifyRequest"));
        engine.route("/api/cancelrequest", call -> changeRequest(call, "2", "CancelRequest"));
        engine.route("/api/online_modify_pax_detail", this::changePassengers);
        engine.route("/api/request_claimback", this::claimBack);
        engine.route("/api/feedback", this::saveFeedback);
    }

    /**
     * Books an itinerary for a user (a BookingInformation with its businessObject and
     * travellerDetails); reference numbers and status are given when missing. Returns the booking.
     */
    public synchronized ObjectNode add(String userId, JsonNode itinerary) {
        ObjectNode booking = itinerary.deepCopy();
        int id = nextId++;
        booking.put("userID", userId);
        if (booking.path("bookingRefNo").asText("").isEmpty()) {
            booking.put("bookingRefNo", "RBT-B-" + id);
        }
        if (booking.path("itineraryRefNo").asText("").isEmpty()) {
            booking.put("itineraryRefNo", "RBT-I-" + id);
        }
        if (booking.path("bookingStatusID").asText("").isEmpty()) {
            booking.put("bookingStatusID", "1");
            booking.put("bookingStatus", "Confirmed");
        }
        if (!booking.hasNonNull("bookingDate")) {
            booking.put("bookingDate", LocalDateTime.now().withNano(0).format(DATE));
        }
        bookings.add(booking);
        return booking;
    }

    /** Turns a seed's day offsets into the dates of its journey and booking. */
    private static ObjectNode dated(ObjectNode seed) {
        LocalDateTime start = LocalDate.now().plusDays(seed.remove("journeyInDays").asInt())
                .atTime(LocalTime.parse(seed.remove("departureTime").asText()));
        LocalDateTime end = start.plusHours(seed.remove("journeyHours").asInt());
        seed.put("bookingDate", LocalDateTime.now().withNano(0).minusDays(seed.remove("bookedDaysAgo").asInt()).format(DATE));
        ObjectNode dateInfo = seed.putObject("dateInfo");
        dateInfo.put("startDate", start.format(DATE));
        dateInfo.put("endDate", end.format(DATE));
        ((ObjectNode) seed.path("businessObject")).set("dateInfo", dateInfo.deepCopy());
        for (JsonNode traveller : seed.path("travellerDetails")) {
            ((ObjectNode) traveller).set("dateInfo", dateInfo.deepCopy());
        }
        return seed;
    }

    private static LocalDateTime start(JsonNode booking) {
        return LocalDateTime.parse(booking.path("dateInfo").path("startDate").asText(), DATE);
    }

    private static String tab(JsonNode booking) {
        String status = booking.path("bookingStatusID").asText();
        if (CANCELLED.contains(status)) {
            return "cancelled";
        }
        if (ACTIVE.contains(status)) {
            return start(booking).isAfter(LocalDateTime.now()) ? "upcoming" : "completed";
        }
        return "other";
    }

    private static boolean matches(JsonNode booking, JsonNode filter) {
        String value = filter.path("defaultValue").asText("");
        switch (filter.path("name").asText("").toLowerCase(Locale.ROOT)) {
            case "bookingdaterange":
                LocalDateTime booked = LocalDateTime.parse(booking.path("bookingDate").asText(), DATE);
                String min = filter.path("minValue").asText("");
                String max = filter.path("maxValue").asText("");
                return (min.isEmpty() || !booked.toLocalDate().isBefore(LocalDateTime.parse(min, DATE).toLocalDate()))
                        && (max.isEmpty() || !booked.toLocalDate().isAfter(LocalDateTime.parse(max, DATE).toLocalDate()));
            case "businessid":
                return value.isEmpty() || value.equals("0") || value.equals(booking.path("businessID").asText());
            case "bookingreferencenumber":
                return booking.path("bookingRefNo").asText().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            case "itineraryreferencenumber":
                return booking.path("itineraryRefNo").asText().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            case "bookingwithclaim":
                return !value.equalsIgnoreCase("true") || booking.path("isClaimBack").asBoolean();
            default:
                return true;
        }
    }

    /** The signed-in user's bookings of the requested tab that pass the applied filters, by month. */
    private Object list(BookingEngine.Call call) throws BookingEngine.EngineError {
        String userId = engine.accounts.user(call).path("userID").asText();
        String tab = call.request().path("data").asText("upcoming").toLowerCase(Locale.ROOT);
        ArrayNode applied = engine.mapper.createArrayNode();
        for (JsonNode group : call.request().path("filtersIndex")) {
            if (group.path("code").asText().equalsIgnoreCase("default")) {
                applied.addAll((ArrayNode) group.path("item").deepCopy());
            }
        }
        List<ObjectNode> found = new ArrayList<>();
        synchronized (this) {
            for (ObjectNode booking : bookings) {
                if (!booking.path("userID").asText().equals(userId) || !tab(booking).equals(tab)) {
                    continue;
                }
                boolean passes = true;
                for (JsonNode filter : applied) {
                    passes &= matches(booking, filter);
                }
                if (passes) {
                    found.add(booking);
                }
            }
        }
        Comparator<ObjectNode> byStart = Comparator.comparing(Bookings::start);
        found.sort(tab.equals("upcoming") ? byStart : byStart.reversed());
        Map<String, ArrayNode> byMonth = new LinkedHashMap<>();
        for (ObjectNode booking : found) {
            byMonth.computeIfAbsent(start(booking).format(HEADING), heading -> engine.mapper.createArrayNode()).add(itineraryItem(booking));
        }
        ObjectNode response = engine.mapper.createObjectNode();
        ArrayNode data = response.putArray("data");
        for (Map.Entry<String, ArrayNode> month : byMonth.entrySet()) {
            data.addObject().set(month.getKey(), month.getValue());
        }
        ArrayNode available = engine.mapper.createArrayNode();
        for (String name : FILTERS) {
            available.addObject().put("name", name);
        }
        response.putArray("availableFiltersIndex").addObject().put("code", "default").set("item", available);
        response.putArray("appliedFiltersIndex").addObject().put("code", "default").set("item", applied);
        response.putArray("availableSortingIndex");
        response.putArray("appliedSortingIndex");
        return response;
    }

    /** A booking as a list row: the itinerary item without the business object and travellers. */
    private static ObjectNode itineraryItem(ObjectNode booking) {
        ObjectNode item = booking.deepCopy();
        item.remove(Arrays.asList("businessObject", "travellerDetails", "locationInfo", "changeRequestDetails"));
        return item;
    }

    /** The signed-in user's booking with the given booking reference number. */
    private ObjectNode booking(BookingEngine.Call call, String bookingRefNo) throws BookingEngine.EngineError {
        String userId = engine.accounts.user(call).path("userID").asText();
        synchronized (this) {
            for (ObjectNode booking : bookings) {
                if (booking.path("userID").asText().equals(userId) && booking.path("bookingRefNo").asText().equalsIgnoreCase(bookingRefNo)) {
                    return booking;
                }
            }
        }
        throw new BookingEngine.EngineError(100004, "No items found");
    }

    /** The booking and the actions it allows: only an upcoming booking may be changed, cancelled as it says. */
    private BookingEngine.Answer detail(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode booking = booking(call, call.request().path("bookingRefNo").asText());
        ObjectNode flags = engine.mapper.createObjectNode();
        if (tab(booking).equals("upcoming")) {
            flags.put("showOnlineCancellationOption", booking.path("onlineCancellation").asBoolean(true));
            flags.put("showOnlineModificationOption", false);
            flags.put("showOnlinePaxModificationOption", booking.path("businessShortDescription").asText().equalsIgnoreCase("bus"));
            flags.put("showClaimBackOption", booking.path("isClaimBack").asBoolean()
                    && booking.path("claimBackStatus").asText().equalsIgnoreCase("pending"));
        }
        return new BookingEngine.Answer(booking).with("flags", flags);
    }

    /** The travellers to cancel: those of the request found on the booking, or all of them. */
    private static List<JsonNode> cancelledTravellers(JsonNode booking, JsonNode request) {
        List<JsonNode> cancelled = new ArrayList<>();
        for (JsonNode traveller : booking.path("travellerDetails")) {
            for (JsonNode asked : request.path("travellers")) {
                if (asked.path("bookingDetails").path("seatNo").asText().equals(traveller.path("bookingDetails").path("seatNo").asText())) {
                    cancelled.add(traveller);
                }
            }
        }
        return cancelled;
    }

    /** 10% of the cancelled seats' fare more than 48 hours before departure, 50% after that. */
    private double charge(JsonNode booking, int seats) {
        double fare = booking.path("amount").asDouble() * seats / booking.path("travellerDetails").size();
        boolean early = LocalDateTime.now().plusHours(48).isBefore(start(booking));
        return Math.round(fare * (early ? 0.10 : 0.50));
    }

    private ObjectNode cancellable(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode booking = booking(call, call.request().path("itinerary").path("bookingRefNo").asText());
        if (!tab(booking).equals("upcoming")) {
            throw new BookingEngine.EngineError(1, "This booking can no longer be cancelled online");
        }
        if (cancelledTravellers(booking, call.request()).isEmpty()) {
            throw new BookingEngine.EngineError(22, "Choose the seats to cancel");
        }
        return booking;
    }

    private Object cancellationCharges(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode booking = cancellable(call);
        int seats = cancelledTravellers(booking, call.request()).size();
        double charge = charge(booking, seats);
        double fare = booking.path("amount").asDouble() * seats / booking.path("travellerDetails").size();
        ArrayNode rates = engine.mapper.createArrayNode();
        rates.addObject().put("description", "cancellation_charge").put("amount", charge);
        rates.addObject().put("description", "refund_amount").put("amount", fare - charge);
        return rates;
    }

    /** Cancels the chosen seats; with every seat cancelled the booking moves to the cancelled tab. */
    private Object cancel(BookingEngine.Call call) throws BookingEngine.EngineError {
        synchronized (this) {
            ObjectNode booking = cancellable(call);
            List<JsonNode> cancelled = cancelledTravellers(booking, call.request());
            int seats = booking.path("travellerDetails").size();
            double charge = charge(booking, cancelled.size());
            double refund = booking.path("amount").asDouble() * cancelled.size() / seats - charge;
            if (cancelled.size() == seats) {
                booking.put("bookingStatusID", "7");
                booking.put("bookingStatus", "Cancelled");
            } else {
                ArrayNode travellers = (ArrayNode) booking.path("travellerDetails");
                for (int i = travellers.size() - 1; i >= 0; i--) {
                    if (cancelled.contains(travellers.get(i))) {
                        travellers.remove(i);
                    }
                }
                booking.put("amount", booking.path("amount").asDouble() - refund);
            }
            booking.put("refundAmount", booking.path("refundAmount").asDouble() + refund);
            return "Refund " + Math.round(refund);
        }
    }

    /** An offline modify or cancel request: kept on the booking, which then awaits the office. */
    private Object changeRequest(BookingEngine.Call call, String statusId, String status) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        if (request.path("comment").asText("").trim().isEmpty() || request.path("email").asText("").trim().isEmpty()
                || request.path("phone").asText("").trim().isEmpty()) {
            throw new BookingEngine.EngineError(22, "One or more fields are required");
        }
        synchronized (this) {
            ObjectNode booking = booking(call, request.path("bookingRefNo").asText());
            if (!tab(booking).equals("upcoming")) {
                throw new BookingEngine.EngineError(1, "This booking can no longer be changed");
            }
            ObjectNode change = request.deepCopy();
            change.put("changeRequestID", String.valueOf(nextId++));
            change.put("bookingStatusID", statusId);
            change.put("bookingStatus", status);
            if (!booking.path("changeRequestDetails").isArray()) {
                booking.putArray("changeRequestDetails");
            }
            ((ArrayNode) booking.path("changeRequestDetails")).add(change);
            booking.put("bookingStatusID", statusId);
            booking.put("bookingStatus", status);
        }
        return true;
    }

    /** Replaces the details of the booking's travellers, matched by seat. */
    private Object changePassengers(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode booking = null;
        for (JsonNode group : call.request()) {
            booking = booking(call, group.path("code").asText());
            if (!tab(booking).equals("upcoming")) {
                throw new BookingEngine.EngineError(1, "This booking can no longer be changed");
            }
            for (JsonNode changed : group.path("item")) {
                JsonNode details = changed.path("details");
                if (details.path("firstName").asText("").trim().isEmpty() || details.path("lastName").asText("").trim().isEmpty()) {
                    throw new BookingEngine.EngineError(22, "One or more fields are required");
                }
                synchronized (this) {
                    for (JsonNode traveller : booking.path("travellerDetails")) {
                        if (traveller.path("bookingDetails").path("seatNo").asText().equals(changed.path("bookingDetails").path("seatNo").asText())) {
                            ((ObjectNode) traveller).set("details", details.deepCopy());
                            ((ObjectNode) traveller).put("isMainPax", changed.path("isMainPax").asBoolean());
                        }
                    }
                }
            }
        }
        if (booking == null) {
            throw new BookingEngine.EngineError(22, "One or more fields are required");
        }
        return booking;
    }

    /** A claim back on a booking whose rule offers one and whose claim is still pending. */
    private Object claimBack(BookingEngine.Call call) throws BookingEngine.EngineError {
        synchronized (this) {
            ObjectNode booking = booking(call, call.request().path("bookingRefNo").asText());
            if (!booking.path("isClaimBack").asBoolean() || !booking.path("claimBackStatus").asText().equalsIgnoreCase("pending")
                    || !tab(booking).equals("upcoming")) {
                throw new BookingEngine.EngineError(1, "This booking has no claim back to request");
            }
            booking.put("claimBackStatus", "InProcess");
            booking.put("claimBackAmount", Math.round(booking.path("amount").asDouble() * 0.8));
            booking.put("claimBackComment", call.request().path("comment").asText(""));
        }
        return true;
    }

    /** Feedback needs a rating from 1 to 5; a comment needs its type. */
    private Object saveFeedback(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        int rating = request.path("rating").asInt();
        if (rating < 1 || rating > 5) {
            throw new BookingEngine.EngineError(22, "A rating from 1 to 5 is required");
        }
        ObjectNode saved = request.deepCopy();
        try {
            saved.put("userID", engine.accounts.user(call).path("userID").asText());
        } catch (BookingEngine.EngineError anonymous) {
            saved.putNull("userID");
        }
        synchronized (feedback) {
            feedback.add(saved);
        }
        return true;
    }
}
