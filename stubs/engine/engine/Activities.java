package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The activity catalogue of the booking engine stand-in, from activities.json: tours by city, each
 * with options that run on given weekdays, listed by day of the searched dates (a group per day,
 * its type the day) and priced for the guests by age. A result's id is the activity, the first and last day and
 * the guests' ages, e.g. "SHWEDAGON_20250301_20250302_30.8".
 */
public class Activities extends OfferCatalog {

    Activities(Searches searches, ObjectMapper mapper) {
        super(searches, mapper, "activities.json");
    }

    @Override
    public Map<String, Function<JsonNode, String>> valueFilters() {
        Map<String, Function<JsonNode, String>> filters = new LinkedHashMap<>();
        filters.put("category", activity -> activity.path("category").asText());
        return filters;
    }

    @Override
    public List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError {
        JsonNode criteria = searchInfo.path("criteriaInfo").path(0);
        String city = criteria.path("locationInfo").path("fromLocation").path("id").asText();
        LocalDate from = day(criteria.path("dateInfo").path("startDate"), "The start date is missing");
        LocalDate to = day(criteria.path("dateInfo").path("endDate"), "The end date is missing");
        if (to.isBefore(from)) {
            throw new BookingEngine.EngineError(260034, "The end date is before the start date");
        }
        List<String> ages = new ArrayList<>();
        for (JsonNode pax : searchInfo.path("paxInfo").path(0).path("item")) {
            ages.add(String.valueOf(pax.path("age").asInt()));
        }
        if (ages.isEmpty()) {
            throw new BookingEngine.EngineError(260037, "No guest asked for");
        }
        return available("activities", activity -> activity.path("city").asText().equals(city), activity -> activity(activity, from, to, ages, false));
    }

    @Override
    public ObjectNode details(String id) throws BookingEngine.EngineError {
        return remake(id, "activity", parts -> {
            List<String> ages = new ArrayList<>();
            for (String age : parts[3].split("\\.")) {
                ages.add(String.valueOf(Integer.parseInt(age)));
            }
            return activity(product("activities", parts[0]), LocalDate.parse(parts[1], DAY), LocalDate.parse(parts[2], DAY), ages, true);
        });
    }

    private static boolean runsOn(JsonNode option, LocalDate day) {
        for (JsonNode weekday : option.path("days")) {
            if (weekday.asText().equalsIgnoreCase(day.getDayOfWeek().name().substring(0, 3))) {
                return true;
            }
        }
        return false;
    }

