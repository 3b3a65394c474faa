/*
 * Builds a travel search form whose visible sections depend on the business type (bus, air, hotel,
 * activity, transfer or package) in the BusinessInfo stored under "selected_business". Tapping a
 * field opens a picker activity with startActivityForResult, and each picker uses its own request
 * code. onActivityResult writes the chosen locations, dates, times, operators and nationality into
 * shared fields such as fromLocation, toLocation, fromDate, toDate and the date arrays, and often
 * chains straight to the next empty picker. doSearch checks those fields for the business type,
 * builds a SearchInfo with location, date, passenger and filter criteria, stores it under
 * "search_info" and starts a result screen. onCreateView must run before onViewCreated, because
 * onViewCreated only shows, hides and wires views that onCreateView looked up.
 */
package fragments;

import activities.BoardingPointPickerActivity;
import activities.CountryCallingCodePickerActivity;
import activities.LocationPickerActivity;
import activities.PickerActivity;
import activities.SearchResultActivity;
import activities.SearchResultBusRoundTripActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.PaxConfig;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.SearchFilter;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.common.Vendor;
import com.belmeto.sdk.models.common.VendorCriteriaInfo;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.FilterRequest;
import models.FilterResponse;
import models.PhoneNumber;
import models.SpinnerModel;

import utils.BitmapUtil;
import utils.SharedPreferences;
import utils.Tools;

import views.AddRoomBoxView;
import views.ChipsLabelView;
import views.CustomButton;
import views.CustomCheckBox;
import views.CustomEditTextView;
import views.CustomExpandableTableView;
import views.CustomHeaderWithIconAndTextView;
import views.CustomNumberPicker;
import views.CustomTime;
import views.GuestAgeView;
import views.MarqueeTextView;
import views.TintImageView;
import views.ViewInputDatePicker;
import views.ViewInputSpinner;
import views.ViewInputTimePicker;
import views.ViewTabSwitcher;

/**
 * One onClick switch serves every view registered with setOnClickListener(this): the location,
 * date, swap, hotel, activity, transfer and operator fields. The search button and the date and
 * time inputs register their own callbacks in setEventListener instead.
 */
