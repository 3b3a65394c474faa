package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * The booking engine stand-in's search side, the same for every business: location and operator
 * search, search with its pages (filtered, sorted, paged), details and fare breakups. The business
 * comes from the path's "business" query parameter, or from the search that a token names; each
 * business brings its own Catalog (e.g. Buses with buses.json).
 */
public class Searches {

    /** What one business offers: its places, operators, results and their details. */
    public interface Catalog {

        /** The data file's settings: pageLength, serviceCharge... */
        JsonNode settings();

        List<JsonNode> locations();

        List<JsonNode> operators();

        /** Results of one leg ("default", "departure" or "arrival") of a search. */
        List<ObjectNode> search(JsonNode searchInfo, String leg) throws BookingEngine.EngineError;

        /** One result with all its details screen shows, its items (e.g. seats) among them. */
        ObjectNode details(String id) throws BookingEngine.EngineError;

        /** The filters with listed values, each with how a result gives its value. */
        Map<String, Function<JsonNode, String>> valueFilters();

        /** The sortings offered, by name, over the generic result fields. */
        List<String> sortings();

        /** The result with only the chosen items, set up as the cart's config asks. */
        ObjectNode cartData(ObjectNode details, List<ObjectNode> items, Map<String, String> config);

        /** The items of one result that a cart takes for the chosen item ids. */
        default List<ObjectNode> cartItems(Searches searches, ObjectNode details, List<String> itemIds) throws BookingEngine.EngineError {
            return searches.items(details, itemIds);
        }

        /** A fare breakup in the business's own shape for the request's data, or null for the common one. */
        default Object fareBreakups(Search search, JsonNode data) throws BookingEngine.EngineError {
            return null;
        }

        /** The policies of a result for its chosen items (the policy path's answer). */
        default ObjectNode policy(ObjectNode details, List<ObjectNode> items) {
            ObjectNode result = details.deepCopy();
            result.remove("items");
            return result;
        }
    }

    /** One search: its business, its results per leg and what the last page request applied. */
    public static class Search {
        public final String token;
        public final String business;
        public final Map<String, List<ObjectNode>> legs = new LinkedHashMap<>();
        final Map<String, JsonNode> appliedFilters = new HashMap<>();
        final Map<String, JsonNode> appliedSorting = new HashMap<>();

        Search(String token, String business) {
            this.token = token;
            this.business = business;
        }
    }

    private static final Map<String, Comparator<JsonNode>> SORTINGS = new HashMap<>();

    static {
        SORTINGS.put("price", Comparator.comparingDouble(result -> result.path("amount").asDouble()));
        SORTINGS.put("departure", Comparator.comparing(result -> result.path("dateInfo").path("startDate").asText()));
        SORTINGS.put("duration", Comparator.comparingLong(result -> result.path("journeyDuration").asLong()));
        SORTINGS.put("name", Comparator.comparing(result -> result.path("name").asText()));
    }

    private final BookingEngine engine;

    public final Map<String, Catalog> catalogs = new HashMap<>();

    public final Map<String, Search> searches = new ConcurrentHashMap<>();

    /** Items (e.g. seats) taken by carts: "resultId/itemId" to the cart's id. */
    public final Map<String, String> held = new ConcurrentHashMap<>();

    Searches(BookingEngine engine) {
        this.engine = engine;
        catalogs.put("bus", new Buses(this, engine.mapper));
        catalogs.put("air", new Flights(this, engine));
        catalogs.put("hotel", new Hotels(this, engine));
        catalogs.put("activity", new Activities(this, engine.mapper));
        catalogs.put("transfers", new Transfers(this, engine.mapper));
        engine.route("/api/location_search", this::locations);
        engine.route("/api/search_operator", this::operators);
        engine.route("/api/search", this::search);
        engine.route("/api/search_page", this::page);
        engine.route("/api/business_details", this::details);
        engine.route("/api/farebreakups", this::fareBreakups);
        engine.route("/api/policy", this::policy);
    }

    public Catalog catalog(String business) throws BookingEngine.EngineError {
        Catalog catalog = business == null ? null : catalogs.get(business);
        if (catalog == null) {
            throw new BookingEngine.EngineError(3, "No such business: " + business);
        }
        return catalog;
    }

