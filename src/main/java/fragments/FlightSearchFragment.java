/*
 * Runs a flight search form: the user picks one-way or round trip, origin and destination, dates,
 * an optional time window and passenger counts, and a search opens a results screen with the
 * assembled request. onCreateView binds the widgets and reads the selected business from framework
 * storage. onActivityCreated then shapes the passenger rows from that business's configuration and
 * wires the count limits, so it depends on onCreateView having run first. Each picker is a
 * separate activity started for a result; onActivityResult stores the choice in fields and moves
 * on toward the next empty field. doSearch reads those fields to build a SearchInfo with one
 * criterion per leg and passes it to the results activity in an Intent.
 */
package fragments;

import activities.BoardingPointPickerActivity;
import activities.FlightSearchResultActivity;
import activities.LocationPickerActivity;
import activities.PickerActivity;
import activities.SearchResultActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.DateInfo;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.PaxConfig;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.SearchInfo;
import com.belmeto.sdk.models.screen.search.SearchRequestScreenDTO;
import com.belmeto.sdk.models.screen.search.SearchResponseScreenDTO;

import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.FilterRequest;
import models.FilterResponse;

import views.CustomExpandableTableView;
import views.CustomHeaderWithIconAndTextView;
import views.CustomNumberPicker;

/**
 * Acts as the click listener for the trip toggle, the location and date views and the search
 * button, and as the listener for search screen API responses. All picker state lives in instance
 * fields, so choices last only as long as this fragment instance.
 */
public class FlightSearchFragment extends FrameworkFragment implements View.OnClickListener, BelmeToAPIListener<SearchRequestScreenDTO, SearchResponseScreenDTO> {

    /**
     * Used as the log tag when printing passenger counts after a limit is hit.
     */
    public static String TAG = "FlightSearchFragment";
    static final String KEY_SEARCH_INFO = "key_search_info";

    private TextView onewayTextView, roundTripTextView;
    private CustomHeaderWithIconAndTextView returnDateView;
    private Button searchButton;
    /**
     * Holds day, zero-based month and year from the depart picker. It is null until a depart date
     * is chosen, and onActivityResult uses that null to decide whether to open the depart picker
     * next.
     */
    private int[] departDateArray;

    /**
     * Supplies the passenger configuration, the total passenger limit, cut-off days and stay days
     * that the pickers and count listeners read.
     */
    private BusinessInfo businessInfo = null;
    private CustomHeaderWithIconAndTextView departDateView, leavingFromView, goingToView;
    private CustomExpandableTableView advanceExpandableView;
    private LinearLayout adultLinearLayout, childLinearLayout, infantLinearLayout;
    private TextView adultHintTextView, childHintTextView, infantHintTextView;
    private CustomNumberPicker adultNumberPicker, childCustomNumberPicker, infantCustomNumberPicker;
    /**
     * Starts as one-way to match the initial toggle. It decides the trip type string, whether a
     * second return criterion is built, and the SEARCH_TYPE extra.
     */
    private boolean isOneWayTrip = true;

