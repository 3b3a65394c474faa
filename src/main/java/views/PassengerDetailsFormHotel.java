/*
 * Builds the guest-entry form for one hotel room in a booking flow. It inflates a layout of name,
 * gender, birthdate, room-capacity and co-traveller widgets, and fills them from a business
 * object, the logged-in user or a chosen saved co-traveller. It then validates the fields and
 * packs them into a Traveller. setTravellerData must run first: it wires the gender radio buttons
 * and picks this guest's room. setListener must be called before the clear button or birthdate
 * field is tapped, because both handlers call passengerInterface. Gender lives in a field that the
 * radio callback updates and getTravellerObject reads.
 */
package views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.BookingInformation;
import com.belmeto.sdk.models.common.CartAddon;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.KeyValue;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.LocationInfo;
import com.belmeto.sdk.models.common.Traveller;
import com.belmeto.sdk.models.common.TravellerBookingDetails;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.ScreenFlagsCollection;
import com.belmeto.sdk.models.screen.cart.CartInput;
import com.belmeto.sdk.util.Defaults;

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

import utils.Tools;

import views.factory.BusinessFormViewFactory;

/**
 * Implements the business form item contract for hotel guests. Many contract methods are empty or
 * return null or false, so callers get no phone inputs, add-on handling, arrival traveller or form
 * info from this view.
 */
@SuppressLint("ClickableViewAccessibility")
@SuppressWarnings("deprecation")
public class PassengerDetailsFormHotel extends LinearLayout implements View.OnClickListener, CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView {
    private CustomEditTextView lastNameEditText;
    private CustomDateWithTitle birthDateTextView;
    /**
     * Holds "M" or "F"; setTravellerData resets it to "M" and onCustomRadioButtonSelect changes
     * it.
     */
    private String gender;
    private RelativeLayout birhtdateHoverRelativeLayout;
    private TextView birhtdateHoverTextView;
    private CustomCheckBox checkSaveAsCoTraveler;
    /**
     * Mirrors the save-as-co-traveller checkbox through the listener registered in stuff().
     */
    private boolean isSaveAsCoTraveler;
    private FrameworkActivity mContext;
    private PassengerInterFace passengerInterface;
    private TextView cotravellerTextView, roomCapacityTextView;
    private Spinner cotravellerSpinner;
    /**
     * When true, the next position-0 co-traveller callback consumes this flag instead of clearing
     * the form.
     */
    private boolean setupFirstTime;
    private View birthdateDivider;
    private LinearLayout birthdateMainLinearLayout;
    private Button buttonClearData;
    private FrameworkApplication application;
    private ApplicationEnvironment environment;
    private LinearLayout checkSaveAsCoTravelerContainer;
    /**
     * The room assigned to this guest. It stays null until setTravellerData finds a hotel business
     * object, and getTravellerObject adds booking and location info only when it is set.
     */
    private RoomBOProxy roomBOProxy;
    private LinearLayout seatNumberLayout;
    /**
     * Set only by the programmatic constructors; the XML constructors leave it 0. It becomes the
     * clear button's id and decides whether validation demands a birthdate.
     */
    private int travellerId;
    private CustomRadioButton genderSpinner;
    private CustomEditTextView firstNameEditText;

