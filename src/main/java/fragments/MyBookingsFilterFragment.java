/*
 * Shows a filter screen for either a bookings list or a balance list and returns the user's
 * choices to the host activity as a FilterResponse. The fragment arguments give the calling view
 * name and a pair of filter lists. Each available filter name makes a matching section visible,
 * and a single spinner is filled with businesses or with fixed transaction types depending on the
 * calling view. Date picks come back from PickerActivity through onActivityResult, where
 * dateSelection routes each result to the from or to date, and picking a from date leads straight
 * on to the to-date picker. The done and clear buttons both set RESULT_OK with an extra named
 * "filter_response" and finish the host activity.
 */
package fragments;

import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.models.common.FilterParam;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import models.FilterRequest;
import models.FilterResponse;
import models.SpinnerModel;

import utils.Tools;

import views.CustomCheckBox;
import views.CustomHeaderWithIconAndTextView;
import views.ViewInputEditText;
import views.ViewInputSpinner;

/**
 * Implements OnClickListener so that one onClick method handles the two date views and both
 * floating buttons.
 */
public class MyBookingsFilterFragment extends FrameworkFragment implements View.OnClickListener {

    /**
     * Both pickers use this one request code, so dateSelection is what tells their results apart.
     */
    private static final int RESULT_CODE_START_DATE_VIEW = 101;
    /**
     * 0 means the from date is being picked and 1 means the to date; it is set before a picker is
     * launched and read when its result arrives.
     */
    private int dateSelection = 0;

    /**
     * fromDate is set to the start of the picked day and toDate to its last millisecond; both stay
     * null until picked and are reset by clearFilters.
     */
    private Date fromDate, toDate;
    /**
     * Compared case-insensitively with "MY_BOOKING" and "MY_BALANCE"; any other value leaves the
     * spinner unbound, and done then returns a response with no fields set.
     */
    private String callingView;
    private View rootView;
    private LinearLayout layoutBookingDateRange, layoutBookingRefNumber, layoutItineraryNumber,
            layoutCheckClaimBooking, layoutServiceSpinner;
    private CustomHeaderWithIconAndTextView textStartDate, textEndDate;
    private ViewInputSpinner spinnerServices;

    private FloatingActionButton fabDone, fabClear;
    private ViewInputEditText viewInputBRN,viewInputITR;
    private CustomCheckBox checkBookingWithClaim;
    private ApplicationEnvironment environment;
    /**
     * The key list holds the available filters, which decide the sections shown in
     * checkAvailableFilters.
     */
    private KeyValue<List<FilterParam>, List<FilterParam>> filterParamKeyValue;
    private List<FilterParam> availableFilterList, appliedFilterList;
    /**
     * Holds the id of the last spinner entry selected, in both modes, so in balance mode it
     * carries a transaction type id; "0" matches the id of each header entry.
     */
    private String selectedBusinessId = "0";
    private String selectedTransactionId = "0";
    /**
     * Index 0 is the day, 1 the month counted from 1, and 2 the year, as read in onActivityResult;
     * fromDateArray is also passed to the to-date picker.
     */
    private int fromDateArray[] = new int[3];
    private int toDateArray[] = new int[3];

    /**
     * These names are matched case-insensitively against FilterParam names to decide which
     * sections are shown.
     */
    private final String bookingdaterange = "bookingdaterange";
    private final String businessid = "businessid";
    private final String bookingreferencenumber = "bookingreferencenumber";
    private final String itineraryreferencenumber = "itineraryreferencenumber";
    private final String bookingwithclaim = "bookingwithclaim";
    private final String transactiontype = "transactiontype";


    /**
     * The bundle keys "FROM_VIEW" and "FiltersGroup" must match those read in readBundleData; the
     * filter pair is stored as a Serializable.
     */
    public static MyBookingsFilterFragment newInstance(String fromView, KeyValue<List<FilterParam>, List<FilterParam>> filterParamKeyValue) {
        MyBookingsFilterFragment mybookingFilterFragment = new MyBookingsFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FROM_VIEW", fromView);
        bundle.putSerializable("FiltersGroup", filterParamKeyValue);
        mybookingFilterFragment.setArguments(bundle);
        return mybookingFilterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundleData();
    }

    /**
     * Runs in onCreate so that the fields are set before onViewCreated uses them; getArguments is
     * used without a null check, so the fragment must be built through newInstance.
     */
    private void readBundleData() {
        callingView = getArguments().getString("FROM_VIEW");
        environment = getApplicationEnvironment();
        filterParamKeyValue = (KeyValue<List<FilterParam>, List<FilterParam>>) getArguments().getSerializable("FiltersGroup");

        // With no filter pair both lists stay null, so checkAvailableFilters shows no section.
        if (filterParamKeyValue != null) {
            availableFilterList = filterParamKeyValue.getKey();
            appliedFilterList = filterParamKeyValue.getValue();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mybooking_filter, container, false);
        return rootView;
    }

