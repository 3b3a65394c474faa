package listeners;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import activities.CountryCallingCodePickerActivity;

import models.PhoneNumber;

import views.PhoneNumberInput;

/**
 * The country selection of a screen (an activity or a fragment) whose form has one phone number
 * input: each of the input's requests opens the country calling code picker, and the country picked
 * is shown in that input.
 */
public class PhoneNumberCountryPicker implements PhoneNumberCountrySelectionInterface {

    private final Activity activity;
    private final Fragment fragment;
    private final PhoneNumberInput phoneNumberInput;
    private final int requestCode;

    public PhoneNumberCountryPicker(Activity activity, PhoneNumberInput phoneNumberInput, int requestCode) {
        this(activity, null, phoneNumberInput, requestCode);
    }

    public PhoneNumberCountryPicker(Fragment fragment, PhoneNumberInput phoneNumberInput, int requestCode) {
        this(null, fragment, phoneNumberInput, requestCode);
    }

    private PhoneNumberCountryPicker(Activity activity, Fragment fragment, PhoneNumberInput phoneNumberInput, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.phoneNumberInput = phoneNumberInput;
        this.requestCode = requestCode;
    }

    @Override
    public void selectCountry() {
        if (fragment != null) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), CountryCallingCodePickerActivity.class), requestCode);
        } else {
            activity.startActivityForResult(new Intent(activity, CountryCallingCodePickerActivity.class), requestCode);
        }
    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int position) {
        selectCountry();
    }

    @Override
    public void selectHomePhoneNumberCountry(int position) {
        selectCountry();
    }

    /**
     * Shows the country of the picker's "phone_country" result in the input; returns false for the
     * result of another request.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            PhoneNumber phoneNumber = (PhoneNumber) data.getSerializableExtra("phone_country");
            if (phoneNumber != null) {
                phoneNumberInput.setPhoneNumberCountry(phoneNumber);
            }
        }
        return true;
    }
}
