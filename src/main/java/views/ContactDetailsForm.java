/*
 * Inflates a contact form (first and last name, email, city, itinerary, a male/female radio group
 * and two phone inputs), pre-fills it from the UserDetails stored in the hosting
 * FrameworkActivity, and builds a new UserDetails from what was entered. Every constructor ends in
 * stuff, which binds the views, reads the application environment and only then calls setData,
 * because setData depends on that environment. The selected gender is kept in a field that starts
 * as "M" and changes only through the radio-button callback. validateScreen reports the first
 * invalid field with a toast, while getContactFormUserdetailObject reads the fields without
 * checking them and also stores the itinerary text for getItineraryName.
 */
package views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.UserDetails;

import framework.FrameworkActivity;
import framework.FrameworkApplication;

import listeners.PhoneNumberCountrySelectionInterface;

import models.PhoneNumber;

public class ContactDetailsForm extends LinearLayout implements CustomRadioButton.CustomRadioButtonSelectListener {


    private CustomEditTextView firstNameEditText;
    private CustomEditTextView lastNameEditText;
    private CustomEditTextView emailEdittext;
    private CustomEditTextView cityEditText;
    private CustomEditTextView itineraryEditText;

    /**
     * Reads the stored user details and serves as the Toast context. The attribute constructors
     * leave it null when the context is not a FrameworkActivity.
     */
    private FrameworkActivity context;


    private CustomRadioButton genderSpinner;

    private PhoneNumberInput mobileEditText;
    private PhoneNumberInput homeNoEditText;
    /**
     * Gender code sent out in getContactFormUserdetailObject. It is only ever "M" or "F", and the
     * local variable of the same name in setData does not change it.
     */
    private String gender;
    private ApplicationEnvironment environment;

    private PhoneNumberCountrySelectionInterface countrySelectionInterface;
    private LinearLayout parentLinearLayout;
    /**
     * Filled only as a side effect of getContactFormUserdetailObject, so getItineraryName returns
     * null until that method has run.
     */
    private String itineraryName;


    /**
     * This constructor sets the given activity; the others use the context when it is a
     * FrameworkActivity, since setData reads stored values through it.
     */
    public ContactDetailsForm(Context context, FrameworkActivity activity) {
        super(context);
        this.context = activity;
        stuff(null);
    }