    /**
     * Order matters: views must be found before they are styled or given listeners, and sections
     * are made visible before the spinner is bound.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUIControls();
        configureElements();
        setUpEvents();
        checkAvailableFilters();
        showHideControls();
    }

    private void configureElements() {

        spinnerServices.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_business));
        viewInputBRN.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_receipt_white_24dp));
        viewInputITR.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_receipt_white_24dp));

        spinnerServices.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        viewInputBRN.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        viewInputITR.setTint(ContextCompat.getColor(getContext(), R.color.colorPrimary));

    }


    /**
     * Sections are only made visible here and never hidden; either businessid or transactiontype
     * reveals the spinner section, and a repeated name only repeats the same call.
     */
    private void checkAvailableFilters() {
        if (availableFilterList != null && availableFilterList.size() > 0) {
            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(bookingdaterange)) {
                    layoutBookingDateRange.setVisibility(View.VISIBLE);
                }

                if (availableFilterList.get(i).getName().equalsIgnoreCase(businessid)
                        || availableFilterList.get(i).getName().equalsIgnoreCase(transactiontype)) {
                    layoutServiceSpinner.setVisibility(View.VISIBLE);
                }
                if (availableFilterList.get(i).getName().equalsIgnoreCase(bookingreferencenumber)) {
                    layoutBookingRefNumber.setVisibility(View.VISIBLE);
                }
                if (availableFilterList.get(i).getName().equalsIgnoreCase(itineraryreferencenumber)) {
                    layoutItineraryNumber.setVisibility(View.VISIBLE);
                }
                if (availableFilterList.get(i).getName().equalsIgnoreCase(bookingwithclaim)) {
                    layoutCheckClaimBooking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showHideControls() {
        if (availableFilterList != null && availableFilterList.size() > 0) {
            for (int i = 0; i < availableFilterList.size(); i++) {
                if (availableFilterList.get(i).getName().equalsIgnoreCase(bookingwithclaim)) {
                    layoutCheckClaimBooking.setVisibility(View.VISIBLE);
                }
            }
        }
        // The spinner list is chosen by calling view; a null or empty name skips binding, leaving
        // the spinner with no data and selectedBusinessId at "0".
        if (!TextUtils.isEmpty(callingView)) {
            if (callingView.equalsIgnoreCase("MY_BOOKING")) {
                bindServiceSpinnerData();
            } else if (callingView.equalsIgnoreCase("MY_BALANCE")) {
                bindTransactionSpinnerData();
            }
        }
    }

    private void setUpEvents() {
        textStartDate.setOnClickListener(this);
        textEndDate.setOnClickListener(this);
        fabDone.setOnClickListener(this);
        fabClear.setOnClickListener(this);
    }

    public void setUIControls() {

        fabDone = (FloatingActionButton) rootView.findViewById(R.id.fragment_mybooking_filter_fab_done);
        fabClear = (FloatingActionButton) rootView.findViewById(R.id.fragment_mybooking_filter_clear_fab);

        spinnerServices = (ViewInputSpinner) rootView.findViewById(R.id.fragment_mybooking_filter_service_spinner);
        viewInputBRN = (ViewInputEditText) rootView.findViewById(R.id.fragment_mybooking_filter_booking_reference_number);
        viewInputITR= (ViewInputEditText) rootView.findViewById(R.id.fragment_mybooking_filter_itinerary_number);

        textStartDate = (CustomHeaderWithIconAndTextView) rootView.findViewById(R.id.fragment_mybooking_filter_bookingdaterange_from_date);
        textEndDate = (CustomHeaderWithIconAndTextView) rootView.findViewById(R.id.fragment_mybooking_filter_bookingdaterange_to_date);
        checkBookingWithClaim = (CustomCheckBox) rootView.findViewById(R.id.fragment_mybooking_filter_checkbox_booking_with_claim);

        layoutCheckClaimBooking = (LinearLayout) rootView.findViewById(R.id.fragment_mybooking_filter_checkbox_claim_layout);
        layoutBookingDateRange = (LinearLayout) rootView.findViewById(R.id.fragment_mybooking_filter_bookingdaterange);
        layoutServiceSpinner = (LinearLayout) rootView.findViewById(R.id.fragment_mybooking_filter_layout_service);
        layoutBookingRefNumber = (LinearLayout) rootView.findViewById(R.id.fragment_mybooking_filter_layout_brn);
        layoutItineraryNumber= (LinearLayout) rootView.findViewById(R.id.fragment_mybooking_filter_layout_itr);

    }

    /**
     * A header entry with id "0" comes first, followed by one entry per business in the map's key
     * order.
     */
    public void bindServiceSpinnerData() {
        List<SpinnerModel> spinnerData = new ArrayList<>();
        spinnerData.add(new SpinnerModel(getString(R.string.service), "0", 0));

        spinnerServices.setEnabled(true);
        Map availableBusinesses = environment.getAvailableBusinesses();
        // With no businesses bindSpinner is not called, so no selection listener is attached and
        // selectedBusinessId stays "0".
        if (availableBusinesses != null && availableBusinesses.size() > 0) {
            Set<String> businessKeys = availableBusinesses.keySet();
            for (String businessKey : businessKeys) {

                BusinessInfo businessInfo = (BusinessInfo) availableBusinesses.get(businessKey);

                // The title comes from a resource named from the business name; a business named
                // bus would be looked up as filter_bus.
                String resource_name = "filter_" + businessInfo.getName();
                String title = Tools.getTitleFromResource(getContext(), resource_name);
                spinnerData.add(new SpinnerModel(title, businessInfo.getId(), 0));


            }
            bindSpinner(spinnerData);
        }
    }

    /**
     * The header and "All" both carry id "0", the same as the default, so picking either leaves
     * the sent status unchanged; the other entries use ids 1 to 6.
     */
    public void bindTransactionSpinnerData() {
        List<SpinnerModel> spinnerData = new ArrayList<>();
        spinnerData.add(new SpinnerModel(getString(R.string.label_transaction_type), "0", 0));
        spinnerData.add(new SpinnerModel("All", "0", 0));
        spinnerData.add(new SpinnerModel("Recharge - Cash", "1", 0));
        spinnerData.add(new SpinnerModel("Recharge - Cheque", "2", 0));
        spinnerData.add(new SpinnerModel("Recharge - For Booking", "3", 0));
        spinnerData.add(new SpinnerModel("Reservation", "4", 0));
        spinnerData.add(new SpinnerModel("Refund", "5", 0));
        spinnerData.add(new SpinnerModel("Recharge - Online", "6", 0));

        bindSpinner(spinnerData);
    }

    private void bindSpinner(List<SpinnerModel> spinnerData) {
        // The host activity must be a FrameworkActivity, since getActivity is cast to it.
        spinnerServices.setSpinnerData(((FrameworkActivity) getActivity()), spinnerData);
        spinnerServices.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerValue) {
                // Each selection overwrites the shared id that onClick later sends for both modes.
                selectedBusinessId = spinnerValue.getId();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_mybooking_filter_bookingdaterange_from_date:
                // The to-date branch does not set dateSelection here because
                // openCalenderViewToDate sets it itself, which lets onActivityResult call it too.
                dateSelection = 0;
                openCalenderViewFromDate();
                break;
            case R.id.fragment_mybooking_filter_bookingdaterange_to_date:
                openCalenderViewToDate();
                break;
            case R.id.fragment_mybooking_filter_clear_fab:
                clearFilters();
                break;

            case R.id.fragment_mybooking_filter_fab_done:
                Intent intent = new Intent();
                FilterResponse filterResponse = new FilterResponse();

                // equalsIgnoreCase is called on callingView directly, so FROM_VIEW has to be set
                // for done to work.
                if (callingView.equalsIgnoreCase("MY_BOOKING")) {
                    // The service id is sent even when the spinner section is not visible.
                    filterResponse.setSelectedService(selectedBusinessId);

                    if (layoutBookingDateRange.getVisibility() == View.VISIBLE) {
                        // Dates are sent only when both have been picked; a from date on its own
                        // is dropped.
                        if (fromDate != null && toDate != null) {
                            filterResponse.setSelectedStartDate(Defaults.getFormatedDateTime(fromDate));
                            filterResponse.setSelectedEndDate(Defaults.getFormatedDateTime(toDate));
                        }
                    }

                    if (layoutServiceSpinner.getVisibility() == View.VISIBLE) {
                        filterResponse.setSelectedService(selectedBusinessId);
                    }

                    // Text fields are sent only when their section is visible, as the input text
                    // stands.
                    if (layoutBookingRefNumber.getVisibility() == View.VISIBLE) {
                        filterResponse.setSelectedBookingReferenceNumber(viewInputBRN.getText());
                    }

                    if (layoutItineraryNumber.getVisibility() == View.VISIBLE) {
                        filterResponse.setSelectedItineraryNumber(viewInputITR.getText());
                    }

                    if (layoutCheckClaimBooking.getVisibility() == View.VISIBLE) {
                        filterResponse.setBooleanStatus(checkBookingWithClaim.getCheckBoxView().isChecked());
                    }

                } else if (callingView.equalsIgnoreCase("MY_BALANCE")) {
                    // In balance mode only the spinner id is sent, as the status; dates, texts and
                    // the claim flag are not set.
                    filterResponse.setSelectedStatus(selectedBusinessId);
                }
                intent.putExtra("filter_response", filterResponse);
                // The host reads the response under "filter_response" when it sees RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
        }
    }

    /**
     * Uses the shared request code; dateSelection was already set to 0 by onClick.
     */
    private void openCalenderViewFromDate() {
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(getString(R.string.from_date));
        filterRequest.setSetMinDate(false);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, RESULT_CODE_START_DATE_VIEW);
    }

