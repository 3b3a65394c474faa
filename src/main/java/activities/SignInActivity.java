package activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ApplicationEnvironment;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserLoginRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserLoginResponseScreenDTO;
import com.eltetro.runningbusticketb2c.R;

import java.util.HashMap;
import java.util.Map;

import fragments.ForgotPasswordFragment;
import fragments.SignInMobileFragment;

import framework.FrameworkActivity;

import listeners.FormBackStackListener;
import listeners.PhoneNumberCountryPicker;

import social.AbstractSocialLogin;
import social.SocialAPIParameters;
import social.SocialLoginCallback;
import social.SocialLoginFactory;
import social.SocialProfile;

import utils.ConstantValues;

import views.PhoneNumberInput;

/**
 * Sign-in screen: email, username or mobile number with password, or a Facebook/Google account,
 * through the USER_LOGIN call; it also leads to forgot password, sign-in by mobile and sign up.
 * Opened from a booking ("user_comes_from_view" 1) it returns RESULT_OK, otherwise it opens the
 * landing screen. "isPhoneNumber" and "prefillText" ("code-number" for a phone) prefill the form.
 */
public class SignInActivity extends FrameworkActivity implements SocialLoginCallback {

    private static final int SIGN_UP_REQUEST = 201;
    private static final String FACEBOOK = "facebook";
    private static final String GOOGLE = "google";

    private EditText userEditText;
    private PhoneNumberInput phoneNumberInput;
    private EditText passwordEditText;
    private PhoneNumberCountryPicker countryPicker;
    private int userFrom;
    private Map<String, AbstractSocialLogin> socialLogins = new HashMap<>();
    private AbstractSocialLogin pendingSocialLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setUpToolBar(null, getString(R.string.sign_in_title), 0);
        userFrom = getIntent().getIntExtra(ConstantValues.USER_FROM, 0);

        userEditText = findViewById(R.id.activity_sign_in_user);
        phoneNumberInput = findViewById(R.id.activity_sign_in_phone_input);
        passwordEditText = findViewById(R.id.activity_sign_in_password);
        countryPicker = new PhoneNumberCountryPicker(this, phoneNumberInput, COUNTRY_SELECTION_REQUEST);
        phoneNumberInput.setInterface(countryPicker);

        setUpOptions(getApplicationEnvironment());
        prefill();

