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
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.TravellerDocument;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartInput;
import com.belmeto.sdk.util.Defaults;

import dialog.DocumentDialogView;

import framework.FrameworkActionEvents;
import framework.FrameworkActivity;
import framework.FrameworkApplication;
import framework.FrameworkCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.PassengerInterFace;
import listeners.PhoneNumberCountrySelectionInterface;

import models.SpinnerModel;
import models.TravellerFormInfo;

import utils.DocumentOption;
import utils.Tools;

import views.factory.BusinessFormViewFactory;

/**
 * Flight passenger form for one adult, child or infant (the pax type comes with the traveller
 * data): names, birth date, contact, nationality, travel document, supplier questions and the
 * baggage, meal, seat and special service choices of each route.
 */
public class PassengerDetailsFormFlight_DynamicIndex extends LinearLayout implements View.OnClickListener,
        CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView {

    private static final String ROUTE_DEPARTURE = "departure";
    private static final String ROUTE_ARRIVAL = "arrival";
    private static final int PAX_ADULT = 0;
    private static final int PAX_CHILD = 1;
    private static final int PAX_INFANT = 2;

    private FrameworkActivity mContext;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private int travellerId;
    private PassengerInterFace passengerInterface;

    private TextView paxTypeTextView;
    private TextView cotravellerTextView;
    private Spinner cotravellerSpinner;
    private Button buttonClearData;
    private CustomRadioButton genderRadio;
    private CustomEditTextView firstNameEditText;
    private CustomEditTextView lastNameEditText;
    private CustomDateWithTitle birthDateView;
    private CustomDateWithTitle anniversaryDateView;
    private CustomEditTextView emailEditText;
    private PhoneNumberInput mobileNoEditText;
    private CustomHeaderWithIconAndTextView nationalityView;
    private LinearLayout documentContainer;
    private DocumentDialogView documentView;
    private LinearLayout supplierQuestionsLayout;
    private ViewInputSpinner mealDepartureSpinner;
    private ViewInputSpinner mealArrivalSpinner;
    private ViewInputSpinner baggageDepartureSpinner;
    private ViewInputSpinner baggageArrivalSpinner;
    private ViewInputSpinner seatPreferenceSpinner;
    private ViewInputSpinner specialServiceSpinner;
    private CustomCheckBox smsCheckBox;
    private LinearLayout saveAsCoTravellerContainer;
    private CustomCheckBox saveAsCoTravellerCheckBox;

    private String gender = "M";
    private int paxType = PAX_ADULT;
    private boolean isSMSChecked = false;
    private boolean isSaveAsCoTraveler = false;
    private boolean setupFirstTime;
    private String nationalityCode;
    private String issuingCountryCode;
    private Traveller existingTraveller;
    private List<CartAddon> mealDeparture = new ArrayList<>();
    private List<CartAddon> mealArrival = new ArrayList<>();
    private List<CartAddon> baggageDeparture = new ArrayList<>();
    private List<CartAddon> baggageArrival = new ArrayList<>();
    private List<CartAddon> seatPreferences = new ArrayList<>();
    private List<CartAddon> specialServices = new ArrayList<>();
    private Map<String, KeyValue<String, List<String>>> inputKeyValueList = new HashMap<>();
    private Map<String, CustomEditTextView> supplierTextInputs = new HashMap<>();
    private Map<String, CustomDateWithTitle> supplierDateInputs = new HashMap<>();

    public PassengerDetailsFormFlight_DynamicIndex(Context context, FrameworkActivity mContext, int travellerId) {
        super(context);
        this.mContext = mContext;
        this.travellerId = travellerId;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();
        LayoutInflater.from(getContext()).inflate(R.layout.view_passenger_detail_flight, this);

        paxTypeTextView = findViewById(R.id.view_passenger_detail_flight_pax_type);
        cotravellerTextView = findViewById(R.id.view_passenger_detail_flight_cotraveller_label);
        cotravellerSpinner = findViewById(R.id.view_passenger_detail_flight_cotraveller_list);
        buttonClearData = findViewById(R.id.view_passenger_detail_flight_clear_data);
        genderRadio = findViewById(R.id.view_passenger_detail_flight_gender);
        firstNameEditText = findViewById(R.id.view_passenger_detail_flight_first_name);
        lastNameEditText = findViewById(R.id.view_passenger_detail_flight_last_name);
        birthDateView = findViewById(R.id.stepper_1_birthdate);
        anniversaryDateView = findViewById(R.id.stepper_1_anniversarydate);
        emailEditText = findViewById(R.id.view_passenger_detail_flight_email);
        mobileNoEditText = findViewById(R.id.view_passenger_detail_flight_mobile_no);
        nationalityView = findViewById(R.id.view_passenger_detail_flight_nationality_spinner);
        documentContainer = findViewById(R.id.view_passenger_detail_flight_document_container);
        supplierQuestionsLayout = findViewById(R.id.view_passenger_detail_flight_supplier_questions);
        mealDepartureSpinner = findViewById(R.id.view_passenger_detail_flight_meal_departure);
        mealArrivalSpinner = findViewById(R.id.view_passenger_detail_flight_meal_arrival);
        baggageDepartureSpinner = findViewById(R.id.view_passenger_detail_flight_baggage_departure);
        baggageArrivalSpinner = findViewById(R.id.view_passenger_detail_flight_baggage_arrival);
        seatPreferenceSpinner = findViewById(R.id.view_passenger_detail_flight_seat_preference);
        specialServiceSpinner = findViewById(R.id.view_passenger_detail_flight_special_service);
        smsCheckBox = findViewById(R.id.view_passenger_detail_flight_sms_checkbox);
        saveAsCoTravellerContainer = findViewById(R.id.view_passenger_detail_flight_cotraveller_checkbox_container);
        saveAsCoTravellerCheckBox = findViewById(R.id.view_passenger_detail_flight_cotraveller_checkbox);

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
        birthDateView.setHint(getContext().getString(R.string.title_birthdate));
        anniversaryDateView.setHint(getContext().getString(R.string.title_anniversary_date));
        emailEditText.setHint(getContext().getString(R.string.title_email));
        emailEditText.setInputType(CustomEditTextView.InputType.EMAIL);
        emailEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        mobileNoEditText.setHint(getContext().getString(R.string.lbl_mobile_number));
        nationalityView.setHeaderText(getContext().getString(R.string.edit_profile_hint_nationality));
        mealDepartureSpinner.setHint(getContext().getString(R.string.label_meal_pref_departure));
        mealArrivalSpinner.setHint(getContext().getString(R.string.label_meal_pref_arrival));
        baggageDepartureSpinner.setHint(getContext().getString(R.string.label_baggage_departure));
        baggageArrivalSpinner.setHint(getContext().getString(R.string.label_baggage_arrival));
        seatPreferenceSpinner.setHint(getContext().getString(R.string.label_seat_pref_departure));
        specialServiceSpinner.setHint(getContext().getString(R.string.passenger_form_special_service));
        mealDepartureSpinner.setVisibility(GONE);
        mealArrivalSpinner.setVisibility(GONE);
        baggageDepartureSpinner.setVisibility(GONE);
        baggageArrivalSpinner.setVisibility(GONE);
        seatPreferenceSpinner.setVisibility(GONE);
        specialServiceSpinner.setVisibility(GONE);
        supplierQuestionsLayout.setVisibility(GONE);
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
        findViewById(R.id.view_passenger_detail_flight_birthdate_hover).setOnClickListener(this);
        findViewById(R.id.view_passenger_detail_flight_anniversarydate_hover).setOnClickListener(this);
        nationalityView.setOnClickListener(this);
        smsCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isSMSChecked = isChecked;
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
    public void onClick(View v) {
        if (v.getId() == R.id.view_passenger_detail_flight_birthdate_hover) {
            passengerInterface.selectDate(birthDateView, pickerStartDate(birthDateView, paxType == PAX_ADULT ? 18 : 0));
        } else if (v.getId() == R.id.view_passenger_detail_flight_anniversarydate_hover) {
            passengerInterface.selectDate(anniversaryDateView, pickerStartDate(anniversaryDateView, 0));
        } else if (v.getId() == R.id.view_passenger_detail_flight_nationality_spinner) {
            passengerInterface.selectCountry(nationalityView);
        }
    }

    private String pickerStartDate(CustomDateWithTitle dateView, int yearsBack) {
        String date = dateView.getFormattedDate();
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -yearsBack);
            date = Defaults.getFormattedDate(calendar.getTime(), environment.getDateFormat());
        }
        return date;
    }

    @Override
    public void onCustomRadioButtonSelect(String text, int id) {
        gender = id == 1 ? "F" : "M";
    }

    @Override
    public void setListener(PassengerInterFace listener) {
        this.passengerInterface = listener;
        if (documentView != null) {
            documentView.setListener(listener);
        }
    }

    @Override
    public void setSelectionInterface(PhoneNumberCountrySelectionInterface selectionInterface, int adultInfantPosition) {
        mobileNoEditText.setInterface(selectionInterface);
        mobileNoEditText.setViewid(adultInfantPosition);
        mobileNoEditText.setTag(adultInfantPosition);
    }

    /**
     * paxTypeCode is "adt", "chd" or "inf".
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos, String paxTypeCode) {
        if ("chd".equalsIgnoreCase(paxTypeCode)) {
            paxType = PAX_CHILD;
            paxTypeTextView.setText(R.string.lbl_child);
        } else if ("inf".equalsIgnoreCase(paxTypeCode)) {
            paxType = PAX_INFANT;
            paxTypeTextView.setText(R.string.lbl_infant);
        } else {
            paxType = PAX_ADULT;
            paxTypeTextView.setText(R.string.lbl_adult);
        }
        anniversaryDateView.setVisibility(paxType == PAX_ADULT ? VISIBLE : GONE);
        setUpDocuments(data != null && data.getDocuments() != null && data.getDocuments().size() > 0);
        if (adultInfantPos == 0) {
            setUserData();
        }
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos) {
        setTravellerData(data, adultInfantPos, "adt");
    }

    @Override
    public void setTravellerData(List<BusinessObject> data, int adultInfantPos) {
        setTravellerData(data == null || data.isEmpty() ? null : data.get(0), adultInfantPos, "adt");
    }

    /**
     * Online passenger change: the form edits the booked traveller at this position.
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation) {
        String code = "adt";
        if (coTravellerObjects != null && adultInfantPosition < coTravellerObjects.size()) {
            existingTraveller = coTravellerObjects.get(adultInfantPosition);
            code = existingTraveller.getTypeString();
        }
        setTravellerData(data, -1, code);
        if (existingTraveller != null) {
            fillFromUser(existingTraveller.getDetails());
        }
    }

    private void setUpDocuments(boolean isIdentityRequired) {
        documentContainer.removeAllViews();
        documentView = null;
        List<String> documents = isIdentityRequired
                ? DocumentOption.getInstance().getDocumentOptions(getContext(), environment, true) : null;
        if (documents != null && documents.size() > 0) {
            documentView = new DocumentDialogView(getContext(), mContext, new ArrayList<>(documents));
            documentView.setListener(passengerInterface);
            documentContainer.addView(documentView);
            documentContainer.setVisibility(VISIBLE);
        } else {
            documentContainer.setVisibility(GONE);
        }
    }

    @Override
    public void setUserData() {
        if (environment != null && !environment.isRegistrationEnabled()) {
            return;
        }
        UserDetails userDetails = mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null && paxType == PAX_ADULT) {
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
        setDateIfReal(birthDateView, user.getBirthDate());
        setDateIfReal(anniversaryDateView, user.getAnniversaryDate());
        ContactInformation contact = user.getContactInformation();
        if (contact != null) {
            emailEditText.setText(contact.getEmail());
            if (!TextUtils.isEmpty(contact.getPhoneNumberCountryCode())) {
                mobileNoEditText.setCountryCode(contact.getPhoneNumberCountryCode());
            }
            if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
                mobileNoEditText.setNumber(contact.getPhoneNumber());
            }
        }
        if (!TextUtils.isEmpty(user.getNationalityCode())) {
            nationalityCode = user.getNationalityCode();
            String name = application.getCountryName(nationalityCode);
            if (!TextUtils.isEmpty(name)) {
                nationalityView.setText(name);
                nationalityView.hideHeader(false);
                nationalityView.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            }
        }
        if (documentView != null && !TextUtils.isEmpty(user.getDocumentNumber())) {
            if (getContext().getString(R.string.nrc).equalsIgnoreCase(user.getDocumentType())) {
                documentView.setDocumentNRCNumber(user.getDocumentNumber());
            } else {
                documentView.setDocumentPassportNumber(user.getDocumentNumber());
                documentView.setPassportExpirationDate(user.getPassportExpirationDate());
            }
        }
    }

    /**
     * The SDK's default date stands for "not set" and leaves the field empty.
     */
    private void setDateIfReal(CustomDateWithTitle dateView, Date date) {
        if (date != null && !Defaults.getFormattedDate(date, environment.getDateFormat())
                .equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat()))) {
            dateView.setDate(date);
        } else {
            dateView.setDate(null);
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
    public void setMealPrefDepartureInfo(List<CartAddon> addons) {
        mealDeparture = copyOf(addons);
        bindAddonSpinner(mealDepartureSpinner, mealDeparture);
    }

    @Override
    public void setMealPrefArrivalInfo(List<CartAddon> addons) {
        mealArrival = copyOf(addons);
        bindAddonSpinner(mealArrivalSpinner, mealArrival);
    }

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> addons) {
        baggageDeparture = copyOf(addons);
        bindAddonSpinner(baggageDepartureSpinner, baggageDeparture);
    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> addons) {
        baggageArrival = copyOf(addons);
        bindAddonSpinner(baggageArrivalSpinner, baggageArrival);
    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> addons) {
        seatPreferences = copyOf(addons);
        bindAddonSpinner(seatPreferenceSpinner, seatPreferences);
    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> addons) {
        specialServices = copyOf(addons);
        bindAddonSpinner(specialServiceSpinner, specialServices);
    }

    @Override
    public void setBaggageInfo(List<CartAddon> baggageInfo) {
        setBaggageDepartureInfo(baggageInfo);
    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealPrefInfo) {
        setMealPrefDepartureInfo(mealPrefInfo);
    }

    private List<CartAddon> copyOf(List<CartAddon> addons) {
        return addons == null ? new ArrayList<CartAddon>() : new ArrayList<>(addons);
    }

    /**
     * Position 0 is "Select" (no addon); addon i sits at position i + 1.
     */
    private void bindAddonSpinner(ViewInputSpinner spinner, List<CartAddon> addons) {
        if (addons.isEmpty()) {
            spinner.setVisibility(GONE);
            return;
        }
        List<SpinnerModel> models = new ArrayList<>();
        models.add(new SpinnerModel(getContext().getString(R.string.select), "", 0));
        for (CartAddon addon : addons) {
            String name = addon.getName();
            if (addon.getAmount() > 0) {
                name = name + " (" + Tools.getCurrencyWithSymbol(environment, String.valueOf(addon.getAmount())) + ")";
            }
            models.add(new SpinnerModel(name, addon.getId(), 0, addon));
        }
        spinner.setSpinnerData(mContext, models);
        spinner.setVisibility(VISIBLE);
    }

    private CartAddon selectedAddon(ViewInputSpinner spinner, List<CartAddon> addons) {
        int position = spinner.getSelectedItem();
        return position > 0 && position <= addons.size() ? addons.get(position - 1) : null;
    }

    private void addAddon(List<TravellerAddon> travellerAddons, CartAddon addon, String type, String route) {
        if (addon != null) {
            TravellerAddon travellerAddon = new TravellerAddon();
            travellerAddon.setType(type);
            travellerAddon.setName(addon.getName());
            travellerAddon.setRoute(route);
            travellerAddon.setPrice((float) addon.getAmount());
            travellerAddons.add(travellerAddon);
        }
    }

    /**
     * Supplier questions are text or date inputs; their answers go into the shared answer map,
     * keyed by question id, when the form is validated.
     */
    @Override
    public void setSupplierQuestion(List<CartInput> inputs, Map<String, KeyValue<String, List<String>>> selectedQuestions) {
        if (selectedQuestions != null) {
            inputKeyValueList = selectedQuestions;
        }
        supplierQuestionsLayout.removeAllViews();
        supplierTextInputs.clear();
        supplierDateInputs.clear();
        if (inputs == null || inputs.isEmpty()) {
            supplierQuestionsLayout.setVisibility(GONE);
            return;
        }
        supplierQuestionsLayout.setVisibility(VISIBLE);
        for (CartInput input : inputs) {
            String type = input.getType();
            if ("TextBox".equalsIgnoreCase(type) || "Text".equalsIgnoreCase(type)) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_edittext, supplierQuestionsLayout, false);
                CustomEditTextView editText = itemView.findViewById(R.id.view_input_editext_name);
                editText.setHint(input.getLabel());
                editText.setSingleLine(true);
                if (input.getMaxLength() > 0) {
                    editText.setMaxLength(input.getMaxLength());
                }
                editText.setImeOption(CustomEditTextView.ImeOption.DONE);
                supplierTextInputs.put(input.getID(), editText);
                supplierQuestionsLayout.addView(itemView);
            } else if ("DatePicker".equalsIgnoreCase(type)) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_date_picker, supplierQuestionsLayout, false);
                final CustomDateWithTitle datePicker = itemView.findViewById(R.id.view_input_datepicker_date);
                datePicker.setHint(input.getLabel());
                OnClickListener openPicker = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passengerInterface.selectDate(datePicker, pickerStartDate(datePicker, 0));
                    }
                };
                View layout = itemView.findViewById(R.id.view_input_datepicker_layout);
                layout.bringToFront();
                layout.setOnClickListener(openPicker);
                itemView.findViewById(R.id.view_input_datepicker_date_hover).setOnClickListener(openPicker);
                supplierDateInputs.put(input.getID(), datePicker);
                supplierQuestionsLayout.addView(itemView);
            }
        }
    }

    private boolean collectSupplierAnswers() {
        for (Map.Entry<String, CustomEditTextView> entry : supplierTextInputs.entrySet()) {
            CustomEditTextView editText = entry.getValue();
            if (editText.validateInputText(CustomEditTextView.EditTextType.SimpleText) == CustomEditTextView.SIMPLE_TEXT_EMPTY) {
                mContext.showToast(editText.getHint(), Toast.LENGTH_SHORT);
                editText.requestFocus();
                return false;
            }
            putAnswer(entry.getKey(), editText.getText());
        }
        for (Map.Entry<String, CustomDateWithTitle> entry : supplierDateInputs.entrySet()) {
            CustomDateWithTitle datePicker = entry.getValue();
            if (TextUtils.isEmpty(datePicker.getFormattedDate())) {
                mContext.showToast(datePicker.getHint(), Toast.LENGTH_SHORT);
                return false;
            }
            putAnswer(entry.getKey(), Defaults.getFormatedDateTime(
                    Defaults.getDateFromYYYYMMDDString(datePicker.getFormattedDate(), environment.getDateFormat())));
        }
        return true;
    }

    private void putAnswer(String questionId, String answer) {
        List<String> values = new ArrayList<>();
        values.add(answer);
        KeyValue<String, List<String>> keyValue = new KeyValue<>();
        keyValue.setKey(questionId);
        keyValue.setValue(values);
        inputKeyValueList.put(questionId, keyValue);
    }

    /**
     * The whole trip: departure and return choices, each tagged with its route.
     */
    @Override
    public Traveller getTravellerObject() {
        List<TravellerAddon> addons = new ArrayList<>();
        addDepartureAddons(addons);
        addArrivalAddons(addons);
        return buildTraveller(addons);
    }

    /**
     * The return flight booked as its own cart item: only the return choices.
     */
    @Override
    public Traveller getTravellerObjectArrival() {
        List<TravellerAddon> addons = new ArrayList<>();
        addArrivalAddons(addons);
        return buildTraveller(addons);
    }

    private void addDepartureAddons(List<TravellerAddon> addons) {
        addAddon(addons, selectedAddon(mealDepartureSpinner, mealDeparture), CartAddon.TypeSpecialRequestMealPreference, ROUTE_DEPARTURE);
        addAddon(addons, selectedAddon(baggageDepartureSpinner, baggageDeparture), CartAddon.TypeSpecialRequestBaggage, ROUTE_DEPARTURE);
        addAddon(addons, selectedAddon(seatPreferenceSpinner, seatPreferences), CartAddon.TypeSpecialRequestSeatPreference, ROUTE_DEPARTURE);
        addAddon(addons, selectedAddon(specialServiceSpinner, specialServices), CartAddon.TypeSpecialServiceRequest, ROUTE_DEPARTURE);
    }

    private void addArrivalAddons(List<TravellerAddon> addons) {
        addAddon(addons, selectedAddon(mealArrivalSpinner, mealArrival), CartAddon.TypeSpecialRequestMealPreference, ROUTE_ARRIVAL);
        addAddon(addons, selectedAddon(baggageArrivalSpinner, baggageArrival), CartAddon.TypeSpecialRequestBaggage, ROUTE_ARRIVAL);
    }

    private Traveller buildTraveller(List<TravellerAddon> addons) {
        Traveller traveller = existingTraveller != null ? existingTraveller : new Traveller();
        traveller.setType(paxType);
        UserDetails details = traveller.getDetails() != null ? traveller.getDetails() : new UserDetails();
        details.setFirstName(firstNameEditText.getText());
        details.setLastName(lastNameEditText.getText());
        details.setGender(gender);
        String birthDate = birthDateView.getFormattedDate();
        if (!TextUtils.isEmpty(birthDate)) {
            Date date = Defaults.getDateFromYYYYMMDDString(birthDate, environment.getDateFormat());
            details.setBirthDate(date);
            details.setAge(Integer.parseInt(Tools.getAge(date)));
        } else {
            details.setBirthDate(Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null), null));
            details.setAge(0);
        }
        String anniversaryDate = anniversaryDateView.getFormattedDate();
        details.setAnniversaryDate(!TextUtils.isEmpty(anniversaryDate)
                ? Defaults.getDateFromYYYYMMDDString(anniversaryDate, environment.getDateFormat())
                : Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null), null));
        ContactInformation contact = details.getContactInformation() != null ? details.getContactInformation() : new ContactInformation();
        contact.setName(firstNameEditText.getText());
        contact.setEmail(emailEditText.getText());
        String number = mobileNoEditText.getNumber().trim();
        if (!TextUtils.isEmpty(number)) {
            contact.setPhoneNumber(number);
            contact.setPhoneNumberCountryCode(mobileNoEditText.getCountryCode());
        }
        details.setContactInformation(contact);
        String nationality = selectedNationalityCode();
        if (!TextUtils.isEmpty(nationality)) {
            details.setNationalityCode(nationality);
        }
        if (!TextUtils.isEmpty(issuingCountryCode)) {
            details.setIssuingCountryCode(issuingCountryCode);
        }
        if (documentView != null && documentView.getSelectedDocumentType() > 0) {
            boolean isPassport = documentView.getSelectedDocumentType() == DocumentDialogView.PASSPORT;
            details.setDocumentType(getContext().getString(isPassport ? R.string.passport : R.string.nrc));
            details.setDocumentNumber(documentView.generateDocumentNumber());
            if (isPassport && documentView.getPassportExpirationDate() != null) {
                details.setPassportExpirationDate(documentView.getPassportExpirationDate());
            }
            List<TravellerDocument> documents = new ArrayList<>();
            TravellerDocument document = new TravellerDocument();
            document.setType(details.getDocumentType());
            document.setId(details.getDocumentNumber());
            documents.add(document);
            traveller.setDocuments(documents);
        }
        traveller.setDetails(details);
        traveller.setAddons(addons);
        return traveller;
    }

    /**
     * The nationality picked on this form (shown by country name), else the one set from outside.
     */
    private String selectedNationalityCode() {
        String name = nationalityView.getText();
        if (!TextUtils.isEmpty(name)) {
            String code = application.getCountryCodeByName(name);
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }
        return nationalityCode;
    }

    @Override
    public TravellerFormInfo getTravellerFormObject() {
        TravellerFormInfo formInfo = new TravellerFormInfo();
        formInfo.setTraveller(getTravellerObject());
        CartAddon baggage = selectedAddon(baggageDepartureSpinner, baggageDeparture);
        CartAddon meal = selectedAddon(mealDepartureSpinner, mealDeparture);
        formInfo.setSelectedBaggage(baggage == null ? null : baggage.getId());
        formInfo.setSelectedMeal(meal == null ? null : meal.getId());
        formInfo.setSMSCheckBoxChecked(isSMSChecked);
        return formInfo;
    }

    @Override
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView viewCollapse, int position) {
        if (!validateName(firstNameEditText, R.string.error_passenger_first_name_guest, position)
                || !validateName(lastNameEditText, R.string.error_passenger_last_name_guest, position)) {
            return false;
        }
        // Children and infants are priced by age, so their birth date is needed.
        if (paxType != PAX_ADULT && TextUtils.isEmpty(birthDateView.getFormattedDate())) {
            mContext.showToast(getContext().getString(R.string.label_error_hotel_guest_birthdate_empty), Toast.LENGTH_SHORT);
            return false;
        }
        if (emailEditText.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
            mContext.showToast(getContext().getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT);
            emailEditText.requestFocus();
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
        if (documentView != null) {
            if (documentView.getSelectedDocumentType() <= 0 || TextUtils.isEmpty(documentView.generateDocumentNumber())) {
                mContext.showToast(getContext().getString(R.string.error_missing_information) + " " + (position + 1), Toast.LENGTH_SHORT);
                return false;
            }
            if (documentView.getSelectedDocumentType() == DocumentDialogView.PASSPORT && TextUtils.isEmpty(documentView.getExpiryDate())) {
                mContext.showToast(getContext().getString(R.string.select_expiry_date), Toast.LENGTH_SHORT);
                return false;
            }
        }
        return collectSupplierAnswers();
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
        birthDateView.clear();
        anniversaryDateView.clear();
        emailEditText.clear();
        mobileNoEditText.clear();
        cotravellerSpinner.setSelection(0);
        saveAsCoTravellerCheckBox.setChecked(false);
    }

    @Override
    public void hideSaveAsCoTraveller() {
        saveAsCoTravellerContainer.setVisibility(GONE);
    }

    @Override
    public void setIssuingCountryCode(String countryCode) {
        this.issuingCountryCode = countryCode;
    }

    @Override
    public void setNationalityCountryCode(String countryCode) {
        this.nationalityCode = countryCode;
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
    public boolean isPaxForeigner() {
        return false;
    }

    @Override
    public boolean isSaveAsCoTraveler() {
        return isSaveAsCoTraveler;
    }

    @Override
    public boolean isSMSChecked() {
        return isSMSChecked;
    }

    @Override
    public boolean isEmailSMSChecked() {
        return false;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection flagsCollectionObject) {
    }

    @Override
    public void setComplementaryAddons() {
    }
}
