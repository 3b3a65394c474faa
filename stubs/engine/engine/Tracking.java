package engine;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The booking engine stand-in's live bus tracking and push notifications: the track log of each
 * schedule (seeded from tracking.json, extended by the driver's location logs) and the push
 * messages sent to the devices registered through update_device_details.
 */
public class Tracking {

    private final BookingEngine engine;

    /** Schedules by schedule id, each with its track log in "logs". */
    public final Map<String, ObjectNode> schedules = new ConcurrentHashMap<>();

    /** Push messages handed to the push service, oldest first: "to" (push id) and "data". */
    public final List<Map<String, Object>> pushes = Collections.synchronizedList(new ArrayList<>());

    Tracking(BookingEngine engine) {
        this.engine = engine;
        try (InputStream in = Tracking.class.getResourceAsStream("tracking.json")) {
            for (JsonNode schedule : engine.mapper.readTree(in).path("schedules")) {
                schedules.put(schedule.path("scheduleID").asText(), (ObjectNode) schedule.deepCopy());
            }
        } catch (IOException e) {
            throw new IllegalStateException("tracking.json", e);
        }
        engine.route("/api/driver_location_log", this::logLocations);
        engine.route("/api/driver_location_track", this::track);
        engine.route("/api/send_notification", this::sendNotification);
    }

    private ObjectNode schedule(String scheduleId) throws BookingEngine.EngineError {
        if (scheduleId == null || scheduleId.isEmpty()) {
            throw new BookingEngine.EngineError(22, "Schedule id is required");
        }
        ObjectNode schedule = schedules.get(scheduleId);
        if (schedule == null) {
            throw new BookingEngine.EngineError(26, "No such schedule");
        }
        return schedule;
    }

    /** A driver's positions (DriverRequest of a BusTrackLogCollection), added to the schedule's log. */
    private Object logLocations(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode request = call.request();
        ObjectNode schedule = schedule(request.path("scheduleID").asText(request.path("data").path("scheduleID").asText("")));
        JsonNode logs = request.path("data").path("logs");
        if (logs.size() == 0) {
            throw new BookingEngine.EngineError(22, "Logs are required");
        }
        ArrayNode log = (ArrayNode) schedule.path("logs");
        synchronized (log) {
            for (JsonNode item : logs) {
                if (item.path("latitude").asText("").isEmpty() || item.path("longitude").asText("").isEmpty()) {
                    throw new BookingEngine.EngineError(22, "Latitude and longitude are required");
                }
                ObjectNode position = log.addObject();
                position.put("latitude", item.path("latitude").asText());
                position.put("longitude", item.path("longitude").asText());
            }
        }
        return "";
    }

    /** The schedule's track log, oldest first, with the schedule's details beside it. */
    private Object track(BookingEngine.Call call) throws BookingEngine.EngineError {
        ObjectNode schedule = schedule(call.request().asText());
        ObjectNode collection = engine.mapper.createObjectNode();
        collection.put("scheduleID", schedule.path("scheduleID").asText());
        synchronized (schedule.path("logs")) {
            collection.set("logs", schedule.path("logs").deepCopy());
        }
        ObjectNode details = engine.mapper.createObjectNode();
        details.put("id", schedule.path("scheduleID").asText());
        details.put("name", schedule.path("operatorName").asText());
        ObjectNode locationInfo = details.putObject("locationInfo");
        locationInfo.set("fromLocation", schedule.path("from").deepCopy());
        locationInfo.set("toLocation", schedule.path("to").deepCopy());
        return new BookingEngine.Answer(collection).with("scheduleDetails", details);
    }

    /**
     * Sends the request (the message) as the "message" data entry to every fcm push id of the
     * registered devices; answers how many pushes went out.
     */
    private Object sendNotification(BookingEngine.Call call) throws BookingEngine.EngineError {
        JsonNode message = call.request();
        if (message.path("type").asText("").isEmpty()) {
            throw new BookingEngine.EngineError(22, "Notification type is required");
        }
        int sent = 0;
        for (JsonNode device : engine.accounts.devices.values()) {
            for (JsonNode pushIdInfo : device.path("pushIdInfoList")) {
                if ("fcm".equals(pushIdInfo.path("pushType").asText()) && !pushIdInfo.path("pushId").asText("").isEmpty()) {
                    Map<String, Object> push = new HashMap<>();
                    push.put("to", pushIdInfo.path("pushId").asText());
                    push.put("data", Collections.singletonMap("message", message.toString()));
                    pushes.add(push);
                    sent++;
                }
            }
        }
        return sent;
    }
}