    /**
     * The request codes are distinct so onActivityResult can tell which picker activity returned.
     */
    private static final int LEAVING_FROM_RESULT = 100;
    private static final int GOING_TO_RESULT = 101;
    private static final int BOARDING_POINT_RESULT = 102;
    private static final int DROPPING_POINT_RESULT = 103;
    private static final int DEPART_DATE_RESULT = 104;
    private static final int RETURN_DATE_RESULT = 105;
    private static final int FROM_TIME_RESULT = 106;
    private static final int TO_TIME_RESULT = 107;
    /**
     * Stays an empty map until replaced by the business's map, which is looked up by the keys
     * "adult", "child" and "infant".
     */
    private Map<String, PaxConfig> paxConfigInfo = new HashMap<>();
    private EditText boardingPointEditText, droppingPointEditText;
    /**
     * returnDateArray has the same day, month, year shape as departDateArray; the time arrays hold
     * hour then minute.
     */
    private int[] returnDateArray, fromTimeArray, toTimeArray;
    /**
     * Built from departDateArray; it is one of the three values doSearch requires before it starts
     * a search.
     */
    private Date departureDate;
    private Location fromLocation;
    private Location toLocation;
    /**
     * Stored as "hour:minute" with no zero padding, so hour 9 and minute 5 give "9:5". They stay
     * null until chosen and are copied into both legs of a round trip.
     */
    private String startTime, endTime;
    private CustomHeaderWithIconAndTextView fromTimeView, toTimeView;
    private ImageView swapVerticalView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_flight_search, container, false);

        ((ImageView) view.findViewById(R.id.flight_search_material_icon_place)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        ((ImageView) view.findViewById(R.id.flight_search_material_icon_date)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        ((ImageView) view.findViewById(R.id.view_header_icon_person_count)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        onewayTextView = (TextView) view.findViewById(R.id.fragment_flight_search_oneway);
        roundTripTextView = (TextView) view.findViewById(R.id.fragment_flight_search_roundtrip);
        onewayTextView.setOnClickListener(this);
        roundTripTextView.setOnClickListener(this);

        adultNumberPicker = (CustomNumberPicker) view.findViewById(R.id.fragment_flight_search_adult_count);
        childCustomNumberPicker = (CustomNumberPicker) view.findViewById(R.id.fragment_flight_search_child_count);
        infantCustomNumberPicker = (CustomNumberPicker) view.findViewById(R.id.fragment_flight_search_infant_count);
        // Ensures at least one adult by default; onActivityCreated replaces this minimum when the
        // business configures an adult row.
        adultNumberPicker.setMin(1);

        searchButton = (Button) view.findViewById(R.id.fragment_flight_search_button);
        searchButton.setOnClickListener(this);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.fragment_oneway_parent_layout);

        leavingFromView = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_flight_search_leaving_from_view);
        leavingFromView.setOnClickListener(this);
        goingToView = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_flight_search_going_to_view);
        goingToView.setOnClickListener(this);
        advanceExpandableView = (CustomExpandableTableView) view.findViewById(R.id.fragment_flight_search_expandableview);
        // The advanced options layout is inflated with no parent, then handed to the expandable
        // view as its child and added to the parent layout.
        LayoutInflater advanceinflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View advanceView = advanceinflater.inflate(R.layout.view_expandable_advance_search, null);
        ((ImageView) advanceView.findViewById(R.id.view_header_with_icon_text_material_icon_point)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        advanceExpandableView.setChildView(advanceView);
        advanceExpandableView.setHeaderTitle(getString(R.string.title_advanced_options));
        advanceExpandableView.setHeaderTitleColor(ContextCompat.getColor(getActivity(), R.color.one_round_trip_icon_color));
        layout.addView(advanceView);

        boardingPointEditText = (EditText) view.findViewById(R.id.fragment_oneway_roundtrip_boarding_view);
        // Pressing Enter in the boarding field moves focus to droppingPointEditText and asks for
        // the soft keyboard on it.
        boardingPointEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    droppingPointEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(droppingPointEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                // Returning false leaves the key event unconsumed, so the EditText's own key
                // handling still runs.
                return false;
            }

        });
        droppingPointEditText = (EditText) view.findViewById(R.id.fragment_oneway_roundtrip_boarding_view);
        // Pressing Enter here only dismisses the keyboard; the event is again left unconsumed.
        droppingPointEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    hideKeyBoard();
                }
                return false;
            }
        });

        departDateView = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_flight_search_depart_date);
        departDateView.setOnClickListener(this);
        returnDateView = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_flight_search_return_date);
        returnDateView.setOnClickListener(this);

        swapVerticalView = (ImageView) view.findViewById(R.id.fragment_flight_search_swap_vertical);
        swapVerticalView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        swapVerticalView.setOnClickListener(this);

        adultLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_flight_search_adult_ll);
        adultHintTextView = (TextView) view.findViewById(R.id.fragment_flight_search_adult_hint);
        childLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_flight_search_child_ll);
        childHintTextView = (TextView) view.findViewById(R.id.fragment_flight_search_child_hint);
        infantLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_flight_search_infant_ll);
        infantHintTextView = (TextView) view.findViewById(R.id.fragment_flight_search_infant_hint);

        // Dismisses the soft keyboard if the activity currently has a focused view.
        hideKeyBoard();
        // Read here so that it is set before onActivityCreated builds the passenger rows from it.
        businessInfo = getValue("selected_business", BusinessInfo.class);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When no business was stored, the rows keep their layout visibility and the pickers keep
        // their defaults, such as the adult minimum of 1.
        if (businessInfo != null) {
            paxConfigInfo = businessInfo.getPaxConfigInfo();

            // The adult hint is formatted with the same minimum used for the picker. The child and
            // infant hints use the configured minimum and maximum ages instead.
            if (paxConfigInfo.containsKey("adult")) {

                PaxConfig paxConfig = paxConfigInfo.get("adult");
                adultLinearLayout.setVisibility(View.VISIBLE);
                adultHintTextView.setVisibility(View.VISIBLE);

                adultNumberPicker.setMin(paxConfig.getMin());
                adultNumberPicker.setMax(paxConfig.getMax());
                adultHintTextView.setText(String.format(getString(R.string.hint_age_morethan), paxConfig.getMin()));

            } else {

                // A missing key hides both the row and its hint. The picker keeps its value, and
                // doSearch still reads it.
                adultLinearLayout.setVisibility(View.GONE);
                adultHintTextView.setVisibility(View.GONE);

            }

            if (paxConfigInfo.containsKey("child")) {

                PaxConfig paxConfig = paxConfigInfo.get("child");
                childLinearLayout.setVisibility(View.VISIBLE);
                childHintTextView.setVisibility(View.VISIBLE);

                childCustomNumberPicker.setMin(paxConfig.getMin());
                childCustomNumberPicker.setMax(paxConfig.getMax());
                childHintTextView.setText(String.format(getString(R.string.hint_age_between), paxConfig.getMinAge(), paxConfig.getMaxAge()));

            } else {

                childLinearLayout.setVisibility(View.GONE);
                childHintTextView.setVisibility(View.GONE);

            }

            if (paxConfigInfo.containsKey("infant")) {

                PaxConfig paxConfig = paxConfigInfo.get("infant");
                infantLinearLayout.setVisibility(View.VISIBLE);
                infantHintTextView.setVisibility(View.VISIBLE);

                infantCustomNumberPicker.setMin(paxConfig.getMin());
                infantCustomNumberPicker.setMax(paxConfig.getMax());
                infantHintTextView.setText(String.format(getString(R.string.hint_age_between), paxConfig.getMinAge(), paxConfig.getMaxAge()));

            } else {

                infantLinearLayout.setVisibility(View.GONE);
                infantHintTextView.setVisibility(View.GONE);

            }

        }

        // Listeners are installed after the limits are applied, whether or not a business was
        // found.
        setupNumberPickerListner();

    }

    /**
     * Each picker's listener adds its new value to the other two counts. If the sum exceeds the
     * business's total passenger limit, it shows a toast with that limit and sets its own picker
     * back by one.
     */
    private void setupNumberPickerListner() {

        adultNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int nuemerator) {
                // With a limit of 9 and current counts of 5 children and 3 infants, raising adults
                // to 2 gives 10, which is over 9, so adults are set back to 1.
                if (nuemerator + childCustomNumberPicker.getNumber() + infantCustomNumberPicker.getNumber() > businessInfo.getMaxTotalPax()) {

                    Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit), businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();

                    // Steps back by exactly one, which restores the previous count when the change
                    // was a single increment.
                    adultNumberPicker.setNumber(nuemerator - 1);

                    printNumberPickerCountLog();

                }
            }

            @Override
            public void onNumberChange(int nuemerator, String actualResult) {
                // Not using this
            }
        });

        childCustomNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int nuemerator) {
                if (nuemerator + adultNumberPicker.getNumber() + infantCustomNumberPicker.getNumber() > businessInfo.getMaxTotalPax()) {

                    Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit), businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();

                    childCustomNumberPicker.setNumber(nuemerator - 1);

                    printNumberPickerCountLog();

                }
            }

            @Override
            public void onNumberChange(int nuemerator, String actualResult) {
                // Not using this
            }
        });

        infantCustomNumberPicker.setOnNumberChangedListener(new CustomNumberPicker.CustomNumberPickerNumberChangedListener() {
            @Override
            public void onNumberChange(int nuemerator) {
                if (nuemerator + adultNumberPicker.getNumber() + childCustomNumberPicker.getNumber() > businessInfo.getMaxTotalPax()) {

                    Toast.makeText(getContext(), String.format(getString(R.string.error_booking_limit), businessInfo.getMaxTotalPax()), Toast.LENGTH_SHORT).show();

                    infantCustomNumberPicker.setNumber(nuemerator - 1);

                    printNumberPickerCountLog();

                }
            }

            @Override
            public void onNumberChange(int nuemerator, String actualResult) {
                // Not using this
            }
        });
    }

    /**
     * Logs all three counts after a picker has been stepped back.
     */
    private void printNumberPickerCountLog() {
        Log.d(TAG, "adult : " + adultNumberPicker.getNumber());
        Log.d(TAG, "child : " + childCustomNumberPicker.getNumber());
        Log.d(TAG, "infant : " + infantCustomNumberPicker.getNumber());
    }

    /**
     * The window token of the currently focused view is needed to hide the keyboard; with no
     * focused view, nothing happens.
     */
    private void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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

    @Override
    public void onClick(View v) {

        Intent intent;
        // Dispatches on the clicked view's id. Ids that no case matches fall to the default branch
        // and are ignored.
        switch (v.getId()) {

            case R.id.fragment_flight_search_oneway:

                // Switching to one-way hides the return date view but keeps returnDateArray.
                // doSearch ignores it because isOneWayTrip is true.
                isOneWayTrip = true;
                onewayTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_gray_filled_round_left, null));
                onewayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                roundTripTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_gray_outline_right, null));
                roundTripTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
                returnDateView.setVisibility(View.GONE);

                break;

            case R.id.fragment_flight_search_roundtrip:

                // Round trip swaps the filled and outline backgrounds and shows the return date
                // view.
                isOneWayTrip = false;
                onewayTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_gray_outline_left, null));
                onewayTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
                roundTripTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.dark_gray_filled_round_right, null));
                roundTripTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                returnDateView.setVisibility(View.VISIBLE);

                break;

            case R.id.fragment_flight_search_leaving_from_view:

                // The location already chosen for the other end is passed as PREVIOUS_LOCATION; it
                // is null if that end has not been picked yet.
                intent = new Intent(getActivity(), LocationPickerActivity.class);
                intent.putExtra("PICK_LOCATION", "From");
                intent.putExtra("PREVIOUS_LOCATION", toLocation);
                intent.putExtra("business_type", "air");
                startActivityForResult(intent, LEAVING_FROM_RESULT);

                break;
            case R.id.fragment_flight_search_going_to_view:

                intent = new Intent(getActivity(), LocationPickerActivity.class);
                intent.putExtra("PICK_LOCATION", "To");
                intent.putExtra("PREVIOUS_LOCATION", fromLocation);
                intent.putExtra("business_type", "air");
                startActivityForResult(intent, GOING_TO_RESULT);

                break;

            case R.id.fragment_flight_search_depart_date:

                intent = new Intent(getActivity(), PickerActivity.class);

                // The depart picker is asked for a date with a minimum date, offset by the
                // business's cut-off days.
                FilterRequest filterRequest = new FilterRequest();
                filterRequest.setPickerType(8);
                filterRequest.setTitle(getString(R.string.title_journey_date));
                filterRequest.setSetMinDate(true);

                //Cutoff Days
                filterRequest.setCutOffDays(businessInfo.getCutOffDays());

                // Once the return date view shows text, the chosen return date array is sent along
                // with date type "depart".
                if (!returnDateView.getText().equals("")) {
                    filterRequest.setDateType("depart");
                    filterRequest.setDateValue(returnDateArray);
                }

                intent.putExtra("filter_request", filterRequest);
                startActivityForResult(intent, DEPART_DATE_RESULT);

                break;

            case R.id.fragment_flight_search_return_date:

                intent = new Intent(getActivity(), PickerActivity.class);

                FilterRequest filterRequest1 = new FilterRequest();
                filterRequest1.setPickerType(8);
                filterRequest1.setTitle(getString(R.string.title_return_date));
                filterRequest1.setSetMinDate(true);
                // The return picker's offset adds the stay days to the cut-off days; for example,
                // 2 cut-off days and 3 stay days give 5.
                filterRequest1.setCutOffDays(businessInfo.getCutOffDays() + businessInfo.getStayInDays());

                // Uses the same condition and date type as the depart case, passing the current
                // return date array.
                if (!returnDateView.getText().equals("")) {
                    filterRequest1.setDateType("depart");
                    filterRequest1.setDateValue(returnDateArray);
                }

                intent.putExtra("filter_request", filterRequest1);
                startActivityForResult(intent, RETURN_DATE_RESULT);

                break;

            case R.id.fragment_oneway_roundtrip_boarding_view:

                // The boarding and dropping pickers share one activity and are told apart by the
                // "point" extra, "pickup" or "drop".
                intent = new Intent(getActivity(), BoardingPointPickerActivity.class);
                intent.putExtra("point", "pickup");
                startActivityForResult(intent, BOARDING_POINT_RESULT);

                break;

            case R.id.fragment_oneway_roundtrip_dropping_view:

                intent = new Intent(getActivity(), BoardingPointPickerActivity.class);
                intent.putExtra("point", "drop");
                startActivityForResult(intent, DROPPING_POINT_RESULT);

                break;

            case R.id.fragment_flight_search_button:

                doSearch();

                break;

            default:
                break;
        }
    }

    private void callSearchPageService(String tnplcontext) {
    }

    private void doSearch() {
        Log.v("From Location : ", fromLocation + "");
        Log.v("To Location : ", toLocation + "");

        /* Passenger Info */
        SearchInfo searchInfo = new SearchInfo();

        // Type codes 0, 1 and 2 pair with the adult, child and infant pickers. All three are
        // included even when a quantity is zero or its row is hidden.
        PaxInfo adultPaxInfo = new PaxInfo();
        adultPaxInfo.setType(0);
        adultPaxInfo.setQuantity(adultNumberPicker.getNumber());

        PaxInfo childPaxInfo = new PaxInfo();
        childPaxInfo.setType(1);
        childPaxInfo.setQuantity(childCustomNumberPicker.getNumber());

        PaxInfo infantPaxInfo = new PaxInfo();
        infantPaxInfo.setType(2);
        infantPaxInfo.setQuantity(infantCustomNumberPicker.getNumber());

        List<PaxInfo> paxInfoList = new ArrayList<>();
        paxInfoList.add(adultPaxInfo);
        paxInfoList.add(childPaxInfo);
        paxInfoList.add(infantPaxInfo);

        // All passengers go into a single group, wrapped in a one-element list.
        Group<List<PaxInfo>> paxGroup = new Group<>();
        paxGroup.setItem(paxInfoList);

        List<Group<List<PaxInfo>>> paxGroups = new ArrayList<>();
        paxGroups.add(paxGroup);

        /* Location Info */
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setFromLocation(fromLocation);
        locationInfo.setToLocation(toLocation);

        /* Date Info */
        DateInfo dateInfo = new DateInfo();
        // Start and end dates are both the departure date; for a round trip the second criterion
        // gets its own reversed locations and the return date.
        dateInfo.setStartDate(departureDate);
        dateInfo.setEndDate(departureDate);
        dateInfo.setStartTime(startTime);
        dateInfo.setEndTime(endTime);

        /* Criteria Info */
        CriteriaInfo criteriaInfo = new CriteriaInfo();
        criteriaInfo.setLocationInfo(locationInfo);
        criteriaInfo.setDateInfo(dateInfo);
        // The outbound leg is sequence 1; a round trip adds the return leg as sequence 2.
        criteriaInfo.setSequenceNumber(1);

        List<CriteriaInfo> criteriaInfoList = new ArrayList<>();
       criteriaInfoList.add(criteriaInfo);

        if (isOneWayTrip) {
            searchInfo.setTripType("oneway");
        } else {
            searchInfo.setTripType("roundtrip");

            // The return leg reverses the outbound origin and destination.
            LocationInfo returnLocationInfo = new LocationInfo();
            returnLocationInfo.setFromLocation(toLocation);
            returnLocationInfo.setToLocation(fromLocation);

            // If no return date was picked, the return leg carries a null start and end date.
            Date returnDate = null;
            if (returnDateArray != null) {
                // the picker returns day, month (one based), year
                Calendar returnCalendar = Calendar.getInstance();
                returnCalendar.set(Calendar.YEAR, returnDateArray[2]);
                returnCalendar.set(Calendar.MONTH, returnDateArray[1] - 1);
                returnCalendar.set(Calendar.DAY_OF_MONTH, returnDateArray[0]);
                returnDate = returnCalendar.getTime();
            }
            DateInfo returnDateInfo = new DateInfo();
            returnDateInfo.setStartDate(returnDate);
            returnDateInfo.setEndDate(returnDate);
            returnDateInfo.setStartTime(startTime);
            returnDateInfo.setEndTime(endTime);

            CriteriaInfo criteriaInfo1 = new CriteriaInfo();
            criteriaInfo1.setLocationInfo(returnLocationInfo);
            criteriaInfo1.setDateInfo(returnDateInfo);
            criteriaInfo1.setSequenceNumber(2);

            criteriaInfoList.add(criteriaInfo1);
        }
        searchInfo.setCriteriaInfo(criteriaInfoList);
        searchInfo.setPaxInfo(paxGroups);

        // The request is built first and checked afterwards. Only origin, destination and
        // departure date are required, so a round trip with no return date still proceeds.
        if (fromLocation != null && toLocation != null && departureDate != null) {

            Intent searchIntent = new Intent(getContext(), FlightSearchResultActivity.class);
            searchIntent.putExtra("search_info", searchInfo);
            // The departure date is also passed on its own, next to the full SearchInfo.
            searchIntent.putExtra("journey_date_info", departureDate);
            // SEARCH_TYPE is 0 for one-way and 1 for round trip.
            if (isOneWayTrip) {
                searchIntent.putExtra(FlightSearchResultActivity.SEARCH_TYPE, 0);
            } else {
                searchIntent.putExtra(FlightSearchResultActivity.SEARCH_TYPE, 1);
            }
            startActivity(searchIntent);

        } else {
            // Shown when any of the three required values is still null; no activity is started.
            showSnackBar(getString(R.string.error_invalid_search_request));
        }
    }

    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<SearchRequestScreenDTO, SearchResponseScreenDTO> belmeToAPIResponse) {
        if (belmeToAPIResponse.getResponse() != null) {
            if (belmeToAPIResponse.getResponse().getResponse().getToken() != null) {
                String tnplcontext = belmeToAPIResponse.getResponse().getResponse().getToken();
                Log.v("token :: ", tnplcontext);
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                intent.putExtra("search_info", tnplcontext);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves every field unchanged.
        if (resultCode == Activity.RESULT_OK) {

            hideKeyBoard();

            switch (requestCode) {

                case LEAVING_FROM_RESULT:
                    // The city name is read from an extra whose key is the string resource
                    // title_city, and the Location object from the "LOCATION" extra.
                    leavingFromView.setText(data.getStringExtra(getString(R.string.title_city)));
                    fromLocation = (Location) data.getSerializableExtra("LOCATION");
                    // Passing false to hideHeader shows the header now that the field has a value.
                    leavingFromView.hideHeader(false);
                    // Each case advances toward the next empty field: origin, destination, depart
                    // date, return date, from time, to time, then the boarding point.
                    if (goingToView.getText().equals("")) {
                        goToNext(goingToView);
                    }
                    break;
                case GOING_TO_RESULT:
                    goingToView.setText(data.getStringExtra(getString(R.string.title_city)));
                    toLocation = (Location) data.getSerializableExtra("LOCATION");
                    goingToView.hideHeader(false);
                    if (departDateArray == null) {
                        goToNext(departDateView);
                    }
                    break;
                case DEPART_DATE_RESULT:
                    // The filter_response extra is used as a FilterResponse holding the selected
                    // date array.
                    FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                    departDateArray = filterResponse.getSelectedDate();
                    // The month is shown one higher than stored, so month index 0 displays as 1.
                    departDateView.setText(departDateArray[0] + " / " + (departDateArray[1] + 1) + " / " + departDateArray[2]);
                    departDateView.hideHeader(false);
                    // the selected date array is ordered day, month (zero based), year
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, departDateArray[2]);
                    calendar.set(Calendar.MONTH, departDateArray[1]);
                    calendar.set(Calendar.DAY_OF_MONTH, departDateArray[0]);
                    // Only year, month and day are set, so the resulting Date keeps the hour,
                    // minute and second of the moment the result arrived.
                    departureDate = calendar.getTime();
                    if (returnDateArray == null) {
                        goToNext(returnDateView);
                    }
                    break;
                case RETURN_DATE_RESULT:
                    FilterResponse filterResponse1 = data.getParcelableExtra("filter_response");
                    // Stored in the same day, zero-based month, year shape and shown the same way
                    // as the depart date.
                    returnDateArray = filterResponse1.getSelectedDate();
                    returnDateView.setText(returnDateArray[0] + " / " + (returnDateArray[1] + 1) + " / " + returnDateArray[2]);
                    returnDateView.hideHeader(false);
                    Date returnDate = new Date();
                    returnDate.setYear(returnDateArray[2]);
                    returnDate.setMonth(returnDateArray[1]);
                    returnDate.setDate(returnDateArray[0]);
                    DateInfo dateInfo = new DateInfo();
                    dateInfo.setEndDate(returnDate);
                    // After a return date, the flow moves to the from time if none has been chosen
                    // yet.
                    if (fromTimeArray == null) {
                        goToNext(fromTimeView);
                    }
                    break;
                case FROM_TIME_RESULT:
                    FilterResponse filterResponse2 = data.getParcelableExtra("filter_response");
                    // The time array holds hour then minute. The same unpadded "hour:minute" text
                    // is both displayed and stored as startTime.
                    fromTimeArray = filterResponse2.getSelectedTimeArray();
                    fromTimeView.setText(String.valueOf(fromTimeArray[0] + ":" + fromTimeArray[1]));
                    fromTimeView.hideHeader(false);
                    DateInfo dateTimeInfo = new DateInfo();
                    dateTimeInfo.setStartTime(fromTimeView.getText());
                    startTime = String.valueOf(fromTimeArray[0] + ":" + fromTimeArray[1]);
                    if (toTimeArray == null) {
                        goToNext(toTimeView);
                    }
                    break;
                case TO_TIME_RESULT:
                    FilterResponse filterResponse3 = data.getParcelableExtra("filter_response");
                    toTimeArray = filterResponse3.getSelectedTimeArray();
                    // The end time follows the same format as the start time and is stored in
                    // endTime for both legs.
                    toTimeView.setText(String.valueOf(toTimeArray[0] + ":" + toTimeArray[1]));
                    toTimeView.hideHeader(false);
                    DateInfo dateTimeInfo1 = new DateInfo();
                    dateTimeInfo1.setEndTime(toTimeView.getText());
                    endTime = String.valueOf(toTimeArray[0] + ":" + toTimeArray[1]);
                    // After the last picker, focus moves to the boarding point field with the
                    // keyboard shown, but only while that field is empty.
                    if (boardingPointEditText.getText().toString().equals("")) {
                        boardingPointEditText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(boardingPointEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void goToNext(View view) {

    }

}
