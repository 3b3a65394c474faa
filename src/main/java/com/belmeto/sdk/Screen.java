/*
 * Names each server endpoint by the name of an Android string resource that holds its path.
 * getPath looks that resource up at runtime in the app's own package and, when arguments are
 * given, fills them into the string with String.format. Every constant needs a matching string
 * resource, or the lookup fails when the path is first requested.
 */
package com.belmeto.sdk;

import android.content.Context;

public enum Screen {

    AUTH("path_auth"),
    MYBOOKINGS("path_mybookings"),
    /**
     * Unlike its neighbours, this one looks up a resource named "settings", with no "path_"
     * prefix.
     */
    SETTINGS("settings"),
    USER_SIGNUP("path_user_signup"),
    USER_LOGIN("path_user_login"),
    LOCATION_SEARCH("path_location_search"),
    OPERATOR_SEARCH("path_search_operator"),
    SEARCH("path_search"),
    SEARCH_PAGE("path_search_page"),
    APPLICATION_ENVIRONMENT("path_application_environment"),
    HOME_RECENTSEARCH("path_recent_search"),
    BUSINESS_DETAILS("path_business_details"),
    USER_DETAILS("path_user_details"),
    CREATE_CART("path_create_cart"),
    VIEW_CART("path_view_cart"),
    CLEAR_CART("path_clear_cart"),
    BOOK_CART("path_book_cart"),
    USER_LOGOUT("path_user_logout"),
    ADDTOCART("path_add_to_cart"),
    REMOVEFROMCART("path_remove_from_cart"),
    MYBOOKING_DETAILS("path_mybookings_detail"),
    COTRAVELER_LIST("path_cotraveler_list"),
    COTRAVELER_DETAIL("path_cotraveler_details"),
    COTRAVELER_UPDATE("path_cotraveler_update"),
    COTRAVELER_CREATE("path_cotraveler_create"),
    COTRAVELER_DELETE("path_cotraveler_delete"),
    USER_UPDATE("path_user_update"),
    NRC("path_nrc"),
    VERIFY_OTP("path_verify_otp"),
    DRIVER_LOGIN("path_driver_login"),
    DRIVER_LOCATION_TRACK("path_driver_location_track"),
    DRIVER_LOCATION_LOG("path_driver_location_log"),
    EVENT_LOG("path_event_log"),
    ACTIVITY_LOG("path_activity_log"),
    DRIVER_SCHEDULES("path_driver_schedules"),
    DRIVER_SCHEDULES_DETAILS("path_driver_schedules_details"),
    CANCEL_FARES("path_cancel_fares"),
    CANCEL_BOOKING("path_cancel_booking"),
    ADD_TRAVELLERS("path_add_travellers"),
    ADD_ADDONS("path_add_addons"),
    REMOVE_ADDONS("path_remove_addons"),
    ADD_INPUTS("path_add_inputs_to_cart"),
    REMOVE_INPUTS("path_remove_inputs_to_cart"),
    PATH_SEND_NOTIFICATION("path_send_notification"),
    PATH_FORGOT_PASSWORD("path_forgot_password"),
    PATH_UPDATE_DEVICE_DETAILS("path_update_device_details"),
    PATH_LOOKUP("path_lookup"),
    PATH_FARERULES("path_farerules"),
    PATH_FAREBREAKUP("path_farebreakups"),
    PATH_CART_PREVIEW("path_cart_preview"),
    PATH_HOTEL_MAPS("path_hotel_maps"),
    PATH_FEEDBACK("path_feedback"),
    PATH_SELTATRA_TRANSACTION_MANUAL("path_transaction_manual"),
    PATH_LEDGER_BALANCE("path_ledgerbalance"),
    PATH_POLICY("path_policy"),
    PATH_REQUEST_MODIFICATION("path_modifyrequest"),
    PATH_REQUEST_CANCELLATION("path_cancelrequest"),
    PATH_REQUEST_MODIFY_PAX_DETAIL("path_online_modify_pax_detail"),
    PATH_REQUEST_CLAIMBACK("path_request_claimback"),
    PATH_REQUEST_BOOKING_REPORT_LIST("path_booking_report_list"),
    PATH_REQUEST_BOOKING_REPORT_DETAIL("path_booking_report_detail"),
    PATH_REQUEST_BOOKING_REPORT_PRINT_URL("path_booking_report_print_url");


    /**
     * Holds the string resource name, which differs from the constant's own name().
     */
    private String name;

    Screen(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * getIdentifier returns 0 when no resource has the name, and getString then throws
     * Resources.NotFoundException. Calling with no varargs passes an empty array, not null, so the
     * format branch still runs. The plain branch is taken only when null is passed explicitly.
     * With format "a/%s" and args {"7"}, the result is "a/7". Surplus arguments are ignored, while
     * too few throw MissingFormatArgumentException.
     */
    public String getPath(Context context, String... pathVars) {
        if (pathVars != null) {
            return String.format(context.getResources().getString(context.getResources().getIdentifier(getName(), "string", context.getPackageName())), (Object[]) pathVars);
        } else {
            return context.getResources().getString(context.getResources().getIdentifier(getName(), "string", context.getPackageName()));
        }
    }
    
}
