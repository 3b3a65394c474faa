/*
 * Contact-details step of the booking stepper. It inflates the layout whose id is passed in its
 * arguments and places a ContactDetailsForm in the header container. It hides the last-name field
 * for bus bookings. verifyStep checks the form and, when it is valid, stores the contact details
 * and itinerary name on BookingInfoActivity, where the stepper host reads them on completion.
 * Phone country codes come from a picker activity, and its result is routed to the primary or home
 * number.
 */
package fragments;

import activities.BookingInfoActivity;
import activities.CountryCallingCodePickerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltetro.runningbusticketb2c.R;
import com.stepstone.stepper.BlockingStep;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.common.UserDetails;

import framework.FrameworkActivity;
import framework.FrameworkFragment;

import java.util.Objects;

import listeners.PhoneNumberCountrySelectionInterface;

import models.PhoneNumber;

import utils.Tools;

import views.ContactDetailsForm;

public class BookingOptions_stepper_2_ContactDetailsInputFragment extends FrameworkFragment implements Step, BlockingStep
        , PhoneNumberCountrySelectionInterface {

    /**
     * Bundle key under which newInstance stores the layout resource id.
     */
    private static final String LAYOUT_RESOURCE_ID_ARG_KEY = "messageResourceId";

    private ContactDetailsForm contactDetailsForm;
    private LinearLayout parentLinearLayout, headerLL;
    private UserDetails userDetails;

    public static BookingOptions_stepper_2_ContactDetailsInputFragment newInstance(@LayoutRes int resourceId) {

        Bundle arguments = new Bundle();
        arguments.putInt(LAYOUT_RESOURCE_ID_ARG_KEY, resourceId);
        BookingOptions_stepper_2_ContactDetailsInputFragment bookingOptionsStepper2ContactDetailsInputFragment = new BookingOptions_stepper_2_ContactDetailsInputFragment();
        bookingOptionsStepper2ContactDetailsInputFragment.setArguments(arguments);
        return bookingOptionsStepper2ContactDetailsInputFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must come from newInstance, because the layout id is read from them.
        View rootView = inflater.inflate(getArguments().getInt(LAYOUT_RESOURCE_ID_ARG_KEY),
                container, false);
        headerLL = rootView.findViewById(R.id.payment_stepper_3_header_ll);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Builds the form once the activity exists, because loadUserdetails casts the activity and
        // reads its cart items.
        loadUserdetails();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The form is rebuilt when the step becomes visible and verification has not yet succeeded
        // (userDetails is still null). Once it has succeeded, entered values are kept.
        if (isVisibleToUser && userDetails == null) {
            loadUserdetails();
        }
    }


    /**
     * Replaces any previous form with a new instance, so header views never stack up. The activity
     * must be a FrameworkActivity and a BookingInfoActivity.
     */
    private void loadUserdetails() {
        headerLL.removeAllViews();

        contactDetailsForm = new ContactDetailsForm(getContext(), (FrameworkActivity) getActivity());
        contactDetailsForm.setCountrySelectionInterface(this);

        // The business of the first cart item decides last-name visibility. Bus hides the field,
        // air, hotel and activity show it, and any other value leaves the form's default.
        BusinessObject businessObject = ((BookingInfoActivity) Objects.requireNonNull(getActivity())).getCartItems().get(0);
        if (businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_bus))) {
            contactDetailsForm.setLastNameVisibility(View.GONE);
        }else if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_air))){
            contactDetailsForm.setLastNameVisibility(View.VISIBLE);
        }else if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_hotel))) {
            contactDetailsForm.setLastNameVisibility(View.VISIBLE);
        }else if(businessObject.getBusiness().equalsIgnoreCase(getString(R.string.business_activity))){
            contactDetailsForm.setLastNameVisibility(View.VISIBLE);
        }

        headerLL.addView(contactDetailsForm);
    }

    @Override
    public void onNextClicked(StepperLayout.OnNextClickedCallback callback) {
        // Hides the keyboard before moving on. Next needs no further check here, because the
        // stepper calls verifyStep.
        Tools.hideKeyBoard(Objects.requireNonNull(getActivity()).getCurrentFocus(), getActivity());
        callback.goToNextStep();
    }

    @Override
    public void onBackClicked(StepperLayout.OnBackClickedCallback callback) {
        Tools.hideKeyBoard(Objects.requireNonNull(getActivity()).getCurrentFocus(), getActivity());
        callback.goToPrevStep();
    }

    @Override
    public void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback) {

    }

    @Override
    public void onError(@NonNull VerificationError error) {
    }

    @Override
    public VerificationError verifyStep() {
        // Returning null lets the stepper advance. The details are stored on the activity only
        // after a successful validation.
        if (contactDetailsForm.validateScreen()) {
            userDetails = contactDetailsForm.getContactFormUserdetailObject();
            ((BookingInfoActivity) Objects.requireNonNull(getActivity())).setContactUserDetails(userDetails);
            ((BookingInfoActivity) Objects.requireNonNull(getActivity())).setItineraryName(contactDetailsForm.getItineraryName());
            return null;
        } else {
            // An invalid form returns this error, and the stepper stays on the step.
            return new VerificationError(getString(R.string.error_invalid_information));
        }
    }

    @Override
    public void onSelected() {
    }

    private int selectedPhoneNumberViewid;
    /**
     * Request codes that tell onActivityResult which number field the picked country belongs to.
     */
    private final static int CODE_GET_PHONE_COUNTRY_CALL_PRIMARY = 151, CODE_GET_PHONE_COUNTRY_CALL_ALTERNATE = 152;

    @Override
    public void selectPrimaryPhoneNumberCountry(int id) {
        selectedPhoneNumberViewid = id;
        startActivityForResult(new Intent(getContext(), CountryCallingCodePickerActivity.class), CODE_GET_PHONE_COUNTRY_CALL_PRIMARY);
    }

    @Override
    public void selectHomePhoneNumberCountry(int id) {
        selectedPhoneNumberViewid = id;
        startActivityForResult(new Intent(getContext(), CountryCallingCodePickerActivity.class), CODE_GET_PHONE_COUNTRY_CALL_ALTERNATE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, data is expected to be non-null. A missing "phone_country" extra leaves
        // the number unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_GET_PHONE_COUNTRY_CALL_PRIMARY) {
            PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");

            if (number != null) {
                contactDetailsForm.setMobileNumber(number);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == CODE_GET_PHONE_COUNTRY_CALL_ALTERNATE) {
            PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");

            if (number != null) {
                contactDetailsForm.setHomeNumber(number);
            }
        }
    }

    /**
     * String resource id of this step's title.
     */
    public int getName() {
        return R.string.stepper_contact_detail;
    }

    @Override
    public void selectCountry() {

    }
}
