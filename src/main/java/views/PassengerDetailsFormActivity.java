/*
 * Builds one passenger entry form as a LinearLayout. It inflates its layout, fills the fields from
 * stored user details or from a chosen co-traveller, checks the input and packs it into a
 * Traveller. The host creates the view, then calls setListener, setSelectionInterface and
 * setTravellerData, and may call setSupplierQuestion and setCoTravellerData. The
 * PassengerInterFace listener must be set before the user taps the country, date or clear
 * controls, because each of those taps calls it. validateTravelerDataView checks the fields in a
 * fixed order and writes supplier answers into the map given to setSupplierQuestion;
 * getTravellerObject reads whatever the fields hold at call time.
 */
package views;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.belmeto.sdk.models.business.activity.ActivityBOProxy;
import com.belmeto.sdk.models.business.activity.ActivityOptionBOProxy;
import com.belmeto.sdk.models.business.hotel.RoomBOProxy;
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
import com.belmeto.sdk.util.Defaults;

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

import utils.Tools;

import views.factory.BusinessFormViewFactory;

/**
 * Implements the shared form-item contract. The airline-style add-on setters (baggage, meals,
 * special requests and the like) are empty here, and the SMS, email and foreigner queries always
 * return false, so only the fields inflated below take part.
 */
public class PassengerDetailsFormActivity extends LinearLayout implements View.OnClickListener, CustomRadioButton.CustomRadioButtonSelectListener, BusinessFormViewFactory.BusinessFormItemView{


    private boolean isAllClear = false;
    private Spinner cotravellerSpinner;
    private TextView cotravellerTextView;
    /**
     * View index passed to both phone inputs. It is 0 until setSelectionInterface gives the real
     * value.
     */
    private int formindex;
    private String paxType;
    private String passengerType;
    /**
     * Supplier text answers keyed by question ID, filled by setSupplierQuestion and read back
     * during validation. A repeated ID replaces the earlier view in the map.
     */
    private Map<String, CustomEditTextView> listOfSupplierEditTextView = new HashMap<>();
    private Map<String, CustomDateWithTitle> listOfSupplierDatePicker = new HashMap<>();
    private Map<String, ViewInputSpinner> listOfSupplierSpinner = new HashMap<>();

    /**
     * Set from the loop argument of the last two constructors. It becomes the clear button's view
     * id and decides whether validation requires a birth date (only when it is 0).
     */
    private int travellerId;

    /**
     * Country-picker callback for the phone inputs. It is still null while initViews runs, so
     * setSelectionInterface has to pass it to the phone inputs again.
     */
    private PhoneNumberCountrySelectionInterface selectionInterface;
    private View parentLayout;
    private String selectedNationalityId;


    /**
     * Gives both phone inputs the country-selection callback and the form index. This must run
     * after construction, because initViews passed them the default null and 0.
     */
    @Override
    public void setSelectionInterface(PhoneNumberCountrySelectionInterface iCountrySelection , int viewindex) {
        this.selectionInterface = iCountrySelection;
        formindex = viewindex;
        mobileNoEditText.setInterface(iCountrySelection);
        mobileNoEditText.setViewid(viewindex);

        homePhoneNoEditText.setInterface(iCountrySelection);
        homePhoneNoEditText.setViewid(viewindex);
    }

