package views;

import android.content.Context;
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
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.DocumentType;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerAddon;
import com.belmeto.sdk.models.common.TravellerBookingDetails;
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
 * Bus passenger form, one per seat: the passenger on seat N of each leg (departure, and arrival on
 * a round trip), with contact, identity document, meal and baggage choices and notification
 * options.
 */
public class PassengerDetailsFormBus extends LinearLayout implements View.OnClickListener,
        CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView {

    private static final String ROUTE_DEPARTURE = "departure";
    private static final String ROUTE_ARRIVAL = "arrival";

    private FrameworkActivity mContext;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private int travellerId;
    private View parentLayout;
    private PassengerInterFace passengerInterface;

    private TextView seatNumberTextView;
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
    private CustomRadioButton nationalityRadio;
    private CustomCheckBox smsCheckBox;
    private CustomCheckBox emailCheckBox;
    private ViewInputSpinner mealDepartureSpinner;
    private ViewInputSpinner mealArrivalSpinner;
    private ViewInputSpinner baggageDepartureSpinner;
    private ViewInputSpinner baggageArrivalSpinner;
    private LinearLayout documentContainer;
    private DocumentDialogView documentView;
    private LinearLayout saveAsCoTravellerContainer;
    private CustomCheckBox saveAsCoTravellerCheckBox;

    private String gender = "M";
    private boolean isPaxForeigner = false;
    private boolean isSMSChecked = false;
    private boolean isEmailChecked = false;
    private boolean isSaveAsCoTraveler = false;
    private boolean setupFirstTime;
    private String nationalityCode;
    private String issuingCountryCode;
    private List<BusSeatBOProxy> seats = new ArrayList<>();
    private Traveller existingTraveller;
    private List<CartAddon> mealDeparture = new ArrayList<>();
    private List<CartAddon> mealArrival = new ArrayList<>();
    private List<CartAddon> baggageDeparture = new ArrayList<>();
    private List<CartAddon> baggageArrival = new ArrayList<>();

    public PassengerDetailsFormBus(Context context, FrameworkActivity mContext, int travellerId, View parentLayout) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_passenger_detail_bus, this);

        seatNumberTextView = findViewById(R.id.view_enter_passenger_detail_bus_seat_number);
        cotravellerTextView = findViewById(R.id.view_enter_passenger_detail_bus_cotraveller_label);
        cotravellerSpinner = findViewById(R.id.view_enter_passenger_detail_bus_cotraveller_list);
        buttonClearData = findViewById(R.id.view_enter_passenger_detail_bus_clear_data);
        genderRadio = findViewById(R.id.view_enter_passenger_detail_bus_gender);
        firstNameEditText = findViewById(R.id.view_enter_passenger_detail_bus_first_name);
        lastNameEditText = findViewById(R.id.view_enter_passenger_detail_bus_last_name);
        birthDateView = findViewById(R.id.view_enter_passenger_detail_bus_birthdate);
        anniversaryDateView = findViewById(R.id.view_enter_passenger_detail_bus_anniversarydate);
        emailEditText = findViewById(R.id.view_enter_passenger_detail_bus_email);
        mobileNoEditText = findViewById(R.id.view_enter_passenger_detail_bus_mobile_no);
        nationalityRadio = findViewById(R.id.view_enter_passenger_detail_bus_nationality);
        smsCheckBox = findViewById(R.id.view_enter_passenger_detail_bus_sms_checkbox);
        emailCheckBox = findViewById(R.id.view_enter_passenger_detail_bus_email_checkbox);
        mealDepartureSpinner = findViewById(R.id.view_enter_passenger_detail_bus_meal_departure);
        mealArrivalSpinner = findViewById(R.id.view_enter_passenger_detail_bus_meal_arrival);
        baggageDepartureSpinner = findViewById(R.id.view_enter_passenger_detail_bus_baggage_departure);
        baggageArrivalSpinner = findViewById(R.id.view_enter_passenger_detail_bus_baggage_arrival);
        documentContainer = findViewById(R.id.view_enter_passenger_detail_bus_document_container);
        saveAsCoTravellerContainer = findViewById(R.id.view_enter_passenger_detail_bus_cotraveller_checkbox_container);
        saveAsCoTravellerCheckBox = findViewById(R.id.view_enter_passenger_detail_bus_cotraveller_checkbox);

        genderRadio.setCustomOrientation(HORIZONTAL);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderRadio.addRadioButton(getContext().getString(R.string.gender_female), 1);
        genderRadio.setOnRadioButtonSelectListener(this);
        nationalityRadio.setCustomOrientation(HORIZONTAL);
        nationalityRadio.addRadioButton(getContext().getString(R.string.passenger_form_local), 0);
        nationalityRadio.addRadioButton(getContext().getString(R.string.passenger_form_foreigner), 1);
        nationalityRadio.setOnRadioButtonSelectListener(new CustomRadioButton.CustomRadioButtonSelectListener() {
            @Override
            public void onCustomRadioButtonSelect(String text, int id) {
                isPaxForeigner = id == 1;
            }
        });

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
        mobileNoEditText.setPopupDisplayParent(parentLayout);
        mealDepartureSpinner.setHint(getContext().getString(R.string.label_meal_pref_departure));
        mealArrivalSpinner.setHint(getContext().getString(R.string.label_meal_pref_arrival));
        baggageDepartureSpinner.setHint(getContext().getString(R.string.label_baggage_departure));
        baggageArrivalSpinner.setHint(getContext().getString(R.string.label_baggage_arrival));
        mealDepartureSpinner.setVisibility(GONE);
        mealArrivalSpinner.setVisibility(GONE);
        baggageDepartureSpinner.setVisibility(GONE);
        baggageArrivalSpinner.setVisibility(GONE);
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
        findViewById(R.id.view_enter_passenger_detail_bus_birthdate_hover).setOnClickListener(this);
        findViewById(R.id.view_enter_passenger_detail_bus_anniversarydate_hover).setOnClickListener(this);
        smsCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isSMSChecked = isChecked;
            }
        });
        emailCheckBox.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                isEmailChecked = isChecked;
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
        int id = v.getId();
        if (id == R.id.view_enter_passenger_detail_bus_birthdate_hover) {
            passengerInterface.selectDate(birthDateView, pickerStartDate(birthDateView));
        } else if (id == R.id.view_enter_passenger_detail_bus_anniversarydate_hover) {
            passengerInterface.selectDate(anniversaryDateView, pickerStartDate(anniversaryDateView));
        }
    }

    /**
     * The field's date, or 18 years before today when it is empty.
     */
    private String pickerStartDate(CustomDateWithTitle dateView) {
        String date = dateView.getFormattedDate();
        if (TextUtils.isEmpty(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -18);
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
     * Each business object is one leg of the trip; this passenger sits on the seat at this form's
     * position on every leg.
     */
    @Override
    public void setTravellerData(List<BusinessObject> legs, int adultInfantPos) {
        seats.clear();
        List<DocumentType> documentTypes = null;
        for (BusinessObject leg : legs) {
            try {
                BusBOProxy busBOProxy = new BusBOProxy(leg);
                if (adultInfantPos >= 0 && adultInfantPos < busBOProxy.getSeats().size()) {
                    seats.add(busBOProxy.getSeats().get(adultInfantPos));
                }
                if (documentTypes == null) {
                    documentTypes = busBOProxy.getDocumentType();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showSeatNumbers();
        setUpDocuments(documentTypes != null && documentTypes.size() > 0);
        if (adultInfantPos == 0) {
            setUserData();
        }
    }

    /**
     * Online passenger change: the form edits the booked traveller at this position.
     */
    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPosition, List<Traveller> coTravellerObjects, BookingInformation<BusinessObject> bookingInformation) {
        List<BusinessObject> legs = new ArrayList<>();
        legs.add(data);
        setTravellerData(legs, -1);
        if (coTravellerObjects != null && adultInfantPosition < coTravellerObjects.size()) {
            existingTraveller = coTravellerObjects.get(adultInfantPosition);
            if (existingTraveller.getBookingDetails() != null) {
                seatNumberTextView.setText(getContext().getString(R.string.passenger_form_seat, existingTraveller.getBookingDetails().getSeatNo()));
            }
            fillFromUser(existingTraveller.getDetails());
            isPaxForeigner = existingTraveller.isPaxForeigner();
            if (isPaxForeigner) {
                nationalityRadio.check(1);
            }
        }
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos) {
        List<BusinessObject> legs = new ArrayList<>();
        legs.add(data);
        setTravellerData(legs, adultInfantPos);
    }

    @Override
    public void setTravellerData(BusinessObject data, int adultInfantPos, String roomNo) {
        setTravellerData(data, adultInfantPos);
    }

    private void showSeatNumbers() {
        if (seats.isEmpty()) {
            seatNumberTextView.setVisibility(GONE);
            return;
        }
        StringBuilder seatNumbers = new StringBuilder();
        for (BusSeatBOProxy seat : seats) {
            if (seatNumbers.length() > 0) {
                seatNumbers.append(" / ");
            }
            seatNumbers.append(seat.getSeatNo());
        }
        seatNumberTextView.setVisibility(VISIBLE);
        seatNumberTextView.setText(getContext().getString(R.string.passenger_form_seat, seatNumbers.toString()));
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

    @Override
    public Traveller getTravellerObject() {
        return buildTraveller(0, ROUTE_DEPARTURE);
    }

    @Override
    public Traveller getTravellerObjectArrival() {
        return seats.size() > 1 ? buildTraveller(1, ROUTE_ARRIVAL) : null;
    }

    private Traveller buildTraveller(int leg, String route) {
        Traveller traveller = existingTraveller != null ? existingTraveller : new Traveller();
        TravellerBookingDetails bookingDetails = traveller.getBookingDetails() != null
                ? traveller.getBookingDetails() : new TravellerBookingDetails();
        if (existingTraveller == null && leg < seats.size()) {
            BusSeatBOProxy seat = seats.get(leg);
            bookingDetails.setSeatNo(seat.getSeatNo());
            bookingDetails.setSeatID(seat.getID());
            bookingDetails.setSeatType(seat.getType());
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setFromLocation(seat.getPickupLocation());
            locationInfo.setToLocation(seat.getDropOffLocation());
            traveller.setLocationInfo(locationInfo);
        }
        traveller.setBookingDetails(bookingDetails);
        traveller.setDetails(buildUserDetails(traveller.getDetails()));
        traveller.setPaxForeigner(isPaxForeigner);

        List<TravellerAddon> addons = new ArrayList<>();
        if (ROUTE_DEPARTURE.equals(route)) {
            addAddon(addons, selectedAddon(mealDepartureSpinner, mealDeparture), CartAddon.TypeSpecialRequestMealPreference, route);
            addAddon(addons, selectedAddon(baggageDepartureSpinner, baggageDeparture), CartAddon.TypeSpecialRequestBaggage, route);
        } else {
            addAddon(addons, selectedAddon(mealArrivalSpinner, mealArrival), CartAddon.TypeSpecialRequestMealPreference, route);
            addAddon(addons, selectedAddon(baggageArrivalSpinner, baggageArrival), CartAddon.TypeSpecialRequestBaggage, route);
        }
        traveller.setAddons(addons);

        if (documentView != null && documentView.getSelectedDocumentType() > 0) {
            List<TravellerDocument> documents = new ArrayList<>();
            TravellerDocument document = new TravellerDocument();
            document.setType(traveller.getDetails().getDocumentType());
            document.setId(traveller.getDetails().getDocumentNumber());
            documents.add(document);
            traveller.setDocuments(documents);
        }
        return traveller;
    }

    private UserDetails buildUserDetails(UserDetails previous) {
        UserDetails details = previous != null ? previous : new UserDetails();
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
        String number = mobileNoEditText.isEmpty() ? "" : mobileNoEditText.getNumber().trim();
        if (!TextUtils.isEmpty(number)) {
            contact.setPhoneNumber(number);
            contact.setPhoneNumberCountryCode(mobileNoEditText.getCountryCode());
        }
        details.setContactInformation(contact);
        if (!TextUtils.isEmpty(nationalityCode)) {
            details.setNationalityCode(nationalityCode);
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
        }
        return details;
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
        if (emailEditText.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
            mContext.showToast(getContext().getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT);
            emailEditText.requestFocus();
            return false;
        }
        String number = mobileNoEditText.isEmpty() ? "" : mobileNoEditText.getNumber().trim();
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
        return isPaxForeigner;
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
        return isEmailChecked;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection flagsCollectionObject) {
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
    public void setBaggageInfo(List<CartAddon> baggageInfo) {
        setBaggageDepartureInfo(baggageInfo);
    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealPrefInfo) {
        setMealPrefDepartureInfo(mealPrefInfo);
    }

    @Override
    public void setComplementaryAddons() {
    }
}
