/*
 * A fragment that builds an offline flight request form. onCreate first loads the business info
 * under "selected_business". onViewCreated then looks up the views, fills the trip-type radio
 * group, a 1–7 halts spinner and, when the business allows seat types, a cabin-class spinner.
 * Clicks open pickers through startActivityForResult, each with its own request code.
 * onActivityResult turns the picked day/month/year arrays into Dates and formatted labels, and a
 * picked check-in opens the checkout picker at once. The Yes/No switches are kept so that at most
 * one is checked, and the phone-country callback routes its result into the phone number input.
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
import android.widget.Toast;

import com.belmeto.sdk.models.common.BusinessInfo;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;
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

import utils.Tools;

import views.CustomHeaderWithIconAndTextView;
import views.CustomRadioButton;
import views.HotelRateInfo;
import views.PhoneNumberInput;
import views.ViewInputEditText;
import views.ViewInputSpinner;

/**
 * Acts as its own click listener for the picker views, phone-country selection callback and switch
 * checked-change listener, so each handler tells sources apart by view id or request code.
 */
public class OfflineAddFlightFragment extends FrameworkFragment implements View.OnClickListener, PhoneNumberCountrySelectionInterface, CompoundButton.OnCheckedChangeListener{
    private CustomHeaderWithIconAndTextView checkInDate, checkoutDate;
    /**
     * These request codes and the literal 153 used by selectCountry tell onActivityResult which
     * picker returned.
     */
    private final int COUNTRY_PICKER_RESULT = 101;
    private final int CHECKIN_DATE_RESULT = 102;
    private final int CHECKOUT_DATE_RESULT = 103;
    private CustomHeaderWithIconAndTextView countrySpinner;
    private ViewInputSpinner haltSpinner;
    private ViewInputSpinner spinnerAdult, spinnerChild, spinnerInfant;
    /**
     * Date arrays hold {day, month (1-based), year}; only nextDateArray is allocated here, the
     * others come from picker responses.
     */
    private int [] checkInDateArray, checkOutDateArray, nextDateArray = new int[3];
    /**
     * Set from the country picker result to the chosen country's name, while
     * selectedNationalityCode gets its ISO alpha-2 code.
     */
    private String selectedNationalityId;
    private String selectedNationalityCode;
    private Date fromDate, toDate;
    private CustomRadioButton genderRadioButton;
    private ViewInputEditText inputEmail;
    private SwitchCompat switchYes, switchNo;

    /**
     * The two states setSwitchSelectable accepts; anything other than YES is handled as NO.
     */
    private enum SelectedSwitch {
        YES,NO
    }

