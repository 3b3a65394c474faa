/*
 * Lets the user edit the filters of a search result and hands the edited filters back to the
 * hosting activity. The filters arrive in the fragment arguments as pairs of available and applied
 * FilterParam lists. The names found in the available list decide which rows are shown, and each
 * row shows a summary of the applied values. Picker rows open PickerActivity, and onActivityResult
 * writes the returned choices into the matching applied entry; the star-rating view, the fare
 * slider and the time-slot boxes write into the applied list directly through callbacks. Views are
 * bound in onCreateView before onActivityCreated attaches listeners and builds the rows. Switching
 * the round-trip tab resets everything and rebuilds from the other group, the done button returns
 * both lists with RESULT_OK, and the clear button returns nulls.
 */
package fragments;

import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.CriteriaInfo;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.MinMaxParameter;
import com.belmeto.sdk.models.common.SearchInfo;

import framework.FrameworkApplication;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import models.FilterRequest;
import models.FilterResponse;

import utils.Tools;

import views.ComboIconTextView;
import views.CustomTabLayout;
import views.FareViewNew;
import views.FilterWhiteBoxItem;
import views.HorizontalRatingView;

/**
 * Acts as its own listener for row clicks, star-rating changes and fare-range changes, so all
 * three sources feed the same appliedFilterList field that the done button later returns.
 */
public class AdvancedFilterFragment extends FrameworkFragment implements View.OnClickListener, HorizontalRatingView.OnRatingSelectedListener, FareViewNew.OnFareRangeValueSelect {
    public static String TAG = "AdvancedFilterFragment";
    private static final String DEFAULT = "DEFAULT";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to route a
     * picker answer to its row, so each value must stay distinct from the others.
     */
    private static final int RESULT_CODE_RATING_VIEW = 101;
    private static final int RESULT_CODE_DEPARTURE_VIEW = 102;
    private static final int RESULT_CODE_FARE_VIEW = 103;
    private static final int RESULT_CODE_BUS_OPERATOR_VIEW = 104;
    private static final int RESULT_CODE_BUS_TYPE_VIEW = 105;
    private static final int RESULT_CODE_BUS_AMENITY_VIEW = 106;
    private static final int RESULT_CODE_BUS_BOARDING_POINT_VIEW = 107;
    private static final int RESULT_CODE_BUS_DROPPING_POINT_VIEW = 108;
    private static final int RESULT_CODE_CURRENCY_VIEW = 110;
    private static final int RESULT_CODE_STOPS_VIEW = 111;
    private static final int RESULT_CODE_FARE_TYPE_VIEW = 109;
    private static final int RESULT_CODE_HOTEL_NAME = 112;
    private static final int RESULT_CODE_HOTEL_CATEGORY_VIEW =113;
    private LinearLayout layoutOperator, layoutBusType, layoutAmenity, layoutBoardingPoint, layoutDroppingPoint, layoutCurrency, layoutStops, layoutFareType
            , layoutFareView, layoutStarRatingView, layoutHotelCategory;

    private ComboIconTextView textBusOperator, textBusType, textBusAmenity, textBoardingPoint, textDroppingPoint,
            textCurrency, textStops, textFareType, textHotelCategory, textFareViewTitle;
    private Map<Integer, Boolean> stopsSelectedMap = new HashMap<>();

    private TextView textBusOperatorValue, textBusTypeValue, textAmenitiesValue, textBoardingPointValue, textDroppingPointValue,
            textCurrencyValue, textStopsValue, textFareTypeValue,textHotelCategoryValue;
    private HorizontalRatingView horizontalRatingView;
    private TextView ratingviewTitle;
    private AppCompatEditText hotelName;
    private LinearLayout hotelNameLinearLayout;
    private ComboIconTextView  hotelNameTitle;
    private FareViewNew fareView;
    /**
     * Latest multi-choice answer from a picker; displaySelectedOperator and
     * displaySelectedAmenities read this field rather than a parameter, so it must be assigned
     * before they are called.
     */
    private List<String> selectedValueArray;
    private double fareStart, fareEnd;
    private FloatingActionButton fabDone, fabClearAll;
    /**
     * Chosen in readBundle from the arguments: its key becomes availableFilterList and its value
     * becomes appliedFilterList.
     */
    private KeyValue<List<FilterParam>, List<FilterParam>> filterParamKeyValue;
    /**
     * Every filter the results offer, with its full value lists and ranges; the empty-selection
     * branches in onActivityResult copy values from here.
     */
    private List<FilterParam> availableFilterList;
    /**
     * Filters the user has chosen so far; pickers, callbacks and the done button all change and
     * return this list. After clearAllFilters it refers to the same list object as
     * availableFilterList.
     */
    private List<FilterParam> appliedFilterList;
    private String rating;
    private String departureTime;
    private View rootView;
    /**
     * Full price range from the available pricerange entry, rounded to whole numbers;
     * clearAllFilters resets the fare view to these bounds.
     */
    int minValDefault = 0, maxValDefault = 0;
    /**
     * Previously applied price range, also rounded; keeps its last value when the applied list has
     * no pricerange entry.
     */
    private int minVal, maxVal;

    private SearchInfo searchInfo;

    private CustomTabLayout tabsRoundTripFilter;
    private View departlocation1Divider;
    private LinearLayout departLocation1LinearLayout;
    private ComboIconTextView departlocation1Title;

    private View departlocation2Divider;
    private LinearLayout departLocation2LinearLayout;
    private ComboIconTextView departlocation2Title;

    private View arrivelocation2Divider;
    private LinearLayout arriveLocation2LinearLayout;
    private ComboIconTextView arrivelocation2Title;

    private View arrivelocation1Divider;
    private LinearLayout arriveLocation1LinearLayout;
    private ComboIconTextView arrivelocation1Title;

    private FilterRequest filterRequest;


    /**
     * Holds "min-max" string keys, one per highlighted departure time box. The click listener
     * toggles entries here, and setDepartLocation1TimeSlotArrayValue turns the list back into
     * MinMaxParameter objects.
     */
    private List<String> departLocation1SelectedMap = new ArrayList<>();
    private List<String> arriveLocation1SelectedMap = new ArrayList<>();
    private Map<Integer, Boolean> departLocation2SelectedMap = new HashMap<>();
    /**
     * Arrival counterpart of departLocation1SelectedMap, filled by displayArriveLocation2Filter
     * and toggled by arriveLocation2ClickListner.
     */
    private List<String> arriveLocation2SelectedMap = new ArrayList<>();
    private FrameworkApplication application;
    private LinearLayout stopsLinearLayout;
    private ComboIconTextView stopsTitle;
    private int selectedFareType = -1;

    /**
     * Filter names matched case-insensitively against FilterParam.getName(). The same constant
     * picks the entry in both the available and the applied list, so it must equal the name used
     * in the filter data.
     */
    private final String timeslot = "timeslot";
    private final String operator = "operator";
    private final String vehiclenature = "vehiclenature";
    private final String boardingpoint = "boardingpoint";
    private final String droppingpoint = "droppingpoint";
    private final String currency = "currency";
    private final String pricerange = "pricerange";
    private final String stops = "stops";
    private final String departuretimeslot = "departuretimeslot";
    private final String arrivaltimeslot = "arrivaltimeslot";
    private final String airline = "airline";
    private final String faretype = "faretype";
    private final String starrating = "starrating";
    private final String name = "name";
    private final String category = "category";
    private final String amenity = "amenity";
    private View departTimeDivider;
    private View busLineDivider;
    private View busTypeDivider;
    private View hotelCategoryDivider;
    private View boardingPointDivider;
    private View dropingPointDivider;
    private View amaniitesDivider;
    private View fareTypeDivider;


    /**
     * Row visibility flags set by checkAvailableFilters. That method only ever sets them to true,
     * so the tab listener sets them all back to false before rebuilding for the other leg.
     */
    private boolean filterPriceRange = false;
    private boolean filterTimeSlot = false;
    private boolean filterOperator = false;
    private boolean filterBusType = false;
    private boolean filterBoardingPoint = false;
    private boolean filterDroppingPoint = false;
    private boolean filterAmenity = false;
    private boolean filterCurrency = false;
    private boolean filterStops = false;
    private boolean filterarrivaltimeslot = false;
    private boolean filterfaretype = false;
    private boolean filterStarRating = false;
    private boolean filterHotelName = false;
    private boolean filterHotelCategory = false;
    /**
     * Read from the arguments: "activity_filter" and "transfer_filter" relabel the name row, and
     * "air_filter" makes the done result carry the round-trip leg type.
     */
    private String filterBusiness = null;

