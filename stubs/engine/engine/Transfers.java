package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The transfer catalogue of the booking engine stand-in, from transfers.json: point-to-point routes
 * (pick-up and drop-off places by type) run by an operator, with the vehicles that seat the guests
 * listed under the pick-up day. A result's id is the route, the day, the pick-up time and the guest
 * count, e.g. "RGN-SULE_20250301_0930_2".
 */
public class Transfers extends OfferCatalog {

    Transfers(Searches searches, ObjectMapper mapper) {
        super(searches, mapper, "transfers.json");
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        Map<String, Function<JsonNode, String>> filters = new LinkedHashMap<>();
        filters.put("operator", transfer -> transfer.path("category").asText());
        return filters;
    }

    private static boolean fits(JsonNode place, JsonNode wanted) {
        String type = wanted.path("type").asText("Any");
        return place.path("id").asText().equals(wanted.path("id").asText())
                && (type.isEmpty() || type.equalsIgnoreCase("Any") || type.equalsIgnoreCase(place.path("type").asText()));
    }

    /** Routes from the pick-up (first criterion) to the drop-off (second criterion's place). */
    @Override
    public List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError {
        JsonNode pickup = searchInfo.path("criteriaInfo").path(0).path("locationInfo").path("fromLocation");
        JsonNode dropOff = searchInfo.path("criteriaInfo").path(1).path("locationInfo").path("fromLocation");
        if (dropOff.path("id").asText("").isEmpty()) {
            throw new BookingEngine.EngineError(260032, "The drop-off place is missing");
        }
        JsonNode dateInfo = searchInfo.path("criteriaInfo").path(0).path("dateInfo");
        LocalDate date = day(dateInfo.path("startDate"), "The transfer date is missing");
        LocalTime time;
        try {
            time = LocalTime.of(Integer.parseInt(dateInfo.path("startTime").asText()), Integer.parseInt(dateInfo.path("endTime").asText()));
        } catch (RuntimeException e) {
            throw new BookingEngine.EngineError(260034, "The pick-up time is missing");
        }
        int guests = searchInfo.path("paxInfo").path(0).path("item").size();
        if (guests < 1) {
            throw new BookingEngine.EngineError(260037, "No guest asked for");
        }
        return available("routes", route -> fits(location(route.path("from").asText()), pickup) && fits(location(route.path("to").asText()), dropOff),
                route -> transfer(route, date.atTime(time), guests, false));
    }

    @Override
    public ObjectNode details(String id) throws BookingEngine.EngineError {
        return remake(id, "transfer", parts -> {
            LocalTime time = LocalTime.of(Integer.parseInt(parts[2].substring(0, 2)), Integer.parseInt(parts[2].substring(2)));
            return transfer(product("routes", parts[0]), LocalDate.parse(parts[1], DAY).atTime(time), Integer.parseInt(parts[3]), true);
        });
    }

    private ObjectNode stop(JsonNode place, LocalDateTime at) {
        ObjectNode stop = mapper.createObjectNode();
        stop.put("id", place.path("id").asText());
        stop.put("name", place.path("name").asText());
        stop.put("address", place.path("address").asText());
        stop.put("type", place.path("type").asText());
        stop.put("time", at.toString() + ":00");
        return stop;
    }

    private ObjectNode transfer(JsonNode route, LocalDateTime pickup, int guests, boolean withVehicles) {
        String time = String.format("%02d%02d", pickup.getHour(), pickup.getMinute());
        String id = route.path("id").asText() + "_" + pickup.toLocalDate().format(DAY) + "_" + time + "_" + guests;
        JsonNode from = location(route.path("from").asText());
        JsonNode to = location(route.path("to").asText());
        LocalDateTime arrival = pickup.plusMinutes(route.path("minutes").asLong());
        ObjectNode result = mapper.createObjectNode();
        result.put("id", id);
        result.put("code", route.path("id").asText());
        result.put("business", "transfers");
        result.put("objectIdentifier", "transfers");
        result.put("name", route.path("name").asText());
        result.put("token", id);
        result.put("status", "available");
        result.put("category", route.path("operator").asText());
        result.put("description", route.path("description").asText());
        result.put("journeyDuration", route.path("minutes").asLong() * 60);
        result.putObject("dateInfo").put("startDate", pickup.toString() + ":00").put("endDate", arrival.toString() + ":00")
                .put("startTime", time.substring(0, 2) + ":" + time.substring(2));
        for (int guest = 0; guest < guests; guest++) {
            result.withArray("paxInfo").addObject().put("quantity", 1);
        }
        ObjectNode locationInfo = result.putObject("locationInfo");
        locationInfo.set("fromLocation", from.deepCopy());
        locationInfo.set("toLocation", to.deepCopy());
        ArrayNode stops = result.putArray("stopInfo");
        stops.addObject().put("code", "pickup").put("type", "pickup").putArray("item").add(stop(from, pickup));
        stops.addObject().put("code", "dropoff").put("type", "dropoff").putArray("item").add(stop(to, arrival));
        result.putArray("images").addObject().put("url", route.path("image").asText()).put("type", "default");
        result.put("url", route.path("image").asText());
        result.set("policies", route.path("policies").deepCopy());
        tp(result, "operatorName", route.path("operator").asText());
        tp(result, "duration", route.path("minutes").asInt() + " minutes");
        for (String key : new String[]{"inclusions", "exclusions", "rulesAndRegulations"}) {
            tp(result, key, route.path(key).asText());
        }

        ArrayNode offers = mapper.createArrayNode();
        double cheapest = Double.MAX_VALUE;
        List<ObjectNode> items = new ArrayList<>();
        for (JsonNode vehicle : route.path("vehicles")) {
            if (vehicle.path("seats").asInt() < guests) {
                continue;
            }
            ObjectNode item = item(vehicle.path("code").asText(), vehicle.path("name").asText(), "transfers", "transfersoption", vehicle.path("fare").asDouble(), id);
            item.put("description", vehicle.path("description").asText());
            item.putObject("dateInfo").put("startDate", pickup.toString() + ":00").put("endDate", arrival.toString() + ":00");
            tp(item, "minimumDuration", route.path("minutes").asText());
            tp(item, "maximumDuration", String.valueOf(route.path("minutes").asInt() + 30));
            tp(item, "adultCount", String.valueOf(guests));
            tp(item, "childCount", "0");
            tp(item, "operationalDays", "Daily");
            items.add(item);
            cheapest = Math.min(cheapest, item.path("amount").asDouble());
        }
        if (!items.isEmpty()) {
            offer(offers, pickup.toLocalDate().format(DAY), pickup.toLocalDate() + "T00:00:00", items);
        }
        result.put("availabilityCount", items.size());
        result.put("amount", items.isEmpty() ? 0 : cheapest);
        result.put("displayAmount", searches.display(items.isEmpty() ? 0 : cheapest));
        if (withVehicles) {
            result.set("items", offers);
        }
        return result;
    }
}
