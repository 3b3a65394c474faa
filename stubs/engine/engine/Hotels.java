package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The hotel catalogue of the booking engine stand-in, from hotels.json: hotels by city, each with
 * room types (an offer per room type, one item per room searched, priced for the nights of the
 * stay) and policies; also the map of a search's hotels (hotel_maps). A result's id is the hotel,
 * the check-in day, the nights and the guests of each room, e.g. "SULE_20250301_2_2a0c.1a1c".
 */
public class Hotels extends OfferCatalog {

    Hotels(Searches searches, BookingEngine engine) {
        super(searches, engine.mapper, "hotels.json");
        engine.route("/api/hotel_maps", this::markers);
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        Map<String, Function<JsonNode, String>> filters = new LinkedHashMap<>();
        filters.put("rating", hotel -> String.valueOf((int) hotel.path("rating").asDouble()));
        return filters;
    }

    /** Hotels of the searched city with a room type for the guests of every room searched. */
    @Override
    public List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError {
        JsonNode criteria = searchInfo.path("criteriaInfo").path(0);
        String city = criteria.path("locationInfo").path("fromLocation").path("id").asText();
        LocalDate checkIn = day(criteria.path("dateInfo").path("startDate"), "The check-in date is missing");
        LocalDate checkOut = day(criteria.path("dateInfo").path("endDate"), "The check-out date is missing");
        long nights = ChronoUnit.DAYS.between(checkIn, checkOut);
        if (nights < 1) {
            throw new BookingEngine.EngineError(260034, "The check-out date must be after the check-in date");
        }
        List<String> rooms = new ArrayList<>();
        for (JsonNode room : searchInfo.path("paxInfo")) {
            int adults = 0;
            int children = 0;
            for (JsonNode pax : room.path("item")) {
                if (pax.path("type").asInt() == 0) {
                    adults += pax.path("quantity").asInt();
                } else {
                    children += Math.max(1, pax.path("quantity").asInt());
                }
            }
            if (adults < 1) {
                throw new BookingEngine.EngineError(260037, "Every room needs an adult");
            }
            rooms.add(adults + "a" + children + "c");
        }
        if (rooms.isEmpty()) {
            throw new BookingEngine.EngineError(260037, "No room asked for");
        }
        return available("hotels", hotel -> hotel.path("city").asText().equals(city), hotel -> hotel(hotel, checkIn, nights, rooms, false));
    }

    @Override
    public ObjectNode details(String id) throws BookingEngine.EngineError {
        return remake(id, "hotel", parts -> {
            List<String> rooms = new ArrayList<>();
            for (String room : parts[3].split("\\.")) {
                rooms.add(room);
            }
            return hotel(product("hotels", parts[0]), LocalDate.parse(parts[1], DAY), Long.parseLong(parts[2]), rooms, true);
        });
    }

    private static int guests(String room, char kind) {
        String[] counts = room.split("[ac]");
        return Integer.parseInt(counts[kind == 'a' ? 0 : 1]);
    }

