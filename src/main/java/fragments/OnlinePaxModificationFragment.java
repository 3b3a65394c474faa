/*
 * Lets the user edit the passenger details of an existing bus, air or hotel booking and send the
 * edited travellers back to the server. newInstance packs the business object, traveller list and
 * booking information into the arguments, and onCreate reads them back. onViewCreated binds the
 * views, wires the Done button, then builds a details bar and one expandable header plus one form
 * per traveller slot. Done validates each form, gathers a Traveller and three per-seat flags from
 * each, and sends them in one request; on success the host activity finishes with RESULT_OK. Date
 * and country pickers run through startActivityForResult, and the view that asked is kept in a
 * field so onActivityResult can write the choice back into it.
 */
package fragments;

import activities.CountryCallingCodePickerActivity;
import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.Group;
import com.belmeto.sdk.models.common.PaxInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.details.ModifyPaxDetailsForBookingRequestScreenDTO;
import com.belmeto.sdk.models.screen.details.ModifyPaxDetailsForBookingResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import listeners.PassengerInterFace;
import listeners.PhoneNumberCountrySelectionInterface;

import models.FilterRequest;
import models.FilterResponse;
import models.PhoneNumber;
import models.RequestModifyCancelParam;

import utils.Tools;

import views.CustomButton;
import views.CustomDateWithTitle;
import views.CustomEditTextView;
import views.CustomExpandableTableView;
import views.CustomHeaderWithIconAndTextView;
import views.HeaderWithIconView;
import views.KeyValueRowView;
import views.MarqueeTextView;
import views.factory.BusinessFormViewFactory;

/**
 * Acts as the callback target for the forms it creates: they call back here for phone-country,
 * date and country selection, for clearing data, and for header expand or collapse events.
 */
public class OnlinePaxModificationFragment extends FrameworkFragment implements PhoneNumberCountrySelectionInterface, CustomExpandableTableView.OnExpandCollapseListener, PassengerInterFace {

    private FrameLayout topNavigationClose;
    private TextView textBookingRefNo;
    private CustomButton buttonDone;
    private RequestModifyCancelParam requestParam;
    private LinearLayout parentPassengerLayout;
    private View view;
    private List<Traveller> listOfTravellers;
    private String requestType;

    /**
     * One expandable header per traveller slot; index i always pairs with detailsForms[i], and
     * both arrays are sized together in setUpData.
     */
    private CustomExpandableTableView customExpandableTableView[];
    /**
     * Form views made by BusinessFormViewFactory, each cast to both BusinessFormItemView and View;
     * index i is the traveller position passed to setTravellerData.
     */
    private BusinessFormViewFactory.BusinessFormItemView detailsForms[];
    private BusinessObject businessObject;
    private BusBOProxy busBOProxy;
    private FlightOptionBOProxy flightOptionBOProxy;
    private HotelBOProxy hotelBOProxy;
    private TextView textItineraryNo;
    private EditText editSkypeId, editFax, editComment;
    private BookingInformation<BusinessObject> bookingInformation;
    private TextView textTermsCondition;
    private MarqueeTextView textDialogTitle;
    private List<String> listComplementaryAddon;
    private boolean isComplementaryAddonsAdded = false;
    private ScrollView scrollView;

    /**
     * Number of traveller slots worked out in setUpData; validateInputs and updateTravellerDetail
     * loop over exactly this many forms.
     */
    private int cartSize;
    /**
     * Index of the form whose phone-country picker was opened last, read back in onActivityResult
     * for request code 151 and for the document-country result.
     */
    private int selectedDetialsFormPhonNumberIndex;
    private CustomEditTextView emailEdittext;
    /**
     * Last country view passed to selectCountry; onActivityResult writes the chosen country name
     * into it.
     */
    private CustomHeaderWithIconAndTextView countryPicker;
    /**
     * Last date view passed to either selectDate overload; every date result is written into this
     * view, so only one date picker can be pending at a time.
     */
    private CustomDateWithTitle passengerView;
    /**
     * Request codes that onActivityResult uses to tell pickers apart; the phone-country picker
     * uses the literal 151 instead of a constant.
     */
    private static final int BIRTH_DATE_RESULT = 111;
    private static final int EXPIRY_DATE_RESULT = 222;
    private static final int ANNIVERSARY_DATE_RESULT = 333;
    private static final int SIGN_IN_RESULT = 101;
    private static final int COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG = 1001;
    private static final int COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW = 1002;