    /**
     * Scans each available entry and raises the flag of every name it matches. Two names can share
     * one flag: timeslot or departuretimeslot both show the departure boxes, and operator or
     * airline both show the operator row. Unknown names are ignored, and an empty list raises no
     * flag.
     */
    private void checkAvailableFilters() {
        for (int i = 0; i < availableFilterList.size(); i++) {

            if (availableFilterList.get(i).getName().equalsIgnoreCase(name)) {
                filterHotelName = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(timeslot) || availableFilterList.get(i).getName().equalsIgnoreCase(departuretimeslot)) {
                filterTimeSlot = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(arrivaltimeslot)) {
                filterarrivaltimeslot = true;
            }

            if (availableFilterList.get(i).getName().equalsIgnoreCase(operator) || availableFilterList.get(i).getName().equalsIgnoreCase(airline)) {
                filterOperator = true;
            }

            if (availableFilterList.get(i).getName().equalsIgnoreCase(vehiclenature)) {
                filterBusType = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(boardingpoint)) {
                filterBoardingPoint = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(droppingpoint)) {
                filterDroppingPoint = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(currency)) {
                filterCurrency = true;
            }

            if (availableFilterList.get(i).getName().equalsIgnoreCase(stops)) {
                filterStops = true;
            }

            if (availableFilterList.get(i).getName().equalsIgnoreCase(faretype)) {
                filterfaretype = true;
            }

            if (availableFilterList.get(i).getName().equalsIgnoreCase(pricerange)) {
                filterPriceRange = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(starrating)) {
                filterStarRating = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(category)) {
                filterHotelCategory = true;
            }
            if (availableFilterList.get(i).getName().equalsIgnoreCase(amenity)) {
                filterAmenity = true;
            }
        }
    }


