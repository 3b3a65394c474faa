package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The booking engine stand-in's accounts: sign-up with an SMS code, sign-in and sign-out, user
 * details, password reset, co-travellers, device details and logs, all kept in memory.
 */
public class Accounts {

    private final BookingEngine engine;

    /** Users by user id; the first ones come from data.json. */
    public final Map<String, ObjectNode> users = new ConcurrentHashMap<>();

    /** Co-travellers of each user id. */
    public final Map<String, List<ObjectNode>> coTravellers = new ConcurrentHashMap<>();

    /** The last code sent to each phone number ("countryCode-number"). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    /** The last message sent to each e-mail address or phone number, e.g. a new password. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();

    /** The signed-in user of each auth token. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** The searches each user made, newest first. */
    public final Map<String, List<JsonNode>> recentSearches = new ConcurrentHashMap<>();

    public final Map<String, JsonNode> devices = new ConcurrentHashMap<>();

    public final List<JsonNode> logs = new ArrayList<>();

    private final Random random = new Random();

    private int nextId = 1000;

    Accounts(BookingEngine engine) {
        this.engine = engine;
        for (JsonNode user : engine.data.path("users")) {
            ObjectNode copy = user.deepCopy();
            copy.remove("coTravellers");
            users.put(copy.path("userID").asText(), copy);
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode coTraveller : user.path("coTravellers")) {
                list.add((ObjectNode) coTraveller.deepCopy());
            }
            coTravellers.put(copy.path("userID").asText(), list);
        }
        engine.route("/api/verify_otp", this::sendCode);
        engine.route("/api/user_signup", this::signUp);
        engine.route("/api/user_login", this::signIn);
        engine.route("/api/user_logout", call -> {
            sessions.remove(call.token);
            return "";
        });
        engine.route("/api/user_details", call -> user(call));
        engine.route("/api/user_update", this::update);
        engine.route("/api/forgot_password", this::resetPassword);
        engine.route("/api/cotraveler_list", call -> coTravellers.get(user(call).path("userID").asText()));
        engine.route("/api/cotraveler_details", call -> coTravellers.get(user(call).path("userID").asText()));
        engine.route("/api/cotraveler_create", this::addCoTraveller);
        engine.route("/api/cotraveler_update", this::updateCoTraveller);
        engine.route("/api/cotraveler_delete", this::deleteCoTraveller);
        engine.route("/api/update_device_details", call -> {
            devices.put(call.token, call.request());
            return true;
        });
        engine.route("/api/event_log", this::log);
        engine.route("/api/recent_search", this::recentSearches);
        engine.route("/api/activity_log", this::log);
    }

    private static String phone(JsonNode user) {
        JsonNode contact = user.path("contactInformation");
        return contact.path("phoneNumberCountryCode").asText("") + "-" + contact.path("phoneNumber").asText("");
    }

    private static String email(JsonNode user) {
        return user.path("contactInformation").path("email").asText("");
    }

    /** The user with the given e-mail address, login name or phone number, or null. */
    private ObjectNode find(JsonNode who) {
        String email = email(who);
        String login = who.path("loginName").asText("");
        String phone = phone(who);
        for (ObjectNode user : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(email(user))
                    || !login.isEmpty() && (login.equalsIgnoreCase(user.path("loginName").asText()) || login.equalsIgnoreCase(email(user)))
                    || !phone.equals("-") && !who.path("contactInformation").path("phoneNumber").asText("").isEmpty() && phone.equals(phone(user))) {
                return user;
            }
        }
        return null;
    }

    /** The user signed in with the call's token. */
    public ObjectNode user(BookingEngine.Call call) throws BookingEngine.EngineError {
        String userId = call.token == null ? null : sessions.get(call.token);
        if (userId == null) {
            throw new BookingEngine.EngineError(30, "Login is required");
        }
        return users.get(userId);
    }

    private Object sendCode(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode contact = call.request().path("contactInformation");
        if (contact.path("phoneNumber").asText("").isEmpty() || contact.path("phoneNumberCountryCode").asText("").isEmpty()) {
            throw new BookingEngine.EngineError(260020, "Phone number or country code is missing");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone(call.request()), code);
        outbox.put(phone(call.request()), "Your Running Bus Ticket code: " + code);
        return ":";
    }

    private Object signUp(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        ObjectNode existing = find(request);
        if (existing != null && !phone(existing).equals(phone(request))) {
            throw new BookingEngine.EngineError(260029, "User already exists");
        }
        String code = sentCodes.get(phone(request));
        if (code == null || !code.equals(call.body.path("smsOtp").asText())) {
            throw new BookingEngine.EngineError(260019, "Invalid OTP number");
        }
        sentCodes.remove(phone(request));
        if (existing != null) {
            // the code sent to a known number signs its user in (mobile sign-in)
            sessions.put(call.token, existing.path("userID").asText());
            return withoutPassword(existing);
        }
        ObjectNode user = register(request.deepCopy());
        sessions.put(call.token, user.path("userID").asText());
        return withoutPassword(user);
    }

    /**
     * Keeps a new customer under the next user id, named by e-mail or phone unless it has a login
     * name, with an empty location as the seeded users have one.
     */
    private ObjectNode register(ObjectNode user) {
        String userId;
        synchronized (this) {
            userId = String.valueOf(nextId++);
        }
        user.put("userID", userId);
        user.put("customerID", userId);
        user.put("type", "customer");
        if (user.path("loginName").asText("").isEmpty()) {
            user.put("loginName", email(user).isEmpty() ? phone(user) : email(user));
        }
        if (!user.path("location").isObject()) {
            user.set("location", engine.mapper.createObjectNode().put("city", "").put("country", "")
                    .put("countryID", "").put("address", "").put("zipCode", ""));
        }
        users.put(userId, user);
        coTravellers.put(userId, new ArrayList<>());
        return user;
    }

    private Object signIn(BookingEngine.Call call) throws BookingEngine.EngineError {
        if (call.request().path("openIDs").size() > 0) {
            return signInWithSocialNetwork(call);
        }
        ObjectNode user = find(call.request());
        if (user == null || !user.path("password").asText().equals(call.request().path("password").asText())) {
            throw new BookingEngine.EngineError(10, "Invalid username or password");
        }
        sessions.put(call.token, user.path("userID").asText());
        return withoutPassword(user);
    }

    /**
     * Signs in the user who has the request's social network id, else the user with its e-mail
     * address (the id is then linked to that user), else registers a new user from the profile.
     */
    private Object signInWithSocialNetwork(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        ObjectNode user = null;
        for (ObjectNode candidate : users.values()) {
            for (Iterator<Map.Entry<String, JsonNode>> ids = request.path("openIDs").fields(); ids.hasNext(); ) {
                Map.Entry<String, JsonNode> id = ids.next();
                if (!id.getValue().asText("").isEmpty() && id.getValue().asText().equals(candidate.path("openIDs").path(id.getKey()).asText())) {
                    user = candidate;
                }
            }
        }
        if (user == null && !email(request).isEmpty()) {
            user = find(engine.mapper.createObjectNode().set("contactInformation",
                    engine.mapper.createObjectNode().put("email", email(request))));
        }
        if (user == null) {
            if (email(request).isEmpty()) {
                throw new BookingEngine.EngineError(22, "One or more fields are required");
            }
            user = engine.mapper.createObjectNode();
            user.put("firstName", request.path("firstName").asText(""));
            user.put("lastName", request.path("lastName").asText(""));
            user.put("userDisplayName", (request.path("firstName").asText("") + " " + request.path("lastName").asText("")).trim());
            user.set("contactInformation", engine.mapper.createObjectNode().put("email", email(request)));
            register(user);
        }
        if (!user.has("openIDs")) {
            user.set("openIDs", engine.mapper.createObjectNode());
        }
        ((ObjectNode) user.get("openIDs")).setAll((ObjectNode) request.path("openIDs").deepCopy());
        sessions.put(call.token, user.path("userID").asText());
        return withoutPassword(user);
    }

    private Object update(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode user = user(call);
        ObjectNode changes = call.request().deepCopy();
        changes.remove("userID");
        if (changes.path("password").asText("").isEmpty()) {
            changes.remove("password");
        }
        user.setAll(changes);
        return true;
    }

    private Object resetPassword(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode user = find(call.request());
        if (user == null) {
            throw new BookingEngine.EngineError(4, "User does not exist");
        }
        String password = Long.toString(Math.abs(random.nextLong()), 36);
        user.put("password", password);
        outbox.put(email(call.request()).isEmpty() ? phone(call.request()) : email(call.request()), "New password: " + password);
        return withoutPassword(user);
    }

    private Object addCoTraveller(BookingEngine.Call call) throws BookingEngine.EngineError {
        List<ObjectNode> list = coTravellers.get(user(call).path("userID").asText());
        ObjectNode coTraveller = call.request().deepCopy();
        synchronized (this) {
            coTraveller.put("userID", String.valueOf(nextId++));
        }
        coTraveller.put("coPAX", true);
        list.add(coTraveller);
        return true;
    }

    private ObjectNode coTraveller(BookingEngine.Call call) throws BookingEngine.EngineError {
        String id = call.request().path("userID").asText();
        for (ObjectNode coTraveller : coTravellers.get(user(call).path("userID").asText())) {
            if (coTraveller.path("userID").asText().equals(id)) {
                return coTraveller;
            }
        }
        throw new BookingEngine.EngineError(100005, "No such co-traveller");
    }

    private Object updateCoTraveller(BookingEngine.Call call) throws BookingEngine.EngineError {
        coTraveller(call).setAll((ObjectNode) call.request().deepCopy());
        return true;
    }

    private Object deleteCoTraveller(BookingEngine.Call call) throws BookingEngine.EngineError {
        coTravellers.get(user(call).path("userID").asText()).remove(coTraveller(call));
        return true;
    }

    /** The signed-in user's recent searches, and the user, whose absence tells of an ended session. */
    private Object recentSearches(BookingEngine.Call call) {
        String userId = call.token == null ? null : sessions.get(call.token);
        if (userId == null) {
            return new ArrayList<>();
        }
        return new BookingEngine.Answer(recentSearches.getOrDefault(userId, new ArrayList<>()))
                .with("loggedInUserDetails", withoutPassword(users.get(userId)));
    }

    private Object log(BookingEngine.Call call) {
        synchronized (logs) {
            logs.add(call.request());
        }
        return "";
    }

    /** Whether a user is signed in with the given auth token. */
    public boolean isSignedIn(String token) {
        return sessions.containsKey(token);
    }

    private static ObjectNode withoutPassword(ObjectNode user) {
        ObjectNode copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