    private ObjectNode activity(JsonNode activity, LocalDate from, LocalDate to, List<String> ages, boolean withOptions) {
        String id = activity.path("id").asText() + "_" + from.format(DAY) + "_" + to.format(DAY) + "_" + String.join(".", ages);
        ObjectNode result = mapper.createObjectNode();
        result.put("id", id);
        result.put("code", activity.path("id").asText());
        result.put("business", "activity");
        result.put("objectIdentifier", "activity");
        result.put("name", activity.path("name").asText());
        result.put("token", id);
        result.put("status", "available");
        result.put("category", activity.path("category").asText());
        result.put("description", activity.path("description").asText());
        result.putObject("dateInfo").put("startDate", from + "T00:00:00").put("endDate", to + "T23:59:00");
        for (String age : ages) {
            result.withArray("paxInfo").addObject().put("age", Integer.parseInt(age)).put("quantity", 1);
        }
        JsonNode city = location(activity.path("city").asText());
        result.putObject("locationInfo").putObject("fromLocation").put("id", city.path("id").asText())
                .put("name", city.path("name").asText()).put("city", city.path("city").asText())
                .put("country", city.path("country").asText()).put("address", activity.path("meetingPlace").asText())
                .put("latitude", city.path("latitude").asDouble()).put("longitude", city.path("longitude").asDouble());
        ArrayNode images = result.putArray("images");
        for (JsonNode image : activity.path("images")) {
            String type = images.size() == 0 ? "default" : "gallery";
            images.addObject().put("url", image.asText()).put("type", type);
        }
        result.put("url", activity.path("images").path(0).asText());
        result.set("policies", activity.path("policies").deepCopy());
        for (String key : new String[]{"inclusions", "exclusions", "duration", "rulesAndRegulations", "departurePoint", "operatorName", "meetingPlace"}) {
            tp(result, key, activity.path(key).asText());
        }
        tp(result, "businessTypeName", activity.path("category").asText());
        tp(result, "bestAmountCriteria", "per group");

        ArrayNode offers = mapper.createArrayNode();
        double cheapest = Double.MAX_VALUE;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            List<ObjectNode> items = new ArrayList<>();
            for (JsonNode option : activity.path("options")) {
                if (!runsOn(option, day)) {
                    continue;
                }
                double price = 0;
                for (String age : ages) {
                    price += price(option, age);
                }
                ObjectNode item = item(option.path("code").asText() + "-" + day.format(DAY), option.path("name").asText(), "activity", "activityOption", price, id);
                item.put("description", option.path("description").asText());
                item.putObject("dateInfo").put("startDate", day + "T" + option.path("starts").asText() + ":00")
                        .put("endDate", day + "T" + option.path("starts").asText() + ":00");
                tp(item, "operationalDays", String.join(", ", days(option)));
                items.add(item);
                cheapest = Math.min(cheapest, item.path("amount").asDouble());
            }
            if (!items.isEmpty()) {
                offer(offers, day.format(DAY), day + "T00:00:00", items);
            }
        }
        tp(result, "scheduleStart", activity.path("options").path(0).path("starts").asText());
        result.put("availabilityCount", offers.size());
        result.put("amount", offers.size() == 0 ? 0 : cheapest);
        result.put("displayAmount", searches.display(offers.size() == 0 ? 0 : cheapest));
        if (withOptions) {
            result.set("items", offers);
        }
        return result;
    }

    private double price(JsonNode option, String age) {
        return Integer.parseInt(age) < data.path("adultAge").asInt() ? option.path("childPrice").asDouble() : option.path("adultPrice").asDouble();
    }

    /** A cart takes each chosen option once for every guest, priced for the guest's age. */
    @Override
    public List<ObjectNode> cartItems(Searches searches, ObjectNode details, List<String> itemIds) throws BookingEngine.EngineError {
        JsonNode options = product("activities", details.path("code").asText()).path("options");
        List<ObjectNode> items = new ArrayList<>();
        for (ObjectNode chosen : searches.items(details, itemIds)) {
            for (JsonNode option : options) {
                if (chosen.path("id").asText().startsWith(option.path("code").asText() + "-")) {
                    for (JsonNode guest : details.path("paxInfo")) {
                        ArrayNode rates = rates(price(option, guest.path("age").asText()));
                        ObjectNode item = chosen.deepCopy().put("amount", total(rates)).put("displayAmount", searches.display(total(rates)));
                        item.set("rateInfo", rates);
                        item.set("displayRateInfo", rates.deepCopy());
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    /** One group for each guest, as the checkout counts its travellers, holding that guest's items. */
    @Override
    ArrayNode groups(ObjectNode details, List<ObjectNode> items) {
        ArrayNode groups = mapper.createArrayNode();
        int guests = details.path("paxInfo").size();
        for (int guest = 0; guest < guests; guest++) {
            ArrayNode taken = groups.addObject().put("code", String.valueOf(guest + 1)).put("type", "guest").putArray("item");
            for (int i = guest; i < items.size(); i += guests) {
                taken.add(items.get(i));
            }
        }
        return groups;
    }

    private static List<String> days(JsonNode option) {
        List<String> days = new ArrayList<>();
        option.path("days").forEach(day -> days.add(day.asText()));
        return days;
    }
}