    public PassengerDetailsFormHotel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML constructors take mContext from the context before stuff() reads it.
        this.mContext = (FrameworkActivity) context;
        stuff(null);
    }

    public PassengerDetailsFormHotel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = (FrameworkActivity) context;
        stuff(null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PassengerDetailsFormHotel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The activity is passed separately from context; stuff() reads the application and
     * environment from it, while inflation uses getContext().
     */
    public PassengerDetailsFormHotel(Context context, FrameworkActivity mContext, int travellerId) {
        super(context);
        this.mContext = mContext;
        this.travellerId = travellerId;
        // travellerId is assigned before stuff() because stuff() copies it onto the clear button
        // as its id.
        stuff(null);
    }

    public PassengerDetailsFormHotel(Context context, FrameworkActivity mContext, int travellerId,
                                     View fragContext) {
        super(context);
        this.mContext = mContext;
        this.travellerId = travellerId;
        stuff(null);
    }

    /**
     * Inflates the layout and binds the widgets. It reads the environment first because the clear
     * button's visibility depends on whether co-travellers are enabled.
     */
    private void stuff(AttributeSet attrs) {
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment = application.getApplicationEnvironment();

        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_passenger_detail_hotel, this);
        cotravellerSpinner = findViewById(R.id.view_enter_passenger_detail_hotel_cotraveller_list);
        cotravellerTextView = findViewById(R.id.view_enter_passenger_detail_hotel_cotraveller_label);
        genderSpinner = findViewById(R.id.stepper_1_gender_spinner);
        genderSpinner.setCustomOrientation(HORIZONTAL);
        firstNameEditText = findViewById(R.id.view_enter_passenger_hotel_stepper_1_first_name);
        lastNameEditText = findViewById(R.id.view_enter_passenger_hotel_stepper_1_last_name);
        birthDateTextView = findViewById(R.id.stepper_1_birthdate);
        birhtdateHoverRelativeLayout = findViewById(R.id.stepper_1_birthdate_layout);
        birhtdateHoverTextView = findViewById(R.id.stepper_1_birthdate_hover);
        birthdateDivider = findViewById(R.id.stepper_1_birthdate_divider);
        birthdateMainLinearLayout = findViewById(R.id.stepper_1_birthdate_layout_main);
        checkSaveAsCoTravelerContainer = findViewById(R.id.stepper_2_cotraveller_checkbox_container);
        // Raises the hover label above the birthdate view so taps land on it and reach onClick,
        // which opens the date picker.
        birhtdateHoverTextView.bringToFront();
        birhtdateHoverTextView.setOnClickListener(this);
        birhtdateHoverRelativeLayout.setOnClickListener(this);
        roomCapacityTextView = findViewById(R.id.stepper_1_room_capacity);
        seatNumberLayout = findViewById(R.id.stepper_1_seat_number_layout);
        firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        checkSaveAsCoTraveler = findViewById(R.id.stepper_2_cotraveller_checkbox);

        buttonClearData = findViewById(R.id.view_enter_passenger_detail_hotel_clear_data);
        // INVISIBLE rather than GONE keeps the button's space in the layout when co-travellers are
        // disabled.
        if (environment.isCoTravellerEnabled()) {
            buttonClearData.setVisibility(View.VISIBLE);
            // Replaces the XML id with travellerId so the click handler can report which guest to
            // clear; for example, travellerId 2 leads to clearTravellerData(2) on the listener.
            buttonClearData.setId(travellerId);
        } else {
            buttonClearData.setVisibility(View.INVISIBLE);
        }
        buttonClearData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host decides how to clear, keyed by the id set above; this view does not
                // clear itself here.
                passengerInterface.clearTravellerData(v.getId());

            }
        });
        checkSaveAsCoTraveler.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String name, boolean isChecked, int id) {
                setSaveAsCoTraveler(isChecked);
            }
        });

    }

    private boolean isAllClear = false;


    public boolean isSaveAsCoTraveler() {
        return isSaveAsCoTraveler;
    }

    public void setSaveAsCoTraveler(boolean saveAsCoTraveler) {
        isSaveAsCoTraveler = saveAsCoTraveler;
    }

    /**
     * Removes the whole checkbox row from layout; the stored isSaveAsCoTraveler value is left as
     * it was.
     */
    @Override
    public void hideSaveAsCoTraveller() {
        checkSaveAsCoTravelerContainer.setVisibility(GONE);
    }

    /**
     * Builds a new Traveller on each call from the current widget values, so later edits show up
     * only in later calls.
     */
    @Override
    public Traveller getTravellerObject() {
        Traveller travellor = new Traveller();

        if (null != roomBOProxy) {
            TravellerBookingDetails travellerBookingDetails = new TravellerBookingDetails();
            // The room type code travels in the seat-number field of the booking details.
            travellerBookingDetails.setSeatNo(roomBOProxy.getRoomTypeCode());
            travellor.setBookingDetails(travellerBookingDetails);

            LocationInfo locationInfo = new LocationInfo();
            Location location = new Location();

            travellor.setLocationInfo(locationInfo);

        }

        UserDetails details = new UserDetails();
        details.setFirstName(firstNameEditText.getText());
        details.setLastName(lastNameEditText.getText());
        // A picked birthdate is parsed with the environment's date format, and the age is derived
        // from it through Tools.getAge, whose String result is parsed to an int.
        if (!TextUtils.isEmpty(birthDateTextView.getFormattedDate())) {
            Date birthDate = Defaults.getDateFromYYYYMMDDString(birthDateTextView.getFormattedDate(), environment.getDateFormat());
            details.setBirthDate(birthDate);
            details.setAge(Integer.parseInt(Tools.getAge(birthDate)));
        } else {
            // With no birthdate picked, the default date is stored and the age is 0.
            details.setBirthDate(Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null), null));
            details.setAge(0);
        }
        ContactInformation information = new ContactInformation();
        // The contact name holds only the first name.
        information.setName(firstNameEditText.getText());
        details.setContactInformation(information);
        Location location = new Location();
        location.setCity("US");
        details.setLocation(location);


        // Carries the radio selection, or "M" if no radio callback has run since setTravellerData.
        details.setGender(gender);
        travellor.setDetails(details);

        return travellor;
    }

    @Override
    public Traveller getTravellerObjectArrival() {
        return null;
    }

    @Override
    public TravellerFormInfo getTravellerFormObject() {
        return null;
    }

    /**
     * Wires the gender radio buttons in order (male at 0, female at 1) to match the positions
     * handled by onCustomRadioButtonSelect. It then fills the room capacity for hotel objects and
     * shows the lead-guest fields.
     */
    @Override
    public void setTravellerData(BusinessObject businessObject, int travellerPosition) {
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_female), 1);
        genderSpinner.setOnRadioButtonSelectListener(this);
        // Defaults to male, so a Traveller built before any radio tap carries "M".
        gender = "M";

        // Only hotel business objects get a room; the match against the string resource ignores
        // case.
        if (businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_hotel))) {
            seatNumberLayout.setVisibility(VISIBLE);

            try {
                HotelBOProxy hotelBOProxy = new HotelBOProxy(businessObject);
                // Takes the first room group; travellerPosition then indexes rooms inside it, so
                // guest form n describes room n.
                BusinessObjectGroup group = (BusinessObjectGroup) hotelBOProxy.getRooms().get(0);

                roomBOProxy = (RoomBOProxy) ((List) group.getItem()).get(travellerPosition);

                StringBuilder stringBuilder = new StringBuilder();
                // Builds the capacity label, for example 2 adults and 1 child gives "2 x
                // <adults>\t1 x <child>", while 0 children leaves only the adult part.
                stringBuilder.append(roomBOProxy.getAdultsQuantity())
                        .append(" x ").append(getContext().getString(R.string.lbl_adults));
                if (roomBOProxy.getChildrenQuantity() > 0) {
                    stringBuilder.append("\t")
                            .append(roomBOProxy.getChildrenQuantity())
                            .append(" x ");
                    // Exactly one child uses the singular label; more use the plural.
                    if (roomBOProxy.getChildrenQuantity() == 1) {
                        stringBuilder.append(getContext().getString(R.string.lbl_child));

                    } else {
                        stringBuilder.append(getContext().getString(R.string.lbl_children));
                    }
                }
                roomCapacityTextView.setText(stringBuilder.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Position 0 is the lead guest: gender and birthdate are shown and the user's own data is
        // prefilled. Other positions hide only the birthdate rows.
        if (travellerPosition == 0) {
            genderSpinner.setVisibility(View.VISIBLE);
            birthdateDivider.setVisibility(View.VISIBLE);
            birthdateMainLinearLayout.setVisibility(View.VISIBLE);
            setUserData();
        } else {

            birthdateDivider.setVisibility(View.GONE);
            birthdateMainLinearLayout.setVisibility(View.GONE);

        }

    }

    @Override
    public void setTravellerData(List<BusinessObject> travellorBusinessObject, int travellerType) {

    }

    @Override
    public void setUserData() {
        if (environment != null && !environment.isRegistrationEnabled()) return;
        // If User is logged in
        UserDetails userDetails = (UserDetails) mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            firstNameEditText.setText(userDetails.getFirstName());
            lastNameEditText.setText(userDetails.getLastName());

            // Sets the birthdate only when it formats differently from the default date, so a
            // placeholder date is not shown as real.
            if (!Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat()).equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat())))
                birthDateTextView.setDate(userDetails.getBirthDate());
            String genderValue = userDetails.getGender();

            // Only "F" (any case) selects female; every other value selects male.
            if (genderValue.equalsIgnoreCase("M")) {
                genderSpinner.setMaleSelected();
            } else if (genderValue.equalsIgnoreCase("F")) {
                genderSpinner.setFemaleSelected();
            } else {
                genderSpinner.setMaleSelected();
            }

        }
    }

    /**
     * After 300 ms, scrolls so this guest's form is in view and focuses the given field; for
     * example, a table bottom of 400, pos 2 and a gender top of 50 scroll to y = 850.
     */
    private void edittextSelectPopup(final ScrollView scrollView, final CustomExpandableTableView tableView, final int pos, final CustomEditTextView firstNameEditView) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int y = tableView.getBottom() * pos + (int) genderSpinner.getTop();
                scrollView.scrollTo(0, y);
                firstNameEditView.requestFocus();
            }
        }, 300);
    }

    @Override
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView expandableTableView, int pos) {
        if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_EMPTY) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_passenger_first_name_guest) + (pos + 1), Toast.LENGTH_SHORT).show();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_enter_atleast_two_character_name_for_passenger) + (pos + 1), Toast.LENGTH_SHORT).show();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_INVALID) {
            // Only invalid-character failures move focus to the field.
            Toast.makeText(getContext(), getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT).show();
            firstNameEditText.requestFocus();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_EMPTY) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_passenger_last_name_guest) + (pos + 1), Toast.LENGTH_SHORT).show();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_enter_atleast_two_character_name_for_passenger) + (pos + 1), Toast.LENGTH_SHORT).show();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_INVALID) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT).show();
            lastNameEditText.requestFocus();
            return false;
        } else if (!validateBirthdate() && travellerId == 0) {
            Toast.makeText(getContext(), getResources().getString(R.string.label_error_hotel_guest_birthdate_empty), Toast.LENGTH_LONG).show();
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * A birthdate counts as present when the date view yields a non-empty formatted string.
     */
    private boolean validateBirthdate() {
        return !TextUtils.isEmpty(birthDateTextView.getFormattedDate());
    }

    @Override
    public void setListener(PassengerInterFace passengerInterFace) {
        passengerInterface = passengerInterFace;
    }

    @Override
    public PhoneNumberInput getPrimaryMobileNoEditText() {
        return null;
    }

    @Override
    public void setSupplierQuestion(List<CartInput> list, Map<String, KeyValue<String, List<String>>> map) {
    }

    @Override
    public void setIssuingCountryCode(String countryName) {
    }

    @Override
    public void setNationalityCountryCode(String countryName) {
    }

    @Override
    public void setSelectionInterface(PhoneNumberCountrySelectionInterface mPhoneNumberCountrySelectionInterface, int ID) {
    }

    @Override
    public void setTravellerData(BusinessObject businessObject, int travellerPosition, String travellerUUId) {

    }

    @Override
    public void setTravellerData(BusinessObject businessObject, int travellerPosition, List<Traveller> travellerchange, BookingInformation<BusinessObject> bookingInformation) {

    }

    /**
     * The type argument is ignored. Names and birthdate are blanked, the co-traveller spinner goes
     * back to its placeholder at index 0, and the save checkbox is unchecked.
     */
    @Override
    public void clearTravellerData(String type) {
        firstNameEditText.setText("");
        lastNameEditText.setText("");
        birthDateTextView.setText("");
        cotravellerSpinner.setSelection(0);
        isAllClear = true;
        checkSaveAsCoTraveler.setChecked(false);
    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> baggageServices) {

    }

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> baggageServices) {

    }

    @Override
    public void setBaggageInfo(List<CartAddon> baggageServices) {

    }

    @Override
    public void setComplementaryAddons() {

    }

    @Override
    public void setMealPrefArrivalInfo(List<CartAddon> mealPrefServices) {

    }

    @Override
    public void setMealPrefDepartureInfo(List<CartAddon> mealPrefServices) {

    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealPrefServices) {

    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> specialRequestSeatPreferance) {

    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> specialServiceRequestInfo) {

    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection mScreenFlagsCollection) {

    }

    /**
     * Maps radio position 0 to "M" and 1 to "F", matching the order the buttons were added; any
     * other position leaves gender unchanged.
     */
    @Override
    public void onCustomRadioButtonSelect(String value, int position) {
        switch (position) {
            case 0:
                gender = "M";
                break;
            case 1:
                gender = "F";
                break;
        }
    }

    public PhoneNumberInput getHomeMobileNoEditText() {
        return null;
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

    /**
     * Both the hover label and its layout open the picker. An empty date, or the literal
     * "0001-01-01", seeds it with today minus 18 years in the environment's format.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stepper_1_birthdate_hover:
            case R.id.stepper_1_birthdate_layout:
                String date = birthDateTextView.getFormattedDate();
                if (TextUtils.isEmpty(date) || date.equalsIgnoreCase("0001-01-01")) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -18);
                    date = Defaults.getFormattedDate(calendar.getTime(), environment.getDateFormat());
                }

                // The picker receives the date view so it can write the chosen date back into it.
                passengerInterface.selectDate(birthDateTextView, date);
                break;
        }

    }


    /**
     * setCoTravellerData sets this back to false once it has wired the spinner.
     */
    public void setupFirstTime(boolean b) {
        setupFirstTime = b;

    }

    public boolean isSetupFirstTime() {
        return setupFirstTime;
    }

    /**
     * Fills the co-traveller spinner with a placeholder at index 0, then one "first last" entry
     * per saved user, with its list index as the id. Choosing spinner position p loads
     * coTravellerlist[p - 1]; for example, position 2 loads the second saved user.
     */
    public void setCoTravellerData(final List<UserDetails> coTravellerlist) {
        SpinnerModel spinnerModel = null;
        List<SpinnerModel> list = new ArrayList<SpinnerModel>();
        spinnerModel = new SpinnerModel(getContext().getString(R.string.label_select_co_traveler), "", 0);

        list.add(spinnerModel);
        for (int i = 0; i < coTravellerlist.size(); i++) {


            UserDetails data = coTravellerlist.get(i);

            String name = data.getFirstName() + " " + data.getLastName();

            spinnerModel = new SpinnerModel();
            spinnerModel.setImage(0);
            spinnerModel.setName(name);
            spinnerModel.setId(String.valueOf(i));
            list.add(spinnerModel);
        }
        // Label, spinner and clear button follow the environment's co-traveller switch; the label
        // and spinner collapse with GONE, and the button keeps its space with INVISIBLE.
        if (environment.isCoTravellerEnabled()) {
            cotravellerTextView.setVisibility(View.VISIBLE);
            cotravellerSpinner.setVisibility(View.VISIBLE);
            buttonClearData.setVisibility(VISIBLE);
        } else {
            cotravellerTextView.setVisibility(View.GONE);
            cotravellerSpinner.setVisibility(View.GONE);
            buttonClearData.setVisibility(View.INVISIBLE);
        }

        // The spinner's tag holds the same list, so code holding only the view can read its
        // entries.
        cotravellerSpinner.setTag(list);
        mContext.setTextWithImageInSpinner(cotravellerSpinner, list, new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvent, Object... object) {
                int position = (int) object[0];
                // Choosing the placeholder clears the form, unless the setupFirstTime flag is
                // armed, in which case the flag is consumed instead.
                if (position == 0) {
                    if (!isSetupFirstTime()) {
                        clearTravellerData("onlyAsAbove");
                    } else
                        setupFirstTime(false);

                    return;
                }

                // The position is offset by one because index 0 is the placeholder.
                final UserDetails coTraveler = coTravellerlist.get(position - 1);
                firstNameEditText.setText(coTraveler.getFirstName());
                lastNameEditText.setText(coTraveler.getLastName());
                // Birthdate and gender are filled only when their widgets are visible; a
                // default-date birthdate clears the field with setDate(null).
                if (birthDateTextView.getVisibility() == View.VISIBLE) {
                    if (!Defaults.getFormattedDate(coTraveler.getBirthDate(), environment.getDateFormat()).equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat())))
                        birthDateTextView.setDate(coTraveler.getBirthDate());
                    else
                        birthDateTextView.setDate(null);
                }

                if (genderSpinner.getVisibility() == View.VISIBLE) {
                    String genderValue = coTraveler.getGender();

                    // As in setUserData, any value other than "F" selects male.
                    if (genderValue.equalsIgnoreCase("M")) {
                        genderSpinner.setMaleSelected();
                    } else if (genderValue.equalsIgnoreCase("F")) {
                        genderSpinner.setFemaleSelected();
                    } else {
                        genderSpinner.setMaleSelected();
                    }
                }
            }
        });

        // Disarmed here, so later placeholder picks clear the form.
        setupFirstTime = false;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
