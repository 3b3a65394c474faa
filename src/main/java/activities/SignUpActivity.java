package activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationResponseScreenDTO;
import com.eltetro.runningbusticketb2c.R;

import fragments.FragmentOTPVerification;

import framework.FrameworkActivity;

import listeners.FormBackStackListener;
import listeners.PhoneNumberCountryPicker;

import receiver.SmsReceiver;

import utils.ConstantValues;

import views.PhoneNumberInput;

/**
 * Sign-up screen: collects the new user's details, has the SMS code sent (VERIFY_OTP) and then
 * shows FragmentOTPVerification, which signs the user up with that code. "user_comes_from_view"
 * is handed on to it (1 from a booking, which then gets RESULT_OK back). The code SmsReceiver reads
 * from the SMS fills the code field.
 */
public class SignUpActivity extends FrameworkActivity {

    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText emailEditText;
    private PhoneNumberInput phoneNumberInput;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private PhoneNumberCountryPicker countryPicker;
    private int userFrom;

    private BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditText otpEditText = findViewById(R.id.fragment_otp_verification_edittext);
            String otp = intent.getStringExtra("otp");
            if (otpEditText != null && otp != null) {
                otpEditText.setText(otp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setUpToolBar(null, getString(R.string.sign_up_title), 0);
        userFrom = getIntent().getIntExtra(ConstantValues.USER_FROM, 0);

        firstNameEditText = findViewById(R.id.activity_sign_up_first_name);
        lastNameEditText = findViewById(R.id.activity_sign_up_last_name);
        emailEditText = findViewById(R.id.activity_sign_up_email);
        phoneNumberInput = findViewById(R.id.activity_sign_up_phone_input);
        passwordEditText = findViewById(R.id.activity_sign_up_password);
        confirmPasswordEditText = findViewById(R.id.activity_sign_up_confirm_password);
        countryPicker = new PhoneNumberCountryPicker(this, phoneNumberInput, COUNTRY_SELECTION_REQUEST);
        phoneNumberInput.setInterface(countryPicker);

        findViewById(R.id.activity_sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });

        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("otpdata"));

        getSupportFragmentManager().addOnBackStackChangedListener(new FormBackStackListener(getSupportFragmentManager(),
                findViewById(R.id.activity_sign_up_form), findViewById(R.id.activity_sign_up_container)));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        super.onDestroy();
    }

    private void signUp() {
        String firstName = firstNameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(firstName)) {
            showSnackBar(getString(R.string.error_first_name));
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showSnackBar(getString(R.string.empty_email));
            return;
        }
        if (!isValidEmail(email)) {
            showSnackBar(getString(R.string.error_invalid_email_format));
            return;
        }
        if (phoneNumberInput.isEmpty()) {
            showSnackBar(getString(R.string.error_enter_phone_number));
            return;
        }
        if (!phoneNumberInput.validatePhoneNumberLength()) {
            showSnackBar(getString(R.string.error_please_enter_valid_phone_number));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showSnackBar(getString(R.string.error_password));
            return;
        }
        if (password.length() <= 5) {
            showSnackBar(getString(R.string.error_password_length));
            return;
        }
        if (!password.equals(confirmPasswordEditText.getText().toString())) {
            showSnackBar(getString(R.string.error_confirm_password_not_match));
            return;
        }

        UserDetails userDetails = new UserDetails();
        userDetails.setFirstName(firstName);
        userDetails.setLastName(lastNameEditText.getText().toString().trim());
        userDetails.setPassword(password);
        userDetails.getContactInformation().setEmail(email);
        userDetails.getContactInformation().setPhoneNumberCountryCode(phoneNumberInput.getCountryCode());
        userDetails.getContactInformation().setPhoneNumber(phoneNumberInput.getNumber());
        sendSmsCode(userDetails);
    }

    private void sendSmsCode(final UserDetails userDetails) {
        showLoader(getString(R.string.lbl_please_wait));
        UserOtpVerificationRequestScreenDTO requestScreenDTO = new UserOtpVerificationRequestScreenDTO();
        requestScreenDTO.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.VERIFY_OTP, requestScreenDTO, new BelmeToAPIListener<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO> response) {
                hideLoader();
                if (response.getResponse() == null || response.getResponse().getStatus() == null) {
                    showSnackBar(getString(R.string.server_error));
                } else if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    setValue(KEY_SIGNUP_USER_DETAILS, userDetails);
                    SmsReceiver.OTP_DELIMITER = response.getResponse().getResponse();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.activity_sign_up_container, FragmentOTPVerification.newInstance(userFrom, userDetails), FragmentOTPVerification.TAG)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                } else {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
            }
        }, UserOtpVerificationResponseScreenDTO.class, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        countryPicker.onActivityResult(requestCode, resultCode, data);
    }
}