    /**
     * Stores the request, both filter groups and the business string in the arguments bundle under
     * the keys that readBundle reads back. The arrival group is read only when the request is a
     * separate round trip and the current leg is not "departure".
     */
    public static AdvancedFilterFragment newInstance(FilterRequest displayOption, KeyValue<List<FilterParam>, List<FilterParam>>
            filterParamKeyValue, KeyValue<List<FilterParam>, List<FilterParam>>
                                                             filterParamKeyValueArrival, String filterBusiness) {
        Bundle args = new Bundle();
        args.putParcelable("filter_request", displayOption);
        args.putSerializable("FiltersGroup", filterParamKeyValue);
        args.putSerializable("FiltersGroupArrival", filterParamKeyValueArrival);
        args.putString("FilterBusiness", filterBusiness);
        AdvancedFilterFragment fragment = new AdvancedFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_advance_filter, container, false);
        // getValue comes from the base fragment. searchInfo must be set before the time-slot rows
        // are built, because their titles read the locations of the first search criteria.
        searchInfo = getValue("search_info", SearchInfo.class);
        // Binds every view now, so that setUpEvents and the row builders called from
        // onActivityCreated find non-null fields.
        setUIControls();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached first. readBundle may select a round-trip tab, and a change of
        // tab reaches the tab listener only if that listener is already attached.
        setUpEvents();
        setUpFilterView();
    }

    /**
     * Rebuilds the whole screen from the arguments. It runs once at start and again after every
     * tab switch. The time-slot containers are bound before setupFilterControlVisibility fills
     * them, and the flags must already be false when this starts, since nothing here clears them.
     */
    private void setUpFilterView() {
        readBundle();
        // With no available list, no flag is raised and every flag-driven row ends up hidden.
        if (availableFilterList != null) {
            checkAvailableFilters();
        }
        setupDepartLocation1ViewControls();
        setupArriveLocation1ViewControls();
        setupDepartLocation2ViewControls();
        setupArriveLocation2ViewControls();
        setupFilterControlVisibility();
    }

    /**
     * Chooses which filter group to edit. For a separate round trip with a tab bar, the request's
     * air filter type picks both the tab and the group: "departure" in any case selects tab 0 and
     * FiltersGroup, and any other value selects tab 1 and FiltersGroupArrival. In every other case
     * FiltersGroup is used.
     */
    private void readBundle() {
        // Kept for clearAllFilters and for the currency result, which store the chosen filter
        // currency on the application object.
        application = ((FrameworkApplication) getActivity().getApplicationContext());
        filterRequest = getArguments().getParcelable("filter_request");
        filterBusiness = getArguments().getString("FilterBusiness");
        if (filterRequest.isSeparateRoundTrip()) {
            if (tabsRoundTripFilter != null) {
                tabsRoundTripFilter.setVisibility(View.VISIBLE);
                if (filterRequest.getAirFilterType().equalsIgnoreCase("departure")) {
                    tabsRoundTripFilter.getTabAt(0).select();
                    filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>)
                            getArguments().getSerializable("FiltersGroup");
                } else {
                    tabsRoundTripFilter.getTabAt(1).select();
                    filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>)
                            getArguments().getSerializable("FiltersGroupArrival");
                }
            } else {
                filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>)
                        getArguments().getSerializable("FiltersGroup");
            }
        } else {
            filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>) getArguments().getSerializable("FiltersGroup");
        }
        // Every other method reads these two fields: the key is the available list and the value
        // is the applied list.
        availableFilterList = filterParamKeyValue.getKey();
        appliedFilterList = filterParamKeyValue.getValue();
    }


    /**
     * Only the rows that open a picker get a click listener. The name field is read when done is
     * pressed, and the rating and fare views report through their own callbacks.
     */
    private void setUpEvents() {
        layoutOperator.setOnClickListener(this);
        layoutBusType.setOnClickListener(this);
        layoutHotelCategory.setOnClickListener(this);
        layoutBoardingPoint.setOnClickListener(this);
        layoutDroppingPoint.setOnClickListener(this);
        layoutAmenity.setOnClickListener(this);
        layoutFareType.setOnClickListener(this);
        layoutCurrency.setOnClickListener(this);
        layoutStops.setOnClickListener(this);
        fabDone.setOnClickListener(this);
        fabClearAll.setOnClickListener(this);
        horizontalRatingView.setOnRateSelectionListener(this);
        fareView.setOnFareRangeSelected(this);
        setupTabEvent();
    }

    /**
     * A tab switch changes the request's air filter type only for separate round trips. It then
     * clears all flags and filters before setUpFilterView rereads the arguments, so the other
     * leg's group and rows are rebuilt from scratch.
     */
    private void setupTabEvent() {
        tabsRoundTripFilter.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (filterRequest.isSeparateRoundTrip()) {
                        filterRequest.setAirFilterType("departure");
                    }
                } else {
                    if (filterRequest.isSeparateRoundTrip()) {
                        filterRequest.setAirFilterType("arrival");
                    }
                }
                // Must happen before setUpFilterView. checkAvailableFilters never resets a flag,
                // so a row shown for the previous leg would otherwise stay visible for the new
                // one.
                filterPriceRange = false;
                filterTimeSlot = false;
                filterOperator = false;
                filterBusType = false;
                filterBoardingPoint = false;
                filterDroppingPoint = false;
                filterAmenity = false;
                filterCurrency = false;
                filterStops = false;
                filterarrivaltimeslot = false;
                filterfaretype = false;
                filterStarRating = false;
                filterHotelName = false;
                filterHotelCategory = false;
                // Resets the views and the previous leg's selections first; setUpFilterView then
                // fills them with the new leg's data.
                clearAllFilters();
                setUpFilterView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Looks up the views in rootView and gives the row titles their icons and colours. It must run
     * after inflation and before every other method, since nearly all of them use these fields
     * without a null check.
     */
    public void setUIControls() {
        horizontalRatingView = (HorizontalRatingView) rootView.findViewById(R.id.fragment_advance_filter_ratingview);
        ratingviewTitle = (TextView) rootView.findViewById(R.id.fragment_advance_filter_ratingview_title);
        hotelNameLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_hotel_name_layout);
        hotelNameTitle = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_hotel_name_title);
        hotelName = (AppCompatEditText) rootView.findViewById(R.id.fragment_advance_filter_hotel_name);


        fareView = (FareViewNew) rootView.findViewById(R.id.fragment_advance_filter_fareview);
        layoutFareView = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_fareview_layout);
        textFareViewTitle = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_fareview_title);
        textFareViewTitle.setImage(R.drawable.ic_currency_dollar);
        textFareViewTitle.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        tabsRoundTripFilter = (CustomTabLayout) rootView.findViewById(R.id.fragment_advance_filter_roundtrip_tabs_flight);

        departTimeDivider = rootView.findViewById(R.id.fragment_advance_filter_departure_time_divider);
        textBusOperator = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_bus_operator);
        textBusOperatorValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_bus_operator_values);
        busLineDivider = rootView.findViewById(R.id.fragment_advance_filter_bus_line_divider);

        textBusOperator.setImage(R.drawable.ic_bus_logo);
        textBusOperator.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textBusType = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_bus_type);
        textBusTypeValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_bus_type_values);
        busTypeDivider = rootView.findViewById(R.id.fragment_advance_filter_bus_type_divider);

        textBusType.setImage(R.drawable.ic_vehical_nature);
        textBusType.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textHotelCategory = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_hotel_category);
        textHotelCategoryValue=(TextView) rootView.findViewById(R.id.fragment_advance_filter_hotel_category_values);
        hotelCategoryDivider = rootView.findViewById(R.id.fragment_advance_filter_hotel_category_divider);
        textHotelCategory.setImage(R.drawable.ic_pool_white);
        textHotelCategory.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));


        textBoardingPoint = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_boarding_point);
        textBoardingPointValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_boarding_point_values);
        boardingPointDivider = rootView.findViewById(R.id.fragment_advance_filter_boarding_point_divider);
        textBoardingPoint.setImage(R.drawable.ic_place);
        textBoardingPoint.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textDroppingPoint = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_dropping_point);
        textDroppingPointValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_dropping_point_values);
        dropingPointDivider = rootView.findViewById(R.id.fragment_advance_filter_dropping_point_divider);
        textDroppingPoint.setImage(R.drawable.ic_place);
        textDroppingPoint.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textBusAmenity = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_bus_amenity);
        textAmenitiesValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_amenities_values);
        amaniitesDivider = rootView.findViewById(R.id.fragment_advance_filter_bus_amenity_divider);
        textBusAmenity.setImage(R.drawable.ic_description);
        textBusAmenity.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        layoutFareType = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_fare_type__layout);
        textFareTypeValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_fare_type_values);
        textFareType = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_fare_type);
        fareTypeDivider = rootView.findViewById(R.id.fragment_advance_filter_fare_type_divider);
        textFareType.setImage(R.drawable.ic_list);

        textCurrency = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_currency_type);
        textCurrencyValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_currency_type_values);
        textCurrency.setImage(R.drawable.ic_currency_dollar);
        textCurrency.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        textStops = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_stops_type);
        textStopsValue = (TextView) rootView.findViewById(R.id.fragment_advance_filter_stops_type_values);
        textStops.setImage(R.drawable.ic_timeline);
        textStops.setIconColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        fabDone = (FloatingActionButton) rootView.findViewById(R.id.fragment_advance_filter_fab);
        fabClearAll = (FloatingActionButton) rootView.findViewById(R.id.fragment_advance_filter_clear_fab);

        layoutStarRatingView = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_ratingview_layout);
        layoutOperator = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_operator_layout);
        layoutBusType = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_bustype_layout);
        layoutHotelCategory = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_hotel_category_layout);
        layoutBoardingPoint = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_boarding_point__layout);
        layoutDroppingPoint = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_dropping_point__layout);
        layoutCurrency = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_currency__layout);
        layoutStops = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_stop_layout);
        layoutAmenity = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_bus_amenity__layout);
    }

    /**
     * Binds the departure time-slot container, divider and title on every setUpFilterView call.
     * clearAllFilters checks the container for null because it can run before this method has run
     * once.
     */
    private void setupDepartLocation1ViewControls() {
        departlocation1Divider = rootView.findViewById(R.id.fragment_advance_filter_depart_location1_divider);
        departLocation1LinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_depart_location1_ll);
        departlocation1Title = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_depart_location1_title);
        departlocation1Title.setImage(R.drawable.ic_time);
    }


    /**
     * Shows or hides the divider, box container and title of the departure time-slot block
     * together.
     */
    private void setDepartLocation1ViewVisibility(int visibility) {
        departlocation1Divider.setVisibility(visibility);
        departLocation1LinearLayout.setVisibility(visibility);
        departlocation1Title.setVisibility(visibility);
    }


    private void setupArriveLocation1ViewControls() {
        arrivelocation1Divider = rootView.findViewById(R.id.fragment_advance_filter_arrive_location1_divider);
        arriveLocation1LinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_arrive_location1_ll);
        arrivelocation1Title = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_arrive_location1_title);
    }


    private void setupDepartLocation2ViewControls() {
        departlocation2Divider = rootView.findViewById(R.id.fragment_advance_filter_depart_location2_divider);
        departLocation2LinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_depart_location2_ll);
        departlocation2Title = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_depart_location2_title);
        departlocation2Title.setImage(R.drawable.ic_time);
    }


    /**
     * Binds the arrival time-slot block that setupFilterControlVisibility fills for the
     * arrivaltimeslot filter.
     */
    private void setupArriveLocation2ViewControls() {
        arrivelocation2Divider = rootView.findViewById(R.id.fragment_advance_filter_arrive_location2_divider);
        arriveLocation2LinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_advance_filter_arrive_location2_ll);
        arrivelocation2Title = (ComboIconTextView) rootView.findViewById(R.id.fragment_advance_filter_arrive_location2_title);
        arrivelocation2Title.setImage(R.drawable.ic_time);
    }


    /**
     * Arrival counterpart of setDepartLocation1ViewVisibility, used for the arrivaltimeslot block.
     */
    private void setArriveLocation2ViewVisibility(int visibility) {
        arrivelocation2Divider.setVisibility(visibility);
        arriveLocation2LinearLayout.setVisibility(visibility);
        arrivelocation2Title.setVisibility(visibility);
    }


    /**
     * Turns each flag into a shown or hidden row and fills the shown rows from the two lists:
     * picker summaries, the name text, star states, the fare range and the time-slot boxes. The
     * operator row's title and tag are set first, because later code compares that tag with the
     * airlines string to choose between the airline and operator filter names.
     */
    private void setupFilterControlVisibility() {

        if (filterRequest.getFilterType().equalsIgnoreCase("air_filter")) {
            textBusOperator.setImage(R.drawable.ic_language);
            textBusOperator.setTitleText(getContext().getString(R.string.airlines));
            // The tag, not the title, is what onClick and the operator branch below compare with
            // R.string.airlines.
            textBusOperator.setTag(getContext().getString(R.string.airlines));
        } else if (filterRequest.getFilterType().equalsIgnoreCase("bus_filter")) {
            textBusOperator.setImage(R.drawable.ic_bus_logo);
            textBusOperator.setTitleText(getString(R.string.operator_name));
            textBusOperator.setTag(getContext().getString(R.string.operator_name));
        }
        // The name row uses one text field for hotel, activity and transfer names; filterBusiness
        // changes only its icon, title and hint.
        if (filterHotelName) {
            hotelNameLinearLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(filterBusiness) && filterBusiness.equalsIgnoreCase("activity_filter")){
                hotelNameTitle.setImage(R.drawable.ic_local_activity_white_24dp);
                hotelNameTitle.setIconColor(ContextCompat.getColor(getActivity(), R.color.dark_gray_font));
                hotelNameTitle.setTitleText(getString(R.string.label_activity_name));
                hotelName.setHint(getString(R.string.hint_activity_name));
            }
            else if(!TextUtils.isEmpty(filterBusiness) && filterBusiness.equalsIgnoreCase("transfer_filter")){
                hotelNameTitle.setImage(R.drawable.ic_transfer);
                hotelNameTitle.setIconColor(ContextCompat.getColor(getActivity(), R.color.dark_gray_font));
                hotelNameTitle.setTitleText(getString(R.string.label_transfer_name));
                hotelName.setHint(getString(R.string.label_transfer_name));
            }
            else{
                hotelNameTitle.setImage(R.drawable.ic_hotel);
                hotelNameTitle.setIconColor(ContextCompat.getColor(getActivity(), R.color.dark_gray_font));
                hotelNameTitle.setTitleText(getString(R.string.lbl_filter_hotel_name));
                hotelName.setHint(getString(R.string.hint_hotel_name));
            }

            // Fills the field from the first applied entry named name. An empty default sets the
            // field to blank text instead of keeping old text.
            for (int j = 0; j < appliedFilterList.size(); j++) {
                if (appliedFilterList.get(j).getName().equalsIgnoreCase(name)) {
                    String selectedHotelName = appliedFilterList.get(j).getDefaultValue();
                    if (!TextUtils.isEmpty(selectedHotelName)) {
                        hotelName.setText(selectedHotelName);
                    } else {
                        hotelName.setText("");
                    }
                    break;
                }
            }
        } else {
            hotelNameLinearLayout.setVisibility(View.GONE);
        }

        if (filterStarRating) {
            layoutStarRatingView.setVisibility(View.VISIBLE);
            List<String> ratingList = new ArrayList<>();
            // Each available rating value is trimmed and parsed as an int to show that star.
            // Integer.parseInt throws NumberFormatException for non-numeric text, so the list must
            // hold whole numbers.
            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(starrating)) {

                    ratingList = availableFilterList.get(i).getValues();

                    for (int j = 0; j < ratingList.size(); j++) {

                        horizontalRatingView.setStarRatingVisibility(Integer.parseInt(ratingList.get(j).trim()));
                    }
                    break;
                }
            }
            // Marks every applied rating as selected. An applied entry with an empty list resets
            // the view through invalidateView instead.
            for (int j = 0; j < appliedFilterList.size(); j++) {
                if (appliedFilterList.get(j).getName().equalsIgnoreCase(starrating)) {
                    List<String> selectedRating = appliedFilterList.get(j).getValues();
                    if (selectedRating.size() > 0) {
                        for (int i = 0; i < selectedRating.size(); i++) {
                            horizontalRatingView.setSelectedStarRating(Integer.parseInt(selectedRating.get(i).trim()));
                        }
                    } else {
                        horizontalRatingView.invalidateView();
                    }
                    break;
                }
            }
        } else {
            layoutStarRatingView.setVisibility(View.GONE);
        }

        if (filterPriceRange) {
            if (appliedFilterList != null) {
                for (int i = 0; i < appliedFilterList.size(); i++) {
                    if (appliedFilterList.get(i).getName().equalsIgnoreCase(pricerange)) {
                        // Values are parsed as floats and then rounded to int, so "120.6" becomes
                        // 121 and "150.0", the form onFareRangeValue writes, becomes 150. Only the
                        // first matching entry counts.
                        minVal = Math.round(Float.parseFloat(appliedFilterList.get(i).getMinValue()));
                        maxVal = Math.round(Float.parseFloat(appliedFilterList.get(i).getMaxValue()));
                        break;
                    }
                }
            }
            if (availableFilterList != null) {
                for (int i = 0; i < availableFilterList.size(); i++) {
                    if (availableFilterList.get(i).getName().equalsIgnoreCase(pricerange)) {
                        minValDefault = Math.round(Float.parseFloat(availableFilterList.get(i).getMinValue()));
                        maxValDefault = Math.round(Float.parseFloat(availableFilterList.get(i).getMaxValue()));
                        break;
                    }
                }
            }
            // The full range sets the slider bounds first, and the previous choice is then placed
            // inside them. With no applied pricerange entry, minVal and maxVal keep their earlier
            // values, which are 0 on the first pass.
            fareView.setRangeValue(minValDefault, maxValDefault);
            fareView.setPreviousRange(minVal, maxVal);
            layoutFareView.setVisibility(View.VISIBLE);
        } else {
            layoutFareView.setVisibility(View.GONE);
        }
        // The departure block uses the min-max list and name of the first available entry named
        // timeslot or departuretimeslot. The name later picks the block title.
        List<MinMaxParameter> minMaxArray = null;
        if (filterTimeSlot) {
            String fieldName = "";

            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(timeslot) || availableFilterList.get(i).getName().equalsIgnoreCase(departuretimeslot)) {
                    minMaxArray = availableFilterList.get(i).getMinMaxList();
                    fieldName = availableFilterList.get(i).getName();
                    break;
                }
            }
            setDepartLocation1ViewVisibility(View.VISIBLE);
            displayDepartLocation1Filter(minMaxArray, fieldName);
        } else {
            setDepartLocation1ViewVisibility(View.GONE);
        }


        // Cleared here so the arrival block cannot reuse the departure list when no
        // arrivaltimeslot entry is found.
        minMaxArray = null;
        if (filterarrivaltimeslot) {
            String fieldName = "";

            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(arrivaltimeslot)) {
                    minMaxArray = availableFilterList.get(i).getMinMaxList();
                    fieldName = availableFilterList.get(i).getName();
                    break;
                }
            }
            setArriveLocation2ViewVisibility(View.VISIBLE);
            displayArriveLocation2Filter(minMaxArray, fieldName);
        } else {
            setArriveLocation2ViewVisibility(View.GONE);
        }

        // Uses the tag set above to pick the airline or operator filter name, then summarizes that
        // entry's applied values.
        if (filterOperator) {
            if (((String) textBusOperator.getTag()).equalsIgnoreCase(getString(R.string.airlines))) {
                setAppliedFiltersValue(airline);
            } else {
                setAppliedFiltersValue(operator);
            }
            layoutOperator.setVisibility(View.VISIBLE);
        } else {
            layoutOperator.setVisibility(View.GONE);
        }
        if (filterBusType) {
            setAppliedFiltersValue(vehiclenature);
            layoutBusType.setVisibility(View.VISIBLE);
        } else {
            layoutBusType.setVisibility(View.GONE);
        }


        if (filterBoardingPoint) {
            setAppliedFiltersValue(boardingpoint);
            layoutBoardingPoint.setVisibility(View.VISIBLE);
        } else {
            layoutBoardingPoint.setVisibility(View.GONE);
        }


        if (filterDroppingPoint) {
            setAppliedFiltersValue(droppingpoint);
            layoutDroppingPoint.setVisibility(View.VISIBLE);
        } else {
            layoutDroppingPoint.setVisibility(View.GONE);
        }

        if (filterfaretype) {
            setAppliedFiltersValue(faretype);
            layoutFareType.setVisibility(View.VISIBLE);
        } else {
            layoutFareType.setVisibility(View.GONE);
        }

        // Currency is a single default value rather than a value list, so it has its own summary
        // method.
        if (filterCurrency) {
            setAppliedCurrencyValue();
            layoutCurrency.setVisibility(View.VISIBLE);
        } else {
            layoutCurrency.setVisibility(View.GONE);
        }

        if (filterStops) {
            setAppliedFiltersValue(stops);
            layoutStops.setVisibility(View.VISIBLE);
        } else {
            layoutStops.setVisibility(View.GONE);
        }

        if (filterHotelCategory) {
            layoutHotelCategory.setVisibility(View.VISIBLE);
            setAppliedFiltersValue(category);
        } else {
            layoutHotelCategory.setVisibility(View.GONE);
        }

        if (filterAmenity) {
            layoutAmenity.setVisibility(View.VISIBLE);
            setAppliedFiltersValue(amenity);

        } else {
            layoutAmenity.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the default value of the first applied currency entry. When there is no such entry, or
     * the code is empty, the value view keeps its current text and visibility.
     */
    private void setAppliedCurrencyValue() {
        String selectedCurrencyCode = null;
        for (int i = 0; i < appliedFilterList.size(); i++) {
            if (appliedFilterList.get(i).getName().equalsIgnoreCase(currency)) {
                selectedCurrencyCode = appliedFilterList.get(i).getDefaultValue();
                break;
            }
        }
        if (!TextUtils.isEmpty(selectedCurrencyCode)) {
            textCurrencyValue.setVisibility(View.VISIBLE);
            textCurrencyValue.setText(selectedCurrencyCode);
        }
    }

    /**
     * Builds the comma-separated summary under a picker row. Each applied value is replaced by the
     * resource title found for the value itself, else for "filter_" plus the value, else it is
     * kept as is. The strings are joined with ", " and the final separator is cut: for ["AC",
     * "Sleeper"] with no titles, "AC, Sleeper, " has its last ", " at index 11, which gives "AC,
     * Sleeper".
     */
    private void setAppliedFiltersValue(String filterCriteria) {
        List<String> selectedOperatorList = getDataAppliedFilters(filterCriteria);
        String str = "";
        for (int i = 0; i < selectedOperatorList.size(); i++) {
            String operator_value = selectedOperatorList.get(i);
            if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), operator_value))) {
                operator_value = Tools.getTitleFromResource(getContext(), operator_value);
            } else if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), "filter_" + operator_value))) {
                operator_value = Tools.getTitleFromResource(getContext(), "filter_" + operator_value);
            }
            str = str + operator_value + ", ";
        }
        // An empty applied list yields an empty string, so the row's value view is left as it was.
        if (!TextUtils.isEmpty(str)) {
            int index = str.lastIndexOf(", ");
            if (index != -1) {
                str = str.substring(0, index);
            }
            // The criterion name picks the target view; a name that matches none of these branches
            // builds the string but shows nothing.
            if (filterCriteria.equalsIgnoreCase(operator) || filterCriteria.equalsIgnoreCase(airline)) {
                textBusOperatorValue.setText(str);
                textBusOperatorValue.setVisibility(View.VISIBLE);
            } else if (filterCriteria.equalsIgnoreCase(vehiclenature)) {
                textBusTypeValue.setText(str);
                textBusTypeValue.setVisibility(View.VISIBLE);
            } else if (filterCriteria.equalsIgnoreCase(boardingpoint)) {
                textBoardingPointValue.setText(str);
                textBoardingPointValue.setVisibility(View.VISIBLE);
            } else if (filterCriteria.equalsIgnoreCase(droppingpoint)) {
                textDroppingPointValue.setText(str);
                textDroppingPointValue.setVisibility(View.VISIBLE);
            } else if (filterCriteria.equalsIgnoreCase(stops)) {
                textStopsValue.setText(str);
                textStopsValue.setVisibility(View.VISIBLE);
            } else if (filterCriteria.equalsIgnoreCase(faretype)) {
                textFareTypeValue.setText(str);
                textFareTypeValue.setVisibility(View.VISIBLE);
            }else if (filterCriteria.equalsIgnoreCase(category)) {
                textHotelCategoryValue.setText(str);
                textHotelCategoryValue.setVisibility(View.VISIBLE);
            }else if (filterCriteria.equalsIgnoreCase(amenity)) {
                // The amenity row title is set on each call and becomes the type label for an
                // activity filter. The text goes through HTML formatting, unlike the other rows.
                textBusAmenity.setTitleText(getResources().getString(R.string.amenities));
                if(filterRequest.getFilterType().equalsIgnoreCase("activity_filter")){
                    textBusAmenity.setTitleText(getResources().getString(R.string.type));
                }
                textAmenitiesValue.setText(Tools.getHtmlFormattedText(str));
                textAmenitiesValue.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Each picker row starts PickerActivity with a FilterRequest that carries a picker type and a
     * title, the applied and available value lists for that filter, and a request code that
     * onActivityResult uses to route the answer. The lists are cast to Serializable for the
     * extras, and the cast throws if a list's class does not implement it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == layoutOperator.getId()) {
            List<String> filterData;
            List<String> selectedOperatorList;
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            // Same tag test as in setupFilterControlVisibility, so the picker edits the same
            // filter name the summary was built from.
            if (((String) textBusOperator.getTag()).equalsIgnoreCase(getString(R.string.airlines))) {
                filterData = getDataAvailableFilters(airline);
                selectedOperatorList = getDataAppliedFilters(airline);
                request.setTitle(getString(R.string.airlines));
            } else {
                filterData = getDataAvailableFilters(operator);
                selectedOperatorList = getDataAppliedFilters(operator);
                request.setTitle(getString(R.string.operator_name));
            }
            // PickerActivity reads the picker type number, and each row here passes its own.
            request.setPickerType(3);
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectedOperatorList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_BUS_OPERATOR_VIEW);
        } else if (v.getId() == layoutBusType.getId()) {
            List<String> selectedBusTypeList = getDataAppliedFilters(vehiclenature);
            List<String> filterData = getDataAvailableFilters(vehiclenature);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(4);
            request.setTitle(getString(R.string.bus_type));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectedBusTypeList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_BUS_TYPE_VIEW);
        } else if (v.getId() == layoutAmenity.getId()) {
            List<String> selectedAmenityList = getDataAppliedFilters(amenity);
            List<String> filterData = getDataAvailableFilters(amenity);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(5);
            request.setTitle(getString(R.string.amenities));
            // For an activity filter type the picker is titled with the type label, which matches
            // the row title set in setAppliedFiltersValue.
            if(filterRequest.getFilterType().equalsIgnoreCase("activity_filter")){
                request.setTitle(getString(R.string.type));
            }
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectedAmenityList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_BUS_AMENITY_VIEW);


        } else if (v.getId() == layoutBoardingPoint.getId()) {
            List<String> filterData = getDataAvailableFilters(boardingpoint);
            List<String> selectBoardingPointList = getDataAppliedFilters(boardingpoint);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(6);
            request.setTitle(getString(R.string.boarding_point));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectBoardingPointList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_BUS_BOARDING_POINT_VIEW);
        } else if (v.getId() == layoutDroppingPoint.getId()) {
            List<String> filterData = getDataAvailableFilters(droppingpoint);
            List<String> selectDropingPointList = getDataAppliedFilters(droppingpoint);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(7);
            request.setTitle(getString(R.string.dropping_point));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectDropingPointList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_BUS_DROPPING_POINT_VIEW);


        } else if (v.getId() == layoutStops.getId()) {
            List<String> filterData = getDataAvailableFilters(stops);
            List<String> selectStopsList = getDataAppliedFilters(stops);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(13);
            request.setTitle(getString(R.string.stops));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectStopsList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_STOPS_VIEW);


        } else if (v.getId() == layoutFareType.getId()) {
            List<String> filterData = getDataAvailableFilters(faretype);
            List<String> selectStopsList = getDataAppliedFilters(faretype);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(11);
            request.setTitle(getString(R.string.fare_type));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) selectStopsList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_FARE_TYPE_VIEW);
        }
        else if (v.getId() == layoutHotelCategory.getId()) {
            List<String> filterData = getDataAvailableFilters(category);
            List<String> hotelCategoryList = getDataAppliedFilters(category);
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(14);
            request.setTitle(getString(R.string.label_by_hotel_type));
            intent.putExtra("filter_request", request);
            intent.putExtra("applied_filter_data", (Serializable) hotelCategoryList);
            intent.putExtra("available_filter_data", (Serializable) filterData);
            startActivityForResult(intent, RESULT_CODE_HOTEL_CATEGORY_VIEW);
        }

        // This starts a separate if chain, but because the rows have distinct view ids at most one
        // branch across both chains runs per click.
        if (v.getId() == layoutCurrency.getId()) {
            List<String> filterData = null;
            // The currency picker gets only the available currency codes, passed under the
            // applied_filter_data key, and no available_filter_data extra.
            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(currency)) {
                    filterData = availableFilterList.get(i).getValues();
                    break;
                }
            }
            Intent intent = new Intent(getActivity(), PickerActivity.class);
            FilterRequest request = new FilterRequest();
            request.setPickerType(12);
            request.setTitle(getString(R.string.currency));
            intent.putExtra("applied_filter_data", (Serializable) filterData);

            intent.putExtra("filter_request", request);
            startActivityForResult(intent, RESULT_CODE_CURRENCY_VIEW);

        } else if (v.getId() == fabDone.getId()) {
            // Copies the trimmed text of the name field into the first applied name entry, but
            // only while the name row is shown; then both lists are returned with is_from_filter
            // set to true.
            Intent intent = new Intent();
            if (hotelNameLinearLayout.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < appliedFilterList.size(); i++) {
                    if (appliedFilterList.get(i).getName().equalsIgnoreCase(name)) {
                        String hotelNameText = hotelName.getText().toString().trim();
                        if (!TextUtils.isEmpty(hotelNameText)) {
                            appliedFilterList.get(i).setDefaultValue(hotelNameText);
                        } else {
                            appliedFilterList.get(i).setDefaultValue("");
                        }
                        break;
                    }
                }
            }
            // Only a separate round trip with the air_filter business adds the leg type, so the
            // result names the leg the lists were edited for.
            if (!TextUtils.isEmpty(filterBusiness) && filterBusiness.equalsIgnoreCase("air_filter") && filterRequest.isSeparateRoundTrip()) {
                intent.putExtra("RoundTrip_Filter_Type", filterRequest.getAirFilterType());
            }
            intent.putExtra("result_applied_filters", (Serializable) appliedFilterList);
            intent.putExtra("result_available_filters", (Serializable) availableFilterList);
            intent.putExtra("is_from_filter", true);
            // RESULT_OK together with finish delivers this intent to the activity that started the
            // host activity for a result.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();


        } else if (v.getId() == fabClearAll.getId()) {

            // clearAllFilters makes appliedFilterList the same list as availableFilterList, so the
            // clear() below empties that shared list. Both fields are then set to null, and the
            // caller receives null for both lists and false for is_from_filter.
            clearAllFilters();
            availableFilterList = null;
            Intent intent = new Intent();
            appliedFilterList.clear();
            appliedFilterList = null;
            availableFilterList = null;
            intent.putExtra("result_applied_filters", (Serializable) appliedFilterList);
            intent.putExtra("result_available_filters", (Serializable) availableFilterList);
            intent.putExtra("is_from_filter", false);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Returns the value list of the first applied entry whose name matches case-insensitively, or
     * null when none matches. Callers such as setAppliedFiltersValue iterate the result directly.
     */
    private List<String> getDataAppliedFilters(String fieldName) {
        List<String> values = null;
        for (int i = 0; i < appliedFilterList.size(); i++) {
            if (appliedFilterList.get(i).getName().equalsIgnoreCase(fieldName)) {
                values = appliedFilterList.get(i).getValues();
                break;
            }
        }
        return values;
    }

    /**
     * Available counterpart of getDataAppliedFilters. A missing name yields null, which reaches
     * PickerActivity as a null extra.
     */
    private List<String> getDataAvailableFilters(String fieldType) {
        List<String> values = null;
        for (int i = 0; i < availableFilterList.size(); i++) {
            if (availableFilterList.get(i).getName().equalsIgnoreCase(fieldType)) {
                values = availableFilterList.get(i).getValues();
                break;
            }
        }
        return values;
    }

    /**
     * Resets the edit state to "nothing chosen". The applied field is pointed at the available
     * list so every filter reads as its full range, the per-choice fields are dropped, the rating,
     * fare and currency state is reset, the row colours are restored, and the time-slot boxes are
     * rebuilt with none highlighted.
     */
    private void clearAllFilters() {
        // This aliases rather than copies: from here on, edits made through appliedFilterList
        // change the entries of availableFilterList too.
        appliedFilterList = availableFilterList;
        rating = null;
        departureTime = null;
        // The fare bounds are read from the slider before invalidateView below resets it to
        // minValDefault and maxValDefault.
        fareStart = fareView.getMinIndex();
        fareEnd = fareView.getMaxIndex();
        selectedValueArray = null;
        selectedFareType = -1;

        horizontalRatingView.invalidateView();
        // Clears the application-wide filter currency that the currency result may have set.
        application.setSelectedFilterCurrency(null);
        fareView.invalidateView(minValDefault, maxValDefault);
        textBusOperator.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textBusOperator.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textBusType.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textBusType.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textBusAmenity.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textBusAmenity.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textBoardingPoint.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textBoardingPoint.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textDroppingPoint.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textDroppingPoint.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textStops.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textStops.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        textFareType.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        textFareType.setIconColor(ContextCompat.getColor(getContext(), R.color.dark_gray));

        List<MinMaxParameter> minMaxArray = null;
        String fieldName = ""; //timeslot  departuretimeslot
        // Still null if a tab switch fires from inside the first readBundle, before
        // setupDepartLocation1ViewControls has run; the rebuild is then skipped.
        if (departLocation1LinearLayout != null) {
            departLocation1SelectedMap.clear();
            departLocation1LinearLayout.removeAllViews();

            for (int i = 0; i < availableFilterList.size(); i++) {

                if (availableFilterList.get(i).getName().equalsIgnoreCase(timeslot) || availableFilterList.get(i).getName().equalsIgnoreCase(departuretimeslot)) {

                    minMaxArray = availableFilterList.get(i).getMinMaxList();
                    fieldName = availableFilterList.get(i).getName();
                    break;
                }
            }
            // Applied and available are now one list, so displayDepartLocation1Filter finds an
            // applied slot list of the same size as the available one and leaves every box
            // unselected.
            if (minMaxArray != null && minMaxArray.size() > 0) {

                displayDepartLocation1Filter(minMaxArray, fieldName);
            }
        }

        minMaxArray = null;
        fieldName = "";

        // Same rebuild for the arrival boxes, using the arrivaltimeslot entry.
        if (arriveLocation2LinearLayout != null) {
            arriveLocation2SelectedMap.clear();
            arriveLocation2LinearLayout.removeAllViews();
            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(arrivaltimeslot)) {
                    minMaxArray = availableFilterList.get(i).getMinMaxList();
                    fieldName = availableFilterList.get(i).getName();
                    break;
                }
            }
            if (minMaxArray != null && minMaxArray.size() > 0) {
                displayArriveLocation2Filter(minMaxArray, fieldName);
            }
        }
    }

    //Get the results back from the selection view
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker changes nothing; every case below reads data, so data is
        // expected to be non-null here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The multi-choice cases share one pattern. A non-empty selection replaces the values of
        // the first matching applied entry and refreshes the row summary. A null or empty one
        // resets that entry's values from the available entry at the same position i, which
        // requires both lists to hold their filters in the same order.
        switch (requestCode) {
            case RESULT_CODE_RATING_VIEW:
                // Stored only in the rating field; the applied list is not changed here.
                rating = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedRate();

                break;

            case RESULT_CODE_BUS_OPERATOR_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        // Either name is accepted, so the first applied entry named operator or
                        // airline is updated regardless of the row's tag.
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(operator) || appliedFilterList.get(i).getName().equalsIgnoreCase(airline)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    displaySelectedOperator();
                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(operator) || appliedFilterList.get(i).getName().equalsIgnoreCase(airline)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                    displaySelectedOperator();
                }
                break;
            case RESULT_CODE_BUS_TYPE_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(vehiclenature)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    // The bus type summary joins the raw values; unlike the stops and fare type
                    // cases, no resource title lookup is done.
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        str = str + selectedValueArray.get(i) + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textBusTypeValue.setText(str);
                    textBusTypeValue.setVisibility(View.VISIBLE);
                } else {
                    // When the selection is empty, the summary text under the row is left as it
                    // was.
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(vehiclenature)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }

                }
                break;
            case RESULT_CODE_BUS_AMENITY_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(amenity)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    displaySelectedAmenities();

                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(amenity)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                    displaySelectedAmenities();
                }
                break;

            // Same pattern as the bus type case, for the boardingpoint entry and its value view.
            case RESULT_CODE_BUS_BOARDING_POINT_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(boardingpoint)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        str = str + selectedValueArray.get(i) + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textBoardingPointValue.setText(str);
                    textBoardingPointValue.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(boardingpoint)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                }
                break;

            // Same pattern as the boarding point case, for the droppingpoint entry and its value
            // view.
            case RESULT_CODE_BUS_DROPPING_POINT_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(droppingpoint)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        str = str + selectedValueArray.get(i) + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textDroppingPointValue.setText(str);
                    textDroppingPointValue.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(droppingpoint)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                }
                break;
            case RESULT_CODE_STOPS_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(stops)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    // Values go through the same two-step resource title lookup as in
                    // setAppliedFiltersValue, so the row reads the same after a pick as after a
                    // rebuild.
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        String operator_value = selectedValueArray.get(i);
                        if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), operator_value))) {
                            operator_value = Tools.getTitleFromResource(getContext(), operator_value);
                        } else if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), "filter_" + operator_value))) {
                            operator_value = Tools.getTitleFromResource(getContext(), "filter_" + operator_value);
                        }
                        str = str + operator_value + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textStopsValue.setText(str);
                    textStopsValue.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(stops)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                }
                break;

            case RESULT_CODE_FARE_TYPE_VIEW:
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(faretype)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    // Fare type summaries use the same title lookup and separator trimming as the
                    // stops case.
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        String operator_value = selectedValueArray.get(i);
                        if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), operator_value))) {
                            operator_value = Tools.getTitleFromResource(getContext(), operator_value);
                        } else if (!TextUtils.isEmpty(Tools.getTitleFromResource(getContext(), "filter_" + operator_value))) {
                            operator_value = Tools.getTitleFromResource(getContext(), "filter_" + operator_value);
                        }
                        str = str + operator_value + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textFareTypeValue.setText(str);
                    textFareTypeValue.setVisibility(View.VISIBLE);

                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(faretype)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                }
                break;

            case RESULT_CODE_CURRENCY_VIEW:
                // The chosen code is read from the response's selected departure time field. This
                // local variable hides the departuretimeslot field until the end of the switch
                // block.
                String departuretimeslot = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedDepartureTime();
                for (int i = 0; i < appliedFilterList.size(); i++) {
                    if (appliedFilterList.get(i).getName().equalsIgnoreCase(currency)) {

                        appliedFilterList.get(i).setDefaultValue(departuretimeslot);
                        // Choosing the portal's own currency, compared by ISO code ignoring case,
                        // clears the application-wide override to null; any other code is stored
                        // there.
                        if (departuretimeslot.equalsIgnoreCase(getApplicationEnvironment().getPortalCurrency().getiSOCode())) {
                            application.setSelectedFilterCurrency(null);
                        } else {
                            application.setSelectedFilterCurrency(departuretimeslot);

                        }
                        break;
                    }
                }

                // The value view shows the code even when no applied currency entry existed to
                // store it in.
                if (!TextUtils.isEmpty(departuretimeslot)) {
                    textCurrencyValue.setVisibility(View.VISIBLE);
                    textCurrencyValue.setText(departuretimeslot);

                }
                break;

            case RESULT_CODE_HOTEL_CATEGORY_VIEW:
                // Hotel category values are joined as they are, as in the bus type case.
                selectedValueArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedFromMultiSelectionArray();
                if (selectedValueArray != null && selectedValueArray.size() > 0) {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(category)) {
                            appliedFilterList.get(i).setValues(selectedValueArray);
                            break;
                        }
                    }
                    String str = "";
                    for (int i = 0; i < selectedValueArray.size(); i++) {
                        str = str + selectedValueArray.get(i) + ", ";
                    }
                    int index = str.lastIndexOf(", ");
                    if (index != -1) {
                        str = str.substring(0, index);
                    }
                    textHotelCategoryValue.setText(str);
                    textHotelCategoryValue.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < appliedFilterList.size(); i++) {
                        if (appliedFilterList.get(i).getName().equalsIgnoreCase(category)) {
                            appliedFilterList.get(i).setValues(availableFilterList.get(i).getValues());
                            break;
                        }
                    }
                }
                break;

        }
    }

    /**
     * Joins selectedValueArray with ", ", cuts the last separator and shows the result through
     * HTML formatting. This matches the amenity summary in setAppliedFiltersValue except that no
     * resource titles are looked up.
     */
    private void displaySelectedAmenities() {
        String str = "";
        for (int i = 0; i < selectedValueArray.size(); i++) {
            str = str + selectedValueArray.get(i) + ", ";
        }
        int index = str.lastIndexOf(", ");
        if (index != -1) {
            str = str.substring(0, index);
        }
        textAmenitiesValue.setText(Tools.getHtmlFormattedText(str));
        textAmenitiesValue.setVisibility(View.VISIBLE);

    }

    /**
     * Same join as displaySelectedAmenities, shown as plain text under the operator row.
     */
    private void displaySelectedOperator() {
        String str = "";
        for (int i = 0; i < selectedValueArray.size(); i++) {
            str = str + selectedValueArray.get(i) + ", ";
        }
        int index = str.lastIndexOf(", ");
        if (index != -1) {
            str = str.substring(0, index);
        }
        textBusOperatorValue.setText(str);
        textBusOperatorValue.setVisibility(View.VISIBLE);
    }

    /**
     * The rating view reports the full list of selected ratings. That list replaces the values of
     * the first applied starrating entry, and nothing changes if no such entry exists.
     */
    @Override
    public void onRateSelection(List<String> rate) {
        for (int i = 0; i < appliedFilterList.size(); i++) {
            if (appliedFilterList.get(i).getName().equalsIgnoreCase(starrating)) {
                appliedFilterList.get(i).setValues(rate);
                break;
            }
        }
    }

    /**
     * Toggles one departure box and keeps departLocation1SelectedMap in step with it. Each box is
     * keyed "min-max" from its MinMaxParameter tag, or from its stored times if the tag is null,
     * so a slot with min 5 and max 11 is keyed "5-11". After each toggle the whole list is written
     * back to the applied entry.
     */
    View.OnClickListener departLocation1ClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FilterWhiteBoxItem item = (FilterWhiteBoxItem) view;
            MinMaxParameter minMaxParameter = (MinMaxParameter) item.getTag();
            if (item.isSelected()) {
                item.setSelected(false);
                if (minMaxParameter != null) {
                    // List.remove(Object) drops only the first key equal to this one.
                    departLocation1SelectedMap.remove(minMaxParameter.getMinValue() + "-" + minMaxParameter.getMaxValue());

                } else {
                    departLocation1SelectedMap.remove(item.getTimeDep() + "-" + item.getTimeArr());
                }
                // nothing left selected: fall back to every available slot
                if (departLocation1SelectedMap.size() == 0) {
                    // Only an available entry named departuretimeslot is used for this refill.
                    for (int k = 0; k < availableFilterList.size(); k++) {
                        if (availableFilterList.get(k).getName().equalsIgnoreCase(departuretimeslot)) {
                            FilterParam dtimeslot = availableFilterList.get(k);
                            for (int j = 0; j < dtimeslot.getMinMaxList().size(); j++) {
                                departLocation1SelectedMap.add(dtimeslot.getMinMaxList().get(j).getMinValue() + "-" + dtimeslot.getMinMaxList().get(j).getMaxValue());
                            }
                        }
                    }
                }
            } else {
                item.setSelected(true);
                if (minMaxParameter != null) {
                    departLocation1SelectedMap.add(minMaxParameter.getMinValue() + "-" + minMaxParameter.getMaxValue());

                } else {
                    departLocation1SelectedMap.add(item.getTimeDep() + "-" + item.getTimeArr());
                }
            }
            // Converts the keys back into MinMaxParameter objects and stores them on the applied
            // time-slot entry.
            setDepartLocation1TimeSlotArrayValue(departLocation1SelectedMap);
        }
    };

    /**
     * Arrival version of departLocation1ClickListner. It uses arriveLocation2SelectedMap and
     * refills it from the arrivaltimeslot entry when the last box is cleared.
     */
    View.OnClickListener arriveLocation2ClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FilterWhiteBoxItem item = (FilterWhiteBoxItem) view;
            MinMaxParameter minMaxParameter = (MinMaxParameter) item.getTag();
            if (item.isSelected()) {
                item.setSelected(false);
                if (minMaxParameter != null) {
                    arriveLocation2SelectedMap.remove(minMaxParameter.getMinValue() + "-" + minMaxParameter.getMaxValue());

                } else {
                    arriveLocation2SelectedMap.remove(item.getTimeDep() + "-" + item.getTimeArr());
                }
                // nothing left selected: fall back to every available slot
                if (arriveLocation2SelectedMap.size() == 0) {
                    for (int k = 0; k < availableFilterList.size(); k++) {
                        if (availableFilterList.get(k).getName().equalsIgnoreCase(arrivaltimeslot)) {
                            FilterParam dtimeslot = availableFilterList.get(k);
                            for (int j = 0; j < dtimeslot.getMinMaxList().size(); j++) {
                                arriveLocation2SelectedMap.add(dtimeslot.getMinMaxList().get(j).getMinValue() + "-" + dtimeslot.getMinMaxList().get(j).getMaxValue());
                            }
                        }
                    }
                }
            } else {
                item.setSelected(true);
                if (minMaxParameter != null) {
                    arriveLocation2SelectedMap.add(minMaxParameter.getMinValue() + "-" + minMaxParameter.getMaxValue());

                } else {
                    arriveLocation2SelectedMap.add(item.getTimeDep() + "-" + item.getTimeArr());
                }
            }

            setArriveLocation2TimeSlotArrayValue(arriveLocation2SelectedMap);
        }
    };


    /**
     * Builds one selectable box per available slot and highlights the applied ones. A null applied
     * slot list, or one as long as the available list, means no slot filter, so no box is
     * highlighted. Otherwise each available slot that contains() finds in the applied list, using
     * MinMaxParameter equality, is highlighted and its key recorded: with four slots and two
     * applied, two boxes are highlighted and two keys stored.
     */
    private void displayDepartLocation1Filter(List<MinMaxParameter> minMaxArray, String fieldName) {
        // Old items and their recorded keys are removed first, so calling this again does not stack
        // rows or keys.
        departLocation1LinearLayout.removeAllViews();
        departLocation1SelectedMap.clear();
        if (minMaxArray != null && minMaxArray.size() > 0) {
            List<MinMaxParameter> departTimeSlotList = null;
            if (appliedFilterList != null) {
                for (int i = 0; i < appliedFilterList.size(); i++) {
                    if (appliedFilterList.get(i).getName().equalsIgnoreCase(timeslot) || appliedFilterList.get(i).getName().equalsIgnoreCase(departuretimeslot)) {
                        departTimeSlotList = appliedFilterList.get(i).getMinMaxList();
                        break;
                    }
                }
            }
            // An entry named timeslot gets the plain departure title; any other name gets the air
            // title, formatted with the from-location id of the first search criteria.
            if (fieldName.equalsIgnoreCase(timeslot)) {
                departlocation1Title.setTitleText(getString(R.string.depart_title));

            } else {
                departlocation1Title.setTitleText(String.format(getString(R.string.depart_title_air),
                        ((CriteriaInfo) searchInfo.getCriteriaInfo().get(0)).getLocationInfo().getFromLocation().getId()));
            }
            FilterWhiteBoxItem[] filterwhiteboxitem = new FilterWhiteBoxItem[minMaxArray.size()];
            for (int i = 0; i < minMaxArray.size(); i++) {

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                // Icons depend only on position: the first three slots each get their own icon,
                // and every later slot gets the generic time icon.
                Drawable curIcon = i == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_cup_of_tea) : i == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_day) :
                        (i == 2 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_night) : ContextCompat.getDrawable(getContext(), R.drawable.ic_time));
                filterwhiteboxitem[i] = new FilterWhiteBoxItem(getContext());
                filterwhiteboxitem[i].setTimeDep(minMaxArray.get(i).getMinValue());
                filterwhiteboxitem[i].setTimeArr(minMaxArray.get(i).getMaxValue());
                filterwhiteboxitem[i].setSubTitleVisibility(View.GONE);
                filterwhiteboxitem[i].setIconVisible(true);
                filterwhiteboxitem[i].setTitleBold(false);
                filterwhiteboxitem[i].setIcon(curIcon);
                filterwhiteboxitem[i].setStopsVisible(false);
                filterwhiteboxitem[i].setIndex(i);
                filterwhiteboxitem[i].setOnClickListener(departLocation1ClickListner);
                // The tag holds the slot itself, so the click listener can rebuild the key from
                // it.
                filterwhiteboxitem[i].setTag((minMaxArray.get(i)));
                if (departTimeSlotList == null || minMaxArray.size() == departTimeSlotList.size()) {
                    filterwhiteboxitem[i].setSelected(false);
                } else {
                    if (minMaxArray.size() > 0) {
                        if (departTimeSlotList.contains(minMaxArray.get(i))) {
                            filterwhiteboxitem[i].setSelected(true);
                            departLocation1SelectedMap.add(minMaxArray.get(i).getMinValue() + "-" + minMaxArray.get(i).getMaxValue());
                        } else {
                            filterwhiteboxitem[i].setSelected(false);
                        }
                    }

                }

                departLocation1LinearLayout.addView(filterwhiteboxitem[i], param);
            }
        }
    }

    /**
     * Arrival version of displayDepartLocation1Filter. It applies the same selection rule against
     * the applied arrivaltimeslot entry, takes its title from the to-location of the first
     * criteria, and wires the boxes to arriveLocation2ClickListner.
     */
    private void displayArriveLocation2Filter(List<MinMaxParameter> minMaxArray, String fieldName) {
        // Clearing first means repeated calls do not add duplicate boxes or keys.
        arriveLocation2LinearLayout.removeAllViews();
        arriveLocation2SelectedMap.clear();
        if (minMaxArray != null && minMaxArray.size() > 0) {
            List<MinMaxParameter> arrivalTimeSlotList = null;
            for (int i = 0; i < appliedFilterList.size(); i++) {
                if (appliedFilterList.get(i).getName().equalsIgnoreCase(arrivaltimeslot)) {
                    arrivalTimeSlotList = appliedFilterList.get(i).getMinMaxList();
                    break;
                }
            }

            arrivelocation2Title.setTitleText(String.format(getString(R.string.arrive_title_air),
                    ((CriteriaInfo) searchInfo.getCriteriaInfo().get(0)).getLocationInfo().getToLocation().getId()));
            FilterWhiteBoxItem[] filterwhiteboxitem = new FilterWhiteBoxItem[minMaxArray.size()];
            for (int i = 0; i < minMaxArray.size(); i++) {

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 1;
                Drawable curIcon = i == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_cup_of_tea) : i == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_day) :
                        (i == 2 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_night) : ContextCompat.getDrawable(getContext(), R.drawable.ic_time));
                filterwhiteboxitem[i] = new FilterWhiteBoxItem(getContext());

                filterwhiteboxitem[i].setTimeDep(minMaxArray.get(i).getMinValue());
                filterwhiteboxitem[i].setTimeArr(minMaxArray.get(i).getMaxValue());
                filterwhiteboxitem[i].setSubTitleVisibility(View.GONE);
                filterwhiteboxitem[i].setIconVisible(true);
                filterwhiteboxitem[i].setTitleBold(false);
                filterwhiteboxitem[i].setIcon(curIcon);
                filterwhiteboxitem[i].setStopsVisible(false);
                filterwhiteboxitem[i].setIndex(i);
                filterwhiteboxitem[i].setTag((minMaxArray.get(i)));
                filterwhiteboxitem[i].setOnClickListener(arriveLocation2ClickListner);

                if (arrivalTimeSlotList == null || minMaxArray.size() == arrivalTimeSlotList.size()) {
                    filterwhiteboxitem[i].setSelected(false);
                } else {
                    if (minMaxArray.size() > 0) {
                        if (arrivalTimeSlotList.contains(minMaxArray.get(i))) {
                            filterwhiteboxitem[i].setSelected(true);
                            arriveLocation2SelectedMap.add(minMaxArray.get(i).getMinValue() + "-" + minMaxArray.get(i).getMaxValue());

                        } else {
                            filterwhiteboxitem[i].setSelected(false);
                        }
                    }

                }


                arriveLocation2LinearLayout.addView(filterwhiteboxitem[i], param);
            }
        }
    }


    /**
     * Splits each "min-max" key on "-" and trims both halves, so "5-11" becomes min "5" and max
     * "11". The new list becomes the min-max list of the first applied entry named timeslot or
     * departuretimeslot.
     */
    private void setDepartLocation1TimeSlotArrayValue(List<String> timeDepartNumSelected) {
        String timeValue;
        List<MinMaxParameter> defaultValue = new ArrayList<>();
        for (int i = 0; i < timeDepartNumSelected.size(); i++) {
            timeValue = timeDepartNumSelected.get(i);
            String[] timeArray = timeValue.trim().split("-");
            MinMaxParameter minMaxParameterobj = new MinMaxParameter();
            minMaxParameterobj.setMinValue(timeArray[0].trim());
            minMaxParameterobj.setMaxValue(timeArray[1].trim());
            defaultValue.add(minMaxParameterobj);
        }
        if (timeDepartNumSelected.size() > 0) {
            for (int k = 0; k < appliedFilterList.size(); k++) {
                if (appliedFilterList.get(k).getName().equalsIgnoreCase(timeslot) || appliedFilterList.get(k).getName().equalsIgnoreCase(departuretimeslot)) {
                    appliedFilterList.get(k).setMinMaxList(defaultValue);
                    break;
                }
            }
        } else {
            // With no keys, the applied entry at the same position gets the available slots back,
            // which restores the unfiltered state; this requires both lists to share their order.
            for (int m = 0; m < availableFilterList.size(); m++) {
                if (availableFilterList.get(m).getName().equalsIgnoreCase(timeslot) || availableFilterList.get(m).getName().equalsIgnoreCase(departuretimeslot)) {
                    appliedFilterList.get(m).setMinMaxList(availableFilterList.get(m).getMinMaxList());
                    break;
                }
            }
        }

    }

    /**
     * Same parsing as the departure version, but the list is stored on the first applied entry
     * named timeslot or arrivaltimeslot.
     */
    private void setArriveLocation2TimeSlotArrayValue(List<String> timeDepartNumSelected) {
        String timeValue;
        List<MinMaxParameter> defaultValue = new ArrayList<>();
        for (int i = 0; i < timeDepartNumSelected.size(); i++) {
            timeValue = timeDepartNumSelected.get(i);
            String[] timeArray = timeValue.trim().split("-");
            MinMaxParameter minMaxParameterobj = new MinMaxParameter();
            minMaxParameterobj.setMinValue(timeArray[0].trim());
            minMaxParameterobj.setMaxValue(timeArray[1].trim());
            defaultValue.add(minMaxParameterobj);
        }
        if (timeDepartNumSelected.size() > 0) {
            for (int k = 0; k < appliedFilterList.size(); k++) {
                if (appliedFilterList.get(k).getName().equalsIgnoreCase(timeslot) || appliedFilterList.get(k).getName().equalsIgnoreCase(arrivaltimeslot)) {
                    appliedFilterList.get(k).setMinMaxList(defaultValue);
                    break;
                }
            }
        } else {
            // With no keys, the applied entry at the matching position gets the available entry's
            // values list; its min-max list is not changed here.
            for (int m = 0; m < availableFilterList.size(); m++) {
                if (availableFilterList.get(m).getName().equalsIgnoreCase(timeslot) || availableFilterList.get(m).getName().equalsIgnoreCase(arrivaltimeslot)) {
                    appliedFilterList.get(m).setValues(null);
                    appliedFilterList.get(m).setValues(availableFilterList.get(m).getValues());
                    break;
                }
            }
        }

    }


    /**
     * The slider indexes are kept as doubles and written as strings, so 150 is stored as "150.0",
     * which setupFilterControlVisibility reads back through Float.parseFloat and rounding. Only
     * the first applied pricerange entry is changed.
     */
    @Override
    public void onFareRangeValue(Integer startIndex, Integer endIndex) {
        fareStart = startIndex;
        fareEnd = endIndex;
        for (int i = 0; i < appliedFilterList.size(); i++) {
            if (appliedFilterList.get(i).getName().equalsIgnoreCase(pricerange)) {
                appliedFilterList.get(i).setMinValue(String.valueOf(fareStart));
                appliedFilterList.get(i).setMaxValue(String.valueOf(fareEnd));
                break;
            }
        }
    }
}
