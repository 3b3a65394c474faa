/*
 * Holds only public static final String constants and no behaviour; other code reads these values
 * by name. The constants fall into loose groups: key names such as the selected hotel or planner
 * flags, gallery and client-type values, request and content-type values, the SELTATRA_ settings
 * with their endpoint strings, and plan tab and trip status values. Each one is a compile-time
 * constant, so Java copies its value into every class that uses it. A changed value therefore
 * takes effect only after those classes are recompiled.
 */
package utils;

public class ConstantValues {
    public static final String TICKET_FOLDER = "eTickets";
    /**
     * The value differs from NEED_TO_CALL_API_AGAIN below only by the is_ prefix, so the two
     * constants are not interchangeable; writing with one and reading with the other would not
     * match.
     */
    public static final String IS_NEED_TO_CALL_API_AGAIN = "is_need_to_call_api_again";
    public static final String HOTEL_PAX_PREFERENCES = "hotel_pax_preferences";
    public static final String ACTIVITY_PAX_PREFERENCES = "activity_pax_preferences";
    public static final String NEED_TO_CALL_API_AGAIN = "need_to_call_api_again";
    public static final String FLIGHT_DEPARTURE = "flight_departure";
    public static final String FLIGHT_ARRIVAL = "flight_arrival";
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String USER_FROM = "user_comes_from_view";
    public static final String LONGITUDE = "longitude";
    public static final String GALLERY_HOTEL = "hotel";
    public static final String GALLERY_ACTIVITY = "activity";
    public static final String GALLERY_TRANSFER = "transfer";
    public static final String SELECTED_ACTIVITY = "selected_activity";
    public static final String SELECTED_HOTEL = "selected_hotel";
    public static final String SELECTED_HOTEL_FARE_BREAKUP_FLAG = "farebreakup_flag";
    /**
     * Unlike most constants here, these two values are upper case and match their own names
     * exactly.
     */
    public static final String PRINTING_PREFERENCE = "PRINTING_PREFERENCE";
    public static final String PRINTING_OPTION  = "PRINTING_OPTION";
    public static final String IS_PAGE_ALREADY_LOADED = "is_page_already_loaded";
    /**
     * The value ends in date, not data, so any string compared against it must use that spelling.
     */
    public static final String CONTENT_TYPE_DATA = "content_type_date";
    public static final String CONTENT_TYPE_URL = "content_type_url";
    public static final String CONTENT_TO_BE_LOAD = "content_to_be_load";
    public static final String CONTENT_VIEW_TITLE = "content_view_title";
    public static final String TITLE = "title";
    public static final String URL = "image_url";

    public final static String APPLIED_INPUTS = "applied_inputs";
    public final static String B2C_ADMIN = "b2c_admin";
    public final static String B2C = "b2c";

    public static final String PRE_PROD_B2C = "preprod_b2c";
    public static final String B2B = "b2b";

    public static final String IS_PLANNER_ACTIVE = "is_planner_active";

    public static final String REQUEST_CANCEL = "request_cancel";
    public static final String REQUEST_MODIFY = "request_modify";
    public static final String LOAD_CONTENT_TYPE = "content_type";
    public static final String ABOUT_US = "about_us";
    public static final String CONTACT_US ="contact_us";
    /**
     * The value is the camel-case text isHotelPriceBreakupEnabled, without the flag_ prefix of the
     * constant name.
     */
    public static final String flag_isHotelPriceBreakupEnabled = "isHotelPriceBreakupEnabled";
    public static final String OTHER = "other";

    //Seltatra Integration
    public static final String SELTATRA_PROVIDER_NAME = "com.jas.digitalkyats.provider";
    public static final String SELTATRA_LOGIN_PREFERENCES = "seltatra_login_preferences";
    public static final String SELTATRA_LOGIN = "seltatra_login";
    public static final String SELTATRA_MOBILE_NUMBER = "seltatra_mobile_number";
    /**
     * SELTATRA_PROVIDER_NAME above is this value followed by .provider, so keep the two in step if
     * one changes.
     */
    public static final String SELTATRA = "com.jas.digitalkyats";
    public static final String SELECTED_LANGUAGE = "selected_language";
    /**
     * The _LOCAL and _LIVE constants hold two different hosts for the same RetrieveProfile path;
     * changing one leaves the other as it was.
     */
    public static final String SELTATRA_GET_USER_PROFILE_LOCAL = "http://203.0.113.2:8001/RestService.svc/RetrieveProfile";
    public static final String SELTATRA_GET_USER_PROFILE_LIVE = "https://www.seltatra.co//RestService.svc/RetrieveProfile";
    public static final String SELTATRA_APP_DOWNLOAD_URL = "http://203.0.113.1/api/seltatra/GetLatestAppDetails";

    public static final String TAB_SHARED_PLANS = "shared_plans";
    public static final String TAB_MY_PLANS = "my_plans";
    public static final String UPCOMING = "upcoming";
    public static final String COMPLETED = "completed";
    public static final String CANCELLED = "cancelled";

}
