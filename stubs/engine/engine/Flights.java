package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The flight catalogue of the booking engine stand-in, from flights.json: airports, airlines,
 * cabin classes, daily schedules (each a flight option of one or more legs, a leg with its halts)
 * with fares per cabin and passenger type, and fare rules. An option's id names its schedule, date,
 * cabin and passengers (adults.children.infants), so its price is the same wherever it is asked for;
 * a return flight's joins its outbound's and return's ids with a comma.
 * Serves /api/farerules and the air shape of /api/farebreakups.
 */
public class Flights extends OfferCatalog {

    private static final String[] PAX_CODES = {"0", "1", "2"};

    Flights(Searches searches, BookingEngine engine) {
        super(searches, engine.mapper, "flights.json");
        engine.route("/api/farerules", this::fareRules);
    }

    @Override
    public List<JsonNode> operators() {
        return list("airlines");
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        Map<String, Function<JsonNode, String>> filters = new LinkedHashMap<>();
        filters.put("airline", option -> option.path("name").asText());
        filters.put("stops", option -> option.path("stops").asText());
        return filters;
    }

    @Override
    public List<String> sortings() {
        return journeySortings();
    }

    private static String filter(JsonNode searchInfo, String column) {
        for (JsonNode filter : searchInfo.path("filters")) {
            if (column.equalsIgnoreCase(filter.path("column").asText())) {
                return filter.path("query").asText(null);
            }
        }
        return null;
    }

    /**
     * The departure leg flies from origin to destination on the start date, the arrival leg back on
     * the end date; the cabin comes from the "seattype" filter, the passengers from paxInfo.
     */
    @Override
    public List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError {
        JsonNode criteria = searchInfo.path("criteriaInfo").path(0);
        String[] route = route(criteria, leg);
        LocalDate date = day(criteria.path("dateInfo").path("startDate"), "The travel date is missing");
        if (!leg.equals("default")) {
            LocalDate back = day(criteria.path("dateInfo").path("endDate"), "The return date is missing");
            if (back.isBefore(date)) {
                throw new BookingEngine.EngineError(260037, "The return date is before the departure date");
            }
            if (leg.equals("arrival")) {
                date = back;
            }
        }
        int[] pax = new int[3];
        for (JsonNode group : searchInfo.path("paxInfo")) {
            for (JsonNode paxInfo : group.path("item")) {
                int type = paxInfo.path("type").asInt();
                if (type >= 0 && type < 3) {
                    pax[type] += paxInfo.path("quantity").asInt(1);
                }
            }
        }
        if (pax[0] < 1) {
            throw new BookingEngine.EngineError(260038, "At least one adult must travel");
        }
        if (pax[2] > pax[0]) {
            throw new BookingEngine.EngineError(260039, "Each infant must travel with an adult");
        }
        String cabin = filter(searchInfo, "seattype");
        if (cabin == null || cabin.isEmpty()) {
            cabin = "economy";
        }
        boolean nonStop = "true".equalsIgnoreCase(filter(searchInfo, "nonStopOnly"));
        boolean refundable = "true".equalsIgnoreCase(filter(searchInfo, "refundableFlightsOnly"));
        List<ObjectNode> options = new ArrayList<>();
        for (JsonNode schedule : data.path("schedules")) {
            JsonNode legs = schedule.path("legs");
            if (legs.path(0).path("from").asText().equals(route[0]) && legs.path(legs.size() - 1).path("to").asText().equals(route[1])
                    && schedule.path("fares").has(cabin) && schedule.path("seats").asInt() >= pax[0] + pax[1]
                    && (!nonStop || stops(schedule) == 0)
                    && (!refundable || "refundable".equals(schedule.path("fareType").asText()))) {
                options.add(option(schedule, date, cabin, pax));
            }
        }
        return options;
    }

    private static int stops(JsonNode schedule) {
        int stops = schedule.path("legs").size() - 1;
        for (JsonNode leg : schedule.path("legs")) {
            stops += leg.path("halts").size();
        }
        return stops;
    }