        getSupportFragmentManager().addOnBackStackChangedListener(new FormBackStackListener(getSupportFragmentManager(),
                findViewById(R.id.activity_sign_in_form), findViewById(R.id.activity_sign_in_container)));
    }

    private void setUpOptions(ApplicationEnvironment environment) {
        userEditText.setVisibility(environment.isEmailForLoginEnabled() || environment.isUsernameForLoginEnabled()
                || !environment.isPhoneNumberForLoginEnabled() ? View.VISIBLE : View.GONE);
        phoneNumberInput.setVisibility(environment.isPhoneNumberForLoginEnabled() ? View.VISIBLE : View.GONE);

        View mobileButton = findViewById(R.id.activity_sign_in_mobile);
        mobileButton.setVisibility(environment.isPhoneNumberForLoginEnabled() ? View.VISIBLE : View.GONE);
        mobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(SignInMobileFragment.newInstance(null));
            }
        });

        View forgotPasswordButton = findViewById(R.id.activity_sign_in_forgot_password);
        forgotPasswordButton.setVisibility(environment.isForgotPasswordEnabled() ? View.VISIBLE : View.GONE);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isPhone = userEditText.getVisibility() != View.VISIBLE || (TextUtils.isEmpty(userEditText.getText()) && !phoneNumberInput.isEmpty());
                String text = isPhone ? phoneNumberInput.getActlFormatPhoneNumber() : userEditText.getText().toString().trim();
                showFragment(ForgotPasswordFragment.newInstance(isPhone, TextUtils.isEmpty(text) ? null : text));
            }
        });

        View signUpButton = findViewById(R.id.activity_sign_in_sign_up);
        signUpButton.setVisibility(environment.isRegistrationEnabled() ? View.VISIBLE : View.GONE);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                intent.putExtra(ConstantValues.USER_FROM, userFrom);
                startActivityForResult(intent, SIGN_UP_REQUEST);
            }
        });

        setUpSocialButton(environment, R.id.activity_sign_in_facebook, FACEBOOK);
        setUpSocialButton(environment, R.id.activity_sign_in_google, GOOGLE);

        findViewById(R.id.activity_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithPassword();
            }
        });
    }

    private void setUpSocialButton(ApplicationEnvironment environment, int buttonId, final String type) {
        boolean isIntegrated = false;
        if (environment.getSocialNetworkIntegration() != null) {
            for (String network : environment.getSocialNetworkIntegration()) {
                if (type.equalsIgnoreCase(network)) {
                    isIntegrated = true;
                }
            }
        }
        View button = findViewById(buttonId);
        button.setVisibility(isIntegrated ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInWithSocialNetwork(type);
            }
        });
    }

    private void prefill() {
        String prefillText = getIntent().getStringExtra("prefillText");
        if (prefillText != null) {
            if (getIntent().getBooleanExtra("isPhoneNumber", false)) {
                phoneNumberInput.setActlFormatPhoneNumber(prefillText);
            } else {
                userEditText.setText(prefillText);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_sign_in_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void signInWithPassword() {
        String user = userEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        UserDetails userDetails = new UserDetails();

        if (userEditText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(user)) {
            if (user.contains("@")) {
                if (!isValidEmail(user)) {
                    showSnackBar(getString(R.string.error_invalid_email_format));
                    return;
                }
                userDetails.getContactInformation().setEmail(user);
            } else {
                userDetails.setLoginName(user);
            }
        } else if (phoneNumberInput.getVisibility() == View.VISIBLE && !phoneNumberInput.isEmpty()) {
            if (!phoneNumberInput.validatePhoneNumberLength()) {
                showSnackBar(getString(R.string.error_please_enter_valid_phone_number));
                return;
            }
            userDetails.getContactInformation().setPhoneNumberCountryCode(phoneNumberInput.getCountryCode());
            userDetails.getContactInformation().setPhoneNumber(phoneNumberInput.getNumber());
        } else {
            showSnackBar(getString(userEditText.getVisibility() == View.VISIBLE ? R.string.error_enter_username : R.string.error_enter_phone_number));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showSnackBar(getString(R.string.error_password));
            return;
        }
        userDetails.setPassword(password);
        login(userDetails);
    }

    private void signInWithSocialNetwork(String type) {
        AbstractSocialLogin socialLogin = socialLogins.get(type);
        if (socialLogin == null) {
            socialLogin = SocialLoginFactory.getInstance(type, new SocialAPIParameters(this));
            socialLogin.initialize(getClass().getSimpleName());
            socialLogin.setSocialLoginCallBack(this);
            socialLogins.put(type, socialLogin);
        }
        pendingSocialLogin = socialLogin;
        socialLogin.askOrCheckForLogin();
    }

    @Override
    public void onSocialLoginCompleted(int statusCode, SocialProfile profile) {
        pendingSocialLogin = null;
        if (statusCode == SocialLoginCallback.STATUS_SUCCESS && profile != null) {
            UserDetails userDetails = new UserDetails();
            userDetails.getOpenIDs().put(profile.getSocialType(), profile.getSocialId());
            userDetails.setFirstName(profile.getFirstName());
            userDetails.setLastName(profile.getLastName());
            userDetails.getContactInformation().setEmail(profile.getEmailAddress());
            login(userDetails);
        } else {
            showSnackBar(getString(R.string.sign_in_social_failed));
        }
    }

    private void login(UserDetails userDetails) {
        showLoader(getString(R.string.lbl_please_wait));
        UserLoginRequestScreenDTO requestScreenDTO = new UserLoginRequestScreenDTO();
        requestScreenDTO.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_LOGIN, requestScreenDTO, new BelmeToAPIListener<UserLoginRequestScreenDTO, UserLoginResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserLoginRequestScreenDTO, UserLoginResponseScreenDTO> response) {
                hideLoader();
                if (response.getResponse() == null || response.getResponse().getStatus() == null) {
                    showSnackBar(getString(R.string.server_error));
                } else if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success
                        && response.getResponse().getResponse() != null) {
                    setValue(KEY_USER_DETAILS, response.getResponse().getResponse());
                    onSignedIn();
                } else {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
            }
        }, UserLoginResponseScreenDTO.class, false));
    }

    private void onSignedIn() {
        if (userFrom == 1) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            startActivity(new Intent(this, LandingActivity.class));
            finishAffinity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (countryPicker.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == SIGN_UP_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                onSignedIn();
            }
        } else if (pendingSocialLogin != null && (requestCode >>> 16) == 0) {
            pendingSocialLogin.registerActivityResult(requestCode, resultCode, data);
        }
    }
}
