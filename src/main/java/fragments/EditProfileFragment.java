package fragments;

import activities.CountryCallingCodePickerActivity;
import activities.EditProfileActivity;
import activities.PickerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.ContactInformation;
import com.belmeto.sdk.models.common.Location;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerRequestScreenDTO;
import com.belmeto.sdk.models.screen.cotraveller.UpdateCoTravelerResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserUpdateRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserUpdateResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import dialog.UpdatePasswordDialog;

import framework.FrameworkActionEvents;
import framework.FrameworkApplication;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.Calendar;
import java.util.Date;

import listeners.PhoneNumberCountryPicker;

import models.FilterRequest;
import models.FilterResponse;
import models.PhoneNumber;

import views.CustomButton;
import views.CustomDateWithTitle;
import views.CustomEditTextView;
import views.CustomHeaderWithIconAndTextView;
import views.CustomRadioButton;
import views.PhoneNumberInput;
import views.ViewInputEditText;

/**
 * Edits the signed-in user's profile (MY_PROFILE_EDIT) through USER_UPDATE, or a co-traveller
 * through COTRAVELER_UPDATE (EDIT_TRAVELER) and COTRAVELER_CREATE (CREATE_TRAVELER); the host
 * closes once the server accepts the change. The own profile also offers UpdatePasswordDialog.
 */