    /** The option of an id, or of "outbound id,return id" the return flight of both. */
    @Override
    public ObjectNode details(String id) throws BookingEngine.EngineError {
        String[] options = id.split(",");
        if (options.length == 2) {
            return roundTrip(details(options[0]), details(options[1]));
        }
        String[] parts = id.split("-");
        if (parts.length == 4) {
            String[] pax = parts[3].split("\\.");
            for (JsonNode schedule : data.path("schedules")) {
                if (schedule.path("id").asText().equals(parts[0]) && schedule.path("fares").has(parts[2]) && pax.length == 3) {
                    try {
                        return option(schedule, LocalDate.parse(parts[1], DAY), parts[2],
                                new int[]{Integer.parseInt(pax[0]), Integer.parseInt(pax[1]), Integer.parseInt(pax[2])});
                    } catch (DateTimeParseException | NumberFormatException e) {
                        break;
                    }
                }
            }
        }
        throw new BookingEngine.EngineError(260033, "No such flight: " + id);
    }

    private static ObjectNode vendor(ObjectNode object, String type, JsonNode airline) {
        ObjectNode vendor = object.withArray("vendors").addObject();
        vendor.put("type", type);
        vendor.put("code", type);
        vendor.set("item", airline);
        return vendor;
    }

    /** Base fares (purpose 1) and taxes (purpose 7) of each passenger type, for all of that type. */
    private double[][] fares(JsonNode fare, int[] pax) {
        double[][] amounts = new double[2][3];
        for (int type = 0; type < 3; type++) {
            amounts[0][type] = fare.path("base").path(type).asDouble() * pax[type];
            amounts[1][type] = fare.path("tax").path(type).asDouble() * pax[type];
        }
        return amounts;
    }

    private ArrayNode rates(double base, double tax) {
        ArrayNode rates = mapper.createArrayNode();
        rates.addObject().put("purpose", "1").put("amount", base).put("displayAmount", searches.display(base));
        rates.addObject().put("purpose", "7").put("amount", tax).put("displayAmount", searches.display(tax));
        return rates;
    }

    /** The option of a schedule on a date in a cabin, priced for the passengers. */
    private ObjectNode option(JsonNode schedule, LocalDate date, String cabin, int[] pax) {
        String id = schedule.path("id").asText() + "-" + date.format(DAY) + "-" + cabin + "-" + pax[0] + "." + pax[1] + "." + pax[2];
        JsonNode airline = data.path("airlines").path(schedule.path("airline").asText());
        JsonNode cabinClass = data.path("cabins").path(cabin);
        double[][] fares = fares(schedule.path("fares").path(cabin), pax);
        double base = fares[0][0] + fares[0][1] + fares[0][2];
        double tax = fares[1][0] + fares[1][1] + fares[1][2];

        ObjectNode option = mapper.createObjectNode();
        option.put("id", id);
        option.put("business", "air");
        option.put("objectIdentifier", "flightOption");
        option.put("name", airline.path("name").asText());
        option.put("code", schedule.path("legs").path(0).path("flight").asText());
        option.put("token", id);
        option.put("status", "available");
        option.put("fareType", schedule.path("fareType").asText());
        option.put("amount", base + tax);
        option.put("displayAmount", searches.display(base + tax));
        option.put("displayOriginalAmount", searches.display(base + tax));
        option.put("availabilityCount", schedule.path("seats").asInt());
        option.put("stops", stops(schedule));
        option.putObject("flags").put("isDomestic", "MM".equals(location(schedule.path("legs").path(0).path("from").asText()).path("countryID").asText())
                && "MM".equals(location(schedule.path("legs").path(schedule.path("legs").size() - 1).path("to").asText()).path("countryID").asText()))
                .put("isPassportMandatory", false).put("instantBooking", true);
        vendor(option, "default", airline);
        option.putArray("images").addObject().put("url", airline.path("logo").path("url").asText()).put("type", "default");
        option.putArray("policies");
        option.putArray("config");
        option.set("rateInfo", rates(base, tax));
        option.set("displayRateInfo", rates(base, tax));
        ArrayNode paxInfo = option.putArray("paxInfo");
        for (int type = 0; type < 3; type++) {
            if (pax[type] > 0) {
                paxInfo.addObject().put("type", type).put("quantity", pax[type]).put("amount", fares[0][type] + fares[1][type]);
            }
        }

        ArrayNode segments = mapper.createArrayNode();
        LocalDateTime start = null;
        LocalDateTime end = null;
        int sequence = 0;
        for (JsonNode leg : schedule.path("legs")) {
            LocalDateTime departs = LocalDateTime.of(date, LocalTime.parse(leg.path("departs").asText()));
            LocalDateTime arrives = departs.plusMinutes(leg.path("minutes").asLong());
            ObjectNode segment = segments.addObject();
            segment.put("id", leg.path("flight").asText().replace(" ", ""));
            segment.put("business", "air");
            segment.put("objectIdentifier", "flight");
            segment.put("code", leg.path("flight").asText());
            segment.put("token", leg.path("flight").asText());
            segment.put("status", "confirmed");
            segment.put("sequenceNumber", ++sequence);
            segment.put("journeyDuration", leg.path("minutes").asLong());
            segment.put("layOverDuration", end == null ? 0 : java.time.Duration.between(end, departs).toMinutes());
            segment.put("stops", leg.path("halts").size());
            segment.putObject("dateInfo").put("startDate", departs.format(DATE_TIME)).put("endDate", arrives.format(DATE_TIME));
            ObjectNode locationInfo = segment.putObject("locationInfo");
            locationInfo.set("fromLocation", location(leg.path("from").asText()));
            locationInfo.set("toLocation", location(leg.path("to").asText()));
            vendor(segment, "airline", airline);
            vendor(segment, "operatingAirline", airline);
            segment.putArray("images").addObject().put("url", airline.path("logo").path("url").asText()).put("type", "default");
            tp(segment, "cabinClass", cabinClass.path("name").asText());
            tp(segment, "cabinClassCode", cabinClass.path("code").asText());
            tp(segment, "equipment", leg.path("equipment").asText());
            tp(segment, "baggageFeeUrl", data.path("baggageFeeUrl").asText());
            segment.putArray("stopInfo").addObject().put("code", "halts").put("type", "halts")
                    .set("item", leg.path("halts").isMissingNode() ? mapper.createArrayNode() : leg.path("halts"));
            if (start == null) {
                start = departs;
            }
            end = arrives;
        }
        long minutes = java.time.Duration.between(start, end).toMinutes();
        option.put("journeyDuration", minutes);
        option.put("totalDuration", minutes);
        option.putObject("dateInfo").put("startDate", start.format(DATE_TIME)).put("endDate", end.format(DATE_TIME));
        ObjectNode locationInfo = option.putObject("locationInfo");
        locationInfo.set("fromLocation", location(schedule.path("legs").path(0).path("from").asText()));
        locationInfo.set("toLocation", location(schedule.path("legs").path(schedule.path("legs").size() - 1).path("to").asText()));
        option.putArray("items").addObject().put("code", "default").put("type", "default").set("item", segments);
        return option;
    }

