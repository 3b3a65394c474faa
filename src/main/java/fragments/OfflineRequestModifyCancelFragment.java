/*
 * Collects contact details and a comment so the user can ask for an offline modification or
 * cancellation of a booking, and posts that request to the booking service. The booking data
 * arrives as a serialized RequestModifyCancelParam, which onCreate reads before onViewCreated
 * finds the views, wires listeners, prefills saved contact details and builds the terms label. The
 * send button enables only while the terms box is ticked. Validation then builds a
 * ChangeRequestInfo and sends it to the cancellation or modification path. Success returns
 * RESULT_OK to the host activity and closes it, and failure offers a retry that validates again.
 */
package fragments;

import activities.CountryCallingCodePickerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetro.runningbusticketb2c.R;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.ChangeRequestInfo;
import com.belmeto.sdk.models.common.CobrandDetail;
import com.belmeto.sdk.models.common.UserDetails;
import com.belmeto.sdk.models.screen.mybookings.BookingChangeRequestScreenDTO;
import com.belmeto.sdk.models.screen.mybookings.BookingChangeResponseScreenDTO;
import com.belmeto.sdk.util.Defaults;

import framework.FrameworkActionEvents;
import framework.FrameworkCallback;
import framework.FrameworkFragment;

import listeners.PhoneNumberCountrySelectionInterface;

import models.PhoneNumber;
import models.RequestModifyCancelParam;

import utils.Tools;

import views.CustomButton;
import views.CustomEditTextView;
import views.PhoneNumberInput;

/**
 * Serves as its own listener for the terms checkbox and for the phone input's country-picker
 * request.
 */
