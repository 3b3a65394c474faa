package fragments;

import activities.CountryCallingCodePickerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.StatusInfo;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.user.UserForgotPasswordRequestScreenDTO;
import com.belmeto.sdk.models.screen.user.UserForgotPasswordResponseScreenDTO;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import java.util.Arrays;

import listeners.PhoneNumberCountrySelectionInterface;

import models.PhoneNumber;

import views.CustomButton;
import views.CustomEditTextView;
import views.PhoneNumberInput;
import views.ViewTabSwitcher;

/**
 * Serves as both the callback for the forgot-password API call and the country-picker hook for the
 * phone input, so the request it sends and the picker result it receives both come back to this
 * same instance.
 */
public class ForgotPasswordFragment extends FrameworkFragment implements BelmeToAPIListener<UserForgotPasswordRequestScreenDTO, UserForgotPasswordResponseScreenDTO>,
        PhoneNumberCountrySelectionInterface {


    private CustomButton cancelButton;
    private CustomButton submitButton;
    private CustomEditTextView editTextUserName;
    private CustomEditTextView editTextEmail;
    private PhoneNumberInput mobileNumber;
    /**
     * Rebuilt from scratch on every submit, so no email, phone or user ID carries over from an
     * earlier attempt.
     */
    private UserDetails userDetails;
    private TextView forgotPasswordDescriptionTextView;
    private LinearLayout layoutEmailSection;
    private ViewTabSwitcher toggleSwitch;
    /**
     * Written only by setupOptionView and read by onSubmitClicked and onBelmeToAPIResponse, so it
     * decides both which fields are validated and which "not found" message is shown.
     */
    private boolean isEmailView;
    /**
     * Holds the caller's text until onResume copies it into a field; it is then nulled, so
     * returning to the screen does not overwrite what the user typed.
     */
    private String prefillText;
    private boolean isPhoneNumber = false;

    public static String TAG = "ForgotPasswordFragment";

    /**
     * The bundle keys here must match the ones read in onCreate; onCreate reads getArguments()
     * without a null check, so the fragment has to be built through this method.
     */
    public static ForgotPasswordFragment newInstance(boolean isPhone, String text) {
        Bundle args = new Bundle();
        args.putBoolean("isPhoneNumber", isPhone);
        args.putString("prefillText", text);

        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPhoneNumber = getArguments().getBoolean("isPhoneNumber");
        prefillText = getArguments().getString("prefillText");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        // onResume runs on every return to the screen, so the switch to tab 1 is reapplied each
        // time; the prefill is applied once and then cleared. isPhoneNumber only
        // changes which field gets the prefill, because the email-versus-phone view is driven by
        // setupOptionView through the tab callback.
        if (isPhoneNumber) {
            toggleSwitch.switchTo(1);
            if (prefillText != null) {
                mobileNumber.setActlFormatPhoneNumber(prefillText);
                prefillText = null;
            }
        } else {
            if (prefillText != null) {
                editTextEmail.setText(prefillText);
                prefillText = null;
            }
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view. This gives
     * subclasses a chance to initialize themselves once they know their view
     * hierarchy has been completely created. The fragment's view hierarchy is not however
     * attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editTextUserName = view.findViewById(R.id.activity_forgot_password_username);
        editTextEmail = view.findViewById(R.id.activity_forgot_password_email);
        mobileNumber = view.findViewById(R.id.activity_forgot_password_phone_number_view);
        cancelButton = view.findViewById(R.id.activity_forgot_password_cancel);
        submitButton = view.findViewById(R.id.activity_forgot_password_submit);
        toggleSwitch = view.findViewById(R.id.activity_forgot_password_toggle_switch);
        forgotPasswordDescriptionTextView = view.findViewById(R.id.activity_forgot_password_description_text);
        layoutEmailSection = view.findViewById(R.id.activity_forgot_password_email_section);
        // DONE on the email field feeds the editor-action listener below, which turns the
        // keyboard's Done key into a submit.
        editTextEmail.setImeOption(CustomEditTextView.ImeOption.DONE);
        editTextEmail.setInputType(CustomEditTextView.InputType.EMAIL);

        // When neither email nor phone login is enabled, the tab switcher is hidden and the
        // username field is shown, so the user stays in the email view and must fill in both
        // username and email.
        if (!(getApplicationEnvironment().isEmailForLoginEnabled() || getApplicationEnvironment().isPhoneNumberForLoginEnabled())) {
            toggleSwitch.setVisibility(View.GONE);
            editTextUserName.setVisibility(View.VISIBLE);
            editTextUserName.setImeOption(CustomEditTextView.ImeOption.NEXT);
            editTextUserName.setInputType(CustomEditTextView.InputType.TEXT);
        }

        // Lets the phone input call selectCountry on this fragment when the user taps its country
        // selector.
        this.mobileNumber.setInterface(this);
        this.toggleSwitch.setOnSwitcherTabSelected(new ViewTabSwitcher.OnTabSwitcherClick() {
            @Override
            public void onTabSelected(int option) {
                setupOptionView(option);
            }
        });
        // Starts in the email view whatever the arguments say; only a tab callback can change it.
        setupOptionView(1);

        this.editTextEmail.setOnEditorAction(new CustomEditTextView.SetOnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false afterwards leaves the IME's own handling of the action in place
                // as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitButton.performClick();
                }
                return false;
            }
        });

        setUpEvents();
    }


    private void setUpEvents() {
        this.submitButton.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                onSubmitClicked();
            }
        });

        this.cancelButton.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                onCancelClicked();
            }
        });
    }

    /**
     * Finishes the whole host activity rather than popping just this fragment.
     */
    private void onCancelClicked() {
        getActivity().finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown; for
     * example, an empty username and an empty email show just the username error.
     */
    private void onSubmitClicked() {
        userDetails = new UserDetails();

        String phoneNumber;

        if (isEmailView) {
            String email = editTextEmail.getText();
            // The user ID is set even when the username field is hidden, in which case it carries
            // whatever that hidden field holds.
            userDetails.setUserID(editTextUserName.getText());

            // The username is required only when it is visible, which happens just in the branch
            // of onViewCreated where both login methods are disabled.
            if (editTextUserName.getVisibility() == View.VISIBLE
                    && editTextUserName.validateInputText(CustomEditTextView.EditTextType.SimpleText)
                    == CustomEditTextView.SIMPLE_TEXT_EMPTY) {
                showSnackBar(getString(R.string.error_enter_username));
                return;
            }

            // Empty and malformed email get separate messages, so validateInputText is called once
            // for each outcome.
            if (editTextEmail.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_EMPTY) {
                showSnackBar(getString(R.string.empty_email));
                return;
            }

            if (editTextEmail.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
                showSnackBar(getString(R.string.error_invalid_email_format));
                return;
            }
            // The email is stored only after every check has passed, so a failed submit leaves the
            // request without one.
            userDetails.getContactInformation().setEmail(email);
        } else {
            String countryCode = mobileNumber.getCountryCode();
            phoneNumber = mobileNumber.getNumber();
            // The number is trimmed before the emptiness test, so input of only spaces counts as
            // empty; the untrimmed value from the earlier call is what gets sent.
            if (TextUtils.isEmpty(mobileNumber.getNumber().trim())) {
                Toast.makeText(getActivity(), getContext().getString(R.string.error_enter_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!mobileNumber.validatePhoneNumberLength()) {
                Toast.makeText(getActivity(), getContext().getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT).show();
                return;
            }
            // In the phone view only the country code and number are set; no email or user ID is
            // put on the request.
            userDetails.getContactInformation().setPhoneNumberCountryCode(countryCode);
            userDetails.getContactInformation().setPhoneNumber(phoneNumber);
        }

        // Nothing after this hides the loader on the submit path, so onBelmeToAPIResponse must
        // always reach hideLoader at its end.
        showLoader(getString(R.string.lbl_please_wait));

        UserForgotPasswordRequestScreenDTO dto = new UserForgotPasswordRequestScreenDTO();
        dto.setRequest(userDetails);

        // The response comes back to this fragment through onBelmeToAPIResponse, because the
        // fragment is passed as the listener.
        this.ExecuteAPI(new BelmeToAPIRequest<>(Screen.PATH_FORGOT_PASSWORD,
                dto,
                this,
                UserForgotPasswordResponseScreenDTO.class,
                true));
    }

    /**
     * Picks one message and shows it in a dialog for a parsed response, or a snackbar otherwise;
     * every branch falls through to hideLoader at the end.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<UserForgotPasswordRequestScreenDTO, UserForgotPasswordResponseScreenDTO> response) {

        if (response != null) {
            if (response.isSuccess()) {

                if (response.getResponse() != null) {

                    String message;

                    // Three outcomes: success gives the "sent" message, an unknown user gives a
                    // message chosen from settings and the current view, and any other status
                    // shows the server's own text.
                    if (response.getResponse().getStatus().toStatusInfo() == StatusInfo.Success) {
                        message = getString(R.string.message_password_sent_successfully);
                    } else if (response.getResponse().getStatus().getCode() == StatusInfo.LoginUserDoesNotExist.getStatus()) {
                        // With registration disabled, one combined "username or email incorrect"
                        // message is used whatever view is active; otherwise the message names the
                        // field the user actually filled.
                        if (!getApplicationEnvironment().isRegistrationEnabled()) {
                            message = getString(R.string.error_incorrect_username_email);
                        } else if (isEmailView) {
                            message = getString(R.string.error_email_incorrect);
                        } else {
                            message = getString(R.string.error_mobile_number_incorrect);
                        }
                    } else {
                        message = response.getResponse().getStatus().getMessage();
                    }
                    // The dialog has only an OK action, and its callback receives the dialog as
                    // the first argument; dismissing it also finishes the activity, so the flow
                    // ends on both success and failure statuses.
                    showCustomAlertDialog(getString(R.string.title_forgot_password),
                            message,
                            null, false, null,
                            getString(R.string.label_ok),
                            null, new FrameworkCallback() {
                                @Override
                                public void onFrameworkActionPerformed(FrameworkActionEvents action, Object... args) {
                                    Dialog dialog = (Dialog) args[0];
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });

                } else {
                    // A successful call with no body shows the error list in Arrays.toString form,
                    // e.g. two errors appear as "[first, second]".
                    showSnackBar(Arrays.toString(response.getErrors().toArray()));
                }

            } else {
                showSnackBar(getString(R.string.server_error));
            }
        } else {
            showSnackBar(getString(R.string.server_error));
        }

        hideLoader();
    }

    /**
     * Shows the email input for option 1, otherwise the mobile number input.
     */
    private void setupOptionView(int option) {
        // Any option other than 1 is treated as the phone view, so an unexpected tab value falls
        // back to the phone input.
        if (option == 1) {
            layoutEmailSection.setVisibility(View.VISIBLE);
            mobileNumber.setVisibility(View.GONE);
            isEmailView = true;
            forgotPasswordDescriptionTextView.setText(R.string.forgot_password_message_email);
        } else {
            layoutEmailSection.setVisibility(View.GONE);
            mobileNumber.setVisibility(View.VISIBLE);
            isEmailView = false;
            forgotPasswordDescriptionTextView.setText(R.string.forgot_password_message_mobile);
        }
    }

    @Override
    public void selectCountry() {
        Intent i = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        // The request code 153 must match the check in onActivityResult, or the chosen country is
        // ignored.
        startActivityForResult(i, 153);
    }

    @Override
    public void selectHomePhoneNumberCountry(int toolTipPosition) {

    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int toolTipPosition) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both the OK result and the matching request code are needed; a cancelled picker leaves
        // the current country unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 153) {
            // The "phone_country" extra key must match what the picker puts in its result; a
            // missing extra yields null, and then nothing is applied.
            PhoneNumber phoneNumber = (PhoneNumber) intent.getSerializableExtra("phone_country");
            if (phoneNumber != null) {
                mobileNumber.setPhoneNumberCountry(phoneNumber);
            }
        }
    }
}
