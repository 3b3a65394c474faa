/*
 * Drives a form for an offline hotel request, with a country field, check-in and check-out date
 * fields, a phone input, an email field, a star rating spinner, a room-info block and a pair of
 * yes/no switches. onViewCreated binds the views, fills in defaults and then attaches listeners,
 * in that order. Taps on the country and date fields open picker activities, and onActivityResult
 * writes each picked value back to fields and labels, told apart by request codes 101, 102, 103
 * and 153. Picking a check-in date stores it and at once opens the check-out picker, seeded with
 * the day after check-in.
 */
package fragments;

import activities.CountryCallingCodePickerActivity;
import activities.PickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.PhoneNumberCountrySelectionInterface;

import models.FilterRequest;
import models.FilterResponse;
import models.PhoneNumber;
import models.SpinnerModel;

import views.CustomEditTextView;
import views.CustomHeaderWithIconAndTextView;
import views.HotelRateInfo;
import views.PhoneNumberInput;
import views.ViewInputEditText;
import views.ViewInputSpinner;

public class OfflineAddHotelFragment extends FrameworkFragment implements
        View.OnClickListener,
        PhoneNumberCountrySelectionInterface,
        SwitchCompat.OnCheckedChangeListener {

    // region Fields

    private final int COUNTRY_PICKER_RESULT = 101;
    /**
     * Request codes given to startActivityForResult; onActivityResult compares against them to
     * decide which field a returned intent fills.
     */
    private final int CHECKIN_DATE_RESULT = 102;
    private final int CHECKOUT_DATE_RESULT = 103;
    private CustomHeaderWithIconAndTextView countrySpinner;
    private String selectedNationalityId;
    private String selectedNationalityCode;
    /**
     * Holds the day after check-in as [day, month 1-12, year]; displayCheckOutDateScreen rewrites
     * it on each call and hands it to the check-out picker.
     */
    private int[] nextDateArray = new int[3];
    private CustomHeaderWithIconAndTextView checkInDate;
    /**
     * Date arrays are read as index 0 day, 1 month counted from 1, 2 year; this one stays null
     * until a check-in result arrives.
     */
    private int[] checkInDateArray;
    /**
     * Non-null only after a check-in result; onClick uses it to decide whether the check-out
     * picker may open.
     */
    private Date fromDate;
    private Date toDate;
    private int selectedPhoneNumberViewid;
    private CustomHeaderWithIconAndTextView checkoutDate;
    private int[] checkOutDateArray;
    private PhoneNumberInput phoneNumber;
    private ViewInputEditText inputEmail;
    private ViewInputSpinner spinnerBusiness;
    private LinearLayout layoutRoomInfo;
    private SwitchCompat switchYes;
    private SwitchCompat switchNo;

    // endregion

    // region Lifecycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offline_hotel, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupControls must come first because setElements and setUpEvents dereference the fields
        // it assigns. setElements runs before listeners are attached, so its setChecked calls do
        // not reach onCheckedChanged.
        super.onViewCreated(view, savedInstanceState);
        setupControls(view);
        setElements();
        setUpEvents();
    }

    // endregion

    /**
     * Sets different types of events
     */
    private void setUpEvents() {
        // The fragment itself handles clicks, the phone input's country request and both switch
        // changes, telling sources apart by view id.
        countrySpinner.setOnClickListener(this);
        checkInDate.setOnClickListener(this);
        checkoutDate.setOnClickListener(this);
        phoneNumber.setInterface(this);
        switchYes.setOnCheckedChangeListener(this);
        switchNo.setOnCheckedChangeListener(this);
    }

    /**
     * Sets default values and events for controls
     */
    private void setElements() {

        // When stored user details exist, the lowercased nationality code is turned into a country
        // name through the application and shown; without details the field keeps its layout text.
        // Only the name is stored here, not selectedNationalityCode.
        UserDetails u = super.getValue("userDetails", UserDetails.class);

        if (u != null) {
            selectedNationalityId = ((FrameworkApplication) getContext().getApplicationContext()).getCountryName(u.getNationalityCode().toLowerCase());
            countrySpinner.setText(selectedNationalityId);
            countrySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            countrySpinner.hideHeader(false);
        }

        inputEmail.setImeOption(CustomEditTextView.ImeOption.NEXT);
        inputEmail.setInputType(CustomEditTextView.InputType.EMAIL);

        bindRatingSpinnerData();
        addRoomInfo();
        // Starts with Yes on; no listener is attached yet, so this sets state without a callback.
        setSwitchSelectable(SelectedSwitch.YES);
    }

    /**
     * Keeps exactly one switch on. The call that turns the other switch off fires onCheckedChanged
     * with an unchecked button, which that method ignores, so the calls do not loop: checking No
     * gives onCheckedChanged(No, on), then setChecked(false) on Yes gives onCheckedChanged(Yes,
     * off), which does nothing.
     */
    private void setSwitchSelectable(SelectedSwitch selectedSwitch){
        if(selectedSwitch==SelectedSwitch.YES){
            switchYes.setChecked(true);
            switchNo.setChecked(false);
        }
        else {
            switchNo.setChecked(true);
            switchYes.setChecked(false);
        }
    }

    private void addRoomInfo(){
        // Called once per view creation from setElements, so the container holds a single
        // rate-info view built with 5 passed to setNumberOfRooms.
        HotelRateInfo h = new HotelRateInfo(getActivity());
        h.setNumberOfRooms(5);
        layoutRoomInfo.addView(h);
    }

    private void bindRatingSpinnerData() {

        // Builds seven options, "1" through "7", each using the same string for both text
        // arguments and 0 as the third.
        List<SpinnerModel> list = new ArrayList<SpinnerModel>();

        for (int i = 1; i <= 7; i++) {
            list.add(new SpinnerModel(String.valueOf(i), String.valueOf(i), 0));
        }

        spinnerBusiness.setEnabled(true);
        spinnerBusiness.setHint("Star Rating");
        spinnerBusiness.setHintColor(ContextCompat.getColor(getActivity(), R.color.dark_gray_font));
        spinnerBusiness.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_star_rate_black_18dp));
        spinnerBusiness.setTint(ContextCompat.getColor(getActivity(), R.color.dark_gray));
        // The host activity must be a FrameworkActivity, or this cast throws ClassCastException.
        spinnerBusiness.setSpinnerData(((FrameworkActivity)getActivity()), list);
        spinnerBusiness.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {

            }
        });
    }

    /**
     * Maps controls
     *
     * @param view View
     */
    private void setupControls(View view) {
        // Casts must match the view types declared in the layout, or a ClassCastException is
        // thrown here.
        countrySpinner = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_offline_hotel_country_spinner);
        checkInDate = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_offline_hotel_checkin_date);
        checkoutDate = (CustomHeaderWithIconAndTextView) view.findViewById(R.id.fragment_offline_hotel_checkout_date);
        phoneNumber = (PhoneNumberInput) view.findViewById(R.id.fragment_offline_hotel_phone_number_view);
        inputEmail = (ViewInputEditText) view.findViewById(R.id.fragment_offline_hotel_email);
        spinnerBusiness = (ViewInputSpinner) view.findViewById(R.id.fragment_offline_hotel_rating);
        layoutRoomInfo = (LinearLayout) view.findViewById(R.id.fragment_offline_hotel_container_room_info);
        switchYes = (SwitchCompat) view.findViewById(R.id.fragment_offline_hotel_switch_yes);
        switchNo = (SwitchCompat) view.findViewById(R.id.fragment_offline_hotel_switch_no);
    }

    /**
     * Creates a new instance of OfflineAddHotelFragment
     *
     * @return OfflineAddHotelFragment
     */
    public static OfflineAddHotelFragment newInstance(int val) {
        Bundle args = new Bundle();
        args.putInt("val", 1);
        OfflineAddHotelFragment fragment = new OfflineAddHotelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_offline_hotel_country_spinner:
                // Opens the country picker; its result arrives under COUNTRY_PICKER_RESULT and
                // fills the country field, not the phone input.
                Intent intent = new Intent(getActivity(), CountryCallingCodePickerActivity.class);
                startActivityForResult(intent, COUNTRY_PICKER_RESULT);
                break;

            case R.id.fragment_offline_hotel_checkin_date:
                displayCheckDateScreen();
                break;

            case R.id.fragment_offline_hotel_checkout_date:
                // A check-in must be picked first, because the check-out request is seeded from
                // checkInDateArray; otherwise an error toast is shown and no picker opens.
                if (fromDate != null) {
                    displayCheckOutDateScreen();
                } else {
                    showToast(
                            getString(R.string.error_search_hotel_checkin_date_empty),
                            0);
                }
                break;
        }
    }

    /**
     * Navigates to CheckOutDate screen
     */
    private void displayCheckOutDateScreen() {
        FilterRequest request = new FilterRequest();

        if (fromDate != null) {
            request.setDateType("return");

            // The Calendar starts at the current time, and only year, month and day are
            // overwritten. Calendar months count from 0, so the stored month has 1 subtracted.
            // Adding one day rolls over month and year: day 31, month 12 becomes day 1, month 1,
            // year plus one.
            Calendar fromDateCalendar = Calendar.getInstance();
            fromDateCalendar.set(Calendar.YEAR, checkInDateArray[2]);
            fromDateCalendar.set(Calendar.MONTH, checkInDateArray[1] - 1);
            fromDateCalendar.set(Calendar.DAY_OF_MONTH, checkInDateArray[0]);
            fromDateCalendar.add(Calendar.DAY_OF_MONTH, 1);

            fromDateCalendar.after(fromDateCalendar);
            nextDateArray[0] = fromDateCalendar.get(Calendar.DAY_OF_MONTH);
            // Adds 1 back to the month so nextDateArray uses the same 1-based layout as
            // checkInDateArray.
            nextDateArray[1] = fromDateCalendar.get(Calendar.MONTH) + 1;
            nextDateArray[2] = fromDateCalendar.get(Calendar.YEAR);

            // The picker receives the check-in as its date value and the following day as its
            // next-date value.
            request.setDateValue(checkInDateArray);
            request.setNextDateValue(nextDateArray);
        }

        // Same picker type and min-date flag as the check-in request; only the title and the date
        // seeds differ.
        request.setPickerType(8);
        request.setSetMinDate(true);
        request.setTitle(getString(R.string.checkout_date));

        Intent intent = new Intent(getActivity(), PickerActivity.class);
        intent.putExtra("filter_request", request);
        startActivityForResult(intent, CHECKOUT_DATE_RESULT);
    }

    /**
     * Navigates to CheckInDate screen
     */
    private void displayCheckDateScreen() {
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest request = new FilterRequest();
        request.setPickerType(8);
        request.setTitle(getString(R.string.checkin_date));
        request.setSetMinDate(true);

        // On a first open the array is null and no max date is sent. After a check-in with all
        // three parts positive, that date is passed through setMaxDateValue.
        if (
                checkInDateArray != null &&
                        checkInDateArray[0] > 0 && checkInDateArray[1] > 0 && checkInDateArray[2] > 0) {

            request.setMaxDateValue(checkInDateArray);
        }

        intent.putExtra("filter_request", request);
        startActivityForResult(intent, CHECKIN_DATE_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are dropped without changing any field. On RESULT_OK, data must be
        // non-null, since every branch reads extras from it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == COUNTRY_PICKER_RESULT) {
                // A null country extra leaves the field as it was. A picked country sets both the
                // shown name and its ISO alpha-2 code.
                PhoneNumber selectedCountry = (PhoneNumber) data.getSerializableExtra("phone_country");

                if (selectedCountry != null) {
                    selectedNationalityId = selectedCountry.getCountryName();
                    selectedNationalityCode = selectedCountry.getCountryCodeISOAlpha2();

                    countrySpinner.setText(selectedCountry.getCountryName());
                    countrySpinner.hideHeader(false);
                    countrySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), com.stepstone.stepper.R.color.ms_material_grey_400));
                }
            } else if (requestCode == CHECKIN_DATE_RESULT) {
                // Throws if the response extra is missing. The Date keeps the current time of day,
                // because only year, month and day are set.
                checkInDateArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedDate();
                Calendar fromDateCalendar = Calendar.getInstance();
                fromDateCalendar.set(Calendar.YEAR, checkInDateArray[2]);
                fromDateCalendar.set(Calendar.MONTH, checkInDateArray[1] - 1);
                fromDateCalendar.set(Calendar.DAY_OF_MONTH, checkInDateArray[0]);

                fromDate = fromDateCalendar.getTime();

                checkInDate.hideHeader(false);
                checkInDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
                checkInDate.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));

                // Chains straight into the check-out picker; fromDate and checkInDateArray are
                // already set, so that screen gets the next-day seed.
                displayCheckOutDateScreen();

            } else if (requestCode == CHECKOUT_DATE_RESULT) {
                // Stored and shown as returned; nothing here compares it with fromDate.
                checkOutDateArray = ((FilterResponse) data.getParcelableExtra("filter_response")).getSelectedDate();
                Calendar toDateCalendar = Calendar.getInstance();
                toDateCalendar.set(Calendar.YEAR, checkOutDateArray[2]);
                toDateCalendar.set(Calendar.MONTH, checkOutDateArray[1] - 1);
                toDateCalendar.set(Calendar.DAY_OF_MONTH, checkOutDateArray[0]);

                toDate = toDateCalendar.getTime();

                checkoutDate.hideHeader(false);
                checkoutDate.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray_font));
                checkoutDate.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));

            } else if (requestCode == 153) {

                // Result of the picker started by selectCountry; a non-null country goes to the
                // phone input, not to the nationality fields.
                PhoneNumber selectedCountry = (PhoneNumber) data.getSerializableExtra("phone_country");

                if (selectedCountry != null) {
                    phoneNumber.setPhoneNumberCountry(selectedCountry);
                }
            }
        }
    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int viewId) {

    }

    @Override
    public void selectCountry() {
        Intent intent = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        // Uses the same picker activity as the country field but request code 153, so
        // onActivityResult sends the result to the phone input.
        startActivityForResult(intent, 153);
    }

    @Override
    public void selectHomePhoneNumberCountry(int viewId) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
        // Matches on view id against the two bound switches, and only a switch turning on updates
        // the pair. Turning the active switch off leaves the other unchanged, so both can end up
        // off.
        if (compoundButton.getId() == switchYes.getId()) {
            if (compoundButton.isChecked()) {
                setSwitchSelectable(SelectedSwitch.YES);
            }
        } else if (compoundButton.getId() == switchNo.getId()) {
            if (compoundButton.isChecked()) {
                setSwitchSelectable(SelectedSwitch.NO);
            }
        }
    }

    // region Inner Classes

    private enum SelectedSwitch {
        /**
         * Used only as the argument to setSwitchSelectable, naming which switch should be left on.
         */
        YES,
        NO
    }

    // endregion
}