    /**
     * A return flight as one option: the outbound's flights and then the return's, with both
     * options' fares and passengers' prices added, the seats both have and both journey times.
     */
    private ObjectNode roundTrip(ObjectNode outbound, ObjectNode back) {
        ObjectNode option = outbound.deepCopy();
        String id = outbound.path("id").asText() + "," + back.path("id").asText();
        option.put("id", id);
        option.put("token", id);
        option.put("tripType", "roundtrip");
        double amount = outbound.path("amount").asDouble() + back.path("amount").asDouble();
        option.put("amount", amount);
        option.put("displayAmount", searches.display(amount));
        option.put("displayOriginalAmount", searches.display(amount));
        option.put("availabilityCount", Math.min(outbound.path("availabilityCount").asInt(), back.path("availabilityCount").asInt()));
        for (String prices : new String[]{"rateInfo", "displayRateInfo", "paxInfo"}) {
            for (int i = 0; i < option.path(prices).size(); i++) {
                ObjectNode price = (ObjectNode) option.path(prices).get(i);
                price.put("amount", price.path("amount").asDouble() + back.path(prices).path(i).path("amount").asDouble());
                if (price.has("displayAmount")) {
                    price.put("displayAmount", searches.display(price.path("amount").asDouble()));
                }
            }
        }
        for (String duration : new String[]{"journeyDuration", "totalDuration"}) {
            option.put(duration, outbound.path(duration).asLong() + back.path(duration).asLong());
        }
        ((ObjectNode) option.path("dateInfo")).set("endDate", back.path("dateInfo").path("endDate"));
        option.withArray("items").add(back.path("items").path(0));
        return option;
    }