    public ContactDetailsForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof FrameworkActivity) this.context = (FrameworkActivity) context;
        stuff(null);
    }

    public ContactDetailsForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof FrameworkActivity) this.context = (FrameworkActivity) context;
        stuff(null);
    }

    public ContactDetailsForm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (context instanceof FrameworkActivity) this.context = (FrameworkActivity) context;
        stuff(null);
    }

    private void stuff(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_contact_details_form, this);

        parentLinearLayout = (LinearLayout) findViewById(R.id.contact_details_main_layout);
        genderSpinner = (CustomRadioButton) findViewById(R.id.view_contact_details_gender_spinner);

        genderSpinner.setCustomOrientation(0);


        firstNameEditText = (CustomEditTextView) findViewById(R.id.view_contact_details_first_name_edittext);
        lastNameEditText = (CustomEditTextView) findViewById(R.id.view_contact_details_last_name_edittext);
        cityEditText = (CustomEditTextView) findViewById(R.id.view_contact_details_city_edittext);
        itineraryEditText = (CustomEditTextView) findViewById(R.id.view_contact_details_itinerary_edittext);

        emailEdittext = (CustomEditTextView) findViewById(R.id.view_contact_details_form_email_edittext);
        mobileEditText = (PhoneNumberInput) findViewById(R.id.view_contact_details_phone_number_view);
        mobileEditText.setHint(getContext().getString(R.string.hint_primary_contact_number));
        mobileEditText.setPrimaryNumber(true);
        mobileEditText.setPopupDisplayParent(parentLinearLayout);
        homeNoEditText = (PhoneNumberInput) findViewById(R.id.view_contact_details_alter_phone_number_view);
        homeNoEditText.setHint(getContext().getString(R.string.hint_home_phone));
        homeNoEditText.setPopupDisplayParent(parentLinearLayout);
        homeNoEditText.setPrimaryNumber(false);


        // This must run before setData, which branches on isUserProfileEnabled.
        environment = ((FrameworkApplication) getContext().getApplicationContext()).getApplicationEnvironment();

        setData();


        // The field is hidden only after setData has run, so the visibility check in setData sees
        // whatever the layout declared.
        lastNameEditText.setVisibility(GONE);
    }

    /**
     * The last name is read in getContactFormUserdetailObject and validated in validateScreen only
     * while this visibility is VISIBLE.
     */
    public void setLastNameVisibility(int visibility) {
        lastNameEditText.setVisibility(visibility);
    }

    private void setData() {

        // Ids 0 and 1 must match the cases in onCustomRadioButtonSelect, which map them to "M" and
        // "F".
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_male), 0);
        genderSpinner.addRadioButton(getContext().getString(R.string.gender_female), 1);

        genderSpinner.setOnRadioButtonSelectListener(this);


        gender = "M";

        UserDetails userDetails;
        // With no stored details, every field stays empty and gender stays "M".
        userDetails = context.getValue("userDetails", UserDetails.class);

        if (userDetails != null) {

            String firstName;
            // This local shadows the gender field. It only chooses which radio button to select
            // below.
            String gender;

            if (environment.isUserProfileEnabled()) {
                firstName = userDetails.getFirstName();
                gender = userDetails.getGender();
            } else {
                // Without user profiles there is no stored first name or gender, so the display
                // name fills the first-name field and the radio is forced to male.
                firstName = userDetails.getUserDisplayName();
                gender = "m";
            }

            firstNameEditText.setText(firstName);
            firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
            firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);

            if (lastNameEditText.getVisibility() == VISIBLE) {

                lastNameEditText.setText(userDetails.getLastName());
                lastNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
                lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);

            }

            setAlternetMobileNumber(userDetails);

            mobileEditText.setCountryCode(userDetails.getContactInformation().getPhoneNumberCountryCode());
            mobileEditText.setNumber(userDetails.getContactInformation().getPhoneNumber());

            emailEdittext.setText(userDetails.getContactInformation().getEmail());
            emailEdittext.setImeOption(CustomEditTextView.ImeOption.NEXT);
            emailEdittext.setInputType(CustomEditTextView.InputType.EMAIL);

            // Female is tested first because "female" also contains "m". For example, "Female"
            // becomes "female", contains "f", and selects female, while "Male" has no "f" and
            // falls through to male. Null or any other value also selects male.
            if (gender != null && gender.toLowerCase().contains("f")) {
                genderSpinner.setFemaleSelected();

            } else if (gender != null && gender.toLowerCase().contains("m")) {
                genderSpinner.setMaleSelected();
            } else {
                genderSpinner.setMaleSelected();
            }
            if (userDetails.getLocation() != null && !TextUtils.isEmpty(userDetails.getLocation().getCity())) {
                cityEditText.setText(userDetails.getLocation().getCity());
            }
        }
    }

    /**
     * Puts the stored home number and its country code into the second phone input. If there is no
     * home number, the input gets only the fixed country code below.
     */
    private void setAlternetMobileNumber(final UserDetails userDetails) {
        if (!TextUtils.isEmpty(userDetails.getContactInformation().getHomePhoneNumber())) {
            Thread countryToThread = new Thread(new Runnable() {


                @Override
                public void run() {
                    try {

                        homeNoEditText.setPrimaryNumber(false);
                        homeNoEditText.setCountryCode(userDetails.getContactInformation().getHomePhoneNumberCountryCode());
                        homeNoEditText.setNumber(userDetails.getContactInformation().getHomePhoneNumber());
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Calling run() instead of start() executes the Runnable on the current thread. The
            // home input is therefore filled before this method returns, and the 100 ms sleep
            // pauses that same thread.
            countryToThread.run();
        } else {

            homeNoEditText.setPrimaryNumber(false);
            homeNoEditText.setCountryCode("+95");
        }
    }

    /**
     * Builds a new UserDetails from the current field values, with no validation. The email is
     * used as both the login name and the contact email. The city is always wrapped in a new
     * Location, even when it is empty.
     */
    public UserDetails getContactFormUserdetailObject() {
        UserDetails userDetails = new UserDetails();
        userDetails.setFirstName(firstNameEditText.getText());
        if (lastNameEditText.getVisibility() == VISIBLE) {
            userDetails.setLastName(lastNameEditText.getText());
        }


        userDetails.setLoginName(emailEdittext.getText());
        userDetails.setGender(gender);

        ContactInformation contactInformation = new ContactInformation();
        contactInformation.setEmail(emailEdittext.getText());
        contactInformation.setPhoneNumberCountryCode(mobileEditText.getCountryCode());
        contactInformation.setPhoneNumber(mobileEditText.getNumber());
        userDetails.setContactInformation(contactInformation);


        Location location = new Location();
        location.setCity(cityEditText.getText());


        userDetails.setLocation(location);

        // Stores the itinerary text for getItineraryName instead of putting it into the returned
        // object.
        setItineraryName(itineraryEditText.getText());
        return userDetails;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. For example, an empty first name together with a bad email produces only
     * the first-name toast. The last-name checks apply only while that field is visible.
     */
    public boolean validateScreen() {

        // Clears any earlier error on the primary phone input, so a failed check does not leave a
        // stale error behind.
        mobileEditText.setError(null);

        if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_EMPTY) {
            Toast.makeText(context, getContext().getString(R.string.error_first_name), Toast.LENGTH_SHORT).show();
            firstNameEditText.requestFocus();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            Toast.makeText(context, getContext().getString(R.string.error_firstname_not_valid), Toast.LENGTH_SHORT).show();
            firstNameEditText.requestFocus();
            return false;
        } else if (firstNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_INVALID) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT).show();
            firstNameEditText.requestFocus();
            return false;

        } else if (lastNameEditText.getVisibility() == VISIBLE
                && lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_EMPTY) {
            Toast.makeText(context, getContext().getString(R.string.error_surname), Toast.LENGTH_SHORT).show();
            return false;

        } else if (lastNameEditText.getVisibility() == VISIBLE
                && lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            Toast.makeText(context, getContext().getString(R.string.error_lasttname_not_valid), Toast.LENGTH_SHORT).show();
            return false;

        } else if (lastNameEditText.getVisibility() == VISIBLE
                && lastNameEditText.validateInputText(CustomEditTextView.EditTextType.Name)
                == CustomEditTextView.NAME_INVALID) {
            Toast.makeText(getContext(), getContext().getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT).show();
            lastNameEditText.requestFocus();
            return false;

        } else if (emailEdittext.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_EMPTY) {
            Toast.makeText(context, getContext().getString(R.string.error_email), Toast.LENGTH_SHORT).show();
            return false;


        } else if (emailEdittext.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
            Toast.makeText(context, getContext().getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT).show();
            return false;



        } else if (TextUtils.isEmpty(mobileEditText.getNumber().trim())) {
            Toast.makeText(context, getContext().getString(R.string.error_enter_phone_number), Toast.LENGTH_SHORT).show();
            return false;



        } else if (!mobileEditText.validatePhoneNumberLength()) {
            Toast.makeText(context, getContext().getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }


    @Override
    public void onCustomRadioButtonSelect(String buttonTitle, int id) {

        // Ids other than 0 and 1 leave the gender unchanged.
        switch (id) {

            case 0:
                gender = "M";
                break;

            case 1:
                gender = "F";
                break;

        }


    }

    /**
     * Returns the same id that setCountrySelectionInterface passes to this input through
     * setViewid.
     */
    public int getPhonNumberid() {
        return mobileEditText.getId();
    }

    public int getAlternetNumberid() {
        return homeNoEditText.getId();
    }

    public void setMobileNumber(PhoneNumber mobileNumber) {
        mobileEditText.setPhoneNumberCountry(mobileNumber);
    }

    public void setHomeNumber(PhoneNumber mobileNumber) {
        homeNoEditText.setPhoneNumberCountry(mobileNumber);
    }

    /**
     * Both phone inputs share one listener, and each receives its own view id so the two can be
     * told apart. Call this after construction, since the inputs do not receive a listener
     * anywhere else in the form.
     */
    public void setCountrySelectionInterface(PhoneNumberCountrySelectionInterface pickerListener) {
        countrySelectionInterface = pickerListener;
        mobileEditText.setInterface(countrySelectionInterface);
        mobileEditText.setViewid(mobileEditText.getId());
        homeNoEditText.setInterface(countrySelectionInterface);
        homeNoEditText.setViewid(homeNoEditText.getId());
    }

    public String getItineraryName() {
        return itineraryName;
    }

    public void setItineraryName(String itineraryName) {
        this.itineraryName = itineraryName;
    }

}
