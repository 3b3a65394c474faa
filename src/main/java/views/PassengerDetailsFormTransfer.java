package views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartInput;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listeners.PassengerInterFace;
import listeners.PhoneNumberCountrySelectionInterface;

import models.SpinnerModel;
import models.TravellerFormInfo;

import views.factory.BusinessFormViewFactory;

/**
 * Transfer passenger form: gender, names, country and, for the lead passenger, a mobile number the
 * driver can call.
 */
public class PassengerDetailsFormTransfer extends LinearLayout implements
        CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView {

    private FrameworkActivity mContext;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private int travellerId;
    private View parentLayout;
    private PassengerInterFace passengerInterface;

    private TextView cotravellerTextView;
    private Spinner cotravellerSpinner;
    private Button buttonClearData;
    private CustomRadioButton genderRadio;
    private CustomEditTextView firstNameEditText;
    private CustomEditTextView lastNameEditText;
    private PhoneNumberInput mobileNoEditText;
    private CustomHeaderWithIconAndTextView countryView;
    private LinearLayout saveAsCoTravellerContainer;
    private CustomCheckBox saveAsCoTravellerCheckBox;

    private String gender = "M";
    private boolean isSaveAsCoTraveler = false;
    private boolean setupFirstTime;
    private Traveller existingTraveller;

    public PassengerDetailsFormTransfer(Context context, FrameworkActivity mContext, int travellerId, View parentLayout) {
        super(context);
        this.mContext = mContext;
        this.travellerId = travellerId;
        this.parentLayout = parentLayout;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_passenger_detail_transfer, this);

        cotravellerTextView = findViewById(R.id.view_enter_passenger_detail_transfer_cotraveller_label);
        cotravellerSpinner = findViewById(R.id.view_enter_passenger_detail_transfer_cotraveller_list);
        buttonClearData = findViewById(R.id.view_enter_passenger_detail_transfer_clear_data);
        genderRadio = findViewById(R.id.view_enter_passenger_detail_transfer_gender);
        firstNameEditText = findViewById(R.id.view_enter_passenger_detail_transfer_first_name);
        lastNameEditText = findViewById(R.id.view_enter_passenger_detail_transfer_last_name);
        mobileNoEditText = findViewById(R.id.view_enter_passenger_detail_transfer_mobile_no);
        countryView = findViewById(R.id.view_enter_passenger_detail_transfer_stepper_1_country_spinner);
        saveAsCoTravellerContainer = findViewById(R.id.view_enter_passenger_detail_transfer_cotraveller_checkbox_container);
        saveAsCoTravellerCheckBox = findViewById(R.id.view_enter_passenger_detail_transfer_cotraveller_checkbox);

        genderRadio.setCustomOrientation(HORIZONTAL);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_female), 1);
        genderRadio.setOnRadioButtonSelectListener(this);
        firstNameEditText.setHint(getContext().getString(R.string.edit_profile_hint_first_name));
        firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        lastNameEditText.setHint(getContext().getString(R.string.edit_profile_hint_last_name));
        lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        mobileNoEditText.setHint(getContext().getString(R.string.lbl_mobile_number));
        mobileNoEditText.setPopupDisplayParent(parentLayout);
        countryView.setHeaderText(getContext().getString(R.string.edit_profile_hint_country));
        cotravellerTextView.setVisibility(GONE);
        cotravellerSpinner.setVisibility(GONE);

        if (environment.isCoTravellerEnabled()) {
            buttonClearData.setVisibility(VISIBLE);
            // The clear button reports the traveller index through its id.
            buttonClearData.setId(travellerId);
        } else {
            buttonClearData.setVisibility(INVISIBLE);
        }
        buttonClearData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.clearTravellerData(v.getId());
            }
        });
        countryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.selectCountry(countryView);
            }
        });
        saveAsCoTravellerCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isSaveAsCoTraveler = isChecked;
            }
        });
    }

    @Override
    public void onCustomRadioButtonSelect(String text, int id) {
        gender = id == 1 ? "F" : "M";
    }

    @Override
    public void setListener(PassengerInterFace listener) {
        this.passengerInterface = listener;
    }

    @Override
    public void setSelectionInterface(PhoneNumberCountrySelectionInterface selectionInterface, int adultInfantPosition) {
        mobileNoEditText.setInterface(selectionInterface);
        mobileNoEditText.setViewid(adultInfantPosition);
        mobileNoEditText.setTag(adultInfantPosition);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos) {
        if (adultInfantPos == 0) {
            setUserData();
        }
    }

    @Override
    public void setTravellerData(List<BusinessObject> data, int adultInfantPos) {
        setTravellerData(data == null || data.isEmpty() ? null : data.get(0), adultInfantPos);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos, String roomNo) {
        setTravellerData(data, adultInfantPos);
    }

    /**
     * Online passenger change: the form edits the booked traveller at this position.
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation) {
        if (coTravellerObjects != null && adultInfantPosition < coTravellerObjects.size()) {
            existingTraveller = coTravellerObjects.get(adultInfantPosition);
            fillFromUser(existingTraveller.getDetails());
        }
    }

    @Override
    public void setUserData() {
        if (environment != null && !environment.isRegistrationEnabled()) {
            return;
        }
        UserDetails userDetails = mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            fillFromUser(userDetails);
        }
    }

    private void fillFromUser(UserDetails user) {
        if (user == null) {
            return;
        }
        firstNameEditText.setText(user.getFirstName());
        lastNameEditText.setText(user.getLastName());
        if ("F".equalsIgnoreCase(user.getGender())) {
            genderRadio.setFemaleSelected();
        } else {
            genderRadio.setMaleSelected();
        }
        ContactInformation contact = user.getContactInformation();
        if (contact != null) {
            if (!TextUtils.isEmpty(contact.getPhoneNumberCountryCode())) {
                mobileNoEditText.setCountryCode(contact.getPhoneNumberCountryCode());
            }
            if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
                mobileNoEditText.setNumber(contact.getPhoneNumber());
            }
        }
        Location location = user.getLocation();
        if (location != null && !TextUtils.isEmpty(location.getCountryID())) {
            String name = application.getCountryName(location.getCountryID());
            if (!TextUtils.isEmpty(name)) {
                countryView.setText(name);
                countryView.hideHeader(false);
                countryView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            }
        }
    }

    @Override
    public void setCoTravellerData(final List<UserDetails> coTravellerList) {
        List<SpinnerModel> list = new ArrayList<>();
        list.add(new SpinnerModel(getContext().getString(R.string.label_select_co_traveler), "", 0));
        for (int i = 0; i < coTravellerList.size(); i++) {
            UserDetails coTraveller = coTravellerList.get(i);
            list.add(new SpinnerModel(coTraveller.getFirstName() + " " + coTraveller.getLastName(), String.valueOf(i), 0));
        }
        if (environment.isCoTravellerEnabled()) {
            cotravellerTextView.setVisibility(VISIBLE);
            cotravellerSpinner.setVisibility(VISIBLE);
            buttonClearData.setVisibility(VISIBLE);
        } else {
            cotravellerTextView.setVisibility(GONE);
            cotravellerSpinner.setVisibility(GONE);
            buttonClearData.setVisibility(INVISIBLE);
        }
        cotravellerSpinner.setTag(list);
        mContext.setTextWithImageInSpinner(cotravellerSpinner, list, new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... params) {
                int position = (int) params[0];
                if (position == 0) {
                    // The placeholder chosen while the spinner is set up must not wipe a
                    // pre-filled form.
                    if (setupFirstTime) {
                        setupFirstTime = false;
                    } else {
                        clearTravellerData("onlyAsAbove");
                    }
                    return;
                }
                fillFromUser(coTravellerList.get(position - 1));
            }
        });
        setupFirstTime = false;
    }

    @Override
    public void setupFirstTime(boolean callFromCoTraveler) {
        this.setupFirstTime = callFromCoTraveler;
    }

    @Override
    public Traveller getTravellerObject() {
        Traveller traveller = existingTraveller != null ? existingTraveller : new Traveller();
        UserDetails details = traveller.getDetails() != null ? traveller.getDetails() : new UserDetails();
        details.setFirstName(firstNameEditText.getText());
        details.setLastName(lastNameEditText.getText());
        details.setGender(gender);
        ContactInformation contact = details.getContactInformation() != null ? details.getContactInformation() : new ContactInformation();
        contact.setName(firstNameEditText.getText());
        String number = mobileNoEditText.getNumber().trim();
        if (!TextUtils.isEmpty(number)) {
            contact.setPhoneNumber(number);
            contact.setPhoneNumberCountryCode(mobileNoEditText.getCountryCode());
        }
        details.setContactInformation(contact);
        String countryName = countryView.getText();
        if (!TextUtils.isEmpty(countryName)) {
            Location location = details.getLocation() != null ? details.getLocation() : new Location();
            location.setCountry(countryName);
            String countryCode = application.getCountryCodeByName(countryName);
            if (!TextUtils.isEmpty(countryCode)) {
                location.setCountryID(countryCode);
            }
            details.setLocation(location);
        }
        traveller.setDetails(details);
        return traveller;
    }

    @Override
    public Traveller getTravellerObjectArrival() {
        return null;
    }

    @Override
    public TravellerFormInfo getTravellerFormObject() {
        TravellerFormInfo formInfo = new TravellerFormInfo();
        formInfo.setTraveller(getTravellerObject());
        return formInfo;
    }

    @Override
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView viewCollapse, int position) {
        if (!validateName(firstNameEditText, R.string.error_passenger_first_name_guest, position)
                || !validateName(lastNameEditText, R.string.error_passenger_last_name_guest, position)) {
            return false;
        }
        String number = mobileNoEditText.getNumber().trim();
        if (TextUtils.isEmpty(number) && position == 0) {
            mContext.showToast(getContext().getString(R.string.error_enter_phone_number), Toast.LENGTH_SHORT);
            return false;
        }
        if (!TextUtils.isEmpty(number) && !mobileNoEditText.validatePhoneNumberLength()) {
            mContext.showToast(getContext().getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private boolean validateName(CustomEditTextView editText, int emptyMessage, int position) {
        int state = editText.validateInputText(CustomEditTextView.EditTextType.Name);
        if (state == CustomEditTextView.VALID_INPUT) {
            return true;
        }
        if (state == CustomEditTextView.NAME_EMPTY) {
            mContext.showToast(getContext().getString(emptyMessage) + (position + 1), Toast.LENGTH_SHORT);
        } else if (state == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            mContext.showToast(getContext().getString(R.string.error_enter_atleast_two_character_name_for_passenger) + (position + 1), Toast.LENGTH_SHORT);
        } else {
            mContext.showToast(getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT);
        }
        editText.requestFocus();
        return false;
    }

    @Override
    public void clearTravellerData(String addonCode) {
        firstNameEditText.clear();
        lastNameEditText.clear();
        mobileNoEditText.clear();
        cotravellerSpinner.setSelection(0);
        saveAsCoTravellerCheckBox.setChecked(false);
    }

    @Override
    public void hideSaveAsCoTraveller() {
        saveAsCoTravellerContainer.setVisibility(GONE);
    }

    @Override
    public PhoneNumberInput getPrimaryMobileNoEditText() {
        return mobileNoEditText;
    }

    @Override
    public PhoneNumberInput getHomeMobileNoEditText() {
        return null;
    }

    @Override
    public boolean isSaveAsCoTraveler() {
        return isSaveAsCoTraveler;
    }

    @Override
    public boolean isPaxForeigner() {
        return false;
    }

    @Override
    public boolean isSMSChecked() {
        return false;
    }

    @Override
    public boolean isEmailSMSChecked() {
        return false;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public void setSupplierQuestion(List<CartInput> inputs, Map<String, KeyValue<String, List<String>>> selectedQuestions) {
    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> addons) {
    }

    @Override
    public void setMealPrefArrivalInfo(List<CartAddon> addons) {
    }

    @Override
    public void setMealPrefDepartureInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> addons) {
    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageInfo(List<CartAddon> baggageInfo) {
    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealPrefInfo) {
    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection flagsCollectionObject) {
    }

    @Override
    public void setComplementaryAddons() {
    }

    @Override
    public void setNationalityCountryCode(String countryCode) {
    }

    @Override
    public void setIssuingCountryCode(String countryCode) {
    }
}