public class SearchFormFragment extends FrameworkFragment implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult routes a result by this
     * value alone, so every code must differ from the others. The hotel and activity location
     * pickers reuse LEAVING_FROM_RESULT and are told apart by businessType.
     */
    private static final int TRANSFER_PICKUP_RESULT = 201;
    private static final int TRANSFER_DROPOFF_RESULT = 202;
    private static final int TRANSFER_START_DATE_RESULT = 205;
    private static final int TRANSFER_START_TIME_RESULT = 206;
    private static final int LEAVING_FROM_RESULT = 100;
    private static final int GOING_TO_RESULT = 101;
    private static final int BOARDING_POINT_RESULT = 102;
    private static final int DROPPING_POINT_RESULT = 103;
    private static final int DEPART_DATE_RESULT = 104;
    private static final int RETURN_DATE_RESULT = 105;
    private static final int TO_TIME_RESULT = 107;
    private static final int OPERATOR_SEARCH_RESULT = 108;
    /**
     * Transfer pickup and drop-off type selectors. The selected index is an index into
     * pickupTypeList or dropOffTypeList, where index 0 is the "Select Type" placeholder that
     * doSearch rejects.
     */
    private ViewInputSpinner spinnerPickupType;
    private ViewInputSpinner spinnerDropOffType;
    private EditText boardingPointEditText, droppingPointEditText;
    private CustomExpandableTableView advanceExpandableView;
    private ViewInputTimePicker transferStartTimePicker;

    private CustomHeaderWithIconAndTextView nationalitySpinner;
    private LinearLayout layoutNationalityInfo;
    private CustomHeaderWithIconAndTextView leavingFromView;
    private CustomHeaderWithIconAndTextView goingToView;
    private CustomHeaderWithIconAndTextView returnDateView;

    private ViewInputDatePicker transferStartDate;
    private CustomHeaderWithIconAndTextView departDateView;
    private TintImageView swapVerticalView;
    /**
     * Dates from the picker's getSelectedDate, laid out as day, 1-based month and year at indexes
     * 0, 1 and 2. onActivityResult turns them into fromDate and toDate, and
     * displayReturnDateScreen reads departDateArray again to work out the day after departure.
     */
    private int[] departDateArray, returnDateArray;
    /**
     * Times from the picker's getSelectedTimeArray, with the hour at index 0 and the minute at
     * index 1.
     */
    private int[] fromTimeArray, toTimeArray;
    /**
     * Reused buffer that displayReturnDateScreen fills with the day after departure, in the same
     * day, month, year layout as departDateArray, before passing it to the return date picker.
     */
    private int[] nextDateArray = new int[3];
    private CustomTime fromTimeView, toTimeView;
    /**
     * Start and end of the search period. For hotel and activity they are the check-in and
     * check-out dates, and for bus and air the departure and return dates. For a transfer only
     * fromDate is picked, and doSearch copies it into toDate.
     */
    private Date fromDate, toDate;
    /**
     * Unpadded "hour:minute" strings built in onActivityResult, so hour 9 and minute 5 give "9:5".
     * Only the bus branch of doSearch copies them into DateInfo.
     */
    private String startTime, endTime;
    private ScrollView scrollView;
    private LinearLayout guestActivityLayout;
    private LinearLayout guestTransferLayout;
    private CustomNumberPicker activityGuestNumberPicker;
    private CustomNumberPicker transferGuestNumberPicker;
    private LinearLayout adultLinearLayout;
    private TextView adultHintTextView;
    private LinearLayout childLinearLayout;
    private TextView childHintTextView;
    private LinearLayout infantLinearLayout;
    private TextView infantHintTextView;
    private RadioGroup radioGroupForeigner;
    private CustomHeaderWithIconAndTextView textActivityCheckinDate;
    private CustomHeaderWithIconAndTextView textActivityCheckoutDate;
    private CustomHeaderWithIconAndTextView textActivityLocation;
    private CustomHeaderWithIconAndTextView transferPickupLocation;
    private CustomHeaderWithIconAndTextView transferDropOffLocation;
    private CustomButton searchButton;
    private CustomNumberPicker adultNumberPicker;
    private CustomNumberPicker childCustomNumberPicker;
    private CustomNumberPicker infantCustomNumberPicker;

    private CustomHeaderWithIconAndTextView textHotelLocation;
    private CustomHeaderWithIconAndTextView textHotelCheckinDate;
    private CustomHeaderWithIconAndTextView textHotelCheckoutDate;

    private TextView textHintOperatorFilter;
    // hotel pax count region
    private CustomNumberPicker pickerRooms;
    private View hotelPaxCountDivider;
    private LinearLayout layoutHotelRoomBox;
    private LinearLayout layoutHotelRoomBoxItems;

    private ViewTabSwitcher tripTypeViewTabSwitcher;
    private LinearLayout layoutBusSearch;
    private LinearLayout flightTriptypeLayout;
    private LinearLayout airPassengerSeatLayout;

    private RelativeLayout layoutCabinClass;
    private RelativeLayout layoutChipInputAirline;
    private LinearLayout layoutForeigner;
    private LinearLayout layoutNonStopFlights;
    private LinearLayout layoutRefundableFlights;
    private LinearLayout layoutPromocode;
    private CustomCheckBox checkBoxNonStopFlights;
    private CustomCheckBox checkBoxRefundableFlights;
    private CustomEditTextView editTextPromocode;
    private Spinner cabinclassSpinner;
    private ChipsLabelView chipsInputAirlines;
    private FrameworkApplication application;
    private LinearLayout layoutTransferSearch;
    private LinearLayout layoutActivitySearch;
    private LinearLayout layoutHotelSearch;
    private View dividerDepReturn;
    private View dividerAdultPax;
    private View dividerChildPax;
    private ImageView imgGoingToPlace;
    private MarqueeTextView textGoingToPlace;
    private FrameLayout layoutGoingToPlaceImage;
    /**
     * Origin of the search. For bus and air it is the leaving-from place, for hotel and activity
     * the searched location, and for a transfer the pickup point. doSearch refuses to search while
     * it is null.
     */
    private Location fromLocation;
    private List<SpinnerModel> pickupTypeList;
    private List<SpinnerModel> dropOffTypeList;
    /**
     * Operator inclusions chosen in the advanced air options, keyed by vendor name. It is created
     * on the first pick, so it can be null. A second vendor with the same name replaces the first,
     * and removing a chip removes its entry by that name.
     */
    private Map<String, Vendor> listOfOperator;

    /**
     * One AddRoomBoxView per hotel room, in the same order as the children of
     * layoutHotelRoomBoxItems. generateRoomSelectionBox removes entries by the same index as the
     * views, which keeps the two aligned.
     */
    private List<AddRoomBoxView> listRoomPaxSelection = new ArrayList<>();
    /**
     * One GuestAgeView per guest. It is shared by the activity and transfer forms, because only
     * one of them is shown for a business type. doSearch reads each view's age to build the pax
     * list.
     */
    private List<GuestAgeView> listGuestView = new ArrayList<>();
    /**
     * Rebuilt on every hotel search from the room boxes, holding one pax group per room, and
     * passed as the hotel SearchInfo pax info.
     */
    private List<Group<List<PaxInfo>>> listGroupInfo = new ArrayList<>();
    /**
     * Holds the country name, not an id, while selectedNationalityCode holds the ISO alpha-2 code.
     * Only the code is sent, as the "nationality" filter of an air search.
     */
    private String selectedNationalityId = null;
    private String selectedNationalityCode = null;

    /**
     * Starts true, and onViewCreated and the trip-type tab switcher change it through
     * setupSwitchTabView. For bus and air it decides between the "oneway" and "roundtrip" trip
     * types and whether toDate becomes the end date.
     */
    private boolean isOneWayTrip = true;
    private BusinessInfo businessInfo;
    private String businessType = null;
    private Location toLocation;
    private List<SpinnerModel> cabinClassList;

    /**
     * Request code of the nationality country picker. It is an instance field rather than static,
     * but it still works as a constant case label in onActivityResult.
     */
    private final int COUNTRY_PICKER_RESULT_NORMAL = 502;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clears the pax preferences left by an earlier form before any room or guest box can read
        // them, then caches the application object.
        super.onCreate(savedInstanceState);
        clearOldPreference();
        // The cast requires the application class to be a FrameworkApplication, or a
        // ClassCastException is thrown here.
        application = (FrameworkApplication) getActivity().getApplicationContext();
        // A location is requested only when the application holds none yet, so recreating the
        // fragment does not ask again once a client location exists.
        if (null == application.getClientLocation())
            requestForLocation();
    }

    /**
     * Wipes the "hotel_pax_preferences" and "activity_pax_preferences" groups, so counts stored by
     * room and guest pickers on an earlier form do not carry over into this one.
     */
    private void clearOldPreference() {
        SharedPreferences preferenceUtils = SharedPreferences.getInstance(getActivity());
        preferenceUtils.clearPreference("hotel_pax_preferences");
        preferenceUtils.clearPreference("activity_pax_preferences");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // Inflating with true would add it twice.
        View view = inflater.inflate(R.layout.fragment_search_form, container,
                false);
        // onViewCreated reads businessInfo.getName() without a null check, so a BusinessInfo must
        // be stored under "selected_business" before this fragment is shown.
        businessInfo = getValue("selected_business", BusinessInfo.class);
        scrollView = view.findViewById(R.id.fragment_search_form_horizontal_scrollview);
        tripTypeViewTabSwitcher = view.findViewById(R.id.fragment_search_form_trip_type);
        flightTriptypeLayout = view.findViewById(R.id.fragment_search_form_trip_type_layout);
        airPassengerSeatLayout = view.findViewById(R.id.fragment_search_form_air_passenger_seat_layout);
        layoutGoingToPlaceImage = view.findViewById(R.id.fragment_search_form_going_to_place_image_layout);
        imgGoingToPlace = view.findViewById(R.id.fragment_search_form_going_to_place_image);
        textGoingToPlace = view.findViewById(R.id.fragment_search_form_going_to_place_name);
        adultNumberPicker = view.findViewById(R.id.fragment_flight_search_adult_count);
        childCustomNumberPicker = view.findViewById(R.id.fragment_flight_search_child_count);
        infantCustomNumberPicker = view.findViewById(R.id.fragment_flight_search_infant_count);
        activityGuestNumberPicker = view.findViewById(R.id.fragment_search_form_activity_guest_counter);
        transferGuestNumberPicker = view.findViewById(R.id.fragment_search_form_transfer_guest_counter);
        adultLinearLayout = view.findViewById(R.id.fragment_flight_search_adult_ll);
        adultHintTextView = view.findViewById(R.id.fragment_flight_search_adult_hint);
        childLinearLayout = view.findViewById(R.id.fragment_flight_search_child_ll);
        childHintTextView = view.findViewById(R.id.fragment_flight_search_child_hint);
        infantLinearLayout = view.findViewById(R.id.fragment_flight_search_infant_ll);
        infantHintTextView = view.findViewById(R.id.fragment_flight_search_infant_hint);
        guestActivityLayout = view.findViewById(R.id.fragment_search_form_activity_guest_age_box_items);
        guestTransferLayout = view.findViewById(R.id.fragment_search_form_transfer_guest_age_box_items);
        layoutNationalityInfo = view.findViewById(R.id.fragment_search_form_user_nationality_info_group);
        layoutForeigner = view.findViewById(R.id.view_expandable_advance_search_foreigner_layout);
        radioGroupForeigner = view.findViewById(R.id.radio_group_foreigner);
        searchButton = view.findViewById(R.id.fragment_oneway_roundtrip_search);
        LinearLayout linearLayoutParentAdvance = view.findViewById(R.id.fragment_oneway_parent_layout);
        dividerDepReturn = view.findViewById(R.id.fragment_search_form_dep_return_date_divider);
        dividerAdultPax = view.findViewById(R.id.fragment_search_form_adult_pax_divider);
        dividerChildPax = view.findViewById(R.id.fragment_search_form_child_pax_divider);
        leavingFromView = view.findViewById(R.id.fragment_oneway_roundtrip_leaving_from_view);
        leavingFromView.setOnClickListener(this);

        nationalitySpinner = view.findViewById(R.id.fragment_search_form_user_nationality_spinner);
        transferPickupLocation = view.findViewById(R.id.fragment_search_form_transfer_pickup_view);
        transferDropOffLocation = view.findViewById(R.id.fragment_search_form_transfer_dropoff_view);
        transferStartDate = view.findViewById(R.id.fragment_search_form_transfer_start_date);
        goingToView = view.findViewById(R.id.fragment_oneway_roundtrip_going_to_view);
        goingToView.setOnClickListener(this);
        advanceExpandableView = view.findViewById(R.id.fragment_oneway_roundtrip_expandableview);
        // The advanced options panel is inflated on its own with no parent. Its controls are
        // therefore looked up on expReview1, because they are not in the fragment layout.
        LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View expReview1 = minflater.inflate(R.layout.view_expandable_advance_search, null);
        ImageView imageView = expReview1.findViewById(R.id.view_header_with_icon_text_material_icon_point);
        imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        layoutCabinClass = expReview1.findViewById(R.id.fragment_search_form_cabinclass_layout);
        layoutChipInputAirline = expReview1.findViewById(R.id.view_expandable_advance_search_operator_filter);
        cabinclassSpinner = expReview1.findViewById(R.id.fragment_search_form_cabinclass_spinner);
        chipsInputAirlines = expReview1.findViewById(R.id.view_expandable_advance_search_chips_input);
        textHintOperatorFilter = expReview1.findViewById(R.id.view_expandable_advance_search_hint_operator_filter);
        layoutNonStopFlights = expReview1.findViewById(R.id.view_expandable_advance_search_nonstop_layout);
        layoutRefundableFlights = expReview1.findViewById(R.id.view_expandable_advance_search_refundable_flights_layout);
        layoutPromocode = expReview1.findViewById(R.id.view_expandable_advance_search_promocode_layout);
        checkBoxNonStopFlights = expReview1.findViewById(R.id.view_expandable_advance_search_nonstops_checkbox);
        checkBoxRefundableFlights = expReview1.findViewById(R.id.view_expandable_advance_search_refundable_flights_checkbox);
        editTextPromocode = expReview1.findViewById(R.id.view_expandable_advance_search_promocode_text);
        editTextPromocode.setImeOption(CustomEditTextView.ImeOption.DONE);
        editTextPromocode.setInputType(CustomEditTextView.InputType.TEXT);
        // The same inflated panel is set as the expandable view's child and also added to
        // linearLayoutParentAdvance. Both calls act on the one expReview1 instance.
        advanceExpandableView.setChildView(expReview1);
        advanceExpandableView.setHeaderTitle(getString(R.string.title_advanced_options));
        advanceExpandableView.setHeaderTitleColor(ContextCompat.getColor(getActivity(), R.color.one_round_trip_icon_color));
        linearLayoutParentAdvance.addView(expReview1);
        // INVISIBLE keeps the panel's space in the layout. Only the air branch of onViewCreated
        // makes it visible.
        advanceExpandableView.setVisibility(View.INVISIBLE);

        boardingPointEditText = view.findViewById(R.id.fragment_oneway_roundtrip_boarding_view);
        // Pressing Enter on the boarding field moves focus to the dropping field and asks for the
        // soft keyboard there. Returning false lets the key event carry on to the default
        // handling.
        boardingPointEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    droppingPointEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(droppingPointEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                return false;
            }
        });
        droppingPointEditText = view.findViewById(R.id.fragment_oneway_roundtrip_dropping_view);
        droppingPointEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the dropping field, the last text input, hides the keyboard. Returning
                // false leaves the event unconsumed.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
                }
                return false;
            }
        });
        departDateView = view.findViewById(R.id.fragment_oneway_roundtrip_depart_date);
        departDateView.setOnClickListener(this);
        returnDateView = view.findViewById(R.id.fragment_oneway_roundtrip_return_date);
        returnDateView.setOnClickListener(this);
        swapVerticalView = view.findViewById(R.id.fragment_oneway_roundtrip_swap_vertical);
        swapVerticalView.setOnClickListener(this);

        layoutBusSearch = view.findViewById(R.id.fragment_oneway_parent_layout_search_bus);
        layoutHotelSearch = view.findViewById(R.id.fragment_search_form_parent_layout_search_hotel);
        layoutActivitySearch = view.findViewById(R.id.fragment_search_form_layout_search_activity);
        layoutTransferSearch = view.findViewById(R.id.fragment_search_form_layout_search_transfer);

        layoutHotelRoomBox = view.findViewById(R.id.fragment_oneway_roundtrip_hotel_room_box);
        layoutHotelRoomBoxItems = view.findViewById(R.id.fragment_oneway_roundtrip_hotel_room_box_items);

        pickerRooms = view.findViewById(R.id.fragment_oneway_roundtrip_hotel_room_counter);
        textHotelLocation = view.findViewById(R.id.fragment_search_form_hotel_location);
        textHotelCheckinDate = view.findViewById(R.id.fragment_search_form_hotel_checkin_date);
        textHotelCheckoutDate = view.findViewById(R.id.fragment_search_form_hotel_checkout_date);
        hotelPaxCountDivider = view.findViewById(R.id.fragment_search_form_pax_count_divider);

        textHotelLocation.setOnClickListener(this);
        textHotelCheckinDate.setOnClickListener(this);
        textHotelCheckoutDate.setOnClickListener(this);

        textActivityCheckinDate = view.findViewById(R.id.fragment_search_form_activity_start_date);
        textActivityCheckoutDate = view.findViewById(R.id.fragment_search_form_activity_end_date);
        textActivityLocation = view.findViewById(R.id.fragment_search_form_activity_location);
        textActivityLocation.setOnClickListener(this);
        textActivityCheckinDate.setOnClickListener(this);
        textActivityCheckoutDate.setOnClickListener(this);

        layoutChipInputAirline.setOnClickListener(this);
        spinnerPickupType = view.findViewById(R.id.fragment_search_form_transfer_pickup_type_spinner);
        spinnerDropOffType = view.findViewById(R.id.fragment_search_form_transfer_droppoff_type_spinner);
        transferStartTimePicker = view.findViewById(R.id.fragment_search_form_transfer_start_time);

        // Registers listeners and creates the first hotel room box. It must come after every
        // findViewById above, because it uses those fields straight away.
        setEventListener();
        Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
        return view;
    }

    /**
     * Shows the nationality row preset to the portal country, storing its name and code as the
     * current selection. A tap opens the country picker, whose result is handled under
     * COUNTRY_PICKER_RESULT_NORMAL in onActivityResult.
     */
    private void setupUserNationality() {
        layoutNationalityInfo.setVisibility(View.VISIBLE);
        selectedNationalityId = getApplicationEnvironment().getPortalCountry().getName();
        selectedNationalityCode = getApplicationEnvironment().getPortalCountry().getCode();
        nationalitySpinner.hideHeader(false);
        nationalitySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        nationalitySpinner.setText(getApplicationEnvironment().getPortalCountry().getName());
        nationalitySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent phoneIntent = new Intent(getActivity(), CountryCallingCodePickerActivity.class);
                startActivityForResult(phoneIntent, COUNTRY_PICKER_RESULT_NORMAL);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The business name is matched without regard to case against string resources. A name
        // that matches none of the branches leaves every section at its layout default.
        businessType = businessInfo.getName();

        if (businessType.equalsIgnoreCase(getString(R.string.business_bus))) {

            layoutBusSearch.setVisibility(View.VISIBLE);
            layoutHotelSearch.setVisibility(View.GONE);
            layoutHotelRoomBox.setVisibility(View.GONE);
            layoutActivitySearch.setVisibility(View.GONE);
            layoutTransferSearch.setVisibility(View.GONE);
            dividerDepReturn.setVisibility(View.GONE);
            // A bus round trip needs both the business flag and the feature_bus_roundtrip_enable
            // resource. setupSwitchTabView(1) then sets isOneWayTrip back to true and hides the
            // return date, so the form opens on the one-way tab with the switcher visible.
            if (businessInfo.isRoundTripEnabled() && getResources().getBoolean(R.bool.feature_bus_roundtrip_enable)) {
                flightTriptypeLayout.setVisibility(View.VISIBLE);
                returnDateView.setVisibility(View.VISIBLE);
                dividerDepReturn.setVisibility(View.VISIBLE);
                isOneWayTrip = false;
                setupSwitchTabView(1);
            } else {
                flightTriptypeLayout.setVisibility(View.GONE);
                returnDateView.setVisibility(View.GONE);
                dividerDepReturn.setVisibility(View.GONE);
                isOneWayTrip = true;
            }

        } else if (businessType.equalsIgnoreCase(getString(R.string.business_hotel))) {

            layoutBusSearch.setVisibility(View.GONE);
            layoutHotelSearch.setVisibility(View.VISIBLE);
            layoutActivitySearch.setVisibility(View.GONE);
            layoutTransferSearch.setVisibility(View.GONE);

        } else if (businessType.equalsIgnoreCase(getString(R.string.business_air))) {

            // Air reuses the bus layout for its from, to and date fields, adds the passenger seat
            // block and shows the advanced options panel.
            airPassengerSeatLayout.setVisibility(View.VISIBLE);
            layoutBusSearch.setVisibility(View.VISIBLE);
            layoutHotelSearch.setVisibility(View.GONE);
            advanceExpandableView.setVisibility(View.VISIBLE);
            layoutActivitySearch.setVisibility(View.GONE);
            layoutTransferSearch.setVisibility(View.GONE);
            // When the advanced panel expands, the scroll view jumps to the bottom 200 ms later,
            // so the scroll runs after the expanded content has been laid out.
            advanceExpandableView.setOnExpandCollapseListener(new CustomExpandableTableView.OnExpandCollapseListener() {
                @Override
                public void onExpandCollapse(Boolean isExpand, int position) {
                    if (isExpand) {
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 200);
                    }
                }
            });

            // The nationality row appears only when this resource flag is true. Otherwise
            // selectedNationalityCode stays null and no nationality filter is sent.
            if (getResources().getBoolean(R.bool.feature_search_form_nationality_spinner)) {
                setupUserNationality();
            }

            // Round-trip support shows the switcher and return date here. The
            // setupSwitchTabView(1) call at the end of this branch then resets the form to
            // one-way.
            if (businessInfo.isRoundTripEnabled()) {
                flightTriptypeLayout.setVisibility(View.VISIBLE);
                returnDateView.setVisibility(View.VISIBLE);
                dividerDepReturn.setVisibility(View.VISIBLE);
                isOneWayTrip = false;
            } else {
                flightTriptypeLayout.setVisibility(View.GONE);
                returnDateView.setVisibility(View.GONE);
                dividerDepReturn.setVisibility(View.GONE);
                isOneWayTrip = true;
            }
            // The operator chip input is shown only when operator inclusion is enabled for the
            // business. Tapping it opens displaySearchOperatorPickerScreen.
            if (businessInfo.isInclusionsOperatorSearchCriteriaEnabled()) {
                layoutChipInputAirline.setVisibility(View.VISIBLE);
            }
            // Each advanced row is shown only when its key is present in the business's available
            // search filters. A null or empty map leaves all of these rows hidden.
            if (businessInfo.getAvailableSearchFilters() != null && businessInfo.getAvailableSearchFilters().size() > 0) {
                if (businessInfo.getAvailableSearchFilters().containsKey("nonStopOnly")) {
                    layoutNonStopFlights.setVisibility(View.VISIBLE);
                    checkBoxNonStopFlights.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
                        @Override
                        public void setOnCheckBoxSelectListener(String label, boolean checked, int position) {

                        }
                    });
                }
                if (businessInfo.getAvailableSearchFilters().containsKey("refundableFlightsOnly")) {
                    layoutRefundableFlights.setVisibility(View.VISIBLE);
                    checkBoxRefundableFlights.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
                        @Override
                        public void setOnCheckBoxSelectListener(String label, boolean checked, int position) {

                        }
                    });
                }
                // The "seattype" value is cast to List<String> without a check. The cabin class
                // row appears only when that list has at least one entry, and loadCabinClass
                // builds the spinner items from it.
                if (businessInfo.getAvailableSearchFilters().containsKey("seattype")) {
                    List<String> cabinClassesList = (List<String>) businessInfo.getAvailableSearchFilters().get("seattype");
                    if (cabinClassesList != null && cabinClassesList.size() > 0) {
                        layoutCabinClass.setVisibility(View.VISIBLE);
                        loadCabinClass(cabinClassesList);
                    }
                }
                // The promo code row needs both the "promocode" filter key and the
                // feature_promotion_filter resource to be true.
                if (businessInfo.getAvailableSearchFilters().containsKey("promocode")
                        && getResources().getBoolean(R.bool.feature_promotion_filter)) {
                    layoutPromocode.setVisibility(View.VISIBLE);
                }
            }

            // Applies the adult, child and infant limits from the pax config, then selects the
            // one-way tab.
            setAdultChildInfantVisibility();
            setupSwitchTabView(1);
        } else if (businessType.equalsIgnoreCase(getString(R.string.business_activity))) {
            layoutActivitySearch.setVisibility(View.VISIBLE);
            layoutBusSearch.setVisibility(View.GONE);
            layoutHotelSearch.setVisibility(View.GONE);
            layoutTransferSearch.setVisibility(View.GONE);
            // Sets the adult age threshold and the guest count range before the first guest row is
            // added below.
            setUpMaxPaxConfig();

            // The form starts with exactly one guest row, labelled guest 1, and it is recorded in
            // listGuestView so the add limit counts it.
            guestActivityLayout.removeAllViews();
            GuestAgeView guestAgeView = new GuestAgeView(getContext());
            guestAgeView.setGuestCounter(1);
            guestActivityLayout.addView(guestAgeView);
            listGuestView.add(guestAgeView);

            setActivityGuestNumberPickerListener();

        } else if (businessType.equalsIgnoreCase(getString(R.string.business_transfer))) {

            // The type lists must exist before doSearch runs, because it indexes pickupTypeList
            // and dropOffTypeList by the spinner selection.
            bindTransferPickupTypeSpinnerData();
            bindTransferDropOffTypeSpinnerData();

            layoutTransferSearch.setVisibility(View.VISIBLE);
            layoutBusSearch.setVisibility(View.GONE);
            layoutHotelSearch.setVisibility(View.GONE);
            layoutActivitySearch.setVisibility(View.GONE);
            // A transfer allows from 1 to 5 guests, and the add branch of the guest listener uses
            // this maximum to cap the rows.
            transferGuestNumberPicker.setMin(1);
            transferGuestNumberPicker.setMax(5);

            guestTransferLayout.removeAllViews();
            GuestAgeView guestAgeView = new GuestAgeView(getContext());
            guestAgeView.setGuestCounter(1);
            guestTransferLayout.addView(guestAgeView);
            listGuestView.add(guestAgeView);

            setTransferGuestNumberPickerListener();

        } else if (businessType.equalsIgnoreCase(getString(R.string.business_package))) {

            layoutBusSearch.setVisibility(View.GONE);
            layoutHotelSearch.setVisibility(View.GONE);
            layoutActivitySearch.setVisibility(View.GONE);
            layoutTransferSearch.setVisibility(View.GONE);


        }

    }

    /**
     * Adult age threshold for activity and transfer guests, taken from the "adult" pax config.
     * Zero means doSearch does not require any guest to be an adult.
     */
    private int minAgeActivity = 0;
    private void setUpMaxPaxConfig() {
        // minAgeActivity changes only when the pax config has an "adult" entry. The guest picker
        // range is set either way, from 1 to the business's maximum group count.
        HashMap<String, PaxConfig> paxConfigHashMap = businessInfo.getPaxConfigInfo();
        if (paxConfigHashMap != null && paxConfigHashMap.size() > 0) {
            if (paxConfigHashMap.containsKey("adult")) {
                PaxConfig paxConfig = paxConfigHashMap.get("adult");
                minAgeActivity = paxConfig.getMinAge();
            }
        }
        activityGuestNumberPicker.setMin(1);
        activityGuestNumberPicker.setMax(businessInfo.getMaxGroupCount());
    }

    /**
     * Keeps the activity guest rows in step with the counter through its two-argument callback.
     * The one-argument callback is left empty.
     */
    private void setActivityGuestNumberPickerListener() {

        activityGuestNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {

            }

            @Override
            public void onNumberChange(int number, String selectedValue) {
                // On "add", a row labelled with the new count is appended, as long as
                // listGuestView holds fewer rows than the picker maximum.
                if (selectedValue.equalsIgnoreCase("add")) {
                    if (listGuestView.size() < activityGuestNumberPicker.getMax()) {

                        int dimen = ((int) getResources().getDimension(R.dimen.dimen__5));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, dimen, 0, dimen);
                        GuestAgeView guestAgeView = new GuestAgeView(getContext());
                        guestAgeView.setLayoutParams(lp);
                        guestAgeView.setGuestCounter(number);

                        guestActivityLayout.addView(guestAgeView);
                        listGuestView.add(guestAgeView);
                    }
                } else {
                    // On removal, number is already the new count, so removeViewAt(number) drops
                    // the last row. Going from 3 guests to 2 removes index 2, the third row. The
                    // last list entry goes with it, and the new count is stored under "paxCount".
                    // At least one row always stays.
                    if (guestActivityLayout.getChildCount() > 1) {
                        guestActivityLayout.removeViewAt(number);
                        listGuestView.remove(listGuestView.size() - 1);

                        SharedPreferences preferenceUtils = SharedPreferences.getInstance(getActivity());
                        preferenceUtils.storePreference("activity_pax_preferences", "paxCount", number);
                    }
                }
            }
        });
    }

    /**
     * The transfer counterpart of the activity guest listener, adding and removing rows in
     * guestTransferLayout. It also writes the count into the "activity_pax_preferences" group.
     */
    private void setTransferGuestNumberPickerListener() {
        transferGuestNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {

            }

            @Override
            public void onNumberChange(int number, String selectedValue) {
                if (selectedValue.equalsIgnoreCase("add")) {
                    if (listGuestView.size() < transferGuestNumberPicker.getMax()) {

                        int dimen = ((int) getResources().getDimension(R.dimen.dimen__5));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, dimen, 0, dimen);
                        GuestAgeView guestAgeView = new GuestAgeView(getContext());
                        guestAgeView.setLayoutParams(lp);
                        guestAgeView.setGuestCounter(number);

                        guestTransferLayout.addView(guestAgeView);
                        listGuestView.add(guestAgeView);

                    }
                } else {
                    // Removal uses the same index rule as the activity listener: after the
                    // decrement, number is the index of the last row, and one row always remains.
                    if (guestTransferLayout.getChildCount() > 1) {
                        guestTransferLayout.removeViewAt(number);
                        listGuestView.remove(listGuestView.size() - 1);

                        SharedPreferences preferenceUtils = SharedPreferences.getInstance(getActivity());
                        preferenceUtils.storePreference("activity_pax_preferences", "paxCount", number);
                    }
                }
            }
        });
    }

    /**
     * The tab switcher calls this with the selected position. Any position other than 1 switches
     * to round trip and shows the return date.
     */
    private void setupSwitchTabView(int pos) {

        // position 1 is the one-way tab
        if (pos == 1) {
            isOneWayTrip = true;
            returnDateView.setVisibility(View.GONE);
            dividerDepReturn.setVisibility(View.GONE);

        } else {
            isOneWayTrip = false;
            returnDateView.setVisibility(View.VISIBLE);
            dividerDepReturn.setVisibility(View.VISIBLE);

            // When a round trip is chosen after a departure but before any return date, the return
            // picker opens at once, so the user can continue without tapping the field.
            if (fromDate != null && toDate == null) {
                displayReturnDateScreen();
            }
        }
    }

    /**
     * Sets each passenger counter's range and age hint from the pax config. A type missing from
     * the config hides its row, hint and divider, and a null or empty config hides the whole
     * passenger block.
     */
    private void setAdultChildInfantVisibility() {
        hotelPaxCountDivider.setVisibility(View.VISIBLE);
        HashMap<String, PaxConfig> paxConfigHashMap = businessInfo.getPaxConfigInfo();
        if (paxConfigHashMap != null && paxConfigHashMap.size() > 0) {
            if (paxConfigHashMap.containsKey("adult")) {
                PaxConfig paxConfig = paxConfigHashMap.get("adult");

                adultNumberPicker.setMin(paxConfig.getMin());
                adultNumberPicker.setMax(paxConfig.getMax());
                // The age hint resource is filled with the config ages. Adults show their minimum
                // age, while children and infants below show a minimum to maximum range.
                adultHintTextView.setText(String.format(getString(R.string.hint_age_morethan), paxConfig.getMinAge()));
            } else {
                adultLinearLayout.setVisibility(View.GONE);
                adultHintTextView.setVisibility(View.GONE);
            }
            if (paxConfigHashMap.containsKey("child")) {
                PaxConfig paxConfig = paxConfigHashMap.get("child");
                dividerAdultPax.setVisibility(View.VISIBLE);

                childCustomNumberPicker.setMin(paxConfig.getMin());
                childCustomNumberPicker.setMax(paxConfig.getMax());
                childHintTextView.setText(String.format(getString(R.string.hint_age_between), paxConfig.getMinAge(), paxConfig.getMaxAge()));
            } else {
                dividerAdultPax.setVisibility(View.GONE);
                childLinearLayout.setVisibility(View.GONE);
                childHintTextView.setVisibility(View.GONE);
            }
            if (paxConfigHashMap.containsKey("infant")) {
                PaxConfig paxConfig = paxConfigHashMap.get("infant");
                dividerChildPax.setVisibility(View.VISIBLE);

                infantCustomNumberPicker.setMin(paxConfig.getMin());
                infantCustomNumberPicker.setMax(paxConfig.getMax());
                infantHintTextView.setText(String.format(getString(R.string.hint_age_between), paxConfig.getMinAge(), paxConfig.getMaxAge()));
            } else {
                dividerChildPax.setVisibility(View.GONE);
                infantLinearLayout.setVisibility(View.GONE);
                infantHintTextView.setVisibility(View.GONE);
            }
        } else {
            airPassengerSeatLayout.setVisibility(View.GONE);
        }
        setupNumberPickerListener();
    }

    /**
     * Each counter checks adults plus children plus infants against businessInfo.getMaxTotalPax()
     * and steps itself back by one when the sum is over it. With a limit of 9 and 5 adults plus 4
     * children, raising adults to 6 gives 10, shows a toast and resets adults to 5.
     */
    private void setupNumberPickerListener() {
        adultNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {
                int totalPax = childCustomNumberPicker.getNumber() + number + infantCustomNumberPicker.getNumber();
                if (totalPax > businessInfo.getMaxTotalPax()) {
                    Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit),
                            businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();
                    adultNumberPicker.setNumber(number - 1);
                }
            }

            @Override
            public void onNumberChange(int number, String selectedValue) {

            }
        });
        childCustomNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {
                int totalPax = adultNumberPicker.getNumber() + number + infantCustomNumberPicker.getNumber();
                if (totalPax > businessInfo.getMaxTotalPax()) {
                    Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit),
                            businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();
                    childCustomNumberPicker.setNumber(number - 1);
                }
            }

            @Override
            public void onNumberChange(int number, String selectedValue) {

            }
        });
        infantCustomNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {

            }

            @Override
            public void onNumberChange(int number, String selectedValue) {
                // Infants may not outnumber adults, and that is checked before the total limit.
                // With 2 adults, raising infants to 3 sets infants back to 2 and shows a snack
                // bar.
                if (number > adultNumberPicker.getNumber()) {
                    infantCustomNumberPicker.setNumber(number - 1);
                    showSnackBar(getString(R.string.message_infant_exceeds_adult_count));
                } else {
                    int totalPax = adultNumberPicker.getNumber() + number + childCustomNumberPicker.getNumber();
                    if (totalPax > businessInfo.getMaxTotalPax()) {
                        Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit),
                                businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();
                        infantCustomNumberPicker.setNumber(number - 1);
                    }
                }
            }
        });
    }

    private void setEventListener() {
        // The switcher's tab position goes straight to setupSwitchTabView, which updates
        // isOneWayTrip and the return date row.
        tripTypeViewTabSwitcher.isChangeDefaultColor(true);
        tripTypeViewTabSwitcher.setOnSwitcherTabSelected(new ViewTabSwitcher.OnTabSwitcherClick() {
            @Override
            public void onTabSelected(int position) {
                setupSwitchTabView(position);
            }
        });

        searchButton.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                doSearch();
            }
        });

        // Removing a chip removes the vendor with that name from listOfOperator. When the map
        // becomes empty the hint text shows again, and the operator filter hides it when a vendor
        // is added.
        chipsInputAirlines.setOnChipAction(new ChipsLabelView.OnChipAction() {
            @Override
            public void onChipRemoved(String name) {
                if (null != listOfOperator && listOfOperator.size() > 0) {
                    listOfOperator.remove(name);
                    if (listOfOperator.size() <= 0)
                        textHintOperatorFilter.setVisibility(View.VISIBLE);
                }
            }
        });

        // The room counter starts at 1 and the first room box is added right away, so
        // listRoomPaxSelection always holds a room at the start.
        pickerRooms.setMin(1);
        generateRoomSelectionBox(1, "add");
        pickerRooms.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int number) {

            }

            @Override
            public void onNumberChange(int number, String selectedValue) {
                // Room counter changes pass the new count and "add" or the remove value to
                // generateRoomSelectionBox, which keeps the boxes and listRoomPaxSelection in
                // step.
                generateRoomSelectionBox(number, selectedValue);
            }
        });
        transferPickupLocation.setOnClickListener(this);
        transferDropOffLocation.setOnClickListener(this);
        transferStartDate.setOnDatePickerListener(new ViewInputDatePicker.SetOnDatePicker() {
            @Override
            public void onDatePicker() {
                displayTransferStartDateScreen();
            }
        });
        transferStartTimePicker.setOnTimePickerListener(new ViewInputTimePicker.SetOnTimePicker() {
            @Override
            public void onTimePicker() {
                displayTransferStartTimeScreen();
            }
        });
    }

    /**
     * Opens a TimePickerDialog preset to the current hour and minute. The last argument, false,
     * selects 12-hour mode.
     */
    private void displayTransferStartTimeScreen() {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        boolean isPM = (hourOfDay >= 12);
                        // Formats the choice as a zero-padded 12-hour label. Hour 15 and minute 7
                        // give "03:07 PM", hour 0 gives "12:05 AM" for minute 5, and hour 12 gives
                        // "12:30 PM" for minute 30. doSearch parses this exact layout back to
                        // 24-hour time.
                        transferStartTimePicker.setText(String.format("%02d:%02d %s", (hourOfDay == 12 || hourOfDay == 0) ? 12 : hourOfDay % 12, minute,isPM ? "PM" : "AM"));
                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * On "add", appends a room box for rooms 1 to 4, and any higher count sets the picker back to
     * 4. On removal, count is already the new room count, which is also the index of the last box.
     */
    private void generateRoomSelectionBox(int count, String value) {
        if (value.equalsIgnoreCase("add")) {
            if (count > 0 && count <= 4) {
                layoutHotelRoomBox.setVisibility(View.VISIBLE);
                layoutHotelRoomBoxItems.setVisibility(View.VISIBLE);

                // Each box is numbered with its room count and given the business pax config, so
                // its guest pickers follow the same limits as the other forms.
                AddRoomBoxView roomBoxView = new AddRoomBoxView((FrameworkActivity) getActivity());
                roomBoxView.setRoomCount(count);
                roomBoxView.setPaxCount(businessInfo.getPaxConfigInfo());
                listRoomPaxSelection.add(roomBoxView);

                layoutHotelRoomBoxItems.addView(roomBoxView);

            } else {
                pickerRooms.setNumber(4);
            }
        } else {
            // Removal happens only while more than one box exists. Going from 3 rooms to 2 removes
            // box index 2 and list entry 2, and deletes the preference key "3", which is the old
            // count.
            int count1 = layoutHotelRoomBoxItems.getChildCount();
            if (count1 > 1) {
                layoutHotelRoomBoxItems.removeViewAt(count);
                listRoomPaxSelection.remove(count);

                // drop the stored pax data of the removed room
                android.content.SharedPreferences sharedPreferences = getActivity().getSharedPreferences("hotel_pax_preferences", Context.MODE_PRIVATE);
                // commit() writes the removal synchronously, so a box created right after this no
                // longer reads the deleted room's pax data.
                sharedPreferences.edit().remove(String.valueOf(count1)).commit();

            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves every field as it was. The keyboard
     * is hidden before the result is applied.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            Tools.hideKeyBoard(getActivity().getCurrentFocus(), getActivity());
            switch (requestCode) {
                // This code is shared by the bus and air leaving-from picker and the hotel and
                // activity location picker, so the business type decides which field the result
                // fills.
                case LEAVING_FROM_RESULT:
                    if (businessType.equalsIgnoreCase(getString(R.string.business_bus))) {

                        this.fromLocation = (Location) intent.getSerializableExtra("LOCATION");
                        leavingFromView.hideHeader(false);
                        leavingFromView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        leavingFromView.setText(intent.getStringExtra("city"));

                        // When the destination is still empty, the going-to picker opens next. The
                        // origin's id is passed as IGNORE_LOCATION_ID.
                        if (goingToView.getText().equals("") && toLocation == null) {
                            displayGoingToPickerScreen(fromLocation != null ? fromLocation.getId() : null);
                        }
                        break;

                    } else if (businessType.equalsIgnoreCase(getString(R.string.business_air))) {

                        this.fromLocation = (Location) intent.getSerializableExtra("LOCATION");
                        leavingFromView.hideHeader(false);
                        leavingFromView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        // Air shows the location id in the field, while bus shows the "city"
                        // extra.
                        leavingFromView.setText(fromLocation.getId());

                        if (goingToView.getText().equals("")) {
                            displayGoingToPickerScreen(fromLocation != null ? fromLocation.getId() : null);
                        } else {
                            // When the destination is already set, the origin's
                            // "isForeignerApplicable" flag decides whether the foreigner option is
                            // offered. setFoerignerViewOption applies further conditions before
                            // showing it.
                            if (businessType.equalsIgnoreCase(getString(R.string.business_air))) {
                                if (fromLocation.getFlags().get("isForeignerApplicable") != null
                                        && (Boolean) fromLocation.getFlags().get("isForeignerApplicable")) {
                                    setFoerignerViewOption();
                                } else {
                                    layoutForeigner.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;

                    } else if (businessType.equalsIgnoreCase(getString(R.string.business_hotel))) {

                        textHotelLocation.hideHeader(false);
                        textHotelLocation.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textHotelLocation.setText(intent.getStringExtra("city"));

                        this.fromLocation = (Location) intent.getSerializableExtra("LOCATION");
                        // After a hotel or activity location is picked, the check-in or start date
                        // picker opens at once if no date is set yet.
                        if (fromDate == null) {
                            displayDepartDateScreen();
                        }
                        break;
                    } else if (businessType.equalsIgnoreCase(getString(R.string.business_activity))) {
                        textActivityLocation.hideHeader(false);
                        textActivityLocation.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textActivityLocation.setText(intent.getStringExtra("city"));

                        this.fromLocation = (Location) intent.getSerializableExtra("LOCATION");
                        if (fromDate == null) {
                            displayDepartDateScreen();
                        }
                        break;
                    }
                    break;

                // Pickup and drop-off results each fill only their own location.
                case TRANSFER_PICKUP_RESULT:
                    fillPickupPoint(intent);
                    break;
                case TRANSFER_DROPOFF_RESULT:
                    fillDroppingPoint(intent);
                    break;

                case GOING_TO_RESULT:
                    // The GOING_TO_RESULT case overwrites toLocation for every business. For air,
                    // the foreigner option depends on the destination's flag and also requires an
                    // origin to have been picked.
                    toLocation = (Location) intent.getSerializableExtra("LOCATION");
                    if (businessType.equalsIgnoreCase(getString(R.string.business_air))) {
                        if (fromLocation != null && (toLocation.getFlags().get("isForeignerApplicable") != null
                                && (Boolean) toLocation.getFlags().get("isForeignerApplicable"))) {
                            setFoerignerViewOption();
                        } else {
                            layoutForeigner.setVisibility(View.GONE);
                        }
                    }

                    goingToView.hideHeader(false);
                    goingToView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                    // Air shows the destination id and other businesses show the city name, in
                    // line with the leaving-from field.
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                        goingToView.setText(toLocation.getId());
                    } else {
                        goingToView.setText(intent.getStringExtra("city"));
                    }

                    // The destination image is refreshed, and then the departure picker opens if
                    // no departure has been chosen yet.
                    setGoingToPlaceImage();
                    if (departDateArray == null) {
                        displayDepartDateScreen();
                    }
                    break;
                case DEPART_DATE_RESULT:
                    FilterResponse dateResponse = intent.getParcelableExtra("filter_response");
                    // Converts the picked day, month and year into fromDate. Calendar months start
                    // at 0, so a picked month of 3 becomes month index 2. The time of day stays at
                    // the current time, because only the date fields are set.
                    departDateArray = dateResponse.getSelectedDate();

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, departDateArray[2]);
                    cal.set(Calendar.MONTH, departDateArray[1] - 1);
                    cal.set(Calendar.DAY_OF_MONTH, departDateArray[0]);
                    fromDate = cal.getTime();

                    // The formatted departure goes to the field of the current business:
                    // departDateView for bus and air, and the check-in or start date field for
                    // hotel and activity.
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus)) || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                        departDateView.hideHeader(false);
                        departDateView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        departDateView.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));
                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {

                        textHotelCheckinDate.hideHeader(false);
                        textHotelCheckinDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textHotelCheckinDate.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));

                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                        textActivityCheckinDate.hideHeader(false);
                        textActivityCheckinDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textActivityCheckinDate.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));
                    }

                    // With no return date yet, the return picker opens at once for hotel and
                    // activity. For bus and air it opens only when the return field is visible,
                    // which means round trip.
                    if (returnDateArray == null) {
                        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))
                                || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                            displayReturnDateScreen();
                        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))
                                || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                            if (returnDateView.getVisibility() == View.VISIBLE) {
                                displayReturnDateScreen();
                            }
                        }
                    } else if (fromDate != null && toDate != null && toDate.before(fromDate)) {

                        // If the new departure falls after the existing return date, the return
                        // picker reopens under the same business rules, so the pair cannot stay
                        // reversed.
                        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))
                                || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                            displayReturnDateScreen();
                        } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))
                                || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                            if (returnDateView.getVisibility() == View.VISIBLE) {
                                displayReturnDateScreen();
                            }
                        }
                    }

                    break;
                case RETURN_DATE_RESULT:
                    FilterResponse dateResponse1 = intent.getParcelableExtra("filter_response");
                    // Same day, month, year conversion as the departure, with 1 subtracted from
                    // the month for Calendar.
                    returnDateArray = dateResponse1.getSelectedDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, returnDateArray[2]);
                    calendar.set(Calendar.MONTH, returnDateArray[1] - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, returnDateArray[0]);
                    toDate = calendar.getTime();

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))
                            || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {

                        returnDateView.hideHeader(false);
                        returnDateView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        returnDateView.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));
                        // This break ends the case for bus and air. Hotel and activity reach the
                        // break at the end of the case instead.
                        break;
                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                        textHotelCheckoutDate.hideHeader(false);
                        textHotelCheckoutDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textHotelCheckoutDate.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));
                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                        textActivityCheckoutDate.hideHeader(false);
                        textActivityCheckoutDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        textActivityCheckoutDate.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));
                    }
                    break;

                case TO_TIME_RESULT:
                    FilterResponse timeRespose = intent.getParcelableExtra("filter_response");
                    toTimeArray = timeRespose.getSelectedTimeArray();
                    int toHour = toTimeArray[0];
                    int toMinute = toTimeArray[1];
                    Date todate = new Date();
                    todate.setHours(toHour);
                    todate.setMinutes(toMinute);
                    toTimeView.setTime(todate);
                    DateInfo dateInfo = new DateInfo();
                    // The end time is stored unpadded, so hour 9 and minute 5 give "9:5".
                    dateInfo.setEndTime(String.valueOf(toHour + ":" + toMinute));
                    endTime = dateInfo.getEndTime();
                    if (boardingPointEditText.getText().equals("")) {
                        boardingPointEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(boardingPointEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                    break;

                case OPERATOR_SEARCH_RESULT:
                    Vendor vendor = (Vendor) intent.getSerializableExtra("VENDOR_OBJ");
                    chipsInputAirlines.addChips(vendor.getName());
                    // The map is created on the first vendor pick. A vendor name that is already
                    // present keeps one map entry, with the newer vendor in it.
                    if (null == this.listOfOperator) {
                        this.listOfOperator = new HashMap<>();
                    }
                    this.listOfOperator.put(vendor.getName(), vendor);
                    if (this.listOfOperator.size() > 0) {
                        textHintOperatorFilter.setVisibility(View.GONE);
                    }

                    break;
                case COUNTRY_PICKER_RESULT_NORMAL:
                    PhoneNumber mCountry = (PhoneNumber) intent.getSerializableExtra("phone_country");
                    if (mCountry != null) {
                        this.selectedNationalityId = mCountry.getCountryName();
                        // The ISO alpha-2 code stored here is the value later sent as the air
                        // "nationality" filter, while the name is only shown. A null country
                        // leaves the earlier selection in place.
                        this.selectedNationalityCode = mCountry.getCountryCodeISOAlpha2();
                        nationalitySpinner.hideHeader(false);
                        nationalitySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                        nationalitySpinner.setText(mCountry.getCountryName());
                    }
                    break;
                case TRANSFER_START_DATE_RESULT:
                    fillTransferStartDate(intent);
                    break;
                case TRANSFER_START_TIME_RESULT:
                    FilterResponse filterResponse = intent.getParcelableExtra("filter_response");
                    fromTimeArray = filterResponse.getSelectedTimeArray();
                    int fromHour = fromTimeArray[0];
                    int fromMinute = fromTimeArray[1];
                    Date fromdate = new Date();
                    fromdate.setHours(fromHour);
                    fromdate.setMinutes(fromMinute);
                    fromTimeView.setTime(fromdate);
                    DateInfo startDateInfo = new DateInfo();
                    startDateInfo.setStartTime(String.valueOf(fromHour + ":" + fromMinute));
                    startTime = startDateInfo.getStartTime();
                    if (toTimeArray == null) {
                        goToNext(toTimeView);
                    }
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * A transfer uses a single date. Calendar.set(year, month, day) takes a 0-based month, hence
     * date1[1] - 1. Only fromDate is set, and doSearch copies it into toDate.
     */
    private void fillTransferStartDate(Intent intent) {
        FilterResponse filterResponse = intent.getParcelableExtra("filter_response");
        int[] date1 = filterResponse.getSelectedDate();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(date1[2], date1[1] - 1, date1[0]);
        fromDate = calendar1.getTime();
        transferStartDate.setText(Defaults.getFormattedDate(calendar1.getTime(),
                getApplicationEnvironment().getDateFormat()));
    }

    /**
     * Fills the transfer drop-off as toLocation. The transfer search later sends it as the origin
     * of its second criteria entry.
     */
    private void fillDroppingPoint(Intent data) {
        toLocation = (Location) data.getSerializableExtra("LOCATION");
        transferDropOffLocation.hideHeader(false);
        transferDropOffLocation.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        transferDropOffLocation.setText(data.getStringExtra("city"));
    }

    /**
     * Fills the transfer pickup as fromLocation, which doSearch requires before any other check.
     */
    private void fillPickupPoint(Intent data) {
        fromLocation = (Location) data.getSerializableExtra("LOCATION");
        transferPickupLocation.hideHeader(false);
        transferPickupLocation.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        transferPickupLocation.setText(data.getStringExtra("city"));
    }

    /**
     * The foreigner choice appears only when the business offers an "isForeigner" filter and the
     * feature_foreigner_filter resource is true. Calling this again replaces the radio group
     * listener.
     */
    private void setFoerignerViewOption() {
        if (businessInfo.getAvailableSearchFilters() != null
                && businessInfo.getAvailableSearchFilters().containsKey("isForeigner")
                && getResources().getBoolean(R.bool.feature_foreigner_filter)) {
            layoutForeigner.setVisibility(View.VISIBLE);
            radioGroupForeigner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_foreigner:
                            isForeigner = true;
                            break;
                        case R.id.radio_local:
                            isForeigner = false;
                            break;
                    }

                }
            });
        }

    }

    /**
     * Starts true and is switched by the foreigner and local radio buttons. doSearch sends it as
     * the "isForeigner" filter only while the foreigner layout is visible.
     */
    private boolean isForeigner = true;

    /**
     * Only bus shows a destination image. Any exception, for example from a null toLocation or
     * image after a swap, is caught and printed, so a missing image never stops the flow that
     * called this.
     */
    private void setGoingToPlaceImage() {
        try {
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                if (!TextUtils.isEmpty(toLocation.getImage().getUrl())) {
                    layoutGoingToPlaceImage.setVisibility(View.VISIBLE);
                    BitmapUtil.setImage(getContext(), toLocation.getImage().getUrl(), null, imgGoingToPlace);
                    textGoingToPlace.setText(toLocation.getName());
                } else {
                    layoutGoingToPlaceImage.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The location picker doubles as the operator picker. OPERATOR_SEARCH is true, the location is
     * empty and nearby places are off, and the chosen Vendor comes back under "VENDOR_OBJ".
     */
    private void displaySearchOperatorPickerScreen() {
        Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
        intent.putExtra("title", getString(R.string.lbl_leaving_from));
        intent.putExtra("PICK_LOCATION", getString(R.string.hint_filter_operator_airlines));
        intent.putExtra("DISPLAY_NEARBY_LOCATION", false);
        intent.putExtra("LOCATION", "");
        intent.putExtra("OPERATOR_SEARCH", true);
        intent.putExtra("business_type", businessInfo.getName());
        startActivityForResult(intent, OPERATOR_SEARCH_RESULT);
    }

    /**
     * Nearby places are offered only for the origin. The current text and the current destination,
     * sent as PREVIOUS_LOCATION, go along with the request.
     */
    private void displayLeavingFromPickerScreen() {
        Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
        intent.putExtra("title", getString(R.string.lbl_leaving_from));
        intent.putExtra("PICK_LOCATION", getString(R.string.from));
        intent.putExtra("DISPLAY_NEARBY_LOCATION", true);
        intent.putExtra("LOCATION", leavingFromView.getText().toString());
        intent.putExtra("PREVIOUS_LOCATION", toLocation);
        intent.putExtra("business_type", businessInfo.getName());
        startActivityForResult(intent, LEAVING_FROM_RESULT);
    }

    /**
     * locationId is the origin's id when this is opened automatically after the origin is picked,
     * and null when the field is tapped. It is passed as IGNORE_LOCATION_ID.
     */
    private void displayGoingToPickerScreen(String locationId) {
        Intent intent = new Intent(getActivity(),
                LocationPickerActivity.class);
        intent.putExtra("title", getString(R.string.lbl_going_to));
        intent.putExtra("PICK_LOCATION", getString(R.string.to));
        intent.putExtra("DISPLAY_NEARBY_LOCATION", false);
        intent.putExtra("LOCATION", goingToView.getText().toString());
        intent.putExtra("PREVIOUS_LOCATION", fromLocation);
        intent.putExtra("business_type", businessInfo.getName());
        intent.putExtra("IGNORE_LOCATION_ID", locationId);
        startActivityForResult(intent, GOING_TO_RESULT);
    }

    /**
     * The title follows the business: check-in for hotel, start date for activity, and depart date
     * otherwise.
     */
    private void displayDepartDateScreen() {
        String title = getString(R.string.lbl_depart_date);
        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
            title = getString(R.string.checkin_date);
        } else if (businessType.equalsIgnoreCase(getString(R.string.business_activity))) {
            title = getString(R.string.start_date);
        }

        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(title);
        filterRequest.setSetMinDate(true);
        // An existing departure is passed as the max date value only when its day, month and year
        // are all positive.
        if (departDateArray != null && departDateArray[0] > 0 && departDateArray[1] > 0 && departDateArray[2] > 0) {
            filterRequest.setMaxDateValue(departDateArray);
        }
        // The business's cut-off days go with the request, while the return picker below gets one
        // day more.
        filterRequest.setCutOffDays(businessInfo.getCutOffDays());
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, DEPART_DATE_RESULT);
    }

    private void displayReturnDateScreen() {
        FilterRequest filterRequest = new FilterRequest();
        String title = getString(R.string.lbl_end_date);
        // The return picker's cut-off is one day more than the departure picker's.
        filterRequest.setCutOffDays(businessInfo.getCutOffDays() + 1);
        // Whenever fromDate is set, departDateArray is read to build the date values, so the two
        // are expected to be set together.
        if (fromDate != null) {
            filterRequest.setDateType("return");
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                title = getString(R.string.checkout_date);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                title = getString(R.string.end_date);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))
                    || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                title = getString(R.string.title_return_date);
            }

            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, departDateArray[2]);
            cal.set(Calendar.MONTH, departDateArray[1] - 1);
            cal.set(Calendar.DAY_OF_MONTH, departDateArray[0]);
            // Calendar.add rolls over month and year, so a departure on day 31 of month 1 gives
            // day 1 of month 2 in nextDateArray, with the month turned back to 1-based.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            boolean isafter = cal.after(cal);
            nextDateArray[0] = cal.get(Calendar.DAY_OF_MONTH);
            nextDateArray[1] = cal.get(Calendar.MONTH) + 1;
            nextDateArray[2] = cal.get(Calendar.YEAR);

            // The departure is sent as the date value and the day after as the next date value.
            filterRequest.setDateValue(departDateArray);

            filterRequest.setNextDateValue(nextDateArray);
        }

        filterRequest.setPickerType(8);
        filterRequest.setSetMinDate(true);
        filterRequest.setTitle(title);

        Intent intent = new Intent(getActivity(), PickerActivity.class);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, RETURN_DATE_RESULT);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fragment_search_form_transfer_dropoff_view:
                displayTransferDropOffPoint();
                break;
            case R.id.fragment_search_form_transfer_pickup_view:
                displayTransferPickupPoint();
                break;
            // Swaps the shown texts and the Location objects together, so the fields and
            // fromLocation and toLocation stay matched. A 100 ms 180 degree rotation plays on the
            // icon and a fade on both texts.
            case R.id.fragment_oneway_roundtrip_swap_vertical:
                // Updating objects
                Location location = fromLocation;
                Location toLoc = toLocation;

                RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(100);
                animation.setInterpolator(new LinearInterpolator());
                swapVerticalView.startAnimation(animation);
                Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                String fromLoc = leavingFromView.getText();
                String toLocData = goingToView.getText();
                leavingFromView.getTextObject().startAnimation(alphaAnimation);
                goingToView.getTextObject().startAnimation(alphaAnimation);
                leavingFromView.setText(toLocData);
                goingToView.setText(fromLoc);
                // An emptied field hides its header again, so only a field that now holds text
                // keeps its header label.
                if (!toLocData.equals("")) {
                    leavingFromView.hideHeader(false);
                } else {
                    leavingFromView.hideHeader(true);
                }
                if (!fromLoc.equals("")) {
                    goingToView.hideHeader(false);
                } else {
                    goingToView.hideHeader(true);
                }

                this.fromLocation = toLoc;
                this.toLocation = location;

                // The new destination may differ after the swap, so its image is reloaded. For
                // bus, an empty destination hides the image or ends in the caught exception.
                setGoingToPlaceImage();

                break;
            case R.id.fragment_oneway_roundtrip_leaving_from_view:
                displayLeavingFromPickerScreen();
                break;
            case R.id.fragment_oneway_roundtrip_going_to_view:
                displayGoingToPickerScreen(null);
                break;
            // Both points open BoardingPointPickerActivity. The "point" extra says pickup or drop,
            // and each has its own request code.
            case R.id.fragment_oneway_roundtrip_boarding_view:
                Intent intent = new Intent(getActivity(),
                        BoardingPointPickerActivity.class);
                intent.putExtra("point",
                        getString(R.string.pickup));
                startActivityForResult(intent, BOARDING_POINT_RESULT);

                break;
            case R.id.fragment_oneway_roundtrip_dropping_view:
                Intent intent1 = new Intent(getActivity(),
                        BoardingPointPickerActivity.class);
                intent1.putExtra("point",
                        getString(R.string.drop));
                startActivityForResult(intent1, DROPPING_POINT_RESULT);
                break;
            case R.id.fragment_oneway_roundtrip_depart_date:
                displayDepartDateScreen();
                break;
            case R.id.fragment_oneway_roundtrip_return_date:
                displayReturnDateScreen();
                break;
            // Hotel and activity share one location picker that returns under LEAVING_FROM_RESULT.
            // The current text is passed only when businessType matches one of the two _lbl
            // strings.
            case R.id.fragment_search_form_hotel_location:
            case R.id.fragment_search_form_activity_location:
                Intent hotellocationintent = new Intent(getActivity(), LocationPickerActivity.class);
                hotellocationintent.putExtra("PICK_LOCATION", getString(R.string.from));
                if (!TextUtils.isEmpty(businessType) && businessType.equalsIgnoreCase(getString(R.string.business_hotel_lbl))) {
                    hotellocationintent.putExtra("LOCATION", textHotelLocation.getText().toString());
                } else if (!TextUtils.isEmpty(businessType) && businessType.equalsIgnoreCase(getString(R.string.business_activity_lbl))) {
                    hotellocationintent.putExtra("LOCATION", textActivityLocation.getText().toString());
                }
                hotellocationintent.putExtra("business_type", businessInfo.getName());

                startActivityForResult(hotellocationintent, LEAVING_FROM_RESULT);
                break;
            case R.id.fragment_search_form_hotel_checkin_date:
            case R.id.fragment_search_form_activity_start_date:
                displayDepartDateScreen();
                break;

            case R.id.fragment_search_form_hotel_checkout_date:
            case R.id.fragment_search_form_activity_end_date:
                // A check-out or end date can be picked only after a check-in or start date.
                // Otherwise a toast is shown and no picker opens.
                if (fromDate == null) {
                    showToast(getString(R.string.error_search_hotel_checkin_date_empty), Toast.LENGTH_SHORT);
                } else {
                    displayReturnDateScreen();

                }
                break;
            case R.id.view_expandable_advance_search_operator_filter:
                displaySearchOperatorPickerScreen();
                break;
            case R.id.fragment_oneway_roundtrip_search:
                doSearch();
                break;
        }
    }

    private void displayTransferStartDateScreen() {
        String title = getString(R.string.label_transfer_date);
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(title);
        // The transfer date picker hides its today and tomorrow shortcuts and keeps a minimum
        // date.
        filterRequest.setSHOW_TODAY_TOMORROW_DATE(false);
        filterRequest.setSetMinDate(true);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, TRANSFER_START_DATE_RESULT);
    }

    private void displayTransferDropOffPoint() {
        Intent dropOffIntent = new Intent(getActivity(), LocationPickerActivity.class);
        dropOffIntent.putExtra("title", getString(R.string.label_drop_off_location));
        dropOffIntent.putExtra("DROP_LOCATION", getString(R.string.to));
        dropOffIntent.putExtra("DISPLAY_NEARBY_LOCATION", false);
        dropOffIntent.putExtra("LOCATION", transferDropOffLocation.getText().toString());
        dropOffIntent.putExtra("PREVIOUS_LOCATION", fromLocation);
        dropOffIntent.putExtra("business_type", businessInfo.getName());
        // Drop-off passes the int 0 as IGNORE_LOCATION_ID, where the going-to picker passes a
        // String or null. A receiver reading it as a String gets null.
        dropOffIntent.putExtra("IGNORE_LOCATION_ID", 0);
        startActivityForResult(dropOffIntent, TRANSFER_DROPOFF_RESULT);
    }

    private void displayTransferPickupPoint() {
        Intent intent = new Intent(getActivity(), LocationPickerActivity.class);
        intent.putExtra("title", getString(R.string.label_pickup_location));
        intent.putExtra("PICK_LOCATION", getString(R.string.from));
        intent.putExtra("DISPLAY_NEARBY_LOCATION", true);
        intent.putExtra("LOCATION", transferPickupLocation.getText().toString());
        // The pickup picker gets the current drop-off as PREVIOUS_LOCATION and offers nearby
        // places, as the bus and air origin picker does.
        intent.putExtra("PREVIOUS_LOCATION", toLocation);
        intent.putExtra("business_type", businessInfo.getName());
        startActivityForResult(intent, TRANSFER_PICKUP_RESULT);
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with a toast: origin,
     * destination for bus and air, start date, then the per-business rules. Only when every check
     * passes does it build SearchInfo and start a result screen.
     */
    @SuppressLint("WrongConstant")
    private void doSearch() {
        if (fromLocation == null) {
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                showToast(getString(R.string.error_search_hotel_location_empty), Toast.LENGTH_SHORT);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                showToast(getString(R.string.error_enter_location), Toast.LENGTH_SHORT);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                showToast(getString(R.string.error_select_pickup_location), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.empty_from_location), Toast.LENGTH_SHORT);
            }
        } else if ((businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))
                || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) && toLocation == null) {
            // Only bus and air need a destination before dates are checked. Hotel, activity and
            // transfer continue without one here.
            showToast(getString(R.string.empty_to_location), Toast.LENGTH_SHORT);
        } else if (fromDate == null) {
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                showToast(getString(R.string.error_search_hotel_checkin_date_empty), Toast.LENGTH_SHORT);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                showToast(getString(R.string.error_select_start_date), Toast.LENGTH_SHORT);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                showToast(getString(R.string.error_select_transfer_date), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.empty_journey_date), Toast.LENGTH_SHORT);
            }
        } else {
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                // A transfer runs on one day, so the end date is set to the start date. The
                // location types are set from the selected spinner entries before those selections
                // are checked.
                toDate = fromDate;
                fromLocation.setType(pickupTypeList.get(spinnerPickupType.getSelectedItem()).getName());
                toLocation.setType(dropOffTypeList.get(spinnerDropOffType.getSelectedItem()).getName());

                // The time label must be filled, and neither type may be index 0, the "Select
                // Type" placeholder. Each failure stops the search with its own message.
                if (transferStartTimePicker != null && TextUtils.isEmpty(transferStartTimePicker.getTime())) {
                    showToast(getString(R.string.error_select_transfer_time), Toast.LENGTH_SHORT);
                    return;
                } else if (spinnerPickupType.getSelectedItem() < 1) {
                    showToast(getString(R.string.error_transfer_pickup_type), Toast.LENGTH_SHORT);
                    return;
                } else if (spinnerDropOffType.getSelectedItem() < 1) {
                    showToast(getString(R.string.error_transfer_dropoff_type), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // Hotel and activity need an end date. A start date after the end date is rejected,
            // and the same day for both is allowed.
            if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel)) && toDate == null) {
                showToast(getString(R.string.error_search_hotel_checkout_date_empty), Toast.LENGTH_SHORT);
            } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity)) && toDate == null) {
                showToast(getString(R.string.error_select_end_date), Toast.LENGTH_SHORT);
            } else {
                if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                    if (fromDate.after(toDate)) {
                        showToast(getString(R.string.error_checkout_date_before_checkin_date), Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                    if (fromDate.after(toDate)) {
                        showToast(getString(R.string.error_end_date_greater_than_start_date), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Bus and air reject a search whose origin and destination ids are equal, ignoring
                // case.
                if ((businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus)) ||
                        businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air)))
                        && fromLocation.getId().equalsIgnoreCase(toLocation.getId())) {
                    showToast(getString(R.string.same_from_to_city_search), Toast.LENGTH_SHORT);
                } else {
                    // These flags record how the hotel pax check went, so the failure branch at
                    // the end can pick the right message.
                    boolean isValid = false;
                    boolean isRoomSelected = false;
                    boolean isDateSelected = false;
                    SearchInfo searchInfo = new SearchInfo();
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setFromLocation(fromLocation);
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus)) ||
                            businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                        locationInfo.setToLocation(toLocation);
                    }

                    // The end date starts equal to the start date. It is replaced for hotel, for
                    // bus and air round trips, and for activity and transfer below.
                    DateInfo dateInfo = new DateInfo();
                    dateInfo.setStartDate(fromDate);
                    dateInfo.setEndDate(fromDate);
                    // Only bus carries the unpadded "hour:minute" times from the time pickers.
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                        dateInfo.setStartTime(startTime);
                        dateInfo.setEndTime(endTime);
                    }
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                        // Splits the "hh:mm AM" label from displayTransferStartTimeScreen: the
                        // 24-hour hour goes in startTime and the minutes in endTime, so "03:07 PM"
                        // gives "15" and "07", and "12:05 AM" gives "00" and "05".
                        String hour = String.format("%02d", Integer.parseInt(transferStartTimePicker.getTime().split(":")[0]) % 12 + (transferStartTimePicker.getTime().endsWith("PM") ? 12 : 0));
                        String minutes = transferStartTimePicker.getTime().split(":")[1].split(" ")[0];

                        dateInfo.setStartTime(hour);
                        dateInfo.setEndTime(minutes);
                    }

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                        dateInfo.setEndDate(toDate);

                        // With at least one room box, each room must have one or more adults. The
                        // first room with none makes isValid false and ends the loop, and
                        // listGroupInfo is cleared first so earlier searches leave nothing in it.
                        if (listRoomPaxSelection.size() > 0) {
                            listGroupInfo.clear();
                            isValid = true;
                            isRoomSelected = true;
                            for (int index = 0; index < listRoomPaxSelection.size(); index++) {
                                if (listRoomPaxSelection.get(index).getAdultPaxCount() > 0) {
                                    listGroupInfo.add(listRoomPaxSelection.get(index).getPaxGroupInfo());
                                } else {
                                    isValid = false;
                                    break;
                                }
                            }
                        }
                    }

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                        // If return date is empty
                        if (returnDateView.getVisibility() == View.VISIBLE) {
                            // While the return field is visible a return date is required, and the
                            // search stops without one.
                            if (toDate == null) {
                                showToast(getString(R.string.empty_return_date), Toast.LENGTH_SHORT);
                                return;
                            }
                        }
                        // A bus round trip also moves toDate into the end date, which a one-way
                        // search leaves equal to the start date.
                        if (isOneWayTrip) {
                            searchInfo.setTripType("oneway");
                        } else {

                            searchInfo.setTripType("roundtrip");
                            dateInfo.setEndDate(toDate);
                        }
                    }

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {

                        // If return date is empty
                        if (returnDateView.getVisibility() == View.VISIBLE) {
                            if (toDate == null) {
                                showToast(getString(R.string.empty_return_date), Toast.LENGTH_SHORT);
                                return;
                            }
                        }

                        // Air uses a fixed limit of 9 passengers here, apart from the business
                        // maxTotalPax the counters enforce. Infants must not outnumber adults.
                        if (adultNumberPicker.getNumber() + childCustomNumberPicker.getNumber() + infantCustomNumberPicker.getNumber() > 9) {
                            showToast(getString(R.string.message_air_max_pax), Toast.LENGTH_SHORT);
                            return;
                        }
                        if (infantCustomNumberPicker.getNumber() > adultNumberPicker.getNumber()) {
                            showToast(getString(R.string.message_infant_exceeds_adult_count), Toast.LENGTH_SHORT);
                            return;
                        }

                        PaxInfo paxInfo;
                        List<PaxInfo> paxInfoList = new ArrayList<>();

                        // Builds one PaxInfo with quantity 1 per passenger: type 0 for each adult,
                        // 1 for each child and 2 for each infant. Two adults and one infant give
                        // three entries with types 0, 0 and 2, all in one group.
                        for (int i = 0; i < adultNumberPicker.getNumber(); i++) {
                            paxInfo = new PaxInfo();
                            paxInfo.setType(0);
                            paxInfo.setQuantity(1);
                            paxInfoList.add(paxInfo);
                        }

                        for (int i = 0; i < childCustomNumberPicker.getNumber(); i++) {
                            paxInfo = new PaxInfo();
                            paxInfo.setType(1);
                            paxInfo.setQuantity(1);
                            paxInfoList.add(paxInfo);
                        }

                        for (int i = 0; i < infantCustomNumberPicker.getNumber(); i++) {
                            paxInfo = new PaxInfo();
                            paxInfo.setType(2);
                            paxInfo.setQuantity(1);
                            paxInfoList.add(paxInfo);
                        }

                        Group<List<PaxInfo>> paxInfoGroup = new Group<>();
                        paxInfoGroup.setItem(paxInfoList);

                        List<Group<List<PaxInfo>>> paxInfoGroupList = new ArrayList<>();
                        paxInfoGroupList.add(paxInfoGroup);
                        searchInfo.setPaxInfo(paxInfoGroupList);

                        if (isOneWayTrip) {
                            searchInfo.setTripType("oneway");
                        } else {
                            searchInfo.setTripType("roundtrip");

                            dateInfo.setEndDate(toDate);
                        }

                        List<SearchFilter> filters = new ArrayList<>();
                        // Every picked vendor becomes an inclusion in the vendor criteria. With no
                        // operators picked, no vendor criteria are set.
                        if (null != listOfOperator && listOfOperator.size() > 0) {
                            List<Vendor> inclusions = new ArrayList<>();
                            for (String airline : listOfOperator.keySet()) {
                                inclusions.add(listOfOperator.get(airline));
                            }

                            VendorCriteriaInfo vendorSearch = new VendorCriteriaInfo();
                            vendorSearch.setInclusions(inclusions);
                            searchInfo.setVendorCriteria(vendorSearch);
                        }

                        // Each advanced option adds a SearchFilter with a column name and a string
                        // query only when it is set or checked. An empty list is still set on the
                        // SearchInfo.
                        if (!TextUtils.isEmpty(selectedNationalityCode)) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("nationality");
                            searchFilter.setQuery(selectedNationalityCode);
                            filters.add(searchFilter);
                        }

                        // The cabin class query is the raw id at the spinner's current position,
                        // which loadCabinClass stores as each item's id.
                        if (null != cabinClassList && cabinClassList.size() > 0) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("seattype");
                            searchFilter.setQuery(cabinClassList.get(cabinclassSpinner.getSelectedItemPosition()).getId());
                            filters.add(searchFilter);
                        }

                        if (checkBoxRefundableFlights.isChecked()) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("refundableFlightsOnly");
                            searchFilter.setQuery("true");
                            filters.add(searchFilter);
                        }

                        if (checkBoxNonStopFlights.isChecked()) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("nonStopOnly");
                            searchFilter.setQuery("true");
                            filters.add(searchFilter);
                        }

                        // The promo code filter is added only when validateInputText returns 0 for
                        // simple text.
                        if ((editTextPromocode.validateInputText(CustomEditTextView.EditTextType.SimpleText)) == 0) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("promocode");
                            searchFilter.setQuery(editTextPromocode.getText());
                            filters.add(searchFilter);
                        }

                        // The foreigner filter goes with the search only while its layout is
                        // visible, so it depends on the last route picked.
                        if (layoutForeigner.getVisibility() == View.VISIBLE) {
                            SearchFilter searchFilter = new SearchFilter();
                            searchFilter.setColumn("isForeigner");
                            searchFilter.setQuery(String.valueOf(isForeigner));
                            filters.add(searchFilter);
                        }

                        searchInfo.setFilters(filters);
                    }
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))
                            || businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {
                        // Activity and transfer send the status string and the toDate end date.
                        // isValid is reset here and becomes true only after the guest loop passes.
                        searchInfo.setStatus(getString(R.string.available));
                        dateInfo.setEndDate(toDate);
                        isValid = false;
                        if (null != listGuestView && listGuestView.size() > 0) {
                            List<PaxInfo> paxInfoList = new ArrayList<>();
                            // guestCount is the 1-based number of the guest being checked, so the
                            // message names the first guest without an age. A second guest with
                            // age 0 gives the message followed by "2".
                            int guestCount = 1;
                            int adultCount = 0;
                            for (GuestAgeView view : listGuestView) {
                                if (view.getAge() > 0) {
                                    if (view.getAge() >= minAgeActivity) {
                                        adultCount++;
                                    }
                                    PaxInfo paxInfo = new PaxInfo();
                                    paxInfo.setAge(view.getAge());
                                    paxInfo.setQuantity(1);
                                    paxInfoList.add(paxInfo);
                                    guestCount++;
                                } else {
                                    showToast(getString(R.string.error_enter_age_for_guest) + " " + guestCount, Toast.LENGTH_SHORT);
                                    return;
                                }
                            }

                            // With an adult age threshold, at least one guest must be at or above
                            // it. The message shows the threshold minus one, so a threshold of 18
                            // shows 17.
                            if (minAgeActivity > 0 && adultCount == 0) {
                                isValid = false;
                                showToast(getString(R.string.error_invalid_guest_age_activity) + " " + (minAgeActivity - 1), Toast.LENGTH_SHORT);
                                return;
                            } else {
                                isValid = true;
                            }

                            Group<List<PaxInfo>> paxInfoGroup = new Group<>();
                            paxInfoGroup.setItem(paxInfoList);

                            List<Group<List<PaxInfo>>> paxInfoGroupList = new ArrayList<>();
                            paxInfoGroupList.add(paxInfoGroup);
                            // The list was given one group just above, so isValid ends true
                            // whenever this block is reached. With no guest rows it stays false,
                            // and activity then shows "Guest info missing".
                            if (paxInfoGroupList.size() > 0)
                                isValid = true;
                            else
                                isValid = false;
                            searchInfo.setPaxInfo(paxInfoGroupList);
                        }
                    }

                    CriteriaInfo criteriaInfo = new CriteriaInfo();
                    criteriaInfo.setLocationInfo(locationInfo);
                    criteriaInfo.setDateInfo(dateInfo);

                    // Air criteria get sequence number 1, and a round trip changes it to 2 below.
                    // Both trip types use a single criteria entry.
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                        criteriaInfo.setSequenceNumber(1);
                    }

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_air))) {
                        if (isOneWayTrip) searchInfo.setTripType("oneway");
                        else {
                            searchInfo.setTripType("roundtrip");
                            criteriaInfo.setSequenceNumber(2);
                        }
                    }

                    List<CriteriaInfo> criteriaInfoList = new ArrayList<>();
                    criteriaInfoList.add(criteriaInfo);
                    searchInfo.setCriteriaInfo(criteriaInfoList);

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_transfer))) {

                        // A transfer adds a second criteria entry with the drop-off as its origin.
                        // It shares the same DateInfo instance, and the trip type is always
                        // "oneway".
                        LocationInfo locationInfoReturn = new LocationInfo();
                        locationInfoReturn.setFromLocation(toLocation);
                        searchInfo.setTripType("oneway");

                        CriteriaInfo criteriaInfoReturn = new CriteriaInfo();
                        criteriaInfoReturn.setLocationInfo(locationInfoReturn);
                        criteriaInfoReturn.setDateInfo(dateInfo);

                        criteriaInfoList.add(criteriaInfoReturn);
                    }

                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                        // Hotel sends the per-room groups built from the room boxes, so each room
                        // becomes its own pax group.
                        searchInfo.setPaxInfo(listGroupInfo);
                        searchInfo.setStatus("available");
                    }

                    boolean shouldGo = false;
                    // Bus needs both locations and a start date. Hotel also needs an end date and
                    // a valid room check. Activity also needs an end date and valid guests. All
                    // other businesses go through the else branch below.
                    if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))) {
                        if ((fromLocation != null && toLocation != null) && fromDate != null) {
                            shouldGo = true;
                        }
                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel))) {
                        if ((fromLocation != null)) {
                            if (fromDate != null) {
                                if (toDate != null) {
                                    shouldGo = isValid;
                                    isDateSelected = true;
                                }
                            }
                        }
                    } else if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_activity))) {
                        if ((fromLocation != null)) {
                            if (fromDate != null) {
                                if (toDate != null) {
                                    shouldGo = true;
                                    if (isValid) {
                                        shouldGo = true;
                                    } else {
                                        showSnackBar("Guest info missing");
                                        shouldGo = false;
                                    }
                                }
                            }
                        }
                    } else {

                        // Air, transfer and package need both locations and a start date. Search
                        // type 0 with only the departure is used for one-way, and search type 1
                        // adds the return date.
                        if ((fromLocation != null &&
                                toLocation != null) && fromDate != null) {
                            searchInfo.setDepartDate(fromDate);

                            if (isOneWayTrip) {
                                searchInfo.setSearchType(0);
                                shouldGo = true;
                            } else {
                                searchInfo.setSearchType(1);
                                searchInfo.setReturnDate(toDate);
                                shouldGo = true;
                            }
                        } else {
                            shouldGo = false;
                            showToast(getString(R.string.error_invalid_search_request), Toast.LENGTH_SHORT);
                        }
                    }
                    if (shouldGo) {
                        // The SearchInfo is stored under "search_info" and also passed along. Only
                        // a bus round trip opens the dedicated round-trip results screen.
                        setValue("search_info", searchInfo);

                        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_bus))
                                && !isOneWayTrip) {
                            startActivityWithEventsParams(SearchResultBusRoundTripActivity.class, searchInfo);
                        } else {
                            startActivityWithEventsParams(SearchResultActivity.class, searchInfo);
                        }
                    } else {
                        // For hotel, the message depends on how the checks failed. An adult
                        // missing from a room and no room at all each get their own message, and
                        // other cases get the generic invalid request message.
                        if (businessInfo.getName().equalsIgnoreCase(getString(R.string.business_hotel)) ) {
                            if (isDateSelected) {
                                if (isRoomSelected && isValid) {
                                    showToast(getString(R.string.error_invalid_search_request), Toast.LENGTH_SHORT);
                                } else if (isRoomSelected && !isValid) {
                                    showToast(getString(R.string.error_no_adult_select), Toast.LENGTH_SHORT);
                                } else if (!isRoomSelected) {
                                    showToast(getString(R.string.error_no_room_select), Toast.LENGTH_SHORT);
                                }
                            } else {
                                showToast(getString(R.string.error_invalid_search_request), Toast.LENGTH_SHORT);
                            }
                        } else {
                            showToast(getString(R.string.error_invalid_search_request), Toast.LENGTH_SHORT);
                        }

                    }
                }
            }
        }
    }

    private void loadCabinClass(List<String> cabinClassesList) {

        // The list is created once and cleared on each call, so calling this again replaces the
        // items instead of adding to them.
        if (null == cabinClassList) {
            cabinClassList = new ArrayList<>();
        }
        cabinClassList.clear();

        for (String cabinClass : cabinClassesList) {
            // The label comes from a resource named "cabin_" plus the raw value, while the raw
            // value itself is the id used as the "seattype" query.
            cabinClassList.add(new SpinnerModel(Tools.getTitleFromResource(getActivity(),
                    "cabin_" + cabinClass), cabinClass, 0));
        }

        // The callback reads the selected index but does nothing with it. doSearch reads the
        // spinner's position directly.
        setTextWithImageInSpinner(cabinclassSpinner, cabinClassList, new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents action, Object... param) {
                int selectedSpinnerItem = (int) param[0];
            }
        });
    }

    public void bindTransferPickupTypeSpinnerData() {
        pickupTypeList = new ArrayList<>();
        int i = 0;
        // Index 0 is the "Select Type" placeholder that doSearch rejects. Each id is the item's
        // index as a string, from "0" to "6", because i++ yields the value before the increment.
        pickupTypeList.add(new SpinnerModel("Select Type", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Any", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Airport", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Accommodation", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Port", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Station", String.valueOf(i++), 0));
        pickupTypeList.add(new SpinnerModel("Residence", String.valueOf(i++), 0));

        spinnerPickupType.setEnabled(true);
        spinnerPickupType.setHint("Pickup Type");
        spinnerPickupType.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_up));
        spinnerPickupType.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spinnerPickupType.setSpinnerData((FrameworkActivity) getActivity(), pickupTypeList);
        // The default of index 1 passes the placeholder check in doSearch, so a transfer search
        // does not need a type chosen by hand.
        spinnerPickupType.setDefaultSelected(1); // "Any" is the default pickup type

        spinnerPickupType.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel model) {
            }
        });
    }


    public void bindTransferDropOffTypeSpinnerData() {
        dropOffTypeList = new ArrayList<>();
        int i = 0;
        dropOffTypeList.add(new SpinnerModel("Select Type", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Any", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Airport", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Accommodation", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Port", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Station", String.valueOf(i++), 0));
        dropOffTypeList.add(new SpinnerModel("Residence", String.valueOf(i++), 0));

        spinnerDropOffType.setEnabled(true);
        spinnerDropOffType.setHint("Dropoff Type");
        spinnerDropOffType.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_place_point_down));
        spinnerDropOffType.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        spinnerDropOffType.setSpinnerData((FrameworkActivity) getActivity(), dropOffTypeList);
        // Drop-off also defaults to index 1, just past the placeholder, the same as pickup.
        spinnerDropOffType.setDefaultSelected(1);

        spinnerDropOffType.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel model) {
            }
        });
    }

    private void goToNext(View currentView) {
    }
}
