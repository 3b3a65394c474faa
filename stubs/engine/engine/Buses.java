package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
 * The bus catalogue of the booking engine stand-in, from buses.json: places, operators and daily
 * schedules, each a bus (BusBOProxy's shape) with its seat map, boarding and dropping points,
 * amenities, policies and fares. A bus's id is its schedule's id and its date. The data file,
 * places and helpers come from OfferCatalog; results, filters, fares and cart are the bus's own.
 */
public class Buses extends OfferCatalog {

    Buses(Searches searches, ObjectMapper mapper) {
        super(searches, mapper, "buses.json");
    }

    @Override
    public List<JsonNode> operators() {
        return list("operators");
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        Map<String, Function<JsonNode, String>> filters = new LinkedHashMap<>();
        filters.put("operator", bus -> bus.path("name").asText());
        filters.put("vehiclenature", bus -> bus.path("type").asText());
        return filters;
    }

    @Override
    public List<String> sortings() {
        return journeySortings();
    }

    private static LocalDate day(JsonNode date) throws BookingEngine.EngineError {
        return day(date, "The travel date is missing");
    }

    /** The departure leg runs from origin to destination on the start date, the arrival leg back on the end date. */
    @Override
    public List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError {
        JsonNode criteria = searchInfo.path("criteriaInfo").path(0);
        String[] route = route(criteria, leg);
        LocalDate date = day(criteria.path("dateInfo").path(leg.equals("arrival") ? "endDate" : "startDate"));
        List<ObjectNode> buses = new ArrayList<>();
        for (JsonNode schedule : data.path("schedules")) {
            if (schedule.path("from").asText().equals(route[0]) && schedule.path("to").asText().equals(route[1])) {
                buses.add(bus(schedule, date, false));
            }
        }
        return buses;
    }

    @Override
    public ObjectNode details(String id) throws BookingEngine.EngineError {
        int at = id.lastIndexOf('-');
        if (at > 0) {
            for (JsonNode schedule : data.path("schedules")) {
                if (schedule.path("id").asText().equals(id.substring(0, at))) {
                    try {
                        return bus(schedule, LocalDate.parse(id.substring(at + 1), DAY), true);
                    } catch (DateTimeParseException e) {
                        break;
                    }
                }
            }
        }
        throw new BookingEngine.EngineError(260033, "No such bus: " + id);
    }

    private static ObjectNode pair(ObjectNode parent, String type, int key, int value) {
        ObjectNode group = parent.withArray("seatLayout").addObject();
        group.put("type", type);
        group.putObject("item").put("key", key).put("value", value);
        return group;
    }

    /** The fare and the service charge on each ticket (purposes 1 and 7). */
    @Override
    ArrayNode rates(double fare) {
        ArrayNode rates = mapper.createArrayNode();
        rates.addObject().put("purpose", "1").put("amount", fare).put("displayAmount", searches.display(fare));
        double charge = data.path("serviceCharge").asDouble();
        rates.addObject().put("purpose", "7").put("amount", charge).put("displayAmount", searches.display(charge));
        return rates;
    }

    private ArrayNode stops(JsonNode points, LocalDateTime departure) {
        ArrayNode stops = mapper.createArrayNode();
        for (JsonNode point : points) {
            ObjectNode stop = stops.addObject();
            stop.put("id", point.path("id").asText());
            stop.put("name", point.path("name").asText());
            stop.put("address", point.path("name").asText());
            stop.put("type", "stop");
            stop.put("time", departure.plusMinutes(point.path("at").asLong()).format(DATE_TIME));
        }
        return stops;
    }

    /** The bus of a schedule on a date; with its seats when the details are asked for. */
    private ObjectNode bus(JsonNode schedule, LocalDate date, boolean withSeats) {
        String id = schedule.path("id").asText() + "-" + date.format(DAY);
        LocalDateTime departure = LocalDateTime.of(date, LocalTime.parse(schedule.path("departs").asText()));
        JsonNode operator = data.path("operators").path(schedule.path("operator").asText());
        JsonNode layout = data.path("layouts").path(schedule.path("layout").asText());
        double fare = schedule.path("fare").asDouble();

        ObjectNode bus = mapper.createObjectNode();
        bus.put("id", id);
        bus.put("business", "bus");
        bus.put("objectIdentifier", "bus");
        bus.put("name", operator.path("name").asText());
        bus.put("type", schedule.path("busType").asText());
        bus.put("token", id);
        bus.put("status", "available");
        bus.put("amount", fare);
        bus.put("displayAmount", searches.display(fare));
        bus.put("journeyDuration", schedule.path("minutes").asLong() * 60);
        bus.putObject("dateInfo").put("startDate", departure.format(DATE_TIME))
                .put("endDate", departure.plusMinutes(schedule.path("minutes").asLong()).format(DATE_TIME));
        bus.putObject("locationInfo").set("fromLocation", location(schedule.path("from").asText()));
        ((ObjectNode) bus.path("locationInfo")).set("toLocation", location(schedule.path("to").asText()));
        ObjectNode vendor = bus.putArray("vendors").addObject();
        vendor.put("type", "default");
        vendor.put("code", "default");
        vendor.set("item", operator);
        tp(bus, "operatorName", operator.path("name").asText());
        tp(bus, "operatorCode", schedule.path("operator").asText());
        tp(bus, "scheduleCode", schedule.path("id").asText());
        tp(bus, "templateId", schedule.path("layout").asText());
        tp(bus, "routeCode", schedule.path("from").asText() + "-" + schedule.path("to").asText());
        tp(bus, "departureCode", schedule.path("from").asText());
        tp(bus, "arrivalCode", schedule.path("to").asText());
        tp(bus, "seatSelectionLimit", data.path("seatSelectionLimit").asText());
        bus.putArray("images").addObject().put("url", "http://localhost/images/bus/" + schedule.path("layout").asText() + ".png").put("type", "default");
        ArrayNode amenities = bus.putArray("amenities");
        for (JsonNode amenity : schedule.path("amenities")) {
            amenities.addObject().put("name", amenity.asText()).put("type", "facility");
        }
        bus.set("policies", data.path("policies").path(schedule.path("policies").asText()));
        bus.set("rateInfo", rates(fare));
        bus.set("displayRateInfo", rates(fare));
        pair(bus, "deck", layout.path("deck").asInt(), 0);
        pair(bus, "total", layout.path("rows").asInt(), layout.path("cols").asInt());
        pair(bus, "driver", layout.path("driver").path(0).asInt(), layout.path("driver").path(1).asInt());
        pair(bus, "door1", layout.path("door1").path(0).asInt(), layout.path("door1").path(1).asInt());
        ArrayNode stopInfo = bus.putArray("stopInfo");
        stopInfo.addObject().put("code", "departurePoints").put("type", "departurePoints").set("item", stops(schedule.path("boarding"), departure));
        stopInfo.addObject().put("code", "arrivalPoints").put("type", "arrivalPoints").set("item", stops(schedule.path("dropping"), departure));
        ArrayNode halts = mapper.createArrayNode();
        for (JsonNode halt : schedule.path("halts")) {
            halts.addObject().put("name", halt.path("name").asText()).put("address", halt.path("address").asText())
                    .put("type", "halt").put("duration", String.valueOf(halt.path("minutes").asLong() * 60))
                    .put("time", departure.plusMinutes(halt.path("at").asLong()).format(DATE_TIME));
        }
        stopInfo.addObject().put("code", "halts").put("type", "halts").set("item", halts);
        ArrayNode via = mapper.createArrayNode();
        for (JsonNode city : schedule.path("via")) {
            via.addObject().put("city", city.path("city").asText()).put("name", city.path("city").asText())
                    .put("type", "city").put("duration", city.path("at").asText())
                    .put("time", departure.plusMinutes(city.path("at").asLong()).format(DATE_TIME));
        }
        stopInfo.addObject().put("code", "enrouteCities").put("type", "enrouteCities").set("item", via);

        ArrayNode seats = mapper.createArrayNode();
        int available = 0;
        for (int row = layout.path("seatRows").path(0).asInt(); row <= layout.path("seatRows").path(1).asInt(); row++) {
            int number = 0;
            for (JsonNode col : layout.path("seatCols")) {
                String seatNo = (char) ('A' + row - layout.path("seatRows").path(0).asInt()) + String.valueOf(++number);
                String status = schedule.path("booked").has(seatNo) ? "booked" : "available";
                if (status.equals("available") && searches.isHeld(id, seatNo)) {
                    status = "hold";
                }
                if (status.equals("available")) {
                    available++;
                }
                ObjectNode seat = seats.addObject();
                seat.put("id", seatNo);
                seat.put("business", "bus");
                seat.put("objectIdentifier", "busSeat");
                seat.put("name", seatNo);
                seat.put("token", seatNo);
                seat.put("type", layout.path("type").asText());
                seat.put("status", status);
                if (status.equals("booked")) {
                    seat.put("gender", schedule.path("booked").path(seatNo).asText());
                }
                seat.put("amount", fare);
                seat.put("displayAmount", searches.display(fare));
                seat.set("rateInfo", rates(fare));
                seat.set("displayRateInfo", rates(fare));
                tp(seat, "position", "lower");
                pair(seat, "default", row, col.asInt());
                seat.putArray("amenities").addObject().put("type", "type").put("name", layout.path("type").asText());
                seat.putObject("flags").put("isWindow", col.asInt() == 1 || col.asInt() == layout.path("cols").asInt());
                seat.putArray("policies");
            }
        }
        bus.put("availabilityCount", available);
        if (withSeats) {
            bus.putArray("items").addObject().put("code", "default").put("type", "default").set("item", seats);
        }
        return bus;
    }

    /** The policy path answers the bus without its seats, as any catalogue does: its policies are among its details. */
    @Override
    public ObjectNode policy(ObjectNode details, List<ObjectNode> items) {
        ObjectNode result = details.deepCopy();
        result.remove("items");
        return result;
    }

    /** The bus with only the chosen seats, each boarding where the cart's config names. */
    @Override
    public ObjectNode cartData(ObjectNode details, List<ObjectNode> items, Map<String, String> config) {
        ObjectNode bus = details.deepCopy();
        ArrayNode seats = mapper.createArrayNode();
        for (ObjectNode item : items) {
            ObjectNode seat = item.deepCopy();
            String point = config.get(details.path("id").asText() + ":" + seat.path("token").asText() + ":fromLocation");
            for (JsonNode stop : details.path("stopInfo").path(0).path("item")) {
                if (stop.path("id").asText().equals(point)) {
                    seat.putObject("locationInfo").set("fromLocation", stop);
                }
            }
            seats.add(seat);
        }
        ((ObjectNode) bus.path("items").path(0)).set("item", seats);
        return bus;
    }
}