public class OfflineRequestModifyCancelFragment extends FrameworkFragment implements PhoneNumberCountrySelectionInterface, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the country picker's result.
     */
    private static final int PHONE_COUNTRY_SELECTION = 153;

    private TextView textBookingRefNo, textItineraryNo, textTermsCondition;
    private CustomEditTextView emailEdittext, editSkypeId, editFax, editComment;
    private CheckBox checkTerms;
    private View view;
    private CustomButton buttonSendRequest;
    /**
     * Set once in onCreate from the arguments; it supplies the reference numbers shown on screen
     * and copied into the change request.
     */
    private RequestModifyCancelParam requestParam;
    private PhoneNumberInput phoneNumber;
    /**
     * Filled from the cobrand entry whose short description is SIGNUPTERMS; stays null when there
     * is no such entry, and the terms link then does nothing.
     */
    private String termsConditions = null;

    /**
     * Stores the parameter under "RequestParam", the same key readBundle reads back, so the object
     * must be Serializable to fit in the Bundle.
     */
    public static OfflineRequestModifyCancelFragment newInstance(RequestModifyCancelParam requestModifyCancelParam) {
        Bundle args = new Bundle();
        args.putSerializable("RequestParam", requestModifyCancelParam);
        OfflineRequestModifyCancelFragment fragment = new OfflineRequestModifyCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so requestParam is ready before onViewCreated fills the views from it.
        readBundle();
    }

    private void readBundle() {
        if (getArguments() != null) {
            requestParam = (RequestModifyCancelParam) getArguments().getSerializable("RequestParam");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initUiControls looks up child views on it rather than on
        // onViewCreated's parameter.
        view = inflater.inflate(R.layout.fragment_request_modification_cancellation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found first, since each of the following methods dereferences these
        // fields.
        initUiControls();
        setUpEvents();
        setUpData();
        setupTermsConditionCheckbox();
    }

    private void setUpData() {
        textBookingRefNo.setText(requestParam.getBookingRefNo());
        textItineraryNo.setText(requestParam.getBookingItineraryRefNo());
        // getValue returns null when no user details are stored, in which case the contact fields
        // stay empty for manual entry.
        UserDetails userDetails = getValue("userDetails", UserDetails.class);
        if (userDetails != null) {
            // The number is copied only when a country code is present, so a saved number without
            // a code is not prefilled.
            if (!TextUtils.isEmpty(userDetails.getContactInformation().getPhoneNumberCountryCode())) {
                phoneNumber.setCountryCode(userDetails.getContactInformation().getPhoneNumberCountryCode());
                phoneNumber.setNumber(userDetails.getContactInformation().getPhoneNumber());
            }
            if (!TextUtils.isEmpty(userDetails.getContactInformation().getEmail())) {
                emailEdittext.setText(userDetails.getContactInformation().getEmail());
            }
        }
        // The loop does not break on a match, so if several entries are SIGNUPTERMS, the last
        // one's value is kept.
        for (CobrandDetail cobrandDetail :
                getApplicationEnvironment().getCobrandDetails()) {
            if (!TextUtils.isEmpty(cobrandDetail.getShortDesc()) && cobrandDetail.getShortDesc().equalsIgnoreCase("SIGNUPTERMS")) {
                termsConditions = cobrandDetail.getValue();
            }
        }

    }

    private void initUiControls() {
        textBookingRefNo = view.findViewById(R.id.fragment_request_booking_ref_no_value);
        textItineraryNo = view.findViewById(R.id.fragment_request_itinerary_no_value);
        textTermsCondition = view.findViewById(R.id.fragment_request_terms_condition_lbl);
        emailEdittext = view.findViewById(R.id.fragment_request_email_edittext);
        editSkypeId = view.findViewById(R.id.fragment_request_skype_edittext);
        editFax = view.findViewById(R.id.fragment_request_fax_edittext);
        editComment = view.findViewById(R.id.fragment_request_comment_edittext);
        checkTerms = view.findViewById(R.id.fragment_request_terms_condition_checkbox);
        phoneNumber = view.findViewById(R.id.fragment_request_phone_number_view);
        buttonSendRequest = view.findViewById(R.id.fragment_request_send_request_button);
    }

    private void setupTermsConditionCheckbox() {
        textTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString ss = new SpannableString(getString(R.string.label_agree_all_terms_conditions));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With no terms text the tap is ignored and no dialog opens.
                if (!TextUtils.isEmpty(termsConditions)) {
                    showCustomAlertDialog(getString(R.string.terms_and_condition_lbl),
                            Tools.getHtmlFormattedText(termsConditions).toString()
                            , null, true, null, getString(R.string.label_ok), null, new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents actionType, Object... args) {
                            // The callback's first argument is the dialog itself, closed when OK
                            // is tapped.
                            Dialog dialog = (Dialog) args[0];
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link styled like the rest of the label, without an underline; the
                // transparent highlight below also hides the tap flash.
                ds.setUnderlineText(false);
            }
        };
        // The span runs from character 34 up to, but not including, 54 of the label, so the
        // localized string must be at least 54 characters long or setSpan throws
        // IndexOutOfBoundsException.
        ss.setSpan(clickableSpan, 34, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTermsCondition.setText(ss);
        textTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        textTermsCondition.setHighlightColor(Color.TRANSPARENT);
    }

    private void setUpEvents() {
        checkTerms.setOnCheckedChangeListener(this);
        phoneNumber.setInterface(this);
        // Tapping send only validates; the request is built and sent only when every check passes.
        buttonSendRequest.setOnCustomButtonClickListener(new CustomButton.OnCustomButtonClicked() {
            @Override
            public void onButtonClick() {
                validateInputs();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sending is possible only while the terms box is ticked.
        if (isChecked) {
            buttonSendRequest.setEnable(true);
        } else {
            buttonSendRequest.setEnable(false);

        }
    }

    @Override
    public void selectCountry() {
        // The picker's answer returns to onActivityResult under PHONE_COUNTRY_SELECTION.
        Intent phoneCountry = new Intent(getContext(), CountryCallingCodePickerActivity.class);
        startActivityForResult(phoneCountry, PHONE_COUNTRY_SELECTION);
    }

    @Override
    public void selectHomePhoneNumberCountry(int position) {

    }

    @Override
    public void selectPrimaryPhoneNumberCountry(int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHONE_COUNTRY_SELECTION:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker returns a PhoneNumber under "phone_country"; a null value is
                    // ignored, so the current country stays selected.
                    PhoneNumber number = (PhoneNumber) data.getSerializableExtra("phone_country");
                    if (number != null) {
                        phoneNumber.setPhoneNumberCountry(number);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so the user
     * sees one message at a time. For example, an empty email and an empty comment show only
     * error_email.
     */
    private void validateInputs() {
        if (emailEdittext.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_EMPTY) {
            showToast(getContext().getString(R.string.error_email), Toast.LENGTH_SHORT);
            return;
        } else if (emailEdittext.validateInputText(CustomEditTextView.EditTextType.Email) == CustomEditTextView.EMAIL_INVALID) {
            showToast(getContext().getString(R.string.error_invalid_email_format), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(phoneNumber.getNumber().trim())) {
            showToast(getContext().getString(R.string.error_enter_phone_number), Toast.LENGTH_SHORT);
            return;
        } else if (!phoneNumber.validatePhoneNumberLength()) {
            showToast(getContext().getString(R.string.error_please_enter_valid_phone_number), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(editComment.getText().toString())) {
            showToast(getString(R.string.error_enter_comment), Toast.LENGTH_SHORT);
            return;
        }
        ChangeRequestInfo changeRequestInfo = new ChangeRequestInfo();
        changeRequestInfo.setBookingStatus(requestParam.getBookingStatus());
        changeRequestInfo.setBookingStatusID(requestParam.getBookingStatusId());
        changeRequestInfo.setBookingRefNo(requestParam.getBookingRefNo());
        changeRequestInfo.setItineraryRefNo(requestParam.getBookingItineraryRefNo());
        changeRequestInfo.setBusinessShortDescription(requestParam.getBusinessShortDesc());
        changeRequestInfo.setComment(editComment.getText().toString().trim());
        changeRequestInfo.setPhone(phoneNumber.getActlFormatPhoneNumber());
        changeRequestInfo.setFax(editFax.getText().toString().trim());
        changeRequestInfo.setSkype(editSkypeId.getText().toString().trim());
        changeRequestInfo.setEmail(emailEdittext.getText());
        // The request is stamped with today's date from Defaults.
        changeRequestInfo.setTransactionDate(Defaults.getTodayDate());
        // The request type from the arguments decides which service path receives the request.
        sendOfflineRequest(requestParam.getRequestType(), changeRequestInfo);
    }

    public void sendOfflineRequest(String requestType, ChangeRequestInfo changeRequestInfo) {
        // The loader stays up until the response callback, which hides it on both the success and
        // the failure path.
        showLoader(getString(R.string.lbl_please_wait));

        BookingChangeRequestScreenDTO requestScreenDTO = new BookingChangeRequestScreenDTO();
        requestScreenDTO.setRequest(changeRequestInfo);
        Screen screenToLoad;
        // Only "request_cancel", compared case-insensitively, picks the cancellation path; every
        // other value goes to modification.
        if (requestType.equalsIgnoreCase("request_cancel")) {
            screenToLoad = Screen.PATH_REQUEST_CANCELLATION;
        } else {
            screenToLoad = Screen.PATH_REQUEST_MODIFICATION;
        }

        BelmeToAPIRequest belmeToAPIRequest = new BelmeToAPIRequest<>(screenToLoad, requestScreenDTO, new BelmeToAPIListener<BookingChangeRequestScreenDTO, BookingChangeResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<BookingChangeRequestScreenDTO, BookingChangeResponseScreenDTO> response) {
                hideLoader();
                // Success needs a non-null response, a non-null payload and the success flag;
                // anything else shows the retry snackbar.
                if (response != null && response.getResponse() != null && response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("Response", "success");
                    // Tells the caller the request went through, with RESULT_OK and the extra
                    // Response set to "success", then closes the host activity.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    showSnackBar(getContext().getString(R.string.error_somthing_wrong), getString(R.string.label_retry), new FrameworkCallback() {
                        @Override
                        public void onFrameworkActionPerformed(FrameworkActionEvents actionType, Object... args) {
                            // Retry runs validateInputs again, so current field values are re-read
                            // and a fresh ChangeRequestInfo is built rather than resending the old
                            // one.
                            validateInputs();
                        }
                    });
                }
            }
        }, BookingChangeResponseScreenDTO.class, true);

        ExecuteAPI(belmeToAPIRequest);
    }
}