public class EditProfileFragment extends FrameworkFragment implements View.OnClickListener,
        CustomRadioButton.CustomRadioButtonSelectListener {

    public static String TAG = "EditProfileFragment";

    private static final String ARG_USER = "user";
    private static final String ARG_PROFILE = "profile";
    private static final int BIRTH_DATE_RESULT = 301;
    private static final int ANNIVERSARY_DATE_RESULT = 302;
    private static final int PHONE_COUNTRY_RESULT = 303;
    private static final int COUNTRY_RESULT = 304;
    private static final int NATIONALITY_RESULT = 305;

    private UserDetails userDetails;
    private String profile;
    private String gender = "M";
    private String countryCode;
    private String nationalityCode;
    private ApplicationEnvironment environment;
    private FrameworkApplication application;

    private CustomRadioButton genderRadio;
    private CustomEditTextView firstNameEditText;
    private CustomEditTextView lastNameEditText;
    private CustomDateWithTitle birthDateView;
    private CustomDateWithTitle anniversaryDateView;
    private LinearLayout anniversaryDateLayout;
    private CustomEditTextView emailEditText;
    private PhoneNumberInput phoneNumberInput;
    private PhoneNumberCountryPicker countryPicker;
    private ViewInputEditText addressEditText;
    private ViewInputEditText cityEditText;
    private ViewInputEditText zipCodeEditText;
    private CustomHeaderWithIconAndTextView countryView;
    private CustomHeaderWithIconAndTextView nationalityView;
    private CustomButton saveButton;
    private CustomButton changePasswordButton;

    public static EditProfileFragment newInstance(UserDetails userDetails, String profile) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, userDetails);
        args.putString(ARG_PROFILE, profile);
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userDetails = (UserDetails) getArguments().getSerializable(ARG_USER);
        profile = getArguments().getString(ARG_PROFILE);
        if (userDetails == null && isMyProfile()) {
            userDetails = getValue("userDetails", UserDetails.class);
        }
        if (userDetails == null) {
            userDetails = new UserDetails();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        environment = getApplicationEnvironment();
        application = (FrameworkApplication) getActivity().getApplicationContext();

        genderRadio = view.findViewById(R.id.fragment_edit_profile_gender);
        firstNameEditText = view.findViewById(R.id.fragment_edit_profile_first_name);
        lastNameEditText = view.findViewById(R.id.fragment_edit_profile_last_name);
        birthDateView = view.findViewById(R.id.fragment_edit_profile_birth_date);
        anniversaryDateView = view.findViewById(R.id.fragment_edit_profile_anniversary_date);
        anniversaryDateLayout = view.findViewById(R.id.fragment_edit_profile_anniversary_date_layout);
        emailEditText = view.findViewById(R.id.fragment_edit_profile_email);
        phoneNumberInput = view.findViewById(R.id.fragment_edit_profile_phone_number);
        addressEditText = view.findViewById(R.id.fragment_edit_profile_address);
        cityEditText = view.findViewById(R.id.fragment_edit_profile_city);
        zipCodeEditText = view.findViewById(R.id.fragment_edit_profile_zip_code);
        countryView = view.findViewById(R.id.fragment_edit_profile_country);
        nationalityView = view.findViewById(R.id.fragment_edit_profile_nationality);
        saveButton = view.findViewById(R.id.fragment_edit_profile_save);
        changePasswordButton = view.findViewById(R.id.fragment_edit_profile_change_password);

        setUpElements();
        setUpEvents(view);
        bindUser();
        return view;
    }

    private boolean isMyProfile() {
        return EditProfileActivity.MY_PROFILE_EDIT.equalsIgnoreCase(profile);
    }

    private boolean isNewTraveller() {
        return EditProfileActivity.CRATE_TRAVELER.equalsIgnoreCase(profile);
    }

    private void setUpElements() {
        genderRadio.setCustomOrientation(LinearLayout.HORIZONTAL);
        genderRadio.addRadioButton(getString(R.string.gender_male), 0);
        genderRadio.addRadioButton(getString(R.string.gender_female), 1);
        genderRadio.setOnRadioButtonSelectListener(this);

        firstNameEditText.setHint(getString(R.string.edit_profile_hint_first_name));
        firstNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        firstNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        lastNameEditText.setHint(getString(R.string.edit_profile_hint_last_name));
        lastNameEditText.setInputType(CustomEditTextView.InputType.TEXT);
        lastNameEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        birthDateView.setHint(getString(R.string.title_birthdate));
        anniversaryDateView.setHint(getString(R.string.title_anniversary_date));
        emailEditText.setHint(getString(R.string.title_email));
        emailEditText.setInputType(CustomEditTextView.InputType.EMAIL);
        emailEditText.setImeOption(CustomEditTextView.ImeOption.NEXT);
        phoneNumberInput.setHint(getString(R.string.lbl_mobile_number));
        countryPicker = new PhoneNumberCountryPicker(this, phoneNumberInput, PHONE_COUNTRY_RESULT);
        phoneNumberInput.setInterface(countryPicker);
        addressEditText.setHint(getString(R.string.label_address));
        cityEditText.setHint(getString(R.string.title_city));
        zipCodeEditText.setHint(getString(R.string.edit_profile_hint_zip_code));
        zipCodeEditText.setImeOption(CustomEditTextView.ImeOption.DONE);
        countryView.setHeaderText(getString(R.string.edit_profile_hint_country));
        nationalityView.setHeaderText(getString(R.string.edit_profile_hint_nationality));
        saveButton.setText(getString(R.string.edit_profile_button_save));
        // An anniversary belongs to the account holder's own profile only.
        anniversaryDateLayout.setVisibility(isMyProfile() ? View.VISIBLE : View.GONE);
        changePasswordButton.setVisibility(isMyProfile() ? View.VISIBLE : View.GONE);
    }

    private void setUpEvents(View view) {
        view.findViewById(R.id.fragment_edit_profile_birth_date_hover).setOnClickListener(this);
        view.findViewById(R.id.fragment_edit_profile_anniversary_date_hover).setOnClickListener(this);
        countryView.setOnClickListener(this);
        nationalityView.setOnClickListener(this);
        saveButton.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                saveProfile();
            }
        });
        changePasswordButton.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                showUpdatePasswordDialog();
            }
        });
    }

    private void bindUser() {
        if (isNewTraveller()) {
            genderRadio.setMaleSelected();
            return;
        }
        if ("F".equalsIgnoreCase(userDetails.getGender())) {
            genderRadio.setFemaleSelected();
        } else {
            genderRadio.setMaleSelected();
        }
        firstNameEditText.setText(userDetails.getFirstName());
        lastNameEditText.setText(userDetails.getLastName());
        birthDateView.setDate(realDate(userDetails.getBirthDate()));
        anniversaryDateView.setDate(realDate(userDetails.getAnniversaryDate()));

        ContactInformation contact = userDetails.getContactInformation();
        if (contact != null) {
            emailEditText.setText(contact.getEmail());
            if (!TextUtils.isEmpty(contact.getPhoneNumberCountryCode())) {
                phoneNumberInput.setCountryCode(contact.getPhoneNumberCountryCode());
            }
            if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
                phoneNumberInput.setNumber(contact.getPhoneNumber());
            }
        }

        Location location = userDetails.getLocation();
        if (location != null) {
            addressEditText.setText(location.getAddress());
            cityEditText.setText(location.getCity());
            zipCodeEditText.setText(location.getZipCode());
            if (!TextUtils.isEmpty(location.getCountryID())) {
                countryCode = location.getCountryID();
                showCountry(countryView, application.getCountryName(countryCode));
            } else if (!TextUtils.isEmpty(location.getCountry())) {
                showCountry(countryView, location.getCountry());
            }
        }
        if (!TextUtils.isEmpty(userDetails.getNationalityCode())) {
            nationalityCode = userDetails.getNationalityCode();
            showCountry(nationalityView, application.getCountryName(nationalityCode));
        }
    }

    /**
     * The SDK's placeholder date (year 1900 or earlier) means no date.
     */
    private Date realDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) > 1900 ? date : null;
    }

    private void showCountry(CustomHeaderWithIconAndTextView view, String name) {
        if (!TextUtils.isEmpty(name)) {
            view.setText(name);
            view.hideHeader(false);
            view.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
        }
    }

    @Override
    public void onCustomRadioButtonSelect(String text, int id) {
        gender = id == 1 ? "F" : "M";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fragment_edit_profile_birth_date_hover) {
            openDatePicker(birthDateView, getString(R.string.title_birthdate), BIRTH_DATE_RESULT);
        } else if (id == R.id.fragment_edit_profile_anniversary_date_hover) {
            openDatePicker(anniversaryDateView, getString(R.string.title_anniversary_date), ANNIVERSARY_DATE_RESULT);
        } else if (id == R.id.fragment_edit_profile_country) {
            startActivityForResult(new Intent(getActivity(), CountryCallingCodePickerActivity.class), COUNTRY_RESULT);
        } else if (id == R.id.fragment_edit_profile_nationality) {
            startActivityForResult(new Intent(getActivity(), CountryCallingCodePickerActivity.class), NATIONALITY_RESULT);
        }
    }

    /**
     * Opens the date picker at the field's date, or 18 years back when it is empty; only past
     * dates can be chosen.
     */
    private void openDatePicker(CustomDateWithTitle dateView, String title, int requestCode) {
        String displayDate = dateView.getFormattedDate();
        if (TextUtils.isEmpty(displayDate)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -18);
            displayDate = Defaults.getFormattedDate(calendar.getTime(), environment.getDateFormat());
        }
        FilterRequest filterRequest = new FilterRequest();
        filterRequest.setPickerType(8);
        filterRequest.setTitle(title);
        filterRequest.setSHOW_TODAY_TOMORROW_DATE(false);
        filterRequest.setSetMaxDate(true);
        filterRequest.setDisplayDate(displayDate, environment.getDateFormat());
        Intent intent = new Intent(getActivity(), PickerActivity.class);
        intent.putExtra("filter_request", filterRequest);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (countryPicker.onActivityResult(requestCode, resultCode, data) || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == BIRTH_DATE_RESULT || requestCode == ANNIVERSARY_DATE_RESULT) {
            FilterResponse filterResponse = data.getParcelableExtra("filter_response");
            if (filterResponse == null || filterResponse.getSelectedDate() == null) {
                return;
            }
            int[] selected = filterResponse.getSelectedDate();
            Calendar calendar = Calendar.getInstance();
            // The picker returns {day, 1-based month, year}.
            calendar.set(selected[2], selected[1] - 1, selected[0]);
            if (requestCode == BIRTH_DATE_RESULT) {
                birthDateView.setDate(calendar.getTime());
            } else {
                anniversaryDateView.setDate(calendar.getTime());
            }
        } else {
            PhoneNumber phoneNumber = (PhoneNumber) data.getSerializableExtra("phone_country");
            if (phoneNumber == null) {
                return;
            }
            if (requestCode == COUNTRY_RESULT) {
                countryCode = phoneNumber.getCountryCodeISOAlpha2();
                showCountry(countryView, phoneNumber.getCountryName());
            } else if (requestCode == NATIONALITY_RESULT) {
                nationalityCode = phoneNumber.getCountryCodeISOAlpha2();
                showCountry(nationalityView, phoneNumber.getCountryName());
            }
        }
    }

    private boolean validateInputs() {
        if (!validateName(firstNameEditText, getString(R.string.error_first_name))
                || !validateName(lastNameEditText, getString(R.string.error_surname))) {
            return false;
        }
        int emailState = emailEditText.validateInputText(CustomEditTextView.EditTextType.Email);
        if (emailState == CustomEditTextView.EMAIL_EMPTY && isMyProfile()) {
            showToast(getString(R.string.error_email), Toast.LENGTH_SHORT);
            emailEditText.requestFocus();
            return false;
        }
        if (emailState == CustomEditTextView.EMAIL_INVALID) {
            showToast(getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT);
            emailEditText.requestFocus();
            return false;
        }
        if (!phoneNumberInput.isEmpty() && !phoneNumberInput.validatePhoneNumberLength()) {
            showToast(getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private boolean validateName(CustomEditTextView editText, String emptyMessage) {
        int state = editText.validateInputText(CustomEditTextView.EditTextType.Name);
        if (state == CustomEditTextView.VALID_INPUT) {
            return true;
        }
        if (state == CustomEditTextView.NAME_EMPTY) {
            showToast(emptyMessage, Toast.LENGTH_SHORT);
        } else if (state == CustomEditTextView.NAME_LENGTH_NOT_MATCH) {
            showToast(getString(R.string.error_enter_atleast_two_character_name_for_passenger), Toast.LENGTH_SHORT);
        } else {
            showToast(getString(R.string.error_name_contains_special_characters), Toast.LENGTH_SHORT);
        }
        editText.requestFocus();
        return false;
    }

    /**
     * Writes the form into the user's details, keeping the fields the form does not show.
     */
    private void fillUserDetails() {
        userDetails.setGender(gender);
        userDetails.setGenderDesc(getString("F".equals(gender) ? R.string.gender_female : R.string.gender_male));
        userDetails.setFirstName(firstNameEditText.getText());
        userDetails.setLastName(lastNameEditText.getText());

        Date birthDate = formDate(birthDateView);
        userDetails.setBirthDate(birthDate != null ? birthDate : Defaults.getDate());
        if (isMyProfile()) {
            Date anniversaryDate = formDate(anniversaryDateView);
            userDetails.setAnniversaryDate(anniversaryDate != null ? anniversaryDate : Defaults.getDate());
        }

        ContactInformation contact = userDetails.getContactInformation();
        if (contact == null) {
            contact = new ContactInformation();
            userDetails.setContactInformation(contact);
        }
        contact.setName(firstNameEditText.getText());
        contact.setEmail(emailEditText.getText());
        String number = phoneNumberInput.isEmpty() ? "" : phoneNumberInput.getNumber().trim();
        contact.setPhoneNumber(number);
        contact.setPhoneNumberCountryCode(TextUtils.isEmpty(number) ? null : phoneNumberInput.getCountryCode());

        Location location = userDetails.getLocation();
        if (location == null) {
            location = new Location();
            userDetails.setLocation(location);
        }
        location.setAddress(addressEditText.getText());
        location.setCity(cityEditText.getText());
        location.setZipCode(zipCodeEditText.getText());
        if (!TextUtils.isEmpty(countryCode)) {
            location.setCountryID(countryCode);
            location.setCountry(countryView.getText());
        }
        if (!TextUtils.isEmpty(nationalityCode)) {
            userDetails.setNationalityCode(nationalityCode);
        }
        if (isNewTraveller()) {
            userDetails.setIsCoPAX(true);
        }
    }

    private Date formDate(CustomDateWithTitle dateView) {
        String text = dateView.getFormattedDate();
        return TextUtils.isEmpty(text) ? null : Defaults.getDateFromYYYYMMDDString(text, environment.getDateFormat());
    }

    private void saveProfile() {
        if (!validateInputs()) {
            return;
        }
        fillUserDetails();
        showLoader(getString(R.string.lbl_please_wait));
        if (isMyProfile()) {
            updateMyProfile();
        } else {
            saveCoTraveller();
        }
    }

    private void updateMyProfile() {
        UserUpdateRequestScreenDTO request = new UserUpdateRequestScreenDTO();
        request.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_UPDATE, request, new BelmeToAPIListener<UserUpdateRequestScreenDTO, UserUpdateResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserUpdateRequestScreenDTO, UserUpdateResponseScreenDTO> response) {
                hideLoader();
                if (isAccepted(response)) {
                    setValue("userDetails", userDetails);
                    showToast(getString(R.string.edit_profile_message_updated), Toast.LENGTH_SHORT);
                    closeWithResult();
                } else {
                    showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                }
            }
        }, UserUpdateResponseScreenDTO.class, false));
    }

    /**
     * The new password goes to USER_UPDATE with the stored user's details; it is not kept on the
     * device.
     */
    private void showUpdatePasswordDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new UpdatePasswordDialog(getActivity(), new FrameworkCallback() {
            @Override
            public void onFrameworkActionPerformed(FrameworkActionEvents event, Object... param) {
                if (event == FrameworkActionEvents.CLICK_BUTTON_POSITIVE) {
                    updatePassword(dialog, (String) param[0]);
                } else {
                    dialog.dismiss();
                }
            }
        }));
        dialog.show();
    }

    private void updatePassword(final Dialog dialog, String password) {
        UserDetails details = getValue("userDetails", UserDetails.class);
        details.setPassword(password);
        UserUpdateRequestScreenDTO request = new UserUpdateRequestScreenDTO();
        request.setRequest(details);
        showLoader(getString(R.string.lbl_please_wait));
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_UPDATE, request, new BelmeToAPIListener<UserUpdateRequestScreenDTO, UserUpdateResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserUpdateRequestScreenDTO, UserUpdateResponseScreenDTO> response) {
                hideLoader();
                if (isAccepted(response)) {
                    dialog.dismiss();
                    showToast(getString(R.string.update_password_done), Toast.LENGTH_SHORT);
                } else {
                    showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                }
            }
        }, UserUpdateResponseScreenDTO.class, false));
    }

    private void saveCoTraveller() {
        UpdateCoTravelerRequestScreenDTO request = new UpdateCoTravelerRequestScreenDTO();
        request.setRequest(userDetails);
        Screen screen = isNewTraveller() ? Screen.COTRAVELER_CREATE : Screen.COTRAVELER_UPDATE;
        ExecuteAPI(new BelmeToAPIRequest<>(screen, request, new BelmeToAPIListener<UpdateCoTravelerRequestScreenDTO, UpdateCoTravelerResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UpdateCoTravelerRequestScreenDTO, UpdateCoTravelerResponseScreenDTO> response) {
                hideLoader();
                if (isAccepted(response)) {
                    showToast(getString(R.string.edit_profile_message_traveller_saved), Toast.LENGTH_SHORT);
                    closeWithResult();
                } else {
                    showToast(getString(R.string.error_somthing_wrong), Toast.LENGTH_SHORT);
                }
            }
        }, UpdateCoTravelerResponseScreenDTO.class, false));
    }

    /**
     * A save is refused by a status other than Success, or by an explicit false (the payload may be null).
     */
    private boolean isAccepted(BelmeToAPIResponse<?, ? extends BaseResponseScreenDTO<Boolean>> response) {
        return response.isSuccess() && response.getResponse() != null
                && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success
                && !Boolean.FALSE.equals(response.getResponse().getResponse());
    }

    private void closeWithResult() {
        Intent result = new Intent();
        result.putExtra(UserDetails.KEY_USER, userDetails);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }
}