    private Catalog catalog(BookingEngine.Call call) throws BookingEngine.EngineError {
        return catalog(call.query.get("business"));
    }

    public Search search(String token) throws BookingEngine.EngineError {
        Search search = token == null ? null : searches.get(token);
        if (search == null) {
            throw new BookingEngine.EngineError(260031, "The search has expired");
        }
        return search;
    }

    public boolean isHeld(String resultId, String itemId) {
        return held.containsKey(resultId + "/" + itemId);
    }

    /** An amount as the portal shows it, e.g. "K 25,000". */
    public String display(double amount) {
        return display(engine.data.path("environment").path("portalCurrency").path("symbol").asText(), amount);
    }

    private static String display(String symbol, double amount) {
        return symbol + " " + new DecimalFormat("#,##0.##").format(amount);
    }

    /**
     * The answer with its amounts (amount, totalAmount... and their display texts) in another of
     * the environment's currencies, by that currency's factor; as it is for the portal's own.
     */
    JsonNode inCurrency(JsonNode answer, String isoCode) {
        for (JsonNode currency : engine.data.path("environment").path("availableCurrencies")) {
            if (currency.path("iSOCode").asText().equalsIgnoreCase(isoCode) && currency.path("factor").asDouble() != 1) {
                JsonNode converted = answer.deepCopy();
                convert(converted, currency.path("factor").asDouble(), currency.path("symbol").asText());
                return converted;
            }
        }
        return answer;
    }

