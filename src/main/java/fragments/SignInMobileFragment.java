/*
 * Builds the mobile-number sign-in screen from three parts: a phone input paired with a country
 * picker, a terms line whose two fixed character ranges open the terms and privacy texts, and a
 * sign-in button that drives callSigninApi. The OTP request runs asynchronously. Its reply either
 * saves the entered details and replaces this screen with the OTP screen in the same container, or
 * shows the server's message. Results from the country picker come back through onActivityResult
 * and are forwarded to the picker built in onCreateView.
 */
package fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationResponseScreenDTO;
import com.eltetro.runningbusticketb2c.R;

import framework.FrameworkFragment;

import listeners.PhoneNumberCountryPicker;

import receiver.SmsReceiver;

import views.CustomTextView;
import views.PhoneNumberInput;

/**
 * Adds sign-in by mobile number. Tapping the sign-in button reports completion to the registered
 * listener, asks the engine to send a code to the number and then swaps in the OTP verification
 * screen.
 */
public class SignInMobileFragment extends FrameworkFragment implements View.OnClickListener {
    public static String TAG = "SignInMobileFragment";
    /**
     * Static, so it outlives the empty-argument recreation this class relies on. Every instance
     * shares it, though, and each newInstance call replaces the listener for all of them. It may
     * be null, so onClick checks it before use.
     */
    private static BookingOptions_stepper_1_TravellerDetailsInputFragment.LoginCompleteInterface callback;
    private Button mobileSignInButton;
    private PhoneNumberInput phoneNumberInput;
    private PhoneNumberCountryPicker countryPicker;
    /**
     * Request code handed to the country picker when it is built. onActivityResult forwards every
     * result, together with its request code, to that picker.
     */
    private static final int COUNTRY_SELECTION_REQUEST = 304;

    public SignInMobileFragment() {
        // Required empty for fragment manager to recreate fragment on device rotation
    }

    /**
     * The listener goes into the static field rather than the arguments bundle. The bundle stays
     * empty, so the fragment manager restores nothing about the listener.
     */
    public static SignInMobileFragment newInstance(BookingOptions_stepper_1_TravellerDetailsInputFragment.LoginCompleteInterface loginCompleteInterface) {
        callback = loginCompleteInterface;
        Bundle bundle = new Bundle();
        SignInMobileFragment signInMobileFragment = new SignInMobileFragment();
        signInMobileFragment.setArguments(bundle);
        return signInMobileFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_sign_in_mobile, container, false);

        mobileSignInButton = (Button) mView.findViewById(R.id.fragment_sign_in_mobile_sign_in_button);
        mobileSignInButton.setOnClickListener(this);

        CustomTextView termsTextView = (CustomTextView)mView.findViewById(R.id.fragment_sign_in_mobile_terms_textview);
        SpannableString termsAndPrivacy = new SpannableString(getResources().getString(R.string.sign_in_mobile_terms_and_condition_text));
        // The span offsets are fixed character positions in the string resource: characters 32 up
        // to 52 open the terms text, and 57 up to 71 open the privacy text. If the resource is
        // reworded or translated, the ranges no longer follow the words. A string shorter than 71
        // characters makes setSpan throw IndexOutOfBoundsException.
        termsAndPrivacy.setSpan(new ClickableSpan() {
            @Override public void onClick(View v) {
                showCobrandDetailsAlert("Terms And Conditions", "signupterms");
            }

            // Keeps the default link styling of the span but turns off the underline.
            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 32, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsAndPrivacy.setSpan(new ClickableSpan() {
            @Override public void onClick(View v) {
                showCobrandDetailsAlert("Privacy Policy", "privacypolicyterms");
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, 57, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsTextView.setText(termsAndPrivacy);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        CustomTextView passwordTextView = (CustomTextView)mView.findViewById(R.id.fragment_sign_in_mobile_password_textview);
        SpannableString loginWithPassword = new SpannableString(getResources().getString(R.string.sign_in_mobile_login_password_text));
        // Offsets 12 up to 20 of the password text form a link, so the resource must be at least
        // 20 characters long. Unlike the two terms links, this one keeps its underline.
        loginWithPassword.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, 12, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordTextView.setText(loginWithPassword);
        passwordTextView.setMovementMethod(LinkMovementMethod.getInstance());
        passwordTextView.setHighlightColor(Color.TRANSPARENT); // prevent TextView change background when highlight

        // The picker holds this fragment and the input, and the input is given the picker as its
        // interface, so each side references the other.
        phoneNumberInput = (PhoneNumberInput) mView.findViewById(R.id.fragment_sign_in_mobile_phone_input);
        countryPicker = new PhoneNumberCountryPicker(this, phoneNumberInput, COUNTRY_SELECTION_REQUEST);
        phoneNumberInput.setInterface(countryPicker);

        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The listener is told before the request is even sent, so it fires whatever the OTP
        // request later returns.
        if (id == R.id.fragment_sign_in_mobile_sign_in_button){
            if(callback != null){
                callback.loginCompleted();
            }

            callSigninApi();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker, whatever its request code.
        countryPicker.onActivityResult(requestCode, resultCode, data);
    }

    private void callSigninApi(){
        // Only the country code and number are filled in. The same object is later saved and
        // passed to the OTP screen, so both see exactly what was sent.
        final UserDetails userDetails = new UserDetails();
        userDetails.getContactInformation().setPhoneNumberCountryCode(phoneNumberInput.getCountryCode());
        userDetails.getContactInformation().setPhoneNumber(phoneNumberInput.getNumber());
        // The loader shown here is hidden as the first step of the reply, on success and failure
        // alike.
        showLoader(getString(R.string.lbl_please_wait));
        UserOtpVerificationRequestScreenDTO requestScreenDTO = new UserOtpVerificationRequestScreenDTO();
        requestScreenDTO.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.VERIFY_OTP, requestScreenDTO, new BelmeToAPIListener<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO> response) {
                hideLoader();
                // Both the transport result and the server status must report success. A call that
                // succeeds but carries any status other than Success falls through to the snackbar
                // with the server's message.
                if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    setValue("signup_user_details", userDetails);
                    // Publishes the response payload through a static field of SmsReceiver, where
                    // it stays until something overwrites it.
                    SmsReceiver.OTP_DELIMITER = response.getResponse().getResponse();
                    gotoOTPVerifyFragment(userDetails);
                } else {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
            }
        }, UserOtpVerificationResponseScreenDTO.class, true));
    }

    private void gotoOTPVerifyFragment(UserDetails userDetails){
        // Replaces whatever is in the sign-in container, this fragment included, with the OTP
        // screen. commitAllowingStateLoss lets the commit go through even when the reply lands
        // after the activity has saved its state; the swap may then not be restored after
        // recreation.
        getFragmentManager().beginTransaction().replace(R.id.singin_mobile_framelayout, FragmentOTPVerification.newInstance(0, userDetails),
                FragmentOTPVerification.TAG).commitAllowingStateLoss();
    }
}
