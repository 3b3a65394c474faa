/*
 * Shared constants: string names for framework events, string keys for stored values, one int
 * intent id and one mutable tracking flag. The keys and names are plain strings matched by value,
 * so changing any value changes what every user of that constant reads, writes or listens for.
 */
package framework;

/**
 * Constants for framework events
 */
public class FrameworkEvents {
    public static final String EVENTS_UPDATE_JOURNEY = "onJourneyLocationUpdate";
    public static final String EVENT_DRIVER_LOCATION_UPDATE = "onUpdateDriverLocation";
    public static final String EVENT_PAX_CHECKIN_UPDATE = "paxcheckinupdate";
    public static final String EVENT_JOB_ADDED = "keyValueJobAdded";
    public static final String EVENT_START_JOURNEY = "onStartJourney";
    public static final String EVENT_STOP_JOURNEY = "onStopJourney";
    public static final String EVENT_CREATE_NEW_EXCEPTION = "onCreateNewException";
    /**
     * Not final, so this is a process-wide flag that any code can change. It is false each time
     * the class is loaded.
     */
    public static boolean EVENT_DRIVER_TRACKING_ACTIVE = false;
    public static final int BUS_TRACKING_INTENT_ID = 21;

    /**
     * Permanent Key for the APP
     */

    public static final String KEY_FCM_REGISTRATION_TOKEN = "fcm_registration_token";

    public static final String KEY_APP_LANGUAGE = "app_language";

    public static final String KEY_DEVICE_INFO = "device_info";

    public static final String KEY_NOTIFICATION_LIST = "notification_list";

    /**
     * The value is matched exactly as written, so spelling it differently would produce a
     * different key.
     */
    public static final String KEY_PREFIX_CURRANT_JOURNEY = "fcm_currant_jurney";

    public static final String FCM_DB_KEY_PREFIX = "fcm_channel";

    /***** Payment info*/

    public static final String BUSINESS_OBJECT_TOKEN = "token";
    /**
     * Values mix snake_case and camelCase (cartToken, scheduleId). Each one is compared as a whole
     * string, so its exact form must be kept.
     */
    public static final String KEY_SELECTED_PHONE_COUNTRY = "phone_country";

    /**
     * Hotel key
     **/
    public static final String KEY_HOTEL_DETAIL = "hotel_detail";
    public static final String KEY_HOTEL_ROOM_DETAIL = "hotel_room_detail";
    public static final String KEY_HOTEL_ROOM_GROUP_CODE = "hotel_room_group_code";
    public static final String KEY_HOTEL_SPECIAL_REQUEST = "hotel_special_request";
    public static final String KEY_HOTEL_CODE = "hotel_code";

    /**
     * Flight key
     **/

    public static final String KEY_FLIGHT_DETAIL = "flight_detail";

    public static final String KEY_CART_TOKEN = "cartToken";

    public static final String KEY_RECENT_SEARCH_TOKEN = "recent_search_token";

    public static final String KEY_SCHEDULEID = "scheduleId";

    /**
     * Recent serch deatil
     **/
    public static final String KEY_RECENT_SEARCH = "recent_search_list";
}
