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
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.KeyValue;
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
 * What the bus, flight and transfer passenger forms share: gender, names, mobile number, the
 * co-traveller picker with its clear button and the save-as-co-traveller box; each form adds its
 * own fields and the choices it offers.
 */
public abstract class PassengerDetailsFormBase extends LinearLayout implements
        CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView {

    protected FrameworkActivity mContext;
    protected FrameworkApplication application;
    protected ApplicationEnvironment environment;
    protected PassengerInterFace passengerInterface;
    protected CustomEditTextView firstNameEditText;
    protected CustomEditTextView lastNameEditText;
    protected PhoneNumberInput mobileNoEditText;
    protected Traveller existingTraveller;

    private int travellerId;
    private TextView cotravellerTextView;
    private Spinner cotravellerSpinner;
    private Button buttonClearData;
    private CustomRadioButton genderRadio;
    private LinearLayout saveAsCoTravellerContainer;
    private CustomCheckBox saveAsCoTravellerCheckBox;

    private String gender = "M";
    /** The phone number as filled from details; left so, the edited details keep their own. */
    private String filledPhoneNumber;
    private boolean isSaveAsCoTraveler = false;
    private boolean setupFirstTime;

    public PassengerDetailsFormBase(Context context, FrameworkActivity mContext, int travellerId) {
        super(context);
        this.mContext = mContext;
        this.travellerId = travellerId;
    }

    /**
     * Inflates the form's layout and sets up its co-traveller views, found under the given ids.
     */
    protected void inflateForm(int layout, int cotravellerLabelId, int cotravellerListId, int clearDataId,
                               int saveAsCoTravellerContainerId, int saveAsCoTravellerId) {
        setOrientation(VERTICAL);
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();
        LayoutInflater.from(getContext()).inflate(layout, this);

        cotravellerTextView = findViewById(cotravellerLabelId);
        cotravellerSpinner = findViewById(cotravellerListId);
        buttonClearData = findViewById(clearDataId);
        saveAsCoTravellerContainer = findViewById(saveAsCoTravellerContainerId);
        saveAsCoTravellerCheckBox = findViewById(saveAsCoTravellerId);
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
        saveAsCoTravellerCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isSaveAsCoTraveler = isChecked;
            }
        });
    }

    /**
     * Sets up the gender choice, the names and the mobile number, found under the given ids.
     */
    protected void bindPassengerViews(int genderId, int firstNameId, int lastNameId, int mobileNoId) {
        genderRadio = findViewById(genderId);
        firstNameEditText = findViewById(firstNameId);
        lastNameEditText = findViewById(lastNameId);
        mobileNoEditText = findViewById(mobileNoId);

        genderRadio.setCustomOrientation(HORIZONTAL);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_female), 1);
        genderRadio.setOnRadioButtonSelectListener(this);
        firstNameEditText.setHint(getContext().getString(R.string.edit_profile_hint_first_name));
        firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        lastNameEditText.setHint(getContext().getString(R.string.edit_profile_hint_last_name));
        lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        mobileNoEditText.setHint(getContext().getString(R.string.lbl_mobile_number));
    }

    /**
     * A country field: a tap opens the country picker.
     */
    protected void pickCountryOnClick(final CustomHeaderWithIconAndTextView countryView) {
        countryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.selectCountry(countryView);
            }
        });
    }

    /**
     * Shows the country's name in a country field; an unknown code leaves the field as it is.
     */
    protected void showCountry(CustomHeaderWithIconAndTextView countryView, String countryCode) {
        String name = application.getCountryName(countryCode);
        if (!TextUtils.isEmpty(name)) {
            countryView.setText(name);
            countryView.hideHeader(false);
            countryView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        }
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
    public void setUserData() {
        if (environment != null && !environment.isRegistrationEnabled()) {
            return;
        }
        UserDetails userDetails = mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            fillFromUser(userDetails);
        }
    }

    protected void fillFromUser(UserDetails user) {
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
        filledPhoneNumber = mobileNoEditText.getActlFormatPhoneNumber();
        fillFormFields(user);
    }

    /**
     * Fills the form's own fields from the user.
     */
    protected abstract void fillFormFields(UserDetails user);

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

    /**
     * The mobile number typed, or empty when only the country's prefix stands in the field.
     */
    protected String mobileNumber() {
        return mobileNoEditText.isEmpty() ? "" : mobileNoEditText.getNumber().trim();
    }

    /**
     * The details with this form's names, gender and mobile number; previous ones are updated, their
     * contact name only when renamed and their number only when changed.
     */
    protected UserDetails namedDetails(UserDetails previous) {
        UserDetails details = previous != null ? previous : new UserDetails();
        ContactInformation contact = details.getContactInformation() != null ? details.getContactInformation() : new ContactInformation();
        if (!firstNameEditText.getText().equals(details.getFirstName()) || !lastNameEditText.getText().equals(details.getLastName())) {
            contact.setName(firstNameEditText.getText());
        }
        details.setFirstName(firstNameEditText.getText());
        details.setLastName(lastNameEditText.getText());
        details.setGender(gender);
        String number = mobileNumber();
        if (!TextUtils.isEmpty(number) && (previous == null || !TextUtils.equals(mobileNoEditText.getActlFormatPhoneNumber(), filledPhoneNumber))) {
            contact.setPhoneNumber(number);
            contact.setPhoneNumberCountryCode(mobileNoEditText.getCountryCode());
        }
        details.setContactInformation(contact);
        return details;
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
        return validateNames(position) && validateMobileNumber(position);
    }

    protected boolean validateNames(int position) {
        return validateName(firstNameEditText, R.string.error_passenger_first_name_guest, position)
                && validateName(lastNameEditText, R.string.error_passenger_last_name_guest, position);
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

    /**
     * The first passenger must give a mobile number; any number given must have a valid length.
     */
    protected boolean validateMobileNumber(int position) {
        String number = mobileNumber();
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
    public void setSupplierQuestion(List<CartInput> inputs, Map<String, KeyValue<String, List<String>>> selectedQuestions) {
    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> addons) {
    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> addons) {
    }

    @Override
    public void setMealPrefDepartureInfo(List<CartAddon> addons) {
    }

    @Override
    public void setMealPrefArrivalInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> addons) {
    }

    @Override
    public void setBaggageInfo(List<CartAddon> baggageInfo) {
        setBaggageDepartureInfo(baggageInfo);
    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealPrefInfo) {
        setMealPrefDepartureInfo(mealPrefInfo);
    }

    @Override
    public void setNationalityCountryCode(String countryCode) {
    }

    @Override
    public void setIssuingCountryCode(String countryCode) {
    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection flagsCollectionObject) {
    }

    @Override
    public void setComplementaryAddons() {
    }
}
