/*
 * Drives the OTP step of sign-up. It takes user details and an entry-path code from its arguments,
 * shows the phone number, and lets the user submit the typed code, ask for a new one, or go back.
 * Submitting sends a USER_SIGNUP request whose reply arrives in this fragment's own
 * onBelmeToAPIResponse. That handler turns error statuses into alerts or snack bars and, when the
 * reply carries user details, stores them and leaves by the path the entry code picks. Resending
 * uses a separate VERIFY_OTP request with an inline listener that also writes the shared
 * SmsReceiver.OTP_DELIMITER.
 */
package fragments;

import activities.LandingActivity;
import activities.SignInActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserOtpVerificationResponseScreenDTO;
import com.belmeto.sdk.models.screen.user.UserSignupRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserSignupResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import models.ApplicationData;

import receiver.SmsReceiver;

public class FragmentOTPVerification extends FrameworkFragment implements View.OnClickListener,
        BelmeToAPIListener<UserSignupRequestScreenDTO, UserSignupResponseScreenDTO> {
    public static String TAG = FragmentOTPVerification.class.getSimpleName();
    private static BookingOptions_stepper_1_TravellerDetailsInputFragment.LoginCompleteInterface callback;
    Button submitButton;
    ImageButton editMobileButton;
    TextView mobileNumber, resendOTP;
    EditText otpEditText;
    /**
     * Details passed in by the caller; they go into both requests, supply the shown phone number
     * and prefill the sign-in screen from the alerts, while the response handler reads its own
     * copy from the reply.
     */
    UserDetails userDetails;
    /**
     * Read from the arguments; it only decides what happens after a reply with user details, not
     * how any request is built.
     */
    private int userFrom;

    /**
     * userFrom picks the success path in onBelmeToAPIResponse: 1 returns RESULT_OK to the
     * calling activity, 0 shows a registered alert and opens LandingActivity, 2 shows the
     * forgot-password alert. Any other value shows nothing on success.
     */
    public static FragmentOTPVerification newInstance(int userFrom, UserDetails details) {
        Bundle args = new Bundle();
        args.putSerializable("userDetails", details);
        args.putInt("user_comes_from_view", userFrom);
        FragmentOTPVerification fragment = new FragmentOTPVerification();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before initLayout, which reads userDetails for the phone label; it expects the
     * arguments set by newInstance, and a missing entry code falls back to 0, the sign-up path.
     */
    private void readBundle() {
        Bundle args = getArguments();
        this.userDetails = (UserDetails) args.getSerializable("userDetails");
        this.userFrom = args.getInt("user_comes_from_view", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp_verification, container, false);
        readBundle();
        initLayout(view);
        return view;
    }

    /**
     * Listeners are attached here, after onCreateView has found the views in initLayout, so the
     * buttons they use are already set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initClickListner();
    }

    private void initLayout(View view) {
        otpEditText = view.findViewById(R.id.fragment_otp_verification_edittext);
        submitButton = view.findViewById(R.id.fragment_otp_verification_verify_otp_btn);
        mobileNumber = view.findViewById(R.id.fragment_otp_verification_edit_mobile_txt);
        editMobileButton = view.findViewById(R.id.fragment_otp_verification_edit_mobile_image);
        resendOTP = view.findViewById(R.id.fragment_otp_verification_resend_otp);
        if (userDetails != null) {
            mobileNumber.setText(userDetails.getContactInformation().getPhoneNumber());
        }
    }

    /**
     * register all click listners
     */
    private void initClickListner() {
        submitButton.setOnClickListener(this);
        editMobileButton.setOnClickListener(this);
        resendOTP.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_otp_verification_resend_otp:
                executeVeryOTP(userDetails);
                break;
            case R.id.fragment_otp_verification_verify_otp_btn:
                // Only blank input is rejected here; because of the trim, a code made only of
                // spaces counts as empty, and any other text is sent for the reply's status to
                // judge.
                if (TextUtils.isEmpty(otpEditText.getText().toString().trim())) {
                    showSnackBar(getString(R.string.error_empty_otp));
                } else {
                    // Without details the tap does nothing and no loader appears.
                    if (userDetails != null) {
                        executeSignupApi(userDetails);
                    }
                }
                break;
            case R.id.fragment_otp_verification_edit_mobile_image:
                backToSignpFragment();
                break;
            default:
                break;
        }
    }

    private void backToSignpFragment() {
        // Goes back through the activity's back handling, returning to whatever the back stack
        // holds before this screen.
        getActivity().onBackPressed();
    }


    private void executeSignupApi(UserDetails userDetails) {

        // This loader is hidden first thing in onBelmeToAPIResponse, so every reply branch starts
        // with it gone.
        showLoader(getString(R.string.label_verifying));
        UserSignupRequestScreenDTO signupRequestScreenDTO = new UserSignupRequestScreenDTO();
        signupRequestScreenDTO.setRequest(userDetails);
        // The typed code travels inside the sign-up request, so checking the code and creating the
        // account are one USER_SIGNUP call whose reply comes to onBelmeToAPIResponse.
        signupRequestScreenDTO.setSmsOtp(otpEditText.getText().toString().trim());
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.USER_SIGNUP, signupRequestScreenDTO,
                this, UserSignupResponseScreenDTO.class, true));

        Log.e("called", " - yess");

    }

    /**
     * callback for user signup
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<UserSignupRequestScreenDTO, UserSignupResponseScreenDTO> response) {
        hideLoader();

        // Branches are tested in order and the first three need a successful call; for example, a
        // successful call with status UserSignupInvalidOtp fails the first test and stops at the
        // second with an alert.
        if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.SignupUserAlreadyExists) {
            showAlert(getString(R.string.already_registered),
                    getString(R.string.already_registered_description_phone),
                    getString(R.string.go_to_signin), getString(com.seltatra.paymentgateway.R.string.cancel), false, new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                            switch (frameworkActionEvents) {
                                case CLICK_BUTTON_POSITIVE:
                                    Intent intent = new Intent(getContext(), SignInActivity.class);
                                    intent.putExtra("isPhoneNumber", true);
                                    // The prefill joins country code and number with a dash, so
                                    // code 1 and number 5550100 give "1-5550100", sent with
                                    // isPhoneNumber set to true.
                                    intent.putExtra("prefillText", userDetails.getContactInformation().getPhoneNumberCountryCode() + "-" + userDetails.getContactInformation().getPhoneNumber());
                                    startActivity(intent);
                                    break;
                                case CLICK_BUTTON_NEGATIVE:
                                    // The negative button only closes the dialog, leaving the user
                                    // on the OTP screen.
                                    cancelAlertDialog();
                                    break;
                            }
                        }
                    });
            return;
        } else if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.UserSignupInvalidOtp) {
            showAlert(getString(R.string.error_otp_verification),
                    getString(R.string.error_otp_verification_fail_message),
                    getString(R.string.ok));
            // These returns stop the success handling further down from running after an error
            // status. The failed-call branch has no return, so the code after it still runs.
            return;
        } else if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() != StatusInfo.Success) {
            // Any other non-Success status from a successful call ends here, so from a successful
            // call the code below is reached only with Success.
            showSnackBar(getString(R.string.error_otp_verification));
            return;
        } else if (!response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.SignupUserAlreadyExists) {
            showAlert(getString(R.string.error_title_account_taken),
                    String.format(getString(R.string.error_email_already_taken), userDetails.getContactInformation().getEmail()),
                    getString(R.string.go_to_signin), getString(com.seltatra.paymentgateway.R.string.cancel), false, new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                            switch (frameworkActionEvents) {
                                case CLICK_BUTTON_POSITIVE:
                                    Intent intent = new Intent(getContext(), SignInActivity.class);
                                    intent.putExtra("isPhoneNumber", true);
                                    intent.putExtra("prefillText", userDetails.getContactInformation().getPhoneNumberCountryCode() + "-" + userDetails.getContactInformation().getPhoneNumber());
                                    startActivity(intent);
                                    break;
                                case CLICK_BUTTON_NEGATIVE:
                                    cancelAlertDialog();
                                    break;
                            }
                        }
                    });
        }

        // This runs after the failed-call alert as well as after Success. Any user details in
        // the response are stored and acted on.
        if (response.getResponse() != null) {
            // This local shadows the field: it holds the details from the reply, while the field
            // keeps the ones passed in.
            UserDetails userDetails = response.getResponse().getResponse();
            if (userDetails != null && userDetails.getContactInformation() != null) {
                // Stored under "userDetails", a different key from "signup_user_details" written
                // by the resend path.
                setValue("userDetails", userDetails);
                // 1: booking step, 0: sign-up, 2: forgot password
                if (userFrom == 1) {
                    // The caller gets only RESULT_OK and an empty intent back, no data.
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (userFrom == 0) {
                    // This callback does not check which event fired, so any action on the alert
                    // leads on to LandingActivity.
                    showAlert(getString(R.string.label_registered_successfully),
                            getString(R.string.label_ok), new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                                    // A new ApplicationData with only the first-open flag set to
                                    // false is handed to setValue under "application_data", not
                                    // one read back from storage.
                                    ApplicationData applicationData = new ApplicationData();
                                    applicationData.setAppFirstTimeOpen(false);
                                    setValue("application_data", applicationData);
                                    Intent intent = new Intent(getContext(), LandingActivity.class);
                                    startActivity(intent);

                                    // Finishing closes this activity, so going back from
                                    // LandingActivity does not return to the OTP screen.
                                    getActivity().finish();
                                }
                            });
                } else if (userFrom == 2) {
                    // The last argument is the callback; like the sign-up one it ignores the event
                    // type and finishes with RESULT_OK.
                    showAlert(getString(R.string.title_forgot_password),
                            getString(R.string.forgot_password_success),
                            getString(R.string.ok), null,
                            false, null, new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents frameworkActionEvents, Object... objects) {
                                    Intent intent = new Intent();
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            });
                }
            } else {
                // Reached when the reply has no user details or they lack contact information,
                // including after the failed-call alert above.
                showSnackBar(getString(R.string.error_missing_information));
                Log.e("result", " - null ");
            }
        }

    }

    /**
     * Asks for a fresh code; the parameter is final so the inline listener can store it, and this
     * path uses its own showProgress and cancelProgress pair rather than the sign-up loader.
     */
    private void executeVeryOTP(final UserDetails userDetails) {
        showProgress(getString(R.string.lbl_please_wait));
        UserOtpVerificationRequestScreenDTO userOtpVerificationRequestScreenDTO = new UserOtpVerificationRequestScreenDTO();
        userOtpVerificationRequestScreenDTO.setRequest(userDetails);
        ExecuteAPI(new BelmeToAPIRequest<>(Screen.VERIFY_OTP, userOtpVerificationRequestScreenDTO, new BelmeToAPIListener<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<UserOtpVerificationRequestScreenDTO, UserOtpVerificationResponseScreenDTO> response) {
                if (response.isSuccess() && response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                    setValue("signup_user_details", userDetails);
                    // The reply body is written into the static SmsReceiver.OTP_DELIMITER, so it
                    // is shared with the receiver for the life of the process and replaced by each
                    // successful resend.
                    SmsReceiver.OTP_DELIMITER = response.getResponse().getResponse();
                    showSnackBar(getString(R.string.otp_resend_success));
                } else {
                    showSnackBar(response.getResponse().getStatus().getMessage());
                }
                // Runs after both branches, so the progress opened by showProgress is closed on
                // success and on failure.
                cancelProgress();
            }
        }, UserOtpVerificationResponseScreenDTO.class, true));

        Log.e("called", " - yess");
    }
}
