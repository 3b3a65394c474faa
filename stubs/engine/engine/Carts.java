package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The booking engine stand-in's carts, the same for every business: a cart is made from a search's
 * results and their chosen items (e.g. a bus and its seats), which it holds; kept in memory by cart
 * id (the token the app carries). Checkout adds travellers, add-ons (offered per seat from
 * carts.json) and inputs (the additional discount) to a cart, previews its fare and books it; the
 * payment page (/pay/<cart id>) books a cart and stays unpaid until markPaid (billing), then sends
 * the browser on to COMPLETION.
 */
public class Carts {

    private final BookingEngine engine;

    /** Carts by id, each a CartCollection: cartID and items (CartItem with data, fareBreakup). */
    public final Map<String, ObjectNode> carts = new ConcurrentHashMap<>();

    /** Minutes a cart's items are held for checkout (each item's expiryPeriod). */
    public static final int EXPIRY_MINUTES = 10;

    /** The address the payment page sends the browser to once the cart is paid. */
    public static final String COMPLETION = "https://www.google.co.in/";

    /** The add-ons each business offers on every seat, from carts.json. */
    private final JsonNode data;

    Carts(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Carts.class.getResourceAsStream("carts.json")) {
            data = engine.mapper.readTree(in);
        } catch (IOException e) {
            throw new IllegalStateException("carts.json", e);
        }
        engine.route("/api/create_cart", this::create);
        engine.route("/api/view_cart", this::view);
        engine.route("/api/add_travellers", this::addTravellers);
        engine.route("/api/add_addons", call -> addons(call, true));
        engine.route("/api/remove_addons", call -> addons(call, false));
        engine.route("/api/add_inputs_to_cart", this::addInputs);
        engine.route("/api/remove_inputs_to_cart", this::removeInputs);
        engine.route("/api/cart_preview", this::preview);
        engine.route("/api/book_cart", this::bookCart);
        engine.service("/pay/", this::paymentPage);
    }

    public ObjectNode cart(String cartId) throws BookingEngine.EngineError {
        ObjectNode cart = cartId == null ? null : carts.get(cartId);
        if (cart == null) {
            throw new BookingEngine.EngineError(260035, "No such cart");
        }
        return cart;
    }

    private Object create(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode cart = engine.mapper.createObjectNode();
        String cartId = UUID.randomUUID().toString();
        cart.put("cartID", cartId);
        cart.putArray("items");
        cart.putArray("displayCharges");
        add(cart, call.request());
        carts.put(cartId, cart);
        return cartId;
    }

    /**
     * Adds the request's results with their items ("data": result id to item id) to the cart, a
     * return flight's two options as one; refuses all of them when any item is taken.
     */
    private void add(ObjectNode cart, JsonNode request) throws BookingEngine.EngineError {
        Searches.Search search = engine.searches.search(request.path("token").asText(null));
        Searches.Catalog catalog = engine.searches.catalog(search.business);
        Map<String, List<String>> chosen = new LinkedHashMap<>();
        for (JsonNode entry : request.path("data")) {
            chosen.computeIfAbsent(entry.path("key").asText(), id -> new ArrayList<>()).add(entry.path("value").asText());
        }
        if (chosen.isEmpty()) {
            throw new BookingEngine.EngineError(260036, "Nothing to add to the cart");
        }
        if ("air".equals(search.business) && search.legs.containsKey("arrival")) {
            chosen = Collections.singletonMap(String.join(",", chosen.keySet()), new ArrayList<>());
        }
        Map<String, String> config = new HashMap<>();
        String prefix = search.token + ":";
        for (JsonNode entry : request.path("config")) {
            String key = entry.path("key").asText();
            config.put(key.startsWith(prefix) ? key.substring(prefix.length()) : key, entry.path("value").asText(null));
        }
        String cartId = cart.path("cartID").asText();
        synchronized (engine.searches.held) {
            List<ObjectNode> added = new ArrayList<>();
            for (Map.Entry<String, List<String>> result : chosen.entrySet()) {
                ObjectNode details = catalog.details(result.getKey());
                List<ObjectNode> items = catalog.cartItems(engine.searches, details, result.getValue());
                for (JsonNode item : items) {
                    if (!"available".equalsIgnoreCase(item.path("status").asText())) {
                        throw new BookingEngine.EngineError(260030, "Cart availability changed");
                    }
                }
                ObjectNode cartItem = engine.mapper.createObjectNode();
                cartItem.put("cartItemID", UUID.randomUUID().toString());
                cartItem.put("cartID", cartId);
                cartItem.put("detailsID", result.getKey());
                cartItem.put("token", search.token);
                int passengers = 0;
                for (JsonNode paxInfo : details.path("paxInfo")) {
                    passengers += paxInfo.path("quantity").asInt();
                }
                cartItem.put("quantity", "air".equals(search.business) ? passengers : items.size());
                cartItem.set("data", catalog.cartData(details, items, config));
                ArrayNode fareBreakup = cartItem.putArray("fareBreakup");
                ObjectNode breakup = engine.searches.fareBreakup("default", items);
                ObjectNode group = fareBreakup.addObject();
                group.put("code", "default");
                group.put("type", "default");
                group.put("amount", breakup.path("totalAmount").asDouble());
                group.put("displayAmount", breakup.path("displayTotalAmount").asText());
                group.putArray("item").add(breakup);
                added.add(cartItem);
            }
            for (ObjectNode cartItem : added) {
                for (JsonNode group : cartItem.path("data").path("items")) {
                    for (JsonNode item : group.path("item")) {
                        engine.searches.held.put(cartItem.path("detailsID").asText() + "/" + item.path("id").asText(), cartId);
                    }
                }
                ((ArrayNode) cart.path("items")).add(cartItem);
            }
        }
    }

    /** A cart that may still change: refused once it is booked. */
    private ObjectNode open(String cartId) throws BookingEngine.EngineError {
        ObjectNode cart = cart(cartId);
        if (cart.has("itineraryReferenceNumber")) {
            throw new BookingEngine.EngineError(41001, "One or more items in cart are already locked");
        }
        return cart;
    }

    /**
     * The cart as checkout reads it: each item with its hold time and, per seat, the add-ons its
     * business offers (carts.json); a signed-in user's co-travellers come beside it, and an agent
     * is asked for the additional discount on a bus cart.
     */
    private Object view(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode cart = cart(call.request().asText(null));
        for (JsonNode item : cart.path("items")) {
            ObjectNode data = (ObjectNode) item.path("data");
            if (!data.has("expiryPeriod")) {
                data.put("expiryPeriod", EXPIRY_MINUTES);
            }
            if (!item.has("addons")) {
                offerAddons((ObjectNode) item);
            }
        }
        BookingEngine.Answer answer = new BookingEngine.Answer(cart);
        try {
            ObjectNode user = engine.accounts.user(call);
            String userId = user.path("userID").asText();
            answer.with("coTravellerDetails", Collections.singletonMap("response",
                    engine.accounts.coTravellers.getOrDefault(userId, Collections.emptyList())));
            JsonNode first = cart.path("items").path(0);
            if ("agent".equals(user.path("type").asText()) && "bus".equals(first.path("data").path("business").asText()) && !first.has("inputs")) {
                offerDiscount((ObjectNode) first);
            }
        } catch (BookingEngine.EngineError guest) {
            // a guest's cart comes without co-travellers
        }
        return answer;
    }

    private void offerAddons(ObjectNode cartItem) {
        ObjectNode addons = cartItem.putObject("addons");
        ArrayNode available = addons.putArray("availableAddons");
        addons.putArray("appliedAddons");
        for (JsonNode seat : seats(cartItem)) {
            for (JsonNode offer : data.path("addons").path(cartItem.path("data").path("business").asText())) {
                ObjectNode group = available.addObject();
                group.put("code", seat.path("token").asText());
                group.put("type", offer.path("type").asText());
                ArrayNode items = group.putArray("item");
                for (JsonNode addon : offer.path("item")) {
                    ObjectNode copy = addon.deepCopy();
                    copy.put("id", cartItem.path("detailsID").asText() + ":" + seat.path("token").asText() + ":" + addon.path("id").asText());
                    items.add(copy);
                }
            }
        }
    }

    /** The additional discount an agent may give on the cart's seats, asked as an input of its first item. */
    private static void offerDiscount(ObjectNode cartItem) {
        ObjectNode group = cartItem.putObject("inputs").putArray("availableInputs").addObject();
        group.put("code", "default");
        group.put("type", "additionalDiscount");
        group.putArray("item").addObject().put("id", cartItem.path("cartItemID").asText() + ":ADAC").put("type", "additionalDiscount");
    }

    /** The chosen items (seats) of a cart item. */
    private static List<JsonNode> seats(JsonNode cartItem) {
        List<JsonNode> seats = new ArrayList<>();
        for (JsonNode group : cartItem.path("data").path("items")) {
            group.path("item").forEach(seats::add);
        }
        return seats;
    }

    /** The travellers of each cart item (one a seat, each named) and the contact details, for the signed-in user. */
    private Object addTravellers(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode user = engine.accounts.user(call);
        JsonNode request = call.request();
        ObjectNode cart = open(request.path("cartID").asText(null));
        JsonNode contact = call.body.path("contactDetails");
        if (contact.path("contactInformation").path("email").asText("").trim().isEmpty()
                || contact.path("contactInformation").path("phoneNumber").asText("").trim().isEmpty()) {
            throw new BookingEngine.EngineError(29, "Contact information is required");
        }
        ObjectNode travellers = engine.mapper.createObjectNode();
        for (JsonNode item : cart.path("items")) {
            JsonNode given = null;
            for (JsonNode group : request.path("data")) {
                if (group.path("code").asText().equals(item.path("cartItemID").asText())) {
                    given = group.path("item");
                }
            }
            if (given == null || given.size() != item.path("quantity").asInt()) {
                throw new BookingEngine.EngineError(22, "Each seat needs its traveller");
            }
            for (JsonNode traveller : given) {
                if (traveller.path("details").path("firstName").asText("").trim().isEmpty()) {
                    throw new BookingEngine.EngineError(22, "One or more fields are required");
                }
            }
            travellers.set(item.path("cartItemID").asText(), given);
        }
        cart.set("travellers", travellers);
        cart.set("contactDetails", contact);
        cart.put("userID", user.path("userID").asText());
        ObjectNode response = engine.mapper.createObjectNode();
        response.put("token", cart.path("cartID").asText());
        response.put("data", cart.path("cartID").asText());
        return response;
    }

    /** Applies (or takes back) add-ons offered on the cart's items; answers the applied add-ons' rates. */
    private Object addons(BookingEngine.Call call, boolean add) throws BookingEngine.EngineError {
        ObjectNode cart = open(call.request().path("cartID").asText(null));
        for (JsonNode id : call.request().path("data")) {
            boolean found = false;
            for (JsonNode item : cart.path("items")) {
                for (JsonNode group : item.path("addons").path("availableAddons")) {
                    for (JsonNode addon : group.path("item")) {
                        if (addon.path("id").asText().equals(id.asText())) {
                            found = true;
                            ArrayNode applied = applied((ObjectNode) item.path("addons"), group);
                            removeById(applied, id.asText());
                            if (add) {
                                applied.add(addon);
                            }
                        }
                    }
                }
            }
            if (!found) {
                throw new BookingEngine.EngineError(27, "No item found for given id");
            }
        }
        List<ObjectNode> rates = new ArrayList<>();
        for (JsonNode item : cart.path("items")) {
            for (JsonNode group : item.path("addons").path("appliedAddons")) {
                for (JsonNode addon : group.path("item")) {
                    ObjectNode rate = engine.mapper.createObjectNode();
                    rate.put("purpose", "Addon");
                    rate.put("description", addon.path("name").asText());
                    rate.put("amount", addon.path("amount").asDouble());
                    rate.put("displayAmount", engine.searches.display(addon.path("amount").asDouble()));
                    rates.add(rate);
                }
            }
        }
        return rates;
    }

    /** The applied group of the same seat and type as an offered group. */
    private static ArrayNode applied(ObjectNode addons, JsonNode offered) {
        for (JsonNode group : addons.withArray("appliedAddons")) {
            if (group.path("code").asText().equals(offered.path("code").asText()) && group.path("type").asText().equals(offered.path("type").asText())) {
                return (ArrayNode) group.path("item");
            }
        }
        ObjectNode group = addons.withArray("appliedAddons").addObject();
        group.put("code", offered.path("code").asText());
        group.put("type", offered.path("type").asText());
        return group.putArray("item");
    }

    private static void removeById(ArrayNode list, String id) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).path("id").asText().equals(id)) {
                list.remove(i);
            }
        }
    }

    /** An input the cart (or one of its items) asks for, by id. */
    private static JsonNode input(JsonNode cart, String id) throws BookingEngine.EngineError {
        List<JsonNode> owners = new ArrayList<>();
        owners.add(cart);
        cart.path("items").forEach(owners::add);
        for (JsonNode owner : owners) {
            for (JsonNode group : owner.path("inputs").path("availableInputs")) {
                for (JsonNode input : group.path("item")) {
                    if (input.path("id").asText().equals(id)) {
                        return input;
                    }
                }
            }
        }
        throw new BookingEngine.EngineError(27, "No item found for given id");
    }

    private static boolean isDiscount(JsonNode input) {
        return "additionalDiscount".equalsIgnoreCase(input.path("type").asText());
    }

    /** The fare of one seat: its rates. */
    private static double fare(JsonNode seat) {
        double fare = 0;
        for (JsonNode rate : seat.path("rateInfo")) {
            fare += rate.path("amount").asDouble();
        }
        return seat.path("rateInfo").size() > 0 ? fare : seat.path("amount").asDouble();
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
        return String.format(Locale.US, "%.2f", amount);
    }

    /** The cart's fare per seat with the additional discount asked for ("ACAD": input id, amount), or the applied one. */
    private Object preview(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode cart = cart(call.request().path("token").asText(null));
        String amount = cart.path("discount").path("amount").asText("0");
        for (JsonNode entry : call.request().path("data")) {
            if ("ACAD".equals(entry.path("key").asText())) {
                if (!isDiscount(input(cart, entry.path("value").path(0).asText()))) {
                    throw new BookingEngine.EngineError(27, "No item found for given id");
                }
                amount = entry.path("value").path(1).asText("0");
            }
        }
        ArrayNode breakup = engine.mapper.createArrayNode();
        for (JsonNode cartItem : cart.path("items")) {
            ObjectNode group = breakup.addObject();
            group.put("business", cartItem.path("data").path("business").asText());
            group.put("code", cart.path("cartID").asText());
            ArrayNode items = group.putArray("item");
            double total = 0;
            for (JsonNode seat : seats(cartItem)) {
                double fare = fare(seat) + addons(cartItem, seat.path("token").asText());
                double off = discount(amount, fare);
                ObjectNode item = items.addObject();
                item.put("code", seat.path("token").asText());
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
        }
        return breakup;
    }

    /** The applied add-ons' amount on one seat of a cart item. */
    private static double addons(JsonNode cartItem, String seat) {
        double amount = 0;
        for (JsonNode group : cartItem.path("addons").path("appliedAddons")) {
            if (group.path("code").asText().equals(seat)) {
                for (JsonNode addon : group.path("item")) {
                    amount += addon.path("amount").asDouble();
                }
            }
        }
        return amount;
    }

    /** Applies the inputs' values: for the additional discount, the amount and the agent's comment. */
    private Object addInputs(BookingEngine.Call call) throws BookingEngine.EngineError {
        engine.accounts.user(call);
        ObjectNode cart = open(call.request().path("cartID").asText(null));
        List<ObjectNode> rates = new ArrayList<>();
        for (JsonNode entry : call.request().path("data")) {
            JsonNode input = input(cart, entry.path("key").asText());
            if (!isDiscount(input)) {
                if (entry.path("value").size() == 0 || entry.path("value").path(0).asText("").trim().isEmpty()) {
                    throw new BookingEngine.EngineError(22, "One or more fields are required");
                }
                cart.with("answers").set(entry.path("key").asText(), entry.path("value"));
                continue;
            }
            String amount = entry.path("value").path(0).asText("");
            String comment = entry.path("value").path(1).asText("");
            if (amount.isEmpty() || comment.trim().isEmpty()) {
                throw new BookingEngine.EngineError(22, "One or more fields are required");
            }
            double off = 0;
            for (JsonNode cartItem : cart.path("items")) {
                for (JsonNode seat : seats(cartItem)) {
                    try {
                        off += discount(amount, fare(seat) + addons(cartItem, seat.path("token").asText()));
                    } catch (BookingEngine.EngineError e) {
                        ObjectNode error = engine.mapper.createObjectNode();
                        error.put("status", e.code);
                        error.put("extraDescription", e.getMessage());
                        error.put("referenceId", entry.path("key").asText());
                        return new BookingEngine.Answer(rates).with("errs", new ObjectNode[]{error});
                    }
                }
            }
            cart.putObject("discount").put("id", entry.path("key").asText()).put("amount", amount).put("comment", comment);
            ObjectNode rate = engine.mapper.createObjectNode();
            rate.put("purpose", "AdditionalDiscount");
            rate.put("description", comment);
            rate.put("amount", -off);
            rate.put("displayAmount", money(off));
            rates.add(rate);
        }
        return rates;
    }

    /** Takes back the values given for the inputs. */
    private Object removeInputs(BookingEngine.Call call) throws BookingEngine.EngineError {
        engine.accounts.user(call);
        ObjectNode cart = open(call.request().path("cartID").asText(null));
        for (JsonNode id : call.request().path("data")) {
            if (isDiscount(input(cart, id.asText()))) {
                cart.remove("discount");
            } else {
                cart.with("answers").remove(id.asText());
            }
        }
        return new ArrayList<>();
    }

    /** What a cart item costs: its fare breakup, the applied add-ons, less the additional discount. */
    private double amount(JsonNode cart, JsonNode cartItem) throws BookingEngine.EngineError {
        double amount = 0;
        for (JsonNode group : cartItem.path("fareBreakup")) {
            amount += group.path("amount").asDouble();
        }
        for (JsonNode seat : seats(cartItem)) {
            double addons = addons(cartItem, seat.path("token").asText());
            amount += addons;
            if (cart.has("discount")) {
                amount -= discount(cart.path("discount").path("amount").asText(), fare(seat) + addons);
            }
        }
        return amount;
    }

    private Object bookCart(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode user = engine.accounts.user(call);
        ObjectNode cart = cart(call.request().asText(null));
        if (!user.path("userID").asText().equals(cart.path("userID").asText(user.path("userID").asText()))) {
            throw new BookingEngine.EngineError(27, "No item found for given id");
        }
        book(cart, call.body.path("itineraryName").asText(null));
        ObjectNode response = engine.mapper.createObjectNode();
        response.put("token", cart.path("cartID").asText());
        response.put("data", cart.path("itineraryReferenceNumber").asText());
        return response;
    }

    /**
     * Books the cart's items for the user who gave its travellers, each a booking on hold until the
     * payment is made; a booked cart stays as it is.
     */
    private synchronized void book(ObjectNode cart, String itineraryName) throws BookingEngine.EngineError {
        if (cart.has("itineraryReferenceNumber")) {
            return;
        }
        if (!cart.has("travellers")) {
            throw new BookingEngine.EngineError(29, "Contact information is required");
        }
        if (cart.path("items").size() == 0) {
            throw new BookingEngine.EngineError(31, "Cart requires at least one item to perform booking");
        }
        String itineraryRefNo = null;
        ArrayNode requests = engine.mapper.createArrayNode();
        double total = 0;
        for (JsonNode cartItem : cart.path("items")) {
            JsonNode data = cartItem.path("data");
            String business = data.path("business").asText();
            String from = data.path("locationInfo").path("fromLocation").path("name").asText();
            String to = data.path("locationInfo").path("toLocation").path("name").asText();
            double amount = amount(cart, cartItem);
            ObjectNode booking = engine.mapper.createObjectNode();
            if (itineraryRefNo != null) {
                booking.put("itineraryRefNo", itineraryRefNo);
            }
            booking.put("itineraryName", itineraryName != null && !itineraryName.trim().isEmpty() ? itineraryName : from + " to " + to);
            booking.put("bookingStatusID", "19");
            booking.put("bookingStatus", "Hold");
            booking.put("businessID", engine.data.path("environment").path("availableBusinesses").path(business).path("id").asText());
            booking.put("businessDescription", business.isEmpty() ? "" : Character.toUpperCase(business.charAt(0)) + business.substring(1));
            booking.put("businessShortDescription", business);
            booking.put("operatorName", data.path("name").asText());
            booking.put("details", from + " - " + to);
            booking.put("amount", amount);
            booking.put("totalAmount", amount);
            booking.put("paidAmount", 0);
            booking.put("isClaimBack", false);
            booking.set("locationInfo", data.path("locationInfo"));
            booking.set("dateInfo", data.path("dateInfo"));
            booking.set("businessObject", data);
            booking.set("contactInformation", cart.path("contactDetails"));
            ObjectNode stored = engine.bookings.add(cart.path("userID").asText(), booking);
            itineraryRefNo = stored.path("itineraryRefNo").asText();
            ArrayNode travellers = stored.putArray("travellerDetails");
            for (JsonNode traveller : cart.path("travellers").path(cartItem.path("cartItemID").asText())) {
                ObjectNode booked = traveller.deepCopy();
                ObjectNode details = booked.path("bookingDetails").isObject() ? (ObjectNode) booked.get("bookingDetails") : booked.putObject("bookingDetails");
                details.put("bookingRefNo", stored.path("bookingRefNo").asText());
                details.put("eticketNo", "ET-" + stored.path("bookingRefNo").asText() + "-" + details.path("seatNo").asText());
                details.put("boardingPassQrCodeString", stored.path("bookingRefNo").asText() + ":" + details.path("seatNo").asText());
                booked.set("dateInfo", data.path("dateInfo"));
                travellers.add(booked);
            }
            ((ObjectNode) cartItem).put("bookingReferenceCode", stored.path("bookingRefNo").asText());
            ((ObjectNode) cartItem).put("bookingStatus", "Hold");
            requests.add(stored);
            total += amount;
        }
        cart.put("itineraryReferenceNumber", itineraryRefNo);
        cart.put("itineraryName", requests.path(0).path("itineraryName").asText());
        cart.put("bookingTransactionStatus", "InProcess");
        cart.put("isLocked", true);
        ObjectNode payment = cart.putObject("paymentTransaction");
        payment.put("paymentAmount", total);
        payment.put("paymentToken", cart.path("cartID").asText());
        payment.put("paymentStatusID", "0");
        payment.set("primaryContactDetails", cart.path("contactDetails"));
        payment.set("transactionRequest", requests);
    }

    /** Billing: the payment of a booked cart is received, and its bookings are confirmed. */
    public synchronized void markPaid(String cartId) throws BookingEngine.EngineError {
        ObjectNode cart = cart(cartId);
        if (!cart.has("itineraryReferenceNumber")) {
            throw new BookingEngine.EngineError(31, "The cart is not booked");
        }
        for (JsonNode booking : cart.path("paymentTransaction").path("transactionRequest")) {
            ((ObjectNode) booking).put("bookingStatusID", "1").put("bookingStatus", "Confirmed")
                    .put("paidAmount", booking.path("amount").asDouble());
        }
        for (JsonNode cartItem : cart.path("items")) {
            ((ObjectNode) cartItem).put("bookingStatus", "Confirmed");
        }
        ((ObjectNode) cart.path("paymentTransaction")).put("paymentStatusID", "98");
        cart.put("paymentStatus", "PaymentReceived");
        cart.put("bookingTransactionStatus", "Success");
    }

    /** The payment page of a cart: it books the cart, asks for payment, and once paid redirects to COMPLETION. */
    private void paymentPage(HttpExchange exchange) throws IOException {
        String cartId = exchange.getRequestURI().getPath().substring("/pay/".length());
        ObjectNode cart = carts.get(cartId);
        int code;
        String body;
        if (cart == null) {
            code = 404;
            body = "<p>No such cart</p>";
        } else {
            try {
                book(cart, null);
                double amount = cart.path("paymentTransaction").path("paymentAmount").asDouble();
                if ("Success".equals(cart.path("bookingTransactionStatus").asText())) {
                    code = 302;
                    exchange.getResponseHeaders().add("Location", COMPLETION + "?cart=" + cartId);
                    body = "<p>Paid</p>";
                } else {
                    code = 200;
                    body = "<h1>" + cart.path("itineraryName").asText() + "</h1><p>Itinerary " + cart.path("itineraryReferenceNumber").asText()
                            + ": " + engine.searches.display(amount) + " awaiting payment</p>";
                }
            } catch (BookingEngine.EngineError e) {
                code = 409;
                body = "<p>" + e.getMessage() + "</p>";
            }
        }
        byte[] html = ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }
}