    /** A cart takes an option whole: one fare line per passenger type, while its seats last. */
    @Override
    public List<ObjectNode> cartItems(Searches searches, ObjectNode details, List<String> itemIds) throws BookingEngine.EngineError {
        List<ObjectNode> items = new ArrayList<>();
        int travelling = 0;
        for (JsonNode paxInfo : details.path("paxInfo")) {
            if (paxInfo.path("type").asInt() < 2) {
                travelling += paxInfo.path("quantity").asInt();
            }
        }
        String status = travelling <= details.path("availabilityCount").asInt() ? "available" : "soldout";
        double[][] fares = fares(details);
        for (int type = 0; type < 3; type++) {
            if (fares[0][type] + fares[1][type] > 0) {
                ObjectNode item = mapper.createObjectNode();
                item.put("id", PAX_CODES[type]);
                item.put("status", status);
                item.set("rateInfo", rates(fares[0][type], fares[1][type]));
                items.add(item);
            }
        }
        return items;
    }

    /** The fares of an option; of a return flight, both options' added. */
    private double[][] fares(JsonNode option) throws BookingEngine.EngineError {
        String[] options = option.path("id").asText().split(",");
        if (options.length == 2) {
            double[][] sums = fares(details(options[0]));
            double[][] back = fares(details(options[1]));
            for (int purpose = 0; purpose < 2; purpose++) {
                for (int type = 0; type < 3; type++) {
                    sums[purpose][type] += back[purpose][type];
                }
            }
            return sums;
        }
        String[] parts = option.path("id").asText().split("-");
        for (JsonNode schedule : data.path("schedules")) {
            if (schedule.path("id").asText().equals(parts[0])) {
                String[] pax = parts[3].split("\\.");
                return fares(schedule.path("fares").path(parts[2]),
                        new int[]{Integer.parseInt(pax[0]), Integer.parseInt(pax[1]), Integer.parseInt(pax[2])});
            }
        }
        throw new BookingEngine.EngineError(260033, "No such flight: " + option.path("id").asText());
    }

    @Override
    public ObjectNode cartData(ObjectNode details, List<ObjectNode> items, Map<String, String> config) {
        return details.deepCopy();
    }

    private ObjectNode breakupItem(String code, int quantity, double amount) {
        return mapper.createObjectNode().put("code", code).put("type", code).put("quantity", quantity)
                .put("totalAmount", amount).put("displayTotalAmount", searches.display(amount));
    }

    /**
     * The air breakup: base fares (type 1) and taxes (type 7) per passenger type (code 0 adult, 1
     * child, 2 infant), summed over the chosen options, and their total (type 10).
     */
    @Override
    public Object fareBreakups(Searches.Search search, JsonNode data) throws BookingEngine.EngineError {
        double[][] sums = new double[2][3];
        int[] quantities = new int[3];
        for (JsonNode entry : data) {
            ObjectNode option = details(entry.path("key").asText());
            double[][] fares = fares(option);
            for (JsonNode paxInfo : option.path("paxInfo")) {
                quantities[paxInfo.path("type").asInt()] = Math.max(quantities[paxInfo.path("type").asInt()], paxInfo.path("quantity").asInt());
            }
            for (int purpose = 0; purpose < 2; purpose++) {
                for (int type = 0; type < 3; type++) {
                    sums[purpose][type] += fares[purpose][type];
                }
            }
        }
        ArrayNode breakup = mapper.createArrayNode();
        String[] purposes = {"1", "7"};
        double total = 0;
        for (int purpose = 0; purpose < 2; purpose++) {
            ObjectNode group = breakup.addObject().put("code", purposes[purpose]).put("type", purposes[purpose]);
            ArrayNode items = group.putArray("item");
            for (int type = 0; type < 3; type++) {
                if (quantities[type] > 0) {
                    items.add(breakupItem(PAX_CODES[type], quantities[type], sums[purpose][type]));
                    total += sums[purpose][type];
                }
            }
        }
        breakup.addObject().put("code", "10").put("type", "10").putArray("item").add(breakupItem("10", 1, total));
        return breakup;
    }

    /** The fare rules of each chosen option, one group per option. */
    private Object fareRules(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        searches.search(request.path("token").asText(null));
        ArrayNode groups = mapper.createArrayNode();
        JsonNode ids = request.path("data");
        for (JsonNode id : ids.isArray() ? ids : mapper.createArrayNode().add(ids)) {
            for (String optionId : details(id.asText()).path("id").asText().split(",")) {
                String scheduleId = optionId.split("-")[0];
                for (JsonNode schedule : data.path("schedules")) {
                    if (schedule.path("id").asText().equals(scheduleId)) {
                        groups.addObject().put("code", scheduleId).put("type", "default")
                                .set("item", data.path("fareRules").path(schedule.path("rules").asText()));
                    }
                }
            }
        }
        return groups;
    }
}
