package views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.cart.CartInput;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flight passenger form for one adult, child or infant (the pax type comes with the traveller
 * data): names, birth date, contact, nationality, travel document, supplier questions and the
 * baggage, meal, seat and special service choices of each route.
 */
public class PassengerDetailsFormFlight_DynamicIndex extends PassengerDetailsFormJourney {

    private static final int PAX_ADULT = 0;
    private static final int PAX_CHILD = 1;
    private static final int PAX_INFANT = 2;

    private TextView paxTypeTextView;
    private CustomHeaderWithIconAndTextView nationalityView;
    private LinearLayout supplierQuestionsLayout;
    private ViewInputSpinner seatPreferenceSpinner;
    private ViewInputSpinner specialServiceSpinner;

    private int paxType = PAX_ADULT;
    private List<CartAddon> seatPreferences = new ArrayList<>();
    private List<CartAddon> specialServices = new ArrayList<>();
    private Map<String, KeyValue<String, List<String>>> inputKeyValueList = new HashMap<>();
    private Map<String, CustomEditTextView> supplierTextInputs = new HashMap<>();
    private Map<String, CustomDateWithTitle> supplierDateInputs = new HashMap<>();

    public PassengerDetailsFormFlight_DynamicIndex(Context context, FrameworkActivity mContext, int travellerId) {
        super(context, mContext, travellerId);
        initViews();
    }

    private void initViews() {
        inflateForm(R.layout.view_passenger_detail_flight, R.id.view_passenger_detail_flight_cotraveller_label,
                R.id.view_passenger_detail_flight_cotraveller_list, R.id.view_passenger_detail_flight_clear_data,
                R.id.view_passenger_detail_flight_cotraveller_checkbox_container, R.id.view_passenger_detail_flight_cotraveller_checkbox);
        bindPassengerViews(R.id.view_passenger_detail_flight_gender, R.id.view_passenger_detail_flight_first_name,
                R.id.view_passenger_detail_flight_last_name, R.id.view_passenger_detail_flight_mobile_no);
        bindJourneyViews(R.id.stepper_1_birthdate, R.id.view_passenger_detail_flight_birthdate_hover,
                R.id.stepper_1_anniversarydate, R.id.view_passenger_detail_flight_anniversarydate_hover,
                R.id.view_passenger_detail_flight_email);
        bindChoiceViews(R.id.view_passenger_detail_flight_document_container, R.id.view_passenger_detail_flight_sms_checkbox,
                R.id.view_passenger_detail_flight_meal_departure, R.id.view_passenger_detail_flight_meal_arrival,
                R.id.view_passenger_detail_flight_baggage_departure, R.id.view_passenger_detail_flight_baggage_arrival);
        paxTypeTextView = findViewById(R.id.view_passenger_detail_flight_pax_type);
        nationalityView = findViewById(R.id.view_passenger_detail_flight_nationality_spinner);
        supplierQuestionsLayout = findViewById(R.id.view_passenger_detail_flight_supplier_questions);
        seatPreferenceSpinner = findViewById(R.id.view_passenger_detail_flight_seat_preference);
        specialServiceSpinner = findViewById(R.id.view_passenger_detail_flight_special_service);

        nationalityView.setHeaderText(getContext().getString(R.string.edit_profile_hint_nationality));
        seatPreferenceSpinner.setHint(getContext().getString(R.string.label_seat_pref_departure));
        specialServiceSpinner.setHint(getContext().getString(R.string.passenger_form_special_service));
        seatPreferenceSpinner.setVisibility(GONE);
        specialServiceSpinner.setVisibility(GONE);
        supplierQuestionsLayout.setVisibility(GONE);
        pickCountryOnClick(nationalityView);
    }

    @Override
    protected int pickerYearsBack(CustomDateWithTitle dateView) {
        return dateView == birthDateView && paxType == PAX_ADULT ? 18 : 0;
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

    @Override
    public void setUserData() {
        if (paxType == PAX_ADULT) {
            super.setUserData();
        }
    }

    @Override
    protected void fillFormFields(UserDetails user) {
        super.fillFormFields(user);
        if (!TextUtils.isEmpty(user.getNationalityCode())) {
            showCountry(nationalityView, nationalityCode);
        }
    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> addons) {
        seatPreferences = bindAddonSpinner(seatPreferenceSpinner, addons);
    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> addons) {
        specialServices = bindAddonSpinner(specialServiceSpinner, addons);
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
        addMealAndBaggage(addons, ROUTE_ARRIVAL);
        return buildTraveller(addons);
    }

    /**
     * The return flight booked as its own cart item: only the return choices.
     */
    @Override
    public Traveller getTravellerObjectArrival() {
        List<TravellerAddon> addons = new ArrayList<>();
        addMealAndBaggage(addons, ROUTE_ARRIVAL);
        return buildTraveller(addons);
    }

    private void addDepartureAddons(List<TravellerAddon> addons) {
        addMealAndBaggage(addons, ROUTE_DEPARTURE);
        addAddon(addons, selectedAddon(seatPreferenceSpinner, seatPreferences), CartAddon.TypeSpecialRequestSeatPreference, ROUTE_DEPARTURE);
        addAddon(addons, selectedAddon(specialServiceSpinner, specialServices), CartAddon.TypeSpecialServiceRequest, ROUTE_DEPARTURE);
    }

    @Override
    protected Traveller buildTraveller(List<TravellerAddon> addons) {
        Traveller traveller = super.buildTraveller(addons);
        traveller.setType(paxType);
        return traveller;
    }

    /**
     * The nationality picked on this form (shown by country name), else the one set from outside.
     */
    @Override
    protected String selectedNationalityCode() {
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
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView viewCollapse, int position) {
        return super.validateTravelerDataView(scrollView, viewCollapse, position) && collectSupplierAnswers();
    }

    /**
     * Children and infants are priced by age, so their birth date is needed.
     */
    @Override
    protected boolean isBirthDateRequired() {
        return paxType != PAX_ADULT;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