    /**
     * The traveller list is cast to Serializable, so a list type that does not implement
     * Serializable fails here with ClassCastException.
     */
    public static OnlinePaxModificationFragment newInstance(BusinessObject businessObject, List<Traveller> listOfTravellers, BookingInformation<BusinessObject> bookingOptionInformation) {

        Bundle arguments = new Bundle();
        arguments.putSerializable("BUSINESS_OBJECT", businessObject);
        arguments.putSerializable("TRAVELLER_LIST", (Serializable) listOfTravellers);
        arguments.putSerializable("BOOKING_INFORMATION", bookingOptionInformation);

        OnlinePaxModificationFragment onlinePaxModificationFragment = new OnlinePaxModificationFragment();
        onlinePaxModificationFragment.setArguments(arguments);
        return onlinePaxModificationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readBundle();
    }

    /**
     * Without arguments the three fields stay null; setUpData then throws on businessObject inside
     * its try block, the exception is printed, and no forms are built.
     */
    private void readBundle() {

        if (getArguments() != null) {

            businessObject = (BusinessObject) getArguments().getSerializable("BUSINESS_OBJECT");
            listOfTravellers = (List<Traveller>) getArguments().getSerializable("TRAVELLER_LIST");
            bookingInformation = (BookingInformation<BusinessObject>) getArguments().getSerializable("BOOKING_INFORMATION");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online_modification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setUpEvents and setUpData both use views that initUiControls looks up,
        // and setUpData needs the fields set by readBundle in onCreate.
        initUiControls();

        setUpEvents();

        setUpData();
    }

    /**
     * Works out the slot count for each business. Bus uses the traveller list size. Air adds up
     * the quantity of every PaxInfo, so 2 adults and 1 child give 3. Hotel counts the items of the
     * first room group. Any exception, including an unknown business or an empty room list, is
     * printed and leaves the screen without forms.
     */
    private void setUpData() {

        try {
            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
                busBOProxy = new BusBOProxy(businessObject);
                cartSize = listOfTravellers.size();
            } else {
                if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {

                    flightOptionBOProxy = new FlightOptionBOProxy(businessObject);

                    for (PaxInfo paxInfo : flightOptionBOProxy.getTravellerPriceDetail()) {

                        // Adds to the field's current value, which starts at 0 for a new fragment.
                        cartSize = cartSize + paxInfo.getQuantity();
                    }
                } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                    hotelBOProxy = new HotelBOProxy(businessObject);
                    cartSize = ((List) ((BusinessObjectGroup) hotelBOProxy.getRooms().get(0)).getItem()).size();
                }
            }

            // When the count is 0, two slots are built anyway. cartSize itself stays 0, so the
            // validate and update loops, which use cartSize, visit none of them.
            if (cartSize != 0) {
                customExpandableTableView = new CustomExpandableTableView[cartSize];
                detailsForms = new BusinessFormViewFactory.BusinessFormItemView[cartSize];
            } else {
                customExpandableTableView = new CustomExpandableTableView[2];
                detailsForms = new BusinessFormViewFactory.BusinessFormItemView[2];
            }

            // Passes the array length rather than cartSize, so the two-slot fallback above still
            // gets forms.
            generateTravellerForm(customExpandableTableView.length);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The parameter shadows the cartSize field; the loop runs over the array length passed in by
     * setUpData.
     */
    private void generateTravellerForm(int cartSize) {

        if (listComplementaryAddon == null) {
            listComplementaryAddon = new ArrayList<>();
            listComplementaryAddon.clear();
        }

        // Clears the layout first so a rebuild does not stack a second set of views; the details
        // bar is then added above all traveller pairs.
        parentPassengerLayout.removeAllViews();

        setUpDetailsBar();

        for (int i = 0; i < cartSize; i++) {

            customExpandableTableView[i] = new CustomExpandableTableView(getActivity(), i);

            final int finalI = i;
            // Every header posts the same 100 ms delayed task, but only slot 0 acts on it, so only
            // the first traveller opens when the screen first appears.
            customExpandableTableView[i].postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalI == 0) {
                        customExpandableTableView[finalI].expandView();
                    }
                }
            }, 100);

            // Hotel headers read as the guest label with a count indicator of i + 1. Others read
            // as the traveler title plus a number, so slot 0 shows "… 1".
            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                customExpandableTableView[i].setCountIndicator(i + 1);
                customExpandableTableView[i].setHeaderTitle(getString(R.string.lbl_guest));
            } else {
                customExpandableTableView[i].setHeaderTitle(getString(R.string.title_traveler) + " " + (i + 1));
            }

            customExpandableTableView[i].setOnExpandCollapseListener(this);

            // The factory picks the form type from the business string and is given the slot index
            // and the parent layout.
            detailsForms[i] = (BusinessFormViewFactory.BusinessFormItemView) BusinessFormViewFactory.createViewFor(getContext(), businessObject.getBusiness(), (FrameworkActivity) getActivity(), i, parentPassengerLayout);

            // setListener routes date, country and clear requests back to this fragment.
            // setSelectionInterface carries the slot index i, which comes back through
            // selectPrimaryPhoneNumberCountry.
            detailsForms[i].setListener(this);
            detailsForms[i].setSelectionInterface(this, i);

            if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {

                // Each form receives the whole traveller list plus its own index and picks out its
                // traveller from those.
                detailsForms[i].setTravellerData(businessObject, i, listOfTravellers, bookingInformation);

                List<Traveller> travellerList = new ArrayList<>();
                HashMap<String, String> hashMap = new HashMap<>();

            } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
                detailsForms[i].setTravellerData(businessObject, i, listOfTravellers, bookingInformation);
            } else {
                detailsForms[i].setTravellerData(businessObject, i, listOfTravellers, bookingInformation);
            }

            detailsForms[i].hideSaveAsCoTraveller();
            if (!getApplicationEnvironment().isCoTravellerEnabled()) {
                detailsForms[i].hideSaveAsCoTraveller();
            }

            // The header takes the form as its child, and both are added to the layout, so each
            // slot appears as a header followed by its form.
            customExpandableTableView[i].setChildView((View) detailsForms[i]);
            parentPassengerLayout.addView(customExpandableTableView[i]);
            parentPassengerLayout.addView((View) detailsForms[i]);
        }

        if (listComplementaryAddon != null) {
            if (listComplementaryAddon.size() > 0) {

                for (int i = 0; i < listComplementaryAddon.size(); i++) {

                }
            }
        }
    }

    /**
     * Builds the title header and a key-value table at the top of the list. Only bus fills table
     * rows: operator, service, status, booking date, itinerary number and booking reference. For
     * air and hotel only the title changes, and the table is given an empty map.
     */
    private void setUpDetailsBar() {

        HeaderWithIconView headerWithIconView;
        KeyValueRowView keyValueRowView;
        String title = null;

        HashMap<String, String> tableData = new HashMap<>();

        if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
            title = (getResources().getString(R.string.label_bus_detail));

            tableData.put(getString(R.string.label_bus_operator_name), busBOProxy.getOperatorName());
            tableData.put(getString(R.string.service), getString(R.string.lbl_title_bus));
            // The status label is looked up by resource name built from the status ID; an ID of 3
            // looks up "status_3".
            tableData.put(getString(R.string.status), Tools.getTitleFromResource(getActivity(), "status_" + bookingInformation.getBookingStatusID()));
            // The booking date is shown in the date format taken from the application environment,
            // the same format used for picked dates below.
            tableData.put(getString(R.string.label_booking_date), Defaults.getFormattedDate(bookingInformation.getBookingDate(), getApplicationEnvironment().getDateFormat()));
            tableData.put(getString(R.string.lbl_itinerary_number), bookingInformation.getItineraryRefNo());
            tableData.put(getString(R.string.lbl_booking_ref_no), bookingInformation.getBookingRefNo());
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))) {
            title = (getResources().getString(R.string.flight_detail));
        } else if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
            title = (getResources().getString(R.string.hotel_detail));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(5, 0, 0, 0);

        headerWithIconView = new HeaderWithIconView(getActivity());
        headerWithIconView.setCellTitle(title);
        headerWithIconView.setOrientation(LinearLayout.VERTICAL);
        headerWithIconView.setLayoutParams(layoutParams);

        headerWithIconView.setIcon(R.drawable.ic_bus_logo);
        headerWithIconView.setSolidColor(ContextCompat.getColor(getActivity(), R.color.red));

        // These params replace the ones set above, so the header ends up with 10-pixel side
        // margins.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        headerWithIconView.setLayoutParams(layoutParams);

        // Fresh params for the table so it is indented by 30 on the left and 8 on the right, apart
        // from the header.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 0, 8, 0);

        keyValueRowView = new KeyValueRowView(getActivity());
        keyValueRowView.setTableData(tableData, true);
        keyValueRowView.setLayoutParams(layoutParams);

        parentPassengerLayout.addView(headerWithIconView);
        parentPassengerLayout.addView(keyValueRowView);
    }

    private void initUiControls() {

        parentPassengerLayout = (LinearLayout) view.findViewById(R.id.fragment_online_modification_passenger_layout);
        scrollView = (ScrollView) view.findViewById(R.id.fragment_online_modification_passenger_scrollview);
        buttonDone = (CustomButton) view.findViewById(R.id.fragment_online_modification_done);
    }

    private void setUpEvents() {
        // Nothing is sent unless every visited form passes validation.
        buttonDone.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {

                if (validateInputs()) {
                    updateTravellerDetail();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shows a loader, then collects one Traveller per slot. The traveller at index 0 is the main
     * passenger and all others are not. All travellers go in a single group coded with the booking
     * reference. The API callback hides the loader and either finishes the activity or shows an
     * error.
     */
    private void updateTravellerDetail() {

        showLoader(getString(R.string.lbl_please_wait));
        Traveller traveller;
        List<Traveller> listTraveller = new ArrayList<>();

        ScreenFlagsCollection flags = new ScreenFlagsCollection();

        for (int i = 0; i < cartSize; i++) {

            traveller = detailsForms[i].getTravellerObject();
            // The first traveller is marked as the main passenger
            if (i == 0) {
                traveller.setIsMainPax(true);
            } else {
                traveller.setIsMainPax(false);
            }

            // Flag keys join the traveller's booking reference, seat number and flag name with
            // colons, such as "R1:12:receiveMobileNumberNotification", so each seat carries its
            // own SMS, co-traveller and email choice.
            flags.put(traveller.getBookingDetails().getBookingRefNo() + ":" + traveller.getBookingDetails().getSeatNo() + ":" + "receiveMobileNumberNotification", detailsForms[i].isSMSChecked());
            flags.put(traveller.getBookingDetails().getBookingRefNo() + ":" + traveller.getBookingDetails().getSeatNo() + ":" + "saveascotraveller", detailsForms[i].isSaveAsCoTraveler());
            flags.put(traveller.getBookingDetails().getBookingRefNo() + ":" + traveller.getBookingDetails().getSeatNo() + ":" + "receiveEmailNotification", detailsForms[i].isEmailSMSChecked());

            listTraveller.add(traveller);
        }

        // Only one group is sent, coded with the booking's reference number, even though each
        // traveller also carries its own booking details.
        List<Group<List<Traveller>>> groupTraveller = new ArrayList<>();
        Group<List<Traveller>> travellerGroup = new Group<>();
        travellerGroup.setCode(bookingInformation.getBookingRefNo());
        travellerGroup.setItem(listTraveller);
        groupTraveller.add(travellerGroup);

        final ModifyPaxDetailsForBookingRequestScreenDTO screenDTO = new ModifyPaxDetailsForBookingRequestScreenDTO();
        screenDTO.setRequest(groupTraveller);
        screenDTO.setFlags(flags);

        ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_REQUEST_MODIFY_PAX_DETAIL, screenDTO, new BelmeToAPIListener<ModifyPaxDetailsForBookingRequestScreenDTO, ModifyPaxDetailsForBookingResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<ModifyPaxDetailsForBookingRequestScreenDTO, ModifyPaxDetailsForBookingResponseScreenDTO> belmeToAPIResponse) {

                // The stored value is deleted before the outcome is checked, so it is removed on
                // both success and failure.
                deleteValue("is_online_pax_modification");

                hideLoader();
                // Success needs a response object, a non-null payload and isSuccess(). The
                // activity then returns RESULT_OK with "Response" set to "success" and finishes.
                if (belmeToAPIResponse != null && belmeToAPIResponse.getResponse() != null && belmeToAPIResponse.isSuccess()) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("Response", "success");
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();

                } else {
                    // On failure the fragment stays open with the edited forms intact, so the user
                    // can press Done again.
                    showSnackBar(getContext().getString(R.string.error_somthing_wrong));
                }
                hideLoader();
            }
        }, ModifyPaxDetailsForBookingResponseScreenDTO.class, true));
    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int detailsFormIndex) {
        this.selectedDetialsFormPhonNumberIndex = detailsFormIndex;
        Intent intent = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        startActivityForResult(intent, 151);
    }

    @Override
    public void selectHomePhoneNumberCountry(int detailsFormIndex) {
    }

    /**
     * Checks forms in slot order and stops at the first one that fails, expanding its header so
     * the error is visible. The result is that of the last form checked. With cartSize 0 the loop
     * never runs and false is returned.
     */
    private boolean validateInputs() {

        boolean returnBoolean = false;

        for (int i = 0; i < cartSize; i++) {
            returnBoolean = detailsForms[i].validateTravelerDataView(scrollView, customExpandableTableView[i], i);
            if (!returnBoolean) {
                customExpandableTableView[i].expandView();
                break;
            }
        }
        return returnBoolean;
    }

    @Override
    public void onExpandCollapse(Boolean isExpanded, int index) {
        try {
            for (int i = 0; i < customExpandableTableView.length; i++) {
                if (i != index) {
                    boolean isChildExpanded = customExpandableTableView[i].isChildExpanded() == 0;
                    if (isChildExpanded) {
                        int y = customExpandableTableView[i].getTop();
                        customExpandableTableView[i].setIsClicked(true);
                        customExpandableTableView[i].collapseView();
                        final int finalY = y;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, finalY);
                            }
                        }, 100);
                        break;

                    } else {
                        customExpandableTableView[i].setIsClicked(false);
                    }
                }
            }

            if (index == 0 && isExpanded) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectDate(View view) {

        passengerView = (CustomDateWithTitle) view;

        Intent intent;

        switch (view.getId()) {

            case R.id.stepper_1_birthdate:
                intent = new Intent(getContext(), PickerActivity.class);
                FilterRequest request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_birthdate));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMaxDate(true);
                intent.putExtra("filter_request", request);
                startActivityForResult(intent, BIRTH_DATE_RESULT);
                break;

            case R.id.fragment_edit_profile_select_expirydate_textview:
                intent = new Intent(getContext(), PickerActivity.class);
                request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_expirydate));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMinDate(true);
                intent.putExtra("filter_request", request);
                startActivityForResult(intent, EXPIRY_DATE_RESULT);
                break;


            case R.id.stepper_1_anniversarydate:
                intent = new Intent(getContext(), PickerActivity.class);
                request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_anniversary_date));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMaxDate(true);
                intent.putExtra("filter_request", request);
                startActivityForResult(intent, ANNIVERSARY_DATE_RESULT);
                break;
        }

    }

    @Override
    public void selectDate(View view, String displayString) {

        passengerView = (CustomDateWithTitle) view;

        // The picker opens at the given display date

        Intent intent;

        switch (view.getId()) {

            case R.id.view_enter_passenger_detail_bus_birthdate:
            case R.id.stepper_1_birthdate:
                intent = new Intent(getContext(), PickerActivity.class);
                FilterRequest request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_birthdate));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMaxDate(true);
                request.setDisplayDate(displayString);

                // For hotels the birth date may not be later than 12 years before today. With
                // today at 15 March, the maximum is 15 March twelve years earlier. The array is
                // day, zero-based Calendar month, year.
                if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.YEAR, -12);
                    c.getTime();
                    request.setMaxDateValue(new int[]{c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR)});
                }

                intent.putExtra("filter_request", request);
                startActivityForResult(intent, BIRTH_DATE_RESULT);
                break;

            case R.id.view_enter_passenger_detail_bus_anniversarydate:
            case R.id.stepper_1_anniversarydate:
                intent = new Intent(getContext(), PickerActivity.class);
                request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_anniversary_date));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMaxDate(true);
                request.setDisplayDate(displayString, getApplicationEnvironment().getDateFormat());
                intent.putExtra("filter_request", request);
                startActivityForResult(intent, ANNIVERSARY_DATE_RESULT);
                break;

            case R.id.fragment_edit_profile_select_expirydate_textview:
                intent = new Intent(getContext(), PickerActivity.class);
                request = new FilterRequest();
                request.setPickerType(8);
                request.setTitle(getString(R.string.title_expirydate));
                request.setSHOW_TODAY_TOMORROW_DATE(false);
                request.setSetMinDate(true);
                request.setDisplayDate(displayString, getApplicationEnvironment().getDateFormat());
                intent.putExtra("filter_request", request);
                startActivityForResult(intent, EXPIRY_DATE_RESULT);
                break;
        }

    }

    @Override
    public void selectCountry() {

    }


    @Override
    public void selectCountry(View view) {

        countryPicker = (CustomHeaderWithIconAndTextView) view;

        Intent intent = new Intent(getActivity(), CountryCallingCodePickerActivity.class);

        switch (view.getId()) {
            case R.id.fragment_edit_profile_nationality_spinner:
                startActivityForResult(intent, COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG);
                break;

            case R.id.view_passenger_detail_flight_nationality_spinner:
                startActivityForResult(intent, COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW);
                break;

        }

    }

    @Override
    public void clearTravellerData(int detailsFormIndex) {
        detailsForms[detailsFormIndex].clearTravellerData("onlyAsAbove");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
        super.onActivityResult(requestCode, resultCode, responseIntent);

        Calendar calendar = Calendar.getInstance();
        ApplicationEnvironment applicationEnvironment = getApplicationEnvironment();

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == BIRTH_DATE_RESULT) {

                FilterResponse response = (FilterResponse) responseIntent.getParcelableExtra("filter_response");

                int[] date = response.getSelectedDate();
                calendar.set(date[2], date[1] - 1, date[0]);

                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));

            } else if (requestCode == EXPIRY_DATE_RESULT) {

                FilterResponse response = (FilterResponse) responseIntent.getParcelableExtra("filter_response");

                int[] date = response.getSelectedDate();
                calendar.set(date[2], date[1] - 1, date[0]);
                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));

            } else if (requestCode == ANNIVERSARY_DATE_RESULT) {

                FilterResponse response = (FilterResponse) responseIntent.getParcelableExtra("filter_response");

                int[] date = response.getSelectedDate();
                calendar.set(date[2], date[1] - 1, date[0]);
                passengerView.setText(Defaults.getFormattedDate(calendar.getTime(), applicationEnvironment.getDateFormat()));

            } else if (requestCode == 151) {
                // Applies the country to the primary mobile field of the form recorded by
                // selectPrimaryPhoneNumberCountry; a null extra leaves the field unchanged.
                PhoneNumber phoneNumberCountry = (PhoneNumber) responseIntent.getSerializableExtra("phone_country");
                if (phoneNumberCountry != null) {
                    detailsForms[selectedDetialsFormPhonNumberIndex].getPrimaryMobileNoEditText().setPhoneNumberCountry(phoneNumberCountry);
                }

            } else if (requestCode == COUNTRY_PICKER_RESULT_DOCUMENT_DIALOG) {

                PhoneNumber phoneNumberCountry = (PhoneNumber) responseIntent.getSerializableExtra("phone_country");
                if (phoneNumberCountry != null) {
                    // Besides showing the country name, the ISO alpha-2 code is stored on the form
                    // that holds the country field.
                    countryPicker.setText(phoneNumberCountry.getCountryName());
                    // The target form comes from BusinessFormViewFactory.indexOfFormHolding, given
                    // the forms, the country view and the stored phone-picker index.
                    detailsForms[BusinessFormViewFactory.indexOfFormHolding(detailsForms, countryPicker, selectedDetialsFormPhonNumberIndex)].setIssuingCountryCode(phoneNumberCountry.getCountryCodeISOAlpha2());
                }

            } else if (requestCode == COUNTRY_PICKER_RESULT_FLIGHT_PASSENGER_VIEW) {
                PhoneNumber phoneNumberCountry = (PhoneNumber) responseIntent.getSerializableExtra("phone_country");
                if (phoneNumberCountry != null) {
                    // On the flight passenger view the name is shown and hideHeader is called with
                    // false.
                    countryPicker.setText(phoneNumberCountry.getCountryName());
                    countryPicker.hideHeader(false);
                }
            }

        }

    }

}