    /**
     * Returns an empty FilterResponse together with CLEAR_FILTER set to true, so the host can tell
     * a clear apart from a done with nothing chosen; the activity then finishes.
     */
    private void clearFilters() {
        fromDate = null;
        toDate = null;
        Intent intent = new Intent();
        FilterResponse filterResponse = new FilterResponse();
        intent.putExtra("CLEAR_FILTER", true);
        intent.putExtra("filter_response", filterResponse);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void openCalenderViewToDate() {
        // Set here rather than by the caller because onActivityResult also opens this picker after
        // a from date is chosen.
        dateSelection = 1;
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(getString(R.string.to_date));
        filterRequest.setSetMinDate(false);
        filterRequest.setDateType("return");
        // Passes the picked from date with date type "return"; if the to date is tapped before any
        // from date, this array still holds three zeros.
        filterRequest.setDateValue(fromDateArray);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, RESULT_CODE_START_DATE_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so the previously chosen dates and texts remain.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE_START_DATE_VIEW) {
                // The result intent is read without a null check, so the picker must return one
                // with "filter_response" whenever it reports RESULT_OK.
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                if (dateSelection == 0) {
                    // The month is reduced by one before use because Calendar.MONTH counts from 0,
                    // so a picked month of 1 becomes January.
                    fromDateArray = filterResponse.getSelectedDate();
                    // Calendar.getInstance starts from the current time, so the date fields are
                    // set and the time of day is moved to the start of the day.
                    Calendar fromDateCal = Calendar.getInstance();
                    fromDateCal.set(Calendar.YEAR, fromDateArray[2]);
                    fromDateCal.set(Calendar.MONTH, fromDateArray[1] - 1);
                    fromDateCal.set(Calendar.DAY_OF_MONTH, fromDateArray[0]);
                    fromDateCal.set(Calendar.HOUR_OF_DAY, 0);
                    fromDateCal.set(Calendar.MINUTE, 0);
                    fromDateCal.set(Calendar.SECOND, 0);
                    fromDateCal.set(Calendar.MILLISECOND, 0);
                    fromDate = fromDateCal.getTime();
                    textStartDate.hideHeader(false);
                    textStartDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                    // The header is shown in dark gray and the date is formatted with the
                    // environment's date format.
                    textStartDate.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));
                } else if (dateSelection == 1) {
                    toDateArray = filterResponse.getSelectedDate();
                    Calendar toDateCal = Calendar.getInstance();
                    toDateCal.set(Calendar.YEAR, toDateArray[2]);
                    toDateCal.set(Calendar.MONTH, toDateArray[1] - 1);
                    toDateCal.set(Calendar.DAY_OF_MONTH, toDateArray[0]);
                    // Setting the last millisecond of the day makes the range cover the whole end
                    // day; picking the same day twice gives a span from 00:00:00.000 to
                    // 23:59:59.999.
                    toDateCal.set(Calendar.HOUR_OF_DAY, 23);
                    toDateCal.set(Calendar.MINUTE, 59);
                    toDateCal.set(Calendar.SECOND, 59);
                    toDateCal.set(Calendar.MILLISECOND, 999);
                    toDate = toDateCal.getTime();
                    textEndDate.hideHeader(false);
                    textEndDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
                    textEndDate.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));
                }

                // once the start date is picked, go straight on to the end date
                if (dateSelection == 0) {
                    // openCalenderViewToDate sets dateSelection to 1, so the next result fills the
                    // to date and the chain stops there.
                    openCalenderViewToDate();
                }
            }
        }
    }
}
