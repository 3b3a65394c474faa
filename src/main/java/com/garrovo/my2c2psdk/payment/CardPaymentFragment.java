package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.adapter.CountryAdapter;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.Country;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.utils.DialogUtils;

import java.util.ArrayList;

/**
 * Card payment form (credit card, or KBZ card with its PIN) for a new card, with its issuing
 * country, or for the payer's stored card shown masked.
 */
public final class CardPaymentFragment extends PaymentFormFragment implements View.OnClickListener {
    private Country selectedCountry;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        sdk.ippTransaction = false;
        if (getArguments() != null) {
            My2c2pSDK.PaymentChannel paymentChannel = (My2c2pSDK.PaymentChannel) getArguments().getSerializable("PaymentChannel");
            if (paymentChannel != null) {
                sdk.paymentChannel = paymentChannel;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_my2c2p_payment_card, container, false);
        if (!checkSecureFields(view)) {
            return view;
        }
        rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        titleView = (TextView) view.findViewById(R.id.tv_fragment_title);
        newCardLayout = (LinearLayout) view.findViewById(R.id.fragment_my2c2p_payment_card_newCard);
        storedCardLayout = (LinearLayout) view.findViewById(R.id.fragment_my2c2p_payment_card_storedCard);
        emailLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsEmail);
        storedCardEmailLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardEmail);
        cvvLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsCVV);
        storedCardCvvLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardCVV);
        expiryDateLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsExpiryDate);
        storedCardExpiryDateLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardExpiryDate);
        pinLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsPin);
        View storeCardLayout = view.findViewById(R.id.ll_storedCard);
        maskedCardNumber = (TextView) view.findViewById(R.id.tv_maskedCardNo);
        saveCardCheckBox = (CheckBox) view.findViewById(R.id.cb_storeCard);
        cardNumberField = (SecureEditText) view.findViewById(R.id.et_cardNo);
        expiryDateField = (SecureEditText) view.findViewById(R.id.et_expiryDate);
        storedCardExpiryDateField = (SecureEditText) view.findViewById(R.id.et_storedCardExpiryDate);
        cvvField = (SecureEditText) view.findViewById(R.id.et_cvv2);
        storedCardCvvField = (SecureEditText) view.findViewById(R.id.et_cvv);
        pinField = (SecureEditText) view.findViewById(R.id.et_pin);
        cardHolderNameField = (EditText) view.findViewById(R.id.et_cardHolderName);
        issuerField = (EditText) view.findViewById(R.id.fragment_my2c2p_payment_card_country);
        emailField = (EditText) view.findViewById(R.id.et_email);
        storedCardEmailField = (EditText) view.findViewById(R.id.et_storedCardEmail);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        changeCardButton = (Button) view.findViewById(R.id.btn_changeCard);
        payButton = (Button) view.findViewById(R.id.btn_submit);

        boolean kbz = sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ);
        titleView.setText(getResources().getString(kbz ? R.string.my2c2pSDK_payment_type_kbz : R.string.my2c2pSDK_payment_type_cc));

        cardNumberField.setIsProductionMode(sdk.productionMode);
        expiryDateField.setIsProductionMode(sdk.productionMode);
        storedCardExpiryDateField.setIsProductionMode(sdk.productionMode);
        cvvField.setIsProductionMode(sdk.productionMode);
        storedCardCvvField.setIsProductionMode(sdk.productionMode);
        pinField.setIsProductionMode(sdk.productionMode);

        cancelButton.setOnClickListener(this);
        changeCardButton.setOnClickListener(this);
        issuerField.setOnClickListener(this);
        payButton.setOnClickListener(this);

        saveCardCheckBox.setChecked(sdk.enableStoreCard);
        storeCardLayout.setVisibility(sdk.enableStoreCard ? View.VISIBLE : View.GONE);

        if (PaymentUtils.isNotEmpty(sdk.storedCardUniqueID)) {
            String maskedPan = merchantInfo != null && merchantInfo.getPayment() != null ? merchantInfo.getPayment().getMaskedPan() : "";
            setupCardMode(true, sdk.storedCardUniqueID, maskedPan);
        } else {
            setupCardMode(false, "", "");
        }
        setPinVisibility(kbz ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public final void onClick(View view) {
        rootLayout.requestFocus();
        if (view == changeCardButton) {
            sdk.storedCardUniqueID = "";
            sdk.pan = "";
            setupCardMode(false, "", "");
        } else if (view == cancelButton) {
            ((My3DSActivity) getActivity()).showPaymentOptionsIfMany();
        } else if (view == issuerField) {
            showCountryOptions();
        } else if (view == payButton) {
            pay();
        }
    }

    /**
     * Shows the stored card (its unique ID and masked number) or the new card form, and the CVV,
     * expiry and email fields the merchant's card settings ask for.
     */
    private void setupCardMode(boolean storedCard, String storedCardUniqueID, String maskedPan) {
        if (storedCard) {
            newCardLayout.setVisibility(View.GONE);
            storedCardLayout.setVisibility(View.VISIBLE);
            maskedCardNumber.setText(maskedPan);
            storedCardId = storedCardUniqueID;
            storedCardEmailField.setText(sdk.cardHolderEmail);
            if (merchantInfo != null && merchantInfo.getPayment() != null) {
                if (merchantInfo.getPayment().useStoredCardOnly()) {
                    changeCardButton.setVisibility(View.GONE);
                }
                String panExpiry = merchantInfo.getPayment().getPanExpiry();
                setExpiryDateVisibility(panExpiry.isEmpty() ? View.GONE : View.VISIBLE);
                if (!panExpiry.isEmpty()) {
                    storedCardExpiryDateField.setText(panExpiry);
                    storedCardExpiryDateField.setSelection(panExpiry.length());
                }
            }
        } else {
            cardNumberField.setSecureEditTextChangedListener(this);
            newCardLayout.setVisibility(View.VISIBLE);
            storedCardLayout.setVisibility(View.GONE);
            cardHolderNameField.setText(sdk.cardHolderName);
            emailField.setText(sdk.cardHolderEmail);
            storedCardId = "";
            setExpiryDateVisibility(View.VISIBLE);
        }
        if (merchantInfo != null && merchantInfo.getPayment() != null) {
            boolean showCvv = merchantInfo.getPayment().requireCVV() || !merchantInfo.getPayment().hideCVV();
            setCardFieldsVisibility(showCvv ? View.VISIBLE : View.GONE);
            setEmailFieldsVisibility(merchantInfo.getPayment().hideEmail() ? View.GONE : View.VISIBLE);
            int emailHint = merchantInfo.getPayment().requireEmail() ? R.string.my2c2pSDK_hint_email : R.string.my2c2pSDK_hint_email_optional;
            emailField.setHint(getResources().getString(emailHint));
            storedCardEmailField.setHint(getResources().getString(emailHint));
        }
    }

    private void showCountryOptions() {
        final ArrayList<Country> countries = merchantInfo != null && merchantInfo.getOptions() != null ? merchantInfo.getOptions().getCountryList() : new ArrayList<Country>();
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView listView = (ListView) view.findViewById(R.id.list_installment_option);
        listView.setAdapter(new CountryAdapter(getActivity(), countries, selectedCountry != null ? selectedCountry.getCode() : ""));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                selectedCountry = countries.get(position);
                issuerField.setText(selectedCountry.getName());
                sdk.panCountry = selectedCountry.getCode();
                dialog.dismiss();
            }
        });
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(view);
        dialog.show();
    }

    private void pay() {
        boolean kbz = sdk.paymentChannel.equals(My2c2pSDK.PaymentChannel.KBZ);
        boolean emailRequired = merchantInfo == null || merchantInfo.getPayment() == null || merchantInfo.getPayment().requireEmail();
        String errorText = null;
        if (PaymentUtils.isEmpty(storedCardId)) {
            String cardNumberError = cardNumberField.validateCardNumber(sdk.cardType);
            String cardTypeError = cardNumberField.validateAllowedCardType(merchantInfo != null ? merchantInfo.getOptions() : null, sdk.paymentChannel);
            String expiryError = expiryDateField.validateExpiryDate(merchantInfo, paymentType);
            String cvvError = cvvField.validateCVV(merchantInfo, paymentType);
            String pinError = kbz ? pinField.validatePin() : null;
            String email = emailField.getText().toString().trim();
            if (cardNumberError != null) {
                errorText = cardNumberError;
                cardNumberField.requestFocus();
            } else if (cardTypeError != null) {
                errorText = cardTypeError;
                cardNumberField.requestFocus();
            } else if (PaymentUtils.isEmpty(cardHolderNameField.getText())) {
                errorText = getResources().getString(R.string.my2c2pSDK_err_empty_card_holder);
                cardHolderNameField.requestFocus();
            } else if (PaymentUtils.hasSpecialChar(cardHolderNameField.getText().toString())) {
                errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_card_holder);
                cardHolderNameField.requestFocus();
            } else if (selectedCountry == null) {
                errorText = getResources().getString(R.string.my2c2pSDK_empty_panCountry);
                issuerField.requestFocus();
            } else if (expiryError != null) {
                errorText = expiryError;
                expiryDateField.requestFocus();
            } else if (cvvError != null) {
                errorText = cvvError;
                cvvField.requestFocus();
            } else if (pinError != null) {
                errorText = pinError;
                pinField.requestFocus();
            } else if (emailRequired && email.isEmpty()) {
                errorText = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                emailField.requestFocus();
            } else if (!email.isEmpty() && !PaymentUtils.matchesPattern(email)) {
                errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                emailField.requestFocus();
            }
        } else {
            boolean hasPanExpiry = merchantInfo != null && merchantInfo.getPayment() != null && !merchantInfo.getPayment().getPanExpiry().isEmpty();
            String expiryError = storedCardExpiryDateField.validateExpiryDate(merchantInfo, null);
            String cvvError = storedCardCvvField.validateCVV(merchantInfo, null);
            String email = storedCardEmailField.getText().toString().trim();
            if (hasPanExpiry && expiryError != null) {
                errorText = expiryError;
                storedCardExpiryDateField.requestFocus();
            } else if (cvvError != null) {
                errorText = cvvError;
                storedCardCvvField.requestFocus();
            } else if (emailRequired && email.isEmpty()) {
                errorText = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                storedCardEmailField.requestFocus();
            } else if (!email.isEmpty() && !PaymentUtils.matchesPattern(email)) {
                errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                storedCardEmailField.requestFocus();
            }
        }
        if (errorText != null) {
            DialogUtils.showToast(getActivity(), errorText);
            return;
        }
        if (!checkSecureInputs(cardNumberField, storedCardCvvField, cvvField, expiryDateField, storedCardExpiryDateField, pinField)) {
            return;
        }

        errorMessage = "";
        sdk.chargeNextDate = "";
        sdk.payCategoryID = "";
        sdk.storeCard = saveCardCheckBox.isChecked();
        if (PaymentUtils.isNotEmpty(storedCardId)) {
            sdk.storedCardUniqueID = storedCardId;
            sdk.cardHolderEmail = storedCardEmailField.getText().toString().trim();
            sdk.hostedCardInfo = buildSecurePayJson(null, storedCardCvvField, storedCardExpiryDateField, null);
        } else {
            sdk.storedCardUniqueID = "";
            sdk.cardHolderName = cardHolderNameField.getText().toString().trim();
            sdk.cardHolderEmail = emailField.getText().toString().trim();
            sdk.hostedCardInfo = buildSecurePayJson(cardNumberField, cvvField, expiryDateField, kbz ? pinField : null);
        }
        sdk.pan = "";
        sdk.cardExpireMonth = "";
        sdk.cardExpireYear = "";
        sdk.securityCode = "";
        sdk.cardPin = "";
        if (validatePaymentFields()) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, createSecureLoader());
        } else {
            DialogUtils.showToast(getActivity(), errorMessage);
        }
    }
}