    private static void convert(JsonNode node, double factor, String symbol) {
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            List<String> names = new ArrayList<>();
            object.fieldNames().forEachRemaining(names::add);
            for (String name : names) {
                boolean amount = name.equals("amount") || (name.endsWith("Amount") && !name.startsWith("display"));
                if (amount && object.get(name).isNumber()) {
                    double value = Math.round(object.get(name).asDouble() * factor * 100) / 100.0;
                    object.put(name, value);
                    String display = "display" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                    if (object.has(display)) {
                        object.put(display, display(symbol, value));
                    }
                }
            }
        }
        for (JsonNode child : node) {
            convert(child, factor, symbol);
        }
    }

    /** The currency that a leg's applied filters choose, or null. */
    private static String currency(JsonNode appliedFilters) {
        if (appliedFilters != null) {
            for (JsonNode filter : appliedFilters) {
                if (filter.path("name").asText().equalsIgnoreCase("currency")) {
                    return filter.path("defaultValue").asText(null);
                }
            }
        }
        return null;
    }

    private static boolean contains(JsonNode location, String text) {
        for (String field : new String[]{"id", "name", "city"}) {
            if (location.path(field).asText().toLowerCase().contains(text.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private Object locations(BookingEngine.Call call) throws BookingEngine.EngineError {
        Catalog catalog = catalog(call);
        String text = call.request().asText("").trim();
        ArrayNode found = engine.mapper.createArrayNode();
        for (JsonNode location : catalog.locations()) {
            if (text.isEmpty() || contains(location, text)) {
                found.add(location);
            }
        }
        ArrayNode groups = engine.mapper.createArrayNode();
        ObjectNode group = groups.addObject();
        group.put("type", text.isEmpty() ? "popularlocations" : "searchresults");
        group.put("code", group.path("type").asText());
        group.set("item", found);
        Map<String, Boolean> flags = new HashMap<>();
        flags.put("displayLocationCode", false);
        flags.put("displayLocationAddress", false);
        flags.put("displayLocationName", true);
        flags.put("displayLocationCity", false);
        flags.put("displayCountryName", false);
        return new BookingEngine.Answer(groups).with("flags", flags);
    }

    private Object operators(BookingEngine.Call call) throws BookingEngine.EngineError {
        String text = call.request().asText("").trim().toLowerCase();
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode operator : catalog(call).operators()) {
            if (operator.path("name").asText().toLowerCase().contains(text)) {
                found.add(operator);
            }
        }
        return found;
    }

    private Object search(BookingEngine.Call call) throws BookingEngine.EngineError {
        String business = call.query.get("business");
        Catalog catalog = catalog(business);
        JsonNode info = call.request();
        JsonNode location = info.path("criteriaInfo").path(0).path("locationInfo");
        if (location.path("fromLocation").path("id").asText("").isEmpty()) {
            throw new BookingEngine.EngineError(260032, "The place to leave from is missing");
        }
        Search search = new Search(UUID.randomUUID().toString(), business);
        boolean roundTrip = "roundtrip".equalsIgnoreCase(info.path("tripType").asText());
        for (String leg : roundTrip ? new String[]{"departure", "arrival"} : new String[]{"default"}) {
            List<ObjectNode> results = catalog.search(info, leg);
            for (ObjectNode result : results) {
                result.put("tripType", roundTrip ? "roundtrip" : "oneway");
            }
            search.legs.put(leg, results);
            search.appliedSorting.put(leg, sorting(catalog.sortings().contains("departure") ? "departure" : catalog.sortings().get(0), -1));
        }
        searches.put(search.token, search);
        remember(call, business);

        ObjectNode response = engine.mapper.createObjectNode();
        response.put("token", search.token);
        ObjectNode firstPage = engine.mapper.createObjectNode();
        firstPage.putObject("status").put("code", 0).put("message", "Success");
        firstPage.set("response", page(search, null, null, null));
        return new BookingEngine.Answer(response).with("firstPage", firstPage);
    }

    /** Keeps the search among the signed-in user's recent searches (the landing screen's). */
    private void remember(BookingEngine.Call call, String business) {
        try {
            String userId = engine.accounts.user(call).path("userID").asText();
            ObjectNode recent = call.body.deepCopy();
            recent.with("info").put("business", business);
            List<JsonNode> list = engine.accounts.recentSearches.computeIfAbsent(userId, id -> new ArrayList<>());
            synchronized (list) {
                list.add(0, recent);
                while (list.size() > 10) {
                    list.remove(list.size() - 1);
                }
            }
        } catch (BookingEngine.EngineError notSignedIn) {
            // searches of a guest are not kept
        }
    }

    private Object page(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        Search search = search(request.path("token").asText(null));
        return page(search, request.path("filtersIndex"), request.path("sortIndex"), request.path("pageInfoIndex"));
    }

    private static JsonNode group(JsonNode index, String code) {
        if (index != null) {
            for (JsonNode group : index) {
                if (code.equalsIgnoreCase(group.path("code").asText())) {
                    return group.path("item");
                }
            }
        }
        return null;
    }

    private ObjectNode sorting(String name, int order) {
        ObjectNode sorting = engine.mapper.createObjectNode();
        sorting.put("name", name);
        sorting.put("type", "");
        sorting.put("order", order);
        return sorting;
    }

    /** One page of each leg, after the filters and sorting that the request applies. */
    private ObjectNode page(Search search, JsonNode filtersIndex, JsonNode sortIndex, JsonNode pageInfoIndex) throws BookingEngine.EngineError {
        Catalog catalog = catalog(search.business);
        int pageLength = catalog.settings().path("pageLength").asInt(10);
        ObjectNode page = engine.mapper.createObjectNode();
        page.put("token", search.token);
        ArrayNode data = page.putArray("data");
        ArrayNode pageInfos = page.putArray("pageInfoIndex");
        ArrayNode availableFilters = page.putArray("availableFiltersIndex");
        ArrayNode appliedFilters = page.putArray("appliedFiltersIndex");
        ArrayNode availableSortings = page.putArray("availableSortingIndex");
        ArrayNode appliedSortings = page.putArray("appliedSortingIndex");
        for (Map.Entry<String, List<ObjectNode>> leg : search.legs.entrySet()) {
            String code = leg.getKey();
            List<ObjectNode> results = leg.getValue();
            ArrayNode available = filters(catalog, results);
            JsonNode applied = group(filtersIndex, code);
            if (applied != null && applied.isArray() && applied.size() > 0) {
                search.appliedFilters.put(code, applied);
            } else if (applied != null) {
                search.appliedFilters.remove(code);
            }
            JsonNode sorting = group(sortIndex, code);
            if (sorting != null && SORTINGS.containsKey(sorting.path("name").asText())) {
                search.appliedSorting.put(code, sorting(sorting.path("name").asText(), sorting.path("order").asInt(-1)));
            }
            List<ObjectNode> shown = new ArrayList<>();
            for (ObjectNode result : results) {
                if (matches(catalog, result, search.appliedFilters.get(code))) {
                    shown.add(result);
                }
            }
            JsonNode applySorting = search.appliedSorting.get(code);
            Comparator<JsonNode> comparator = SORTINGS.get(applySorting.path("name").asText());
            shown.sort(applySorting.path("order").asInt() > 0 ? comparator.reversed() : comparator);
            JsonNode pageInfo = group(pageInfoIndex, code);
            int current = pageInfo == null ? 0 : pageInfo.path("currentPage").asInt(0);
            int from = Math.min(current * pageLength, shown.size());
            int to = Math.min(from + pageLength, shown.size());

            ObjectNode group = data.addObject();
            group.put("code", code);
            group.put("type", code);
            group.set("item", inCurrency(engine.mapper.valueToTree(shown.subList(from, to)), currency(search.appliedFilters.get(code))));
            ObjectNode info = pageInfos.addObject();
            info.put("code", code);
            info.putObject("item").put("currentPage", current).put("pageLength", pageLength)
                    .put("totalResultItems", results.size()).put("filteredResults", shown.size())
                    .put("filteredResultItems", shown.size()).put("hasNextPage", to < shown.size());
            availableFilters.addObject().put("code", code).set("item", available);
            appliedFilters.addObject().put("code", code).set("item",
                    search.appliedFilters.containsKey(code) ? search.appliedFilters.get(code) : available);
            ArrayNode sortings = engine.mapper.createArrayNode();
            for (String name : catalog.sortings()) {
                sortings.add(sorting(name, -1));
            }
            availableSortings.addObject().put("code", code).set("item", sortings);
            appliedSortings.addObject().put("code", code).set("item", applySorting);
        }
        return page;
    }

    /** The price range and the listed values of each filter, over the given results. */
    private ArrayNode filters(Catalog catalog, List<ObjectNode> results) {
        ArrayNode filters = engine.mapper.createArrayNode();
        double min = Double.MAX_VALUE;
        double max = 0;
        for (JsonNode result : results) {
            min = Math.min(min, result.path("amount").asDouble());
            max = Math.max(max, result.path("amount").asDouble());
        }
        ObjectNode price = filters.addObject();
        price.put("name", "pricerange");
        price.put("minValue", String.valueOf(results.isEmpty() ? 0 : (long) Math.floor(min)));
        price.put("maxValue", String.valueOf((long) Math.ceil(max)));
        ObjectNode currency = filters.addObject();
        currency.put("name", "currency");
        currency.put("defaultValue", engine.data.path("environment").path("portalCurrency").path("iSOCode").asText());
        ArrayNode currencies = currency.putArray("values");
        for (JsonNode offered : engine.data.path("environment").path("availableCurrencies")) {
            currencies.add(offered.path("iSOCode").asText());
        }
        for (Map.Entry<String, Function<JsonNode, String>> filter : catalog.valueFilters().entrySet()) {
            Set<String> values = new LinkedHashSet<>();
            for (JsonNode result : results) {
                values.add(filter.getValue().apply(result));
            }
            ObjectNode node = filters.addObject();
            node.put("name", filter.getKey());
            node.set("values", engine.mapper.valueToTree(values));
        }
        return filters;
    }

    private static boolean matches(Catalog catalog, JsonNode result, JsonNode applied) {
        if (applied == null) {
            return true;
        }
        for (JsonNode filter : applied) {
            String name = filter.path("name").asText();
            if (name.equalsIgnoreCase("pricerange")) {
                double amount = result.path("amount").asDouble();
                if (amount < filter.path("minValue").asDouble(0) || amount > filter.path("maxValue").asDouble(Double.MAX_VALUE)) {
                    return false;
                }
            } else if (catalog.valueFilters().containsKey(name) && filter.path("values").size() > 0) {
                boolean listed = false;
                for (JsonNode value : filter.path("values")) {
                    listed |= value.asText().equals(catalog.valueFilters().get(name).apply(result));
                }
                if (!listed) {
                    return false;
                }
            }
        }
        return true;
    }

    private Object details(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode result = catalog(call).details(call.request().path("data").asText());
        ArrayNode groups = engine.mapper.createArrayNode();
        ObjectNode group = groups.addObject();
        group.put("code", "default");
        group.put("type", "default");
        group.putArray("item").add(inCurrency(result, call.body.path("currencyISOCode").asText(null)));
        Map<String, Boolean> flags = new HashMap<>();
        flags.put("isSeatSelectionLimitEnabled", true);
        catalog(call).settings().path("detailsFlags").fields().forEachRemaining(flag -> flags.put(flag.getKey(), flag.getValue().asBoolean()));
        return new BookingEngine.Answer(groups).with("flags", flags);
    }

    /** The chosen items of one result, found in its details. */
    public List<ObjectNode> items(ObjectNode details, List<String> itemIds) throws BookingEngine.EngineError {
        List<ObjectNode> items = new ArrayList<>();
        for (String itemId : itemIds) {
            ObjectNode found = null;
            for (JsonNode group : details.path("items")) {
                for (JsonNode item : group.path("item")) {
                    if (item.path("id").asText().equals(itemId)) {
                        found = (ObjectNode) item;
                    }
                }
            }
            if (found == null) {
                throw new BookingEngine.EngineError(260033, "No such item: " + itemId);
            }
            items.add(found);
        }
        return items;
    }

    /** The fare breakup of some items of one result: their rates summed by purpose. */
    public ObjectNode fareBreakup(String type, List<ObjectNode> items) {
        Map<String, Double> amounts = new LinkedHashMap<>();
        for (JsonNode item : items) {
            for (JsonNode rate : item.path("rateInfo")) {
                amounts.merge(rate.path("purpose").asText(), rate.path("amount").asDouble(), Double::sum);
            }
        }
        double total = 0;
        ObjectNode breakup = engine.mapper.createObjectNode();
        breakup.put("code", type);
        breakup.put("type", type);
        breakup.put("quantity", items.size());
        ArrayNode rates = breakup.putArray("displayRateInfo");
        for (Map.Entry<String, Double> amount : amounts.entrySet()) {
            rates.addObject().put("purpose", amount.getKey()).put("amount", amount.getValue())
                    .put("displayAmount", display(amount.getValue()));
            total += amount.getValue();
        }
        breakup.put("totalAmount", total);
        breakup.put("displayTotalAmount", display(total));
        return breakup;
    }

    private Object fareBreakups(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        Search search = search(request.path("token").asText(null));
        Catalog catalog = catalog(search.business);
        String currency = call.body.path("currencyISOCode").asText(null);
        Object own = catalog.fareBreakups(search, request.path("data"));
        if (own != null) {
            return inCurrency(engine.mapper.valueToTree(own), currency);
        }
        ArrayNode items = engine.mapper.createArrayNode();
        double total = 0;
        for (JsonNode entry : request.path("data")) {
            String id = entry.path("key").asText();
            List<String> itemIds = new ArrayList<>();
            for (JsonNode itemId : entry.path("value")) {
                itemIds.add(itemId.asText());
            }
            String leg = "default";
            for (Map.Entry<String, List<ObjectNode>> results : search.legs.entrySet()) {
                for (JsonNode result : results.getValue()) {
                    if (result.path("id").asText().equals(id)) {
                        leg = results.getKey();
                    }
                }
            }
            ObjectNode breakup = fareBreakup(leg, catalog.cartItems(this, catalog.details(id), itemIds));
            total += breakup.path("totalAmount").asDouble();
            items.add(breakup);
        }
        ArrayNode fareBreakup = engine.mapper.createArrayNode();
        ObjectNode group = fareBreakup.addObject();
        group.put("code", "default");
        group.put("type", "default");
        group.put("amount", total);
        group.put("displayAmount", display(total));
        group.set("item", items);
        return inCurrency(fareBreakup, currency);
    }

    /** The policies of one result for the chosen item ("data": result id to item id) of a search. */
    private Object policy(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        Catalog catalog = catalog(search(request.path("token").asText(null)).business);
        ObjectNode details = catalog.details(request.path("data").path("key").asText());
        List<String> itemIds = new ArrayList<>();
        if (!request.path("data").path("value").asText("").isEmpty()) {
            itemIds.add(request.path("data").path("value").asText());
        }
        return catalog.policy(details, catalog.cartItems(this, details, itemIds));
    }
}