    private PhoneNumberInput phoneNumber;
    private BusinessInfo businessInfo;
    private int selectedPhoneNumberViewid;
    private List<SpinnerModel> cabinClassList;
    private ViewInputSpinner cabinClassSpinner;
    private LinearLayout layoutRoomInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so businessInfo is already set when setElements reads its
        // search filters.
        readData();
    }

    private void readData() {
        this.businessInfo = this.getValue("selected_business", BusinessInfo.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.eltetro.runningbusticketb2c.R.layout.fragment_offline_air, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupControls must run first, since setElements uses the views it looks up.
        setupControls(view);
        setElements();
        setUpEvents();
    }

    @SuppressWarnings("unchecked")
    private void setElements()  {
      genderRadioButton.setCustomOrientation(LinearLayout.HORIZONTAL);
      // Clearing first keeps the two buttons from being added twice when the view is created again
      // for the same fragment.
      genderRadioButton.removeAllViews();
      // The trip type is indexed 0 for one way and 1 for round trip.
      genderRadioButton.addRadioButton(getString(com.eltetro.runningbusticketb2c.R.string.one_way), 0);
      genderRadioButton.addRadioButton(getString(com.eltetro.runningbusticketb2c.R.string.round_trip), 1);

      bindHaltsSpinnerData();

       // The cabin spinner is shown only when the filter map has a "seattype" entry with a
       // non-empty list; otherwise its visibility stays as the layout sets it.
       if (businessInfo.getAvailableSearchFilters() != null && businessInfo.getAvailableSearchFilters().containsKey("seattype")) {
           // Unchecked cast: a "seattype" value that is not a List throws ClassCastException here.
           List<String> availableSeats = (List<String>) businessInfo.getAvailableSearchFilters().get("seattype");
           if (availableSeats != null) {

               if (availableSeats.size() > 0) {
                   cabinClassSpinner.setVisibility(View.VISIBLE);
                   loadCabinClass(availableSeats);
               }
           }
       }

    }

    private void loadCabinClass(List<String> availableSeats) {
        // Created lazily and cleared on each call, so reloading replaces the options instead of
        // appending to them.
        if (this.cabinClassList == null) this.cabinClassList = new ArrayList<>();

        this.cabinClassList.clear();

        for (String seatCode : availableSeats) {
            // The label is looked up by resource name, e.g. seat code "economy" looks up
            // "cabin_economy", while the raw code is kept as the option's value.
            this.cabinClassList.add(new SpinnerModel(Tools.getTitleFromResource(getActivity(), "cabin_" + seatCode), seatCode, 0));
        }

        cabinClassSpinner.setEnabled(true);
        cabinClassSpinner.setHint(getString(com.eltetro.runningbusticketb2c.R.string.cabin_class));
        cabinClassSpinner.setHintColor(ContextCompat.getColor(getActivity(), com.eltetro.runningbusticketb2c.R.color.dark_gray_font));
        cabinClassSpinner.setImage(ContextCompat.getDrawable(getActivity(), com.eltetro.runningbusticketb2c.R.drawable.ic_vehical_nature));
        cabinClassSpinner.setTint(ContextCompat.getColor(getActivity(), com.eltetro.runningbusticketb2c.R.color.dark_gray));
        cabinClassSpinner.setSpinnerData((FrameworkActivity) getActivity(), this.cabinClassList);
        // The selection is not copied into a field here; the chosen value stays in the spinner.
        cabinClassSpinner.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {

            }
        });

    }

    private void bindHaltsSpinnerData() {
        List<SpinnerModel> halts= new ArrayList<>();
        // Builds seven options, "1" to "7", each using the same string as label and value.
        for(int i=1 ; i<=7 ;i++)
            halts.add(new SpinnerModel(String.valueOf(i),  String.valueOf(i), 0));

        haltSpinner.setEnabled(true);
        haltSpinner.setHint(getString(com.eltetro.runningbusticketb2c.R.string.label_no_of_halts));
        haltSpinner.setHintColor(ContextCompat.getColor(getActivity(), com.eltetro.runningbusticketb2c.R.color.dark_gray_font));
        haltSpinner.setImage(ContextCompat.getDrawable(getActivity(), com.eltetro.runningbusticketb2c.R.drawable.ic_star_rate_black_18dp));
        haltSpinner.setTint(ContextCompat.getColor(getActivity(), com.eltetro.runningbusticketb2c.R.color.dark_gray));
        haltSpinner.setSpinnerData((FrameworkActivity) getActivity(), halts);
        haltSpinner.setOnSpinnerValueSelected(new ViewInputSpinner.OnInputSpinnerSelected() {
            @Override
            public void onSpinnerValueSelected(SpinnerModel spinnerModel) {

            }
        });
    }

    /**
     * Checks the chosen switch and unchecks the other. The uncheck fires onCheckedChanged with an
     * unchecked button, which that handler ignores, so no loop follows.
     */
    private void setSwitchSelectable(SelectedSwitch selectedSwitch) {
        if (selectedSwitch == SelectedSwitch.YES) {
            switchYes.setChecked(true);
            switchNo.setChecked(false);
        }
        else {
            switchNo.setChecked(true);
            switchYes.setChecked(false);
        }
    }

    private void addRoomInfo () {
        // Adds one rate-info view set to five rooms to the room layout on each call.
        HotelRateInfo hotelRateInfo = new HotelRateInfo(getActivity());
        hotelRateInfo.setNumberOfRooms(5);
        layoutRoomInfo.addView(hotelRateInfo);
    }
    /**
     * Resolves the passenger, trip-type, cabin-class and halts views from the inflated layout by
     * id.
     */
    private void setupControls(View view) {
        spinnerAdult = (ViewInputSpinner) view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_adult_spinner);
        spinnerChild = (ViewInputSpinner)view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_child_spinner);
        spinnerInfant = (ViewInputSpinner)view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_infant_spinner);
        genderRadioButton = (CustomRadioButton)view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_trip_type);
        cabinClassSpinner = (ViewInputSpinner) view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_cabinclass_spinner);
        haltSpinner = (ViewInputSpinner) view.findViewById(com.eltetro.runningbusticketb2c.R.id.fragment_offline_air_halts_spinner);
    }



    public static OfflineAddFlightFragment newInstance (int val) {
        Bundle args = new Bundle();
        args.putInt("val", 1);
        OfflineAddFlightFragment offlineAddHotelFragment = new OfflineAddFlightFragment();
        offlineAddHotelFragment.setArguments(args);
        return offlineAddHotelFragment;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id to the matching picker.
        switch (view.getId()) {
            case  com.eltetro.runningbusticketb2c.R.id.fragment_offline_hotel_country_spinner:
                startActivityForResult(new Intent(getActivity(), CountryCallingCodePickerActivity.class), COUNTRY_PICKER_RESULT);
                break;
            case com.eltetro.runningbusticketb2c.R.id.fragment_offline_hotel_checkin_date:
               displayCheckDateScreen();
                break;
            case com.eltetro.runningbusticketb2c.R.id.fragment_offline_hotel_checkout_date :
                // The checkout picker needs a check-in date first; without fromDate a toast asks
                // for it instead.
                if (fromDate != null) displayCheckOutDateScreen();
                else showToast(getString(com.eltetro.runningbusticketb2c.R.string.error_search_hotel_checkin_date_empty), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void displayCheckOutDateScreen() {
        FilterRequest filterRequest = new FilterRequest();
        if (fromDate != null) {
            // The return picker is offered the day after check-in as its next date
            filterRequest.setDateType("return");
            // Rolls the check-in date forward one day, e.g. {31, 12, Y} becomes {1, 1, Y+1},
            // because Calendar.add carries across month and year ends.
            Calendar nextDate = Calendar.getInstance();
            nextDate.set(Calendar.YEAR, checkInDateArray[2]);
            // Calendar months are zero-based, so the stored 1-based month is reduced by one.
            nextDate.set(Calendar.MONTH, checkInDateArray[1] - 1);
            nextDate.set(Calendar.DAY_OF_MONTH, checkInDateArray[0]);
            nextDate.add(Calendar.DAY_OF_MONTH, 1);
            nextDate.after(nextDate);
            // Converts back to the {day, 1-based month, year} layout the picker request uses.
            nextDateArray[0] = nextDate.get(Calendar.DAY_OF_MONTH);
            nextDateArray[1] = nextDate.get(Calendar.MONTH) + 1;
            nextDateArray[2] = nextDate.get(Calendar.YEAR);
            filterRequest.setDateValue(checkInDateArray);
            filterRequest.setNextDateValue(nextDateArray);
        }
        // Uses the same picker type and minimum-date setting as the check-in picker, titled for
        // checkout.
        filterRequest.setPickerType(8);
        filterRequest.setSetMinDate(true);
        filterRequest.setTitle(getString(com.eltetro.runningbusticketb2c.R.string.checkout_date));

        Intent intent = new Intent(getActivity(), PickerActivity.class);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, this.CHECKOUT_DATE_RESULT);
    }

    private void displayCheckDateScreen() {
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        FilterRequest request = new FilterRequest();
        request.setPickerType(8);
        request.setTitle(getString(com.eltetro.runningbusticketb2c.R.string.checkin_date));
        request.setSetMinDate(true);

        // A maximum date is passed only when an earlier check-in has all three parts above zero,
        // so the first opening sets no maximum.
        if (checkInDateArray != null && checkInDateArray[0] > 0 && checkInDateArray[1] > 0 && checkInDateArray[2] > 0)
            request.setMaxDateValue(checkInDateArray);
        intent.putExtra("filter_request", request);
        startActivityForResult(intent, this.CHECKIN_DATE_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so data is read only for RESULT_OK results.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == COUNTRY_PICKER_RESULT) {
                // The country picker returns a serializable PhoneNumber under "phone_country"; a
                // null extra leaves the current selection unchanged.
                PhoneNumber selectedCountry = (PhoneNumber)data.getSerializableExtra("phone_country");
                if (selectedCountry != null) {
                    this.selectedNationalityId = selectedCountry.getCountryName();
                    this.selectedNationalityCode = selectedCountry.getCountryCodeISOAlpha2();
                    countrySpinner.setText(selectedCountry.getCountryName());
                    countrySpinner.hideHeader(false);
                    countrySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), com.stepstone.stepper.R.color.ms_material_grey_400));
                }
            }
            else if(requestCode == CHECKIN_DATE_RESULT){
                // Only year, month and day are set on a Calendar taken from the current moment, so
                // fromDate keeps the current time of day.
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                this.checkInDateArray = filterResponse.getSelectedDate();
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, checkInDateArray[2]);
                c.set(Calendar.MONTH, checkInDateArray[1] - 1);
                c.set(Calendar.DAY_OF_MONTH, checkInDateArray[0]);
                this.fromDate = c.getTime();
                checkInDate.hideHeader(false);
                checkInDate.setHeaderTextColor(ContextCompat.getColor(getContext(), com.eltetro.runningbusticketb2c.R.color.dark_gray_font));
                checkInDate.setText(Defaults.getFormattedDate(fromDate, getApplicationEnvironment().getDateFormat()));
                // Picking check-in leads straight into the checkout picker, which now has fromDate
                // and the next-day value.
                displayCheckOutDateScreen();
            }
            else if(requestCode == CHECKOUT_DATE_RESULT) {
                FilterResponse filterResponse = data.getParcelableExtra("filter_response");
                this.checkOutDateArray = filterResponse.getSelectedDate();
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, checkOutDateArray[2]);
                c.set(Calendar.MONTH, checkOutDateArray[1] - 1);
                c.set(Calendar.DAY_OF_MONTH, checkOutDateArray[0]);
                this.toDate = c.getTime();
                checkoutDate.hideHeader(false);
                checkoutDate.setHeaderTextColor(ContextCompat.getColor(getContext(), com.eltetro.runningbusticketb2c.R.color.dark_gray_font));
                checkoutDate.setText(Defaults.getFormattedDate(toDate, getApplicationEnvironment().getDateFormat()));
            }
            else if (requestCode == 153) {
                PhoneNumber selectedCountry = (PhoneNumber)data.getSerializableExtra("phone_country");
                if (selectedCountry != null) {
                    this.phoneNumber.setPhoneNumberCountry(selectedCountry);
                }
            }
        }
    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int selectedIndex) {

    }

    @Override
    public void selectHomePhoneNumberCountry(int selectedIndex) {

    }

    @Override
    public void selectCountry() {
        // Request code 153 sends the picked country to the phone number branch of
        // onActivityResult.
        startActivityForResult(new Intent(getContext(), CountryCallingCodePickerActivity.class), 153);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a switch becoming checked triggers setSwitchSelectable; unchecking events from that
        // method fall through without action.
        if (compoundButton.getId() == switchYes.getId()) {
            if (compoundButton.isChecked()){
                setSwitchSelectable(SelectedSwitch.YES);
            }
        }
        else if (compoundButton.getId() == switchNo.getId()) {
            if (compoundButton.isChecked()){
                setSwitchSelectable(SelectedSwitch.NO);
            }
        }
    }

    /**
     * Called last in onViewCreated, after the views are resolved and filled.
     */
    private void setUpEvents() {

    }


}