    private ObjectNode hotel(JsonNode hotel, LocalDate checkIn, long nights, List<String> rooms, boolean withRooms) {
        String id = hotel.path("id").asText() + "_" + checkIn.format(DAY) + "_" + nights + "_" + String.join(".", rooms);
        ObjectNode result = mapper.createObjectNode();
        result.put("id", id);
        result.put("code", hotel.path("id").asText());
        result.put("business", "hotel");
        result.put("objectIdentifier", "hotel");
        result.put("name", hotel.path("name").asText());
        result.put("token", id);
        result.put("status", "available");
        result.put("description", hotel.path("description").asText());
        result.put("rating", hotel.path("rating").asDouble());
        result.put("ratingType", "star");
        result.putObject("dateInfo").put("startDate", checkIn + "T00:00:00").put("endDate", checkIn.plusDays(nights) + "T00:00:00");
        JsonNode city = location(hotel.path("city").asText());
        result.putObject("locationInfo").putObject("fromLocation")
                .put("id", hotel.path("id").asText()).put("name", hotel.path("name").asText())
                .put("address", hotel.path("address").asText()).put("city", city.path("city").asText())
                .put("country", city.path("country").asText())
                .put("latitude", hotel.path("latitude").asDouble()).put("longitude", hotel.path("longitude").asDouble());
        ArrayNode images = result.putArray("images");
        for (JsonNode image : hotel.path("images")) {
            String type = images.size() == 0 ? "default" : "gallery";
            images.addObject().put("url", image.asText()).put("type", type);
        }
        ArrayNode amenities = result.putArray("amenities");
        for (JsonNode amenity : hotel.path("amenities")) {
            amenities.addObject().put("name", amenity.asText()).put("type", "facility");
        }
        result.set("policies", hotel.path("policies").deepCopy());
        result.putObject("flags").put("isAmountPerNight", true);
        tp(result, "checkInTime", "14:00");
        tp(result, "checkOutTime", "12:00");

        ArrayNode offers = mapper.createArrayNode();
        double cheapest = Double.MAX_VALUE;
        for (JsonNode type : hotel.path("rooms")) {
            List<ObjectNode> items = new ArrayList<>();
            for (int i = 0; i < rooms.size(); i++) {
                String room = rooms.get(i);
                if (guests(room, 'a') + guests(room, 'c') > type.path("maxGuests").asInt() || guests(room, 'a') > type.path("maxAdults").asInt()) {
                    items.clear();
                    break;
                }
                ObjectNode item = item(type.path("code").asText() + "_" + (i + 1), type.path("name").asText(), "hotel", "room",
                        type.path("rate").asDouble() * nights, id);
                item.put("description", type.path("description").asText());
                item.put("availabilityCount", type.path("count").asInt());
                item.putObject("flags").put("isRefundable", type.path("refundable").asBoolean());
                item.putArray("boardTypes").addObject().put("name", type.path("board").asText()).put("type", type.path("board").asText());
                ((ArrayNode) item.path("policies")).addObject().put("type", "Room")
                        .put("description", type.path("refundable").asBoolean() ? "Refundable rate." : "Non-refundable rate.");
                tp(item, "adults", String.valueOf(guests(room, 'a')));
                tp(item, "children", String.valueOf(guests(room, 'c')));
                tp(item, "infants", "0");
                tp(item, "roomTypeDescription", type.path("description").asText());
                items.add(item);
            }
            if (!items.isEmpty() && items.size() <= type.path("count").asInt()) {
                offer(offers, type.path("code").asText(), type.path("name").asText(), items);
                cheapest = Math.min(cheapest, type.path("rate").asDouble());
            }
        }
        result.put("availabilityCount", offers.size());
        result.put("amount", offers.size() == 0 ? 0 : cheapest);
        result.put("displayAmount", searches.display(offers.size() == 0 ? 0 : cheapest));
        if (withRooms) {
            result.set("items", offers);
        }
        return result;
    }

    /** A chosen id names a room type's offer: all the rooms of that group. */
    @Override
    public List<ObjectNode> cartItems(Searches searches, ObjectNode details, List<String> ids) throws BookingEngine.EngineError {
        List<ObjectNode> items = new ArrayList<>();
        for (String id : ids) {
            boolean found = false;
            for (JsonNode group : details.path("items")) {
                if (group.path("code").asText().equals(id)) {
                    group.path("item").forEach(item -> items.add((ObjectNode) item));
                    found = true;
                }
            }
            if (!found) {
                throw new BookingEngine.EngineError(260033, "No such offer: " + id);
            }
        }
        return items;
    }

    /** Only the terms of the stay: the hotel's and the room's own policies travel with the details. */
    @Override
    public ObjectNode policy(ObjectNode details, List<ObjectNode> items) {
        ObjectNode result = super.policy(details, items);
        ArrayNode terms = mapper.createArrayNode();
        terms.add(result.path("policies").path(result.path("policies").size() - 1));
        result.set("policies", terms);
        return result;
    }

    /** The markers of a search's hotels (PATH_HOTEL_MAPS). */
    private Object markers(BookingEngine.Call call) throws BookingEngine.EngineError {
        Searches.Search search = searches.search(call.request().path("token").asText(null));
        ArrayNode markers = mapper.createArrayNode();
        for (List<ObjectNode> results : search.legs.values()) {
            for (ObjectNode hotel : results) {
                JsonNode place = hotel.path("locationInfo").path("fromLocation");
                markers.addObject().put("id", hotel.path("id").asText()).put("title", hotel.path("name").asText())
                        .put("description", hotel.path("description").asText()).put("amount", hotel.path("amount").asDouble())
                        .put("rating", hotel.path("rating").asInt()).put("imageUrl", hotel.path("images").path(0).path("url").asText())
                        .put("latitude", place.path("latitude").asDouble()).put("longitude", place.path("longitude").asDouble())
                        .put("type", hotel.path("ratingType").asText());
            }
        }
        ObjectNode response = mapper.createObjectNode();
        response.put("token", search.token);
        response.set("data", markers);
        return response;
    }
}