    /**
     * Inflation constructor. The context must be a FrameworkActivity or the cast fails.
     * parentLayout stays null here, so the phone inputs get a null popup parent.
     */
    public PassengerDetailsFormActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = (FrameworkActivity) context;
        initViews(null);

    }

    public PassengerDetailsFormActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = (FrameworkActivity) context;
        initViews(null);
    }

    public PassengerDetailsFormActivity(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    private boolean needToCallInputService = false;
    private CustomRadioButton genderSpinner;
    private CustomEditTextView firstNameEditText;
    private CustomEditTextView lastNameEditText;
    private ViewInputEditText inputAddress;
    private ViewInputEditText inputCity;
    private ViewInputEditText inputPostalCode;
    private ViewInputEditText addressEditText;

    /**
     * Birth date field. Its formatted text being empty is what validation and getTravellerObject
     * treat as no date entered.
     */
    private CustomDateWithTitle birthDateTextView;
    private RelativeLayout birhtdateHoverRelativeLayout;
    private TextView birhtdateHoverTextView;
    private View birthdateDivider;
    private LinearLayout birthdateMainLinearLayout;
    private CustomHeaderWithIconAndTextView countrySpinner;
    private PassengerInterFace passengerInterface;
    private PhoneNumberInput mobileNoEditText;
    private PhoneNumberInput homePhoneNoEditText;

    /**
     * Gender code sent in the Traveller. setTravellerData sets it to "M", and the radio callback
     * changes it to "M" or "F".
     */
    private String gender;
    private ApplicationEnvironment environment;
    private LinearLayout layoutSupplierQuestions;
    /**
     * Caller-owned map that receives supplier answers. setSupplierQuestion replaces this reference
     * with the caller's map, so answers written during validation are visible to the caller.
     */
    private Map<String, KeyValue<String, List<String>>> inputKeyValueList = new HashMap<>();
    private RoomBOProxy roomBOProxy;
    private ActivityOptionBOProxy activityOptionBOProxy;
    private FrameworkApplication application;
    private FrameworkActivity mContext;
    private Button buttonClearData;
    /**
     * Lets one placeholder selection in the co-traveller spinner pass without clearing the form.
     * See the spinner callback in setCoTravellerData.
     */
    private boolean setupFirstTime;
    private LinearLayout checkSaveAsCoTravelerContainer;
    private CustomCheckBox checkSaveAsCoTraveler;
    /**
     * Whether the user ticked "save as co-traveller". Only the checkbox listener and
     * clearTravellerData change it through the checkbox.
     */
    private boolean isSaveAsCoTraveler;

    /**
     * Programmatic constructor. loop becomes travellerId, which is 0 for the traveller whose birth
     * date is mandatory.
     */
    public PassengerDetailsFormActivity(Context context, FrameworkActivity mContext, int loop) {
        super(context);
        this.mContext = mContext;
        this.travellerId =loop;
        initViews(null);
    }
    /**
     * Same as the three-argument constructor, but also stores parentLayout before initViews so the
     * phone popups can use it as their display parent.
     */
    public PassengerDetailsFormActivity(Context context, FrameworkActivity mContext, int loop, View parentLayout) {
        super(context);
        this.mContext = mContext;
        this.travellerId =loop;
        this.parentLayout=parentLayout;
        initViews(null);
    }

    /**
     * The steps are ordered: the application and environment must be read first because later
     * steps check environment flags. The layout must be inflated before any findViewById call.
     * setupElements and setupEvents run last, once every field has been found.
     */
    private void initViews(AttributeSet attrs) {
        application = (FrameworkApplication) mContext.getApplicationContext();
        environment=application.getApplicationEnvironment();
        LayoutInflater.from(getContext()).inflate(R.layout.view_enter_passenger_detail_activity, this);
        /* find the child views of the inflated layout */
        cotravellerSpinner=findViewById(R.id.view_enter_passenger_detail_activity_cotraveller_list);
        cotravellerTextView=findViewById(R.id.view_enter_passenger_detail_activity_cotraveller_label);
        genderSpinner = findViewById(R.id.stepper_1_gender_spinner);
        genderSpinner.setCustomOrientation(HORIZONTAL);
        firstNameEditText = (CustomEditTextView) findViewById(R.id.view_enter_passenger_activity_stepper_1_first_name);
        lastNameEditText = (CustomEditTextView) findViewById(R.id.view_enter_passenger_activity_stepper_1_last_name);
        addressEditText = (ViewInputEditText) findViewById(R.id.view_enter_passenger_activity_stepper_1_address);
        birthDateTextView = findViewById(R.id.stepper_1_birthdate);
        birhtdateHoverRelativeLayout = findViewById(R.id.stepper_1_birthdate_layout);
        birhtdateHoverTextView = findViewById(R.id.stepper_1_birthdate_hover);
        birthdateDivider = findViewById(R.id.stepper_1_birthdate_divider);
        birthdateMainLinearLayout = findViewById(R.id.stepper_1_birthdate_layout_main);
        checkSaveAsCoTravelerContainer = findViewById(R.id.stepper_2_cotraveller_checkbox_container);
        // Brings the hover label to the front so it is drawn above the date field, and taps on it
        // go to onClick instead of the field underneath.
        birhtdateHoverTextView.bringToFront();
        countrySpinner = (CustomHeaderWithIconAndTextView) findViewById(R.id.view_enter_passenger_activity_stepper_1_country_spinner);
        mobileNoEditText = (PhoneNumberInput) findViewById(R.id.view_enter_passenger_activity_mobile_no);
        mobileNoEditText.setHint(getContext().getString(R.string.lbl_mobile_number));
        // In the constructors that do not receive parentLayout this is null. selectionInterface
        // and formindex still hold their defaults here, 0 for the index.
        mobileNoEditText.setPopupDisplayParent(parentLayout);
        mobileNoEditText.setInterface(selectionInterface);
        mobileNoEditText.setViewid(formindex);
        mobileNoEditText.setTag(formindex);
        homePhoneNoEditText = (PhoneNumberInput) findViewById(R.id.view_enter_passenger_activity_home_phone_no);
        homePhoneNoEditText.setHint(getContext().getString(R.string.hint_home_phone));
        homePhoneNoEditText.setPopupDisplayParent(parentLayout);
        homePhoneNoEditText.setInterface(selectionInterface);
        // Marks the home number as not primary, which separates it from the mobile input that
        // shares the same PhoneNumberInput type.
        homePhoneNoEditText.setPrimaryNumber(false);
        homePhoneNoEditText.setViewid(formindex);
        homePhoneNoEditText.setTag(formindex);
        firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        addressEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        addressEditText.setInputType(CustomEditTextView.InputType.TEXT);
        // Uses the same resource id as addressEditText, so both fields point to one view.
        // Validation reads it as inputAddress, while getTravellerObject and clearTravellerData use
        // addressEditText.
        inputAddress = findViewById(R.id.view_enter_passenger_activity_stepper_1_address);
        inputCity = findViewById(R.id.view_enter_passenger_activity_stepper_1_city);
        inputPostalCode = findViewById(R.id.view_enter_passenger_activity_stepper_1_zipcode);
        layoutSupplierQuestions = (LinearLayout) findViewById(R.id.view_passenger_detail_activity_supplier_questions);
        checkSaveAsCoTraveler = (CustomCheckBox)findViewById(R.id.stepper_2_cotraveller_checkbox);
        buttonClearData =  findViewById(R.id.view_enter_passenger_detail_activity_clear_data);
        // The clear button appears only when co-traveller support is on. INVISIBLE keeps its space
        // in the layout, unlike GONE.
        if (environment.isCoTravellerEnabled()) {
            buttonClearData.setVisibility(VISIBLE);
            // The button's id is set to travellerId so its click handler can pass this form's
            // number to clearTravellerData through v.getId(). Example: the third form, with loop
            // 2, sends 2.
            buttonClearData.setId(travellerId);
        } else {
            buttonClearData.setVisibility(INVISIBLE);
        }
        setupElements();
        setupEvents();
    }

    /**
     * Fills the country field with the stored user's nationality, shown as a country name. Nothing
     * changes when no "userDetails" value is stored.
     */
    private void setupElements() {
        UserDetails userDetails = mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            // The nationality code is lowercased before the name lookup, for example "IN" becomes
            // "in".
            selectedNationalityId = ((FrameworkApplication) getContext().getApplicationContext()).getCountryName(userDetails.getNationalityCode().toLowerCase());
            countrySpinner.setText(selectedNationalityId);
            countrySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            countrySpinner.hideHeader(false);
        }
    }

    /**
     * Country taps and clear taps are forwarded to passengerInterface, which setListener must have
     * set by then. The birth date tap targets both use this class's onClick.
     */
    private void setupEvents() {
        countrySpinner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.selectCountry(countrySpinner);
            }
        });
        birhtdateHoverTextView.setOnClickListener(this);
        birhtdateHoverRelativeLayout.setOnClickListener(this);
        // Sends the button id, which is travellerId when co-traveller support is on, so the
        // listener can tell which form to clear.
        buttonClearData.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerInterface.clearTravellerData(v.getId());
            }
        });
        // Keeps isSaveAsCoTraveler in step with the checkbox. The checkbox name and tag are
        // ignored.
        checkSaveAsCoTraveler.setOnCheckBoxSelectListener(new CustomCheckBox.CustomCheckBoxSelectListener() {
            @Override
            public void setOnCheckBoxSelectListener(String checkboxName, boolean isChecked, int mTag) {
                setSaveAsCoTraveler(isChecked);
            }
        });
    }

    @Override
    public boolean isSaveAsCoTraveler() {
        return isSaveAsCoTraveler;
    }

    /**
     * Rebuilds the supplier question area. Text-type questions become text inputs and DatePicker
     * questions become date pickers; other types add nothing. An empty or null list leaves the
     * area empty and its visibility unchanged. The question maps are not emptied here, so views
     * from an earlier call stay in them.
     */
    @Override
    public void setSupplierQuestion(List<CartInput> listSupplierQuestion, Map<String, KeyValue<String, List<String>>> inputKeyValueList) {
        this.inputKeyValueList = inputKeyValueList;
        layoutSupplierQuestions.removeAllViews();
        if (listSupplierQuestion != null && listSupplierQuestion.size() > 0) {
            layoutSupplierQuestions.setVisibility(VISIBLE);

            needToCallInputService = true;
            for (int i = 0; i < listSupplierQuestion.size(); i++) {
                // "TextBox" and "Text" are both accepted, ignoring case. A question with an empty
                // type matches neither branch and is skipped.
                if (!TextUtils.isEmpty(listSupplierQuestion.get(i).getType()) && (listSupplierQuestion.get(i).getType().equalsIgnoreCase("TextBox") || listSupplierQuestion.get(i).getType().equalsIgnoreCase("Text"))) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_edittext, null);
                    CustomEditTextView inputEditext = itemView.findViewById(R.id.view_input_editext_name);
                    inputEditext.setHint(listSupplierQuestion.get(i).getLabel());
                    inputEditext.setSingleLine(true);
                    // A max length of 0 or less means no limit is applied.
                    if (listSupplierQuestion.get(i).getMaxLength() > 0) {
                        inputEditext.setMaxLength(listSupplierQuestion.get(i).getMaxLength());
                    }
                    inputEditext.setImeOption(CustomEditTextView.ImeOption.DONE);
                    // Keyed by question ID, so validation can send each answer under the ID the
                    // supplier expects.
                    listOfSupplierEditTextView.put(listSupplierQuestion.get(i).getID(), inputEditext);
                    layoutSupplierQuestions.addView(itemView);
                } else if (!TextUtils.isEmpty(listSupplierQuestion.get(i).getType()) && listSupplierQuestion.get(i).getType().equalsIgnoreCase("DatePicker")) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_input_date_picker, null);
                    final CustomDateWithTitle supplierDatePicker = itemView.findViewById(R.id.view_input_datepicker_date);
                    supplierDatePicker.setHint(listSupplierQuestion.get(i).getLabel());
                    listOfSupplierDatePicker.put(listSupplierQuestion.get(i).getID(), supplierDatePicker);
                    final RelativeLayout layoutDatepiker = itemView.findViewById(R.id.view_input_datepicker_layout);
                    TextView datepikerHoverText = itemView.findViewById(R.id.view_input_datepicker_date_hover);
                    // The clickable layout is raised above the date view so taps open the picker
                    // instead of reaching the field.
                    layoutDatepiker.bringToFront();
                    layoutDatepiker.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the picker at the date already entered. When it is empty or
                            // the sentinel "0001-01-01", it opens at today minus 18 years,
                            // formatted in the environment date format.
                            String relativeDate = supplierDatePicker.getFormattedDate();
                            if (TextUtils.isEmpty(relativeDate)||relativeDate.equalsIgnoreCase("0001-01-01")){
                                Calendar minTime=Calendar.getInstance();
                                minTime.add(Calendar.YEAR,-18);
                                relativeDate = Defaults.getFormattedDate(minTime.getTime(), environment.getDateFormat());
                            }
                            passengerInterface.selectDate(supplierDatePicker, relativeDate);
                        }
                    });
                    // The hover text has the same handler as the layout, so a tap on either opens
                    // the same picker.
                    datepikerHoverText.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String relativeDate = supplierDatePicker.getFormattedDate();
                            if (TextUtils.isEmpty(relativeDate)||relativeDate.equalsIgnoreCase("0001-01-01")){
                                Calendar minTime=Calendar.getInstance();
                                minTime.add(Calendar.YEAR,-18);
                                relativeDate = Defaults.getFormattedDate(minTime.getTime(), environment.getDateFormat());
                            }
                            passengerInterface.selectDate(supplierDatePicker, relativeDate);
                        }
                    });
                    layoutSupplierQuestions.addView(itemView);

                }
            }
        }
    }

    /**
     * Also used by the checkbox listener. clearTravellerData resets it indirectly by unchecking
     * the box.
     */
    public void setSaveAsCoTraveler(boolean saveAsCoTraveler) {
        isSaveAsCoTraveler = saveAsCoTraveler;
    }

    @Override
    public void hideSaveAsCoTraveller() {
        checkSaveAsCoTravelerContainer.setVisibility(View.GONE);
    }

    @Override
    public PhoneNumberInput getPrimaryMobileNoEditText() {
        return mobileNoEditText;
    }

    @Override
    public PhoneNumberInput getHomeMobileNoEditText() {
        return homePhoneNoEditText;
    }

    /**
     * Builds a new Traveller from what the fields hold now, without validating them. The country
     * is the displayed country name taken from the country field's text.
     */
    @Override
    public Traveller getTravellerObject() {
        Traveller traveller = new Traveller();
        UserDetails detailsPerson = new UserDetails();
        detailsPerson.setFirstName(firstNameEditText.getText());
        detailsPerson.setLastName(lastNameEditText.getText());
        // Without a birth date, the SDK default date is stored and the age is 0. With one, the age
        // is parsed from the string Tools.getAge returns.
        if (!TextUtils.isEmpty(birthDateTextView.getFormattedDate())) {
            Date birthDate = Defaults.getDateFromYYYYMMDDString(birthDateTextView.getFormattedDate(), environment.getDateFormat());
            detailsPerson.setBirthDate(birthDate);
            detailsPerson.setAge(Integer.parseInt(Tools.getAge(birthDate)));
        } else {
            detailsPerson.setBirthDate(Defaults.getDateFromYYYYMMDDString(Defaults.getDefaultFormattedDate(null),null));
            detailsPerson.setAge(0);
        }
        ContactInformation contactInfo = new ContactInformation();
        // The contact name is the first name only. The last name goes only into detailsPerson.
        contactInfo.setName(firstNameEditText.getText());
        detailsPerson.setContactInformation(contactInfo);
        // The mobile number is kept only when it has more than two characters. For example "12" is
        // dropped and "123" is stored together with its country code.
        if (!TextUtils.isEmpty(mobileNoEditText.getNumber())&&mobileNoEditText.getNumber().length()>2) {
            contactInfo.setPhoneNumber(mobileNoEditText.getNumber());
            contactInfo.setPhoneNumberCountryCode(mobileNoEditText.getCountryCode());
        }
        Location location = new Location();
        location.setCity(inputCity.getText());
        location.setAddress(addressEditText.getText());
        location.setCountry(countrySpinner.getText());
        location.setZipCode(inputPostalCode.getText());
        detailsPerson.setLocation(location);
        // Falls back to "M", the value setTravellerData sets before any radio selection.
        detailsPerson.setGender(gender);
        traveller.setDetails(detailsPerson);
        return traveller;
    }

    @Override
    public TravellerFormInfo getTravellerFormObject() {
        return null;
    }

    @Override
    public Traveller getTravellerObjectArrival() {
        return null;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public void setValidationFlagCollection(ScreenFlagsCollection collection) {

    }

    @Override
    public void setTravellerData(BusinessObject businessObject, final int loop, String paxType) {

    }

    @Override
    public void setTravellerData(BusinessObject businessObject, final int loop, final List<Traveller> travellers, BookingInformation<BusinessObject> bookingInformation) {

    }

    @Override
    public void setTravellerData(List<BusinessObject> businessObjectList, final int loop) {

    }

    /**
     * The only setTravellerData overload that does anything. It adds the two gender radios, tag 0
     * for male and tag 1 for female, sets the default gender and shows the birth date and stored
     * user data only for the first form.
     */
    @Override
    public void setTravellerData(BusinessObject businessObject, final int loop) {
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_female), 1);
        genderSpinner.setOnRadioButtonSelectListener(this);
        // The default matches onCustomRadioButtonSelect's mapping for tag 0, so a form left
        // untouched is sent as male.
        this.gender = "M";
        if (businessObject.getBusiness().equalsIgnoreCase(getContext().getString(R.string.business_activity))) {
            try {
                new ActivityBOProxy(businessObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Only the form with loop 0 shows the birth date section and is filled from the stored
        // user. The other forms hide the birth date entirely.
        if (loop == 0) {
            this.genderSpinner.setVisibility(VISIBLE);
            this.birthdateDivider.setVisibility(VISIBLE);
            this.birthdateMainLinearLayout.setVisibility(VISIBLE);
            setUserData();
        } else {
            this.birthdateDivider.setVisibility(GONE);
            this.birthdateMainLinearLayout.setVisibility(GONE);
        }
    }

    /**
     * Fills the form from the stored "userDetails" value. It stops early only when an environment
     * exists and registration is disabled. A missing stored value leaves the fields untouched.
     */
    @Override
    public void setUserData() {
        if (environment!=null&&environment.isRegistrationEnabled()==false){
            return;
        }
        UserDetails userDetails = mContext.getValue("userDetails", UserDetails.class);
        if (userDetails != null) {

            firstNameEditText.setText(userDetails.getFirstName());
            lastNameEditText.setText(userDetails.getLastName());
            // Sets the birth date only when it differs from the SDK default date, compared as
            // formatted strings, so a default date shows as an empty field.
            if (!Defaults.getFormattedDate(userDetails.getBirthDate(), environment.getDateFormat()).equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat()))){
                birthDateTextView.setDate(userDetails.getBirthDate());
            }
            String gender = userDetails.getGender();
            // Gender is matched ignoring case. Any value other than "M" or "F" selects male.
            if (gender.equalsIgnoreCase("M")) {
                genderSpinner.setMaleSelected();
            } else if (gender.equalsIgnoreCase("F")) {
                genderSpinner.setFemaleSelected();
            } else {
                genderSpinner.setMaleSelected();
            }
            // The phone is set only when a country code is stored, so a number stored without a
            // code is not shown.
            if (!TextUtils.isEmpty(userDetails.getContactInformation().getPhoneNumberCountryCode())) {
                mobileNoEditText.setCountryCode(userDetails.getContactInformation().getPhoneNumberCountryCode());
                mobileNoEditText.setNumber(userDetails.getContactInformation().getPhoneNumber());
            }
            setLocationInfo(userDetails.getLocation());
        }
    }

    /**
     * Copies address, city, postal code and country into the form. A null location changes
     * nothing.
     */
    private void setLocationInfo(Location location) {
        if (location != null) {
            inputAddress.setText(location.getAddress());
            inputCity.setText(location.getCity());
            inputPostalCode.setText(location.getZipCode());
            // The stored country ID is lowercased and turned into a display name through the
            // application.
            countrySpinner.setText(application.getCountryName(location.getCountryID().toLowerCase()));
            countrySpinner.hideHeader(false);
            countrySpinner.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        }
    }

    /**
     * After a 300 ms delay, scrolls so the given form is in view and focuses the edit text. The
     * offset is textView's bottom times loop plus the gender control's top, for example 200 * 2 +
     * 40 = 440 pixels.
     */
    private void edittextSelectPopup(final ScrollView scrollView, final CustomExpandableTableView textView, final int loop, final CustomEditTextView myEditText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                int measuredHeight = (textView.getBottom() * loop) + genderSpinner.getTop();
                scrollView.scrollTo(0, measuredHeight);
                myEditText.requestFocus();
            }
        }, 300);
    }

    @Override
    public boolean validateTravelerDataView(ScrollView scrollView, CustomExpandableTableView textView, final int loop) {
        // Each name check calls validateInputText again for each result code it compares against,
        // in order: empty, too short, invalid characters.
        if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_EMPTY) {
            mContext.showToast(getContext().getString(R.string.error_passenger_first_name_guest) + (loop + 1), Toast.LENGTH_SHORT);
            firstNameEditText.requestFocus();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            mContext.showToast(getContext().getString(R.string.error_enter_atleast_two_character_name_for_passenger) + (loop + 1), Toast.LENGTH_SHORT);
            firstNameEditText.requestFocus();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_INVALID) {
            mContext.showToast(getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT);
            firstNameEditText.requestFocus();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_EMPTY) {
            mContext.showToast(getContext().getString(R.string.error_passenger_last_name_guest) + (loop + 1), Toast.LENGTH_SHORT);
            lastNameEditText.requestFocus();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            mContext.showToast(getContext().getString(R.string.error_enter_atleast_two_character_name_for_passenger) + (loop + 1), Toast.LENGTH_SHORT);
            lastNameEditText.requestFocus();
            return false;
        } else if (lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name) == CustomEditTextView.NAME_INVALID) {
            mContext.showToast(getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT);
            lastNameEditText.requestFocus();
            return false;
        } else if (!validateBirthdate() && travellerId == 0) {

            mContext.showToast(getResources().getString(R.string.label_error_hotel_guest_birthdate_empty), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(inputAddress.getText())) {
            mContext.showToast(getContext().getString(R.string.error_enter_address), Toast.LENGTH_SHORT);
            inputAddress.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(inputCity.getText())) {
            mContext.showToast(getContext().getString(R.string.error_enter_city), Toast.LENGTH_SHORT);
            inputCity.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(inputPostalCode.getText())) {
            mContext.showToast(getContext().getString(R.string.error_enter_zipcode), Toast.LENGTH_SHORT);
            inputPostalCode.requestFocus();
            return false;
        } else
            if (TextUtils.isEmpty(mobileNoEditText.getNumber().trim())) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_enter_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mobileNoEditText.validatePhoneNumberLength()) {
            mContext.showToast(getContext().getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(homePhoneNoEditText.getNumber())) {
            mContext.showToast(getContext().getString(R.string.error_enter_home_phone_number), Toast.LENGTH_SHORT);
            return false;
        } else if (!homePhoneNoEditText.validatePhoneNumberLength()) {
            mContext.showToast(getContext().getString(R.string.error_enter_valid_home_phone_number), Toast.LENGTH_SHORT);
            return false;
        }
        // Supplier text answers are checked only after every standard field passes, so a passing
        // form also fills the caller's map.
        if (listOfSupplierEditTextView != null && listOfSupplierEditTextView.size() > 0) {
            for (Map.Entry entry : listOfSupplierEditTextView.entrySet()) {
                List<String> listSelectedItem = new ArrayList<>();
                KeyValue<String, List<String>> supplierKeyValue = new KeyValue<>();
                // An empty answer shows "Enter " followed by the question label taken from its
                // hint, and focuses that field.
                if (((CustomEditTextView) entry.getValue()).validateInputText(CustomEditTextView.EditTextType.SimpleText) == CustomEditTextView.SIMPLE_TEXT_EMPTY) {
                    mContext.showToast("Enter " + ((CustomEditTextView) entry.getValue()).getHint(), Toast.LENGTH_SHORT);
                    ((CustomEditTextView) entry.getValue()).requestFocus();
                    return false;
                }
                // Each text answer becomes a one-item list under its question ID in the caller's
                // map.
                listSelectedItem.add(((CustomEditTextView) entry.getValue()).getText());
                supplierKeyValue.setKey((String) entry.getKey());
                supplierKeyValue.setValue(listSelectedItem);
                if (inputKeyValueList != null && inputKeyValueList.size() > 0) {
                    inputKeyValueList.put((String) entry.getKey(), supplierKeyValue);
                } else {
                    inputKeyValueList.put((String) entry.getKey(), supplierKeyValue);
                }
            }
        }

        // Supplier date answers are converted from the environment date format by
        // Defaults.getFormatedDateTime before they are stored.
        if (listOfSupplierDatePicker != null && listOfSupplierDatePicker.size() > 0) {
            List<String> listSelectedItem = new ArrayList<>();
            KeyValue<String, List<String>> supplierKeyValue = new KeyValue<>();
            for (Map.Entry entry : listOfSupplierDatePicker.entrySet()) {
                // An empty date fails with the picker's hint as the label, like the text answers
                // above.
                if (TextUtils.isEmpty(((CustomDateWithTitle) entry.getValue()).getFormattedDate())) {
                    mContext.showToast("Enter " + ((CustomDateWithTitle) entry.getValue()).getHint(), Toast.LENGTH_SHORT);
                    ((CustomDateWithTitle) entry.getValue()).requestFocus();
                    return false;
                }
                listSelectedItem.add(Defaults.getFormatedDateTime(Defaults.getDateFromYYYYMMDDString(((CustomDateWithTitle) entry.getValue()).getFormattedDate(), environment.getDateFormat())));
                supplierKeyValue.setKey((String) entry.getKey());
                supplierKeyValue.setValue(listSelectedItem);
                if (inputKeyValueList != null && inputKeyValueList.size() > 0) {
                    // Date answers are stored unless paxType is "inf" (any case). In that case the
                    // date is validated but not stored.
                    if (TextUtils.isEmpty(paxType) || !paxType.equalsIgnoreCase("inf"))
                        inputKeyValueList.put((String) entry.getKey(), supplierKeyValue);
                } else {
                    if (TextUtils.isEmpty(paxType) || !paxType.equalsIgnoreCase("inf"))
                        inputKeyValueList.put((String) entry.getKey(), supplierKeyValue);
                }


            }
        }

        return true;
    }

    /**
     * A date counts as present when its formatted text is not empty. No range or age limit is
     * checked.
     */
    private boolean validateBirthdate() {
        return !TextUtils.isEmpty(birthDateTextView.getFormattedDate());
}

    @Override
    public void setBaggageDepartureInfo(List<CartAddon> baggagelist) {

    }

    @Override
    public void setMealPrefDepartureInfo(List<CartAddon> mealprefList) {

    }

    @Override
    public void setBaggageArrivalInfo(List<CartAddon> baggageList) {

    }

    @Override
    public void setSpecialServiceRequestInfo(List<CartAddon> ssrList) {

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
    public void setMealPrefArrivalInfo(List<CartAddon> mealprefList) {

    }

    @Override
    public void setSpecialRequestSeatPreferenceInfo(List<CartAddon> ssrList) {

    }

    @Override
    public void setBaggageInfo(List<CartAddon> baggagelist) {

    }

    @Override
    public void setMealPrefInfo(List<CartAddon> mealprefList) {

    }

    @Override
    public void setComplementaryAddons() {

    }

    @Override
    public void setIssuingCountryCode(String issuingCountryCode) {

    }

    @Override
    public void setNationalityCountryCode(String nationalityCountryCode) {

    }

    /**
     * Must be called before any country, date or clear tap, since those handlers call this
     * listener without a null check.
     */
    @Override
    public void setListener(PassengerInterFace passengerInterface) {
        this.passengerInterface = passengerInterface;
    }

    /**
     * Ignores the index argument. Resets the names, birth date, address, city, postal code and
     * both phones, moves the co-traveller spinner back to its placeholder and unchecks
     * save-as-co-traveller. Gender, country and supplier answers keep their values.
     */
    @Override
    public void clearTravellerData(String index) {
        firstNameEditText.clear();
        lastNameEditText.clear();
        birthDateTextView.clear();
        addressEditText.clear();
        inputCity.clear();
        inputPostalCode.clear();
        homePhoneNoEditText.clear();
        mobileNoEditText.clear();
        cotravellerSpinner.setSelection(0);
        isAllClear=true;
        checkSaveAsCoTraveler.setChecked(false);
    }

    /**
     * Maps radio tag 0 to "M" and tag 1 to "F". Any other tag leaves gender unchanged.
     */
    @Override
    public void onCustomRadioButtonSelect(String radioButtonName, int mTag) {
        switch (mTag) {
            case 0:
                gender = "M";
                break;
            case 1:
                gender = "F";
                break;
        }
    }

    @Override
    public boolean isPaxForeigner() {
        return false;
    }



    /**
     * The birth date hover text and its layout share this branch. The picker opens at the entered
     * date, or at today minus 18 years when the field is empty or holds "0001-01-01".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stepper_1_birthdate_hover:
            case R.id.stepper_1_birthdate_layout:
                String relativeDate = birthDateTextView.getFormattedDate();
                if (TextUtils.isEmpty(relativeDate)||relativeDate.equalsIgnoreCase("0001-01-01")) {
                    Calendar minTime=Calendar.getInstance();
                    minTime.add(Calendar.YEAR,-18);
                    relativeDate = Defaults.getFormattedDate(minTime.getTime(), environment.getDateFormat());
                }
                passengerInterface.selectDate(birthDateTextView, relativeDate);
                break;
        }
    }

    /**
     * Set to true by a caller before a spinner setup so the next placeholder selection does not
     * clear the form.
     */
    @Override
    public void setupFirstTime(boolean setupFirstTime) {
        this.setupFirstTime=setupFirstTime;
    }

    public boolean isSetupFirstTime() {
        return setupFirstTime;
    }

    /**
     * Fills the co-traveller spinner with a placeholder followed by one entry per saved person.
     * Choosing a person copies their details into the form; choosing the placeholder clears it.
     * The list must not be null.
     */
    @Override
    public void setCoTravellerData(final List<UserDetails> coTravellerlist) {
        List<SpinnerModel> coList=new ArrayList<>();
        // The placeholder sits at position 0, so each real entry is one position ahead of its list
        // index.
        coList.add(new SpinnerModel(getContext().getString(R.string.label_select_co_traveler),"",0));
        for (int i=0;i<coTravellerlist.size();i++){
            UserDetails details=coTravellerlist.get(i);
            String name=details.getFirstName()+" "+details.getLastName();
            SpinnerModel spinnerModel=new SpinnerModel();
            spinnerModel.setImage(0);
            spinnerModel.setName(name);
            // The spinner id is the list index as text. Example: the second co-traveller gets id
            // "1" and spinner position 2.
            spinnerModel.setId(String.valueOf(i));
            coList.add(spinnerModel);
        }
        // The label, spinner and clear button are shown only when the environment enables
        // co-travellers. Otherwise the button is INVISIBLE and keeps its space.
        if (environment.isCoTravellerEnabled()) {
            cotravellerTextView.setVisibility(VISIBLE);
            cotravellerSpinner.setVisibility(VISIBLE);
            buttonClearData.setVisibility(VISIBLE);
        }  else {
            cotravellerTextView.setVisibility(GONE);
            cotravellerSpinner.setVisibility(GONE);
            buttonClearData.setVisibility(INVISIBLE);
        }
        // The entry list is kept as the spinner's tag, so code holding the spinner can read the
        // entries back.
        cotravellerSpinner.setTag(coList);
        mContext.setTextWithImageInSpinner(cotravellerSpinner, coList, new FrameworkCallback() {

            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents eventName, Object... params) {

                int pos=(int)params[0];
                // Position 0 is the placeholder. If a first-time setup is pending, the flag is
                // only reset; otherwise the form is cleared.
                if (pos==0){
                    if (!isSetupFirstTime()){
                        clearTravellerData("onlyAsAbove");
                    } else {
                        setupFirstTime(false);
                    }

                } else{
                    // first spinner entry is the "select" placeholder
                    pos--;
                    // Moves back by one to skip the placeholder. Example: spinner position 1
                    // becomes list index 0, the first co-traveller.
                    UserDetails selectedCoTraveller=coTravellerlist.get(pos);
                    setSelectedTravellerDetail(selectedCoTraveller);
                }

            }

        });
        // Resets the flag once the callback is registered, so later placeholder selections clear
        // the form unless setupFirstTime(true) is called again.
        setupFirstTime=false;
    }

    /**
     * A null co-traveller is ignored. Both the first and the last name are copied. A birth
     * date equal to the SDK default is cleared rather than shown.
     */
    private void setSelectedTravellerDetail(UserDetails selectedCoTraveller) {
        if (selectedCoTraveller==null){
            return;
        }
        firstNameEditText.setText(selectedCoTraveller.getFirstName());
        lastNameEditText.setText(selectedCoTraveller.getLastName());
        // Unlike setUserData, this clears the birth date with setDate(null) when the stored date
        // equals the default, so an earlier co-traveller's date is not left in the field.
        if (!Defaults.getFormattedDate(selectedCoTraveller.getBirthDate(), environment.getDateFormat()).equalsIgnoreCase(Defaults.getDefaultFormattedDate(environment.getDateFormat()))){
            birthDateTextView.setDate(selectedCoTraveller.getBirthDate());
        } else{
            birthDateTextView.setDate(null);
        }
        // The phone is copied only when a number exists, and the input is made editable again. An
        // empty number leaves the previous phone in place.
        if (!TextUtils.isEmpty(selectedCoTraveller.getContactInformation().getPhoneNumber())) {
            String code=selectedCoTraveller.getContactInformation().getPhoneNumberCountryCode();
            mobileNoEditText.setCountryCode(code);
            mobileNoEditText.setNumber(selectedCoTraveller.getContactInformation().getPhoneNumber());
            mobileNoEditText.setEditable(true);
        }
        // Same mapping as setUserData: "M" or "F" ignoring case, anything else selects male.
        String gender = selectedCoTraveller.getGender();
        if (gender.equalsIgnoreCase("M")) {
            genderSpinner.setMaleSelected();
        } else if (gender.equalsIgnoreCase("F")) {
            genderSpinner.setFemaleSelected();
        } else {
            genderSpinner.setMaleSelected();
        }
        // The location goes through setLocationInfo; a null location leaves the address fields as
        // they were.
        setLocationInfo(selectedCoTraveller.getLocation());
    }
}
