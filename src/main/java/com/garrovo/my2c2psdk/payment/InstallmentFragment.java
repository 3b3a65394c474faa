/*
 * Shows the installment-payment form, where the user pays with a new card or a stored card, picks
 * an issuing bank and a plan, then submits. onCreate marks the shared SDK object as an installment
 * transaction and loads the banks for the installment type. onCreateView binds views and calls
 * setupCardMode, which chooses the stored- or new-card layout and auto-picks the bank or plan when
 * only one exists. The bank and plan dialogs hand taps to BankOptionClickListener and
 * InstallmentOptionClickListener, which write selectedBank, selectedInstallmentOption and SDK
 * fields back here. On pay, onClick validates fields in order, copies values into the SDK and
 * restarts the secure loader.
 */
package com.garrovo.my2c2psdk.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter.PaymentUtils;
import com.garrovo.my2c2psdk.adapter.BankOptionAdapter;
import com.garrovo.my2c2psdk.adapter.InstallmentOptionAdapter;
import com.garrovo.my2c2psdk.listener.AgentSelectionListener;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.model.IppBankOptions;
import com.garrovo.my2c2psdk.model.IppOptions;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class InstallmentFragment extends PaymentFormFragment implements View.OnClickListener {
    private TextView maskedBankName;
    /**
     * Plan field for new-card mode; package-private because BankOptionClickListener clears it
     * directly.
     */
    EditText installmentOption;
    /**
     * Plan field for stored-card mode; autoSelectInstallmentOption picks it when storedCard is
     * true.
     */
    private EditText maskedInstallmentOption;
    /**
     * Current bank. It stays null until the bank dialog or the stored card's BIN match sets it,
     * and change card and onDestroy reset it to null.
     */
    IppBankOptions selectedBank;
    /**
     * Current plan; null means none chosen, which blocks payment in both validation branches.
     */
    IppOptions selectedInstallmentOption;
    /**
     * Banks for the current installment type, filled in onCreate. Their order is both the bank
     * dialog's row order and the index BankOptionClickListener reads.
     */
    ArrayList<IppBankOptions> bankOptionList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Marks the shared SDK object for an installment transaction before any view is built; the
        // version string is written as is.
        this.sdk.version = "9.4";
        this.sdk.ippTransaction = true;
        // Both arguments are optional; a missing or null value keeps the SDK's existing
        // installment type or card type.
        if (getArguments() != null) {
            My2c2pSDK.InstallmentType installmentType = (My2c2pSDK.InstallmentType) getArguments().getSerializable("InstallmentType");
            if (installmentType != null) {
                this.sdk.installmentType = installmentType;
            }
            My2c2pSDK.CardType cardType = (My2c2pSDK.CardType) getArguments().getSerializable("CardType");
            if (cardType != null) {
                this.sdk.cardType = cardType;
            }
        }
        // Cleared before refilling so a second onCreate on this instance does not append a second
        // copy of each bank.
        this.bankOptionList.clear();
        // Without merchantInfo the list stays empty. setupCardMode then leaves the bank field
        // enabled, and the bank dialog has no rows.
        if (this.merchantInfo != null) {
            this.bankOptionList.addAll(this.merchantInfo.getOptions().getIppBankOptions(this.sdk.installmentType));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.fragment_my2c2p_payment_installment, viewGroup, false);
        // If the secure-field check fails, the bare layout is returned with nothing bound and the
        // view fields stay null. onStart's null checks allow for this.
        if (!checkSecureFields(view)) {
            return view;
        }
        this.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        this.newCardLayout = (LinearLayout) view.findViewById(R.id.ll_installement_cardDetails);
        this.storedCardLayout = (LinearLayout) view.findViewById(R.id.ll_installement_storedCardDetails);
        this.emailLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsEmail);
        this.storedCardEmailLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardEmail);
        this.cvvLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsCVV);
        this.storedCardCvvLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardCVV);
        this.expiryDateLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsExpiryDate);
        this.storedCardExpiryDateLayout = (LinearLayout) view.findViewById(R.id.ll_storedCardExpiryDate);
        this.pinLayout = (LinearLayout) view.findViewById(R.id.ll_cardDetailsPin);
        RelativeLayout storeCardLayout = (RelativeLayout) view.findViewById(R.id.ll_storedCard);
        this.maskedBankName = (TextView) view.findViewById(R.id.tv_maskedBankName);
        this.maskedCardNumber = (TextView) view.findViewById(R.id.tv_maskedCardNo);
        this.saveCardCheckBox = (CheckBox) view.findViewById(R.id.cb_storeCard);
        this.cardNumberField = (SecureEditText) view.findViewById(R.id.et_cardNo);
        this.expiryDateField = (SecureEditText) view.findViewById(R.id.et_expiryDate);
        this.storedCardExpiryDateField = (SecureEditText) view.findViewById(R.id.et_storedCardExpiryDate);
        this.cvvField = (SecureEditText) view.findViewById(R.id.et_cvv2);
        this.storedCardCvvField = (SecureEditText) view.findViewById(R.id.et_cvv);
        this.pinField = (SecureEditText) view.findViewById(R.id.et_pin);
        this.cardHolderNameField = (EditText) view.findViewById(R.id.et_cardHolderName);
        this.issuerField = (EditText) view.findViewById(R.id.et_bank);
        this.emailField = (EditText) view.findViewById(R.id.et_email);
        this.storedCardEmailField = (EditText) view.findViewById(R.id.et_storedCardEmail);
        this.maskedInstallmentOption = (EditText) view.findViewById(R.id.et_maskedInstallmentOption);
        this.installmentOption = (EditText) view.findViewById(R.id.et_installmentOption);
        // An empty storedCardId means new-card mode; setupCardMode puts the stored card ID here in
        // stored-card mode.
        this.storedCardId = "";
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        this.changeCardButton = (Button) view.findViewById(R.id.btn_changeCard);
        this.payButton = (Button) view.findViewById(R.id.btn_submit);
        this.titleView = (TextView) view.findViewById(R.id.tv_fragment_title);
        int titleRes;
        // Loan-card installments get their own title; every other type uses the general
        // installment title.
        if (this.sdk.installmentType.equals(My2c2pSDK.InstallmentType.LOAN_CARD)) {
            titleRes = R.string.my2c2pSDK_payment_type_installment_loan_card;
        } else {
            titleRes = R.string.my2c2pSDK_payment_type_installment;
        }
        this.titleView.setText(getResources().getString(titleRes));
        // Every secure field gets the SDK's production-mode flag before any text is entered.
        this.cardNumberField.setIsProductionMode(this.sdk.productionMode);
        this.expiryDateField.setIsProductionMode(this.sdk.productionMode);
        this.storedCardExpiryDateField.setIsProductionMode(this.sdk.productionMode);
        this.cvvField.setIsProductionMode(this.sdk.productionMode);
        this.storedCardCvvField.setIsProductionMode(this.sdk.productionMode);
        this.pinField.setIsProductionMode(this.sdk.productionMode);
        // All six clickable views share this fragment as listener, and onClick tells them apart by
        // identity.
        this.cancelButton.setOnClickListener(this);
        this.changeCardButton.setOnClickListener(this);
        this.maskedInstallmentOption.setOnClickListener(this);
        this.installmentOption.setOnClickListener(this);
        this.issuerField.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        String storedCardUniqueID = this.sdk.storedCardUniqueID;
        boolean storedCard = false;
        // The save-card box starts unchecked and is checked only when storing cards is enabled;
        // its state feeds sdk.storeCard on pay.
        this.saveCardCheckBox.setChecked(false);
        if (this.sdk.enableStoreCard) {
            storeCardLayout.setVisibility(View.VISIBLE);
            this.saveCardCheckBox.setChecked(true);
        } else {
            storeCardLayout.setVisibility(View.GONE);
        }
        // Stored-card mode needs a non-empty stored card ID and a type other than LOAN_CARD; loan
        // cards always use the new-card form.
        if (PaymentUtils.isNotEmpty(storedCardUniqueID) && !this.sdk.installmentType.equals(My2c2pSDK.InstallmentType.LOAN_CARD)) {
            storedCard = true;
        }
        if (storedCard) {
            String maskedPan = "";
            // With no payment info the masked PAN stays empty, so setupCardMode derives an empty
            // BIN from it.
            if (this.merchantInfo != null && this.merchantInfo.getPayment() != null) {
                maskedPan = this.merchantInfo.getPayment().getMaskedPan();
            }
            setupCardMode(true, storedCardUniqueID, maskedPan);
        } else {
            setupCardMode(false, "", "");
        }
        // No bank has been set yet: the stored card's BIN matched no bank, or new-card mode had
        // other than one bank. The programmatic click runs onClick's change-card branch, which
        // clears the SDK's stored card ID and PAN and rebuilds new-card mode. With exactly one
        // bank, BankOptionClickListener has already set selectedBank, so no click happens.
        if (this.selectedBank == null) {
            this.changeCardButton.performClick();
        }
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Empties the plan and bank fields when nothing is selected, so their text never shows a
        // choice the fragment does not hold. Each view may be null if onCreateView returned early.
        if (this.installmentOption != null && this.selectedInstallmentOption == null) {
            this.installmentOption.setText("");
        }
        if (this.maskedInstallmentOption != null && this.selectedInstallmentOption == null) {
            this.maskedInstallmentOption.setText("");
        }
        if (this.issuerField != null && this.selectedBank == null) {
            this.issuerField.setText("");
        }
    }

    /**
     * With autoSelect true, the first option is selected programmatically and no dialog is shown.
     * This is only used when the bank has exactly one option. The toast text tells an unpicked bank
     * apart from a stored card whose bank offers no installments.
     */
    private void showInstallmentOptions(EditText editText, boolean autoSelect, AgentSelectionListener agentSelectionListener) {
        // Checked first because InstallmentOptionClickListener reads selectedBank's options
        // without a null check.
        if (this.selectedBank == null) {
            Toast.makeText(getActivity(), PaymentUtils.isEmpty(this.storedCardId) ? getResources().getString(R.string.my2c2pSDK_installment_empty_bank_name) : getResources().getString(R.string.my2c2pSDK_installment_installment_option_not_support), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog exists before the listener is built so the listener can dismiss it after a
        // pick.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dropList = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView listView = (ListView) dropList.findViewById(R.id.list_installment_option);
        // The adapter shows selectedBank's own option list, so a tapped position indexes the same
        // list the listener reads.
        listView.setAdapter(new InstallmentOptionAdapter(getActivity(), this.selectedBank.getIppOptions()));
        listView.setOnItemClickListener(new InstallmentOptionClickListener(this, editText, dialog, agentSelectionListener));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(dropList);
        if (autoSelect) {
            try {
                // performItemClick runs the listener synchronously with position 0, so the plan is
                // stored and the callback fires without the dialog being shown. Any exception from
                // building row 0 or from the listener ends the call, and the dialog is still not
                // shown.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, 0);
                return;
            } catch (Exception e) {
                return;
            }
        }
        dialog.show();
    }

    /**
     * storedCard selects stored-card mode (storedCardUniqueID is the stored card ID, maskedPan the
     * masked PAN) or new-card mode. Bank and installment options are auto-picked when only one
     * exists.
     */
    private void setupCardMode(boolean storedCard, String storedCardUniqueID, String maskedPan) {
        int emailVisibility = View.VISIBLE;
        if (storedCard) {
            this.newCardLayout.setVisibility(View.GONE);
            this.storedCardLayout.setVisibility(View.VISIBLE);
            // The BIN is the first six characters of the masked PAN; for example
            // "123456XXXXXX7890" gives "123456". A PAN of six characters or fewer gives an empty
            // BIN.
            String bin = maskedPan.length() > 6 ? maskedPan.substring(0, 6) : "";
            Iterator it = this.bankOptionList.iterator();
            String bankName = null;
            // find the bank whose BIN list contains the stored card's BIN
            search:
            while (it.hasNext()) {
                IppBankOptions ippBankOptions = (IppBankOptions) it.next();
                Iterator it2 = ippBankOptions.getBinList().iterator();
                while (it2.hasNext()) {
                    // The comparison ignores case, and banks and BINs are tried in list order, so
                    // the first bank listing the BIN wins.
                    if (((String) it2.next()).equalsIgnoreCase(bin)) {
                        this.selectedBank = ippBankOptions;
                        bankName = ippBankOptions.getBankName();
                        break search;
                    }
                }
            }
            // If no bank matched, bankName stays null and selectedBank keeps its previous value.
            this.maskedBankName.setText(bankName);
            this.maskedCardNumber.setText(maskedPan);
            // Setting storedCardId is what sends pay validation and payment building down the
            // stored-card branch.
            this.storedCardId = storedCardUniqueID;
            if (this.storedCardEmailField != null) {
                this.storedCardEmailField.setText(this.sdk.cardHolderEmail);
            }
            if (this.merchantInfo != null && this.merchantInfo.getPayment() != null) {
                // When only stored cards are allowed, change card is hidden so the user cannot
                // switch to new-card mode.
                if (this.merchantInfo.getPayment().useStoredCardOnly()) {
                    if (this.changeCardButton != null) {
                        this.changeCardButton.setVisibility(View.GONE);
                    }
                }
                // The stored expiry is shown and prefilled only when the payment info holds one,
                // with the cursor placed after its last character.
                if (!this.merchantInfo.getPayment().getPanExpiry().isEmpty()) {
                    setExpiryDateVisibility(View.VISIBLE);
                    if (this.storedCardExpiryDateField != null) {
                        this.storedCardExpiryDateField.setText(this.merchantInfo.getPayment().getPanExpiry());
                        this.storedCardExpiryDateField.setSelection(this.merchantInfo.getPayment().getPanExpiry().length());
                    }
                }
            }
        } else {
            // The card-number watcher is attached only in new-card mode, where the number is
            // typed.
            this.cardNumberField.setSecureEditTextChangedListener(this);
            this.newCardLayout.setVisibility(View.VISIBLE);
            this.storedCardLayout.setVisibility(View.GONE);
            this.cardHolderNameField.setText(this.sdk.cardHolderName);
            if (this.emailField != null) {
                this.emailField.setText(this.sdk.cardHolderEmail);
            }
            this.storedCardId = "";
            // Exactly one bank is picked through the bank dialog's listener, and
            // BankDisableCallback then disables the field. With zero or several banks, or a null
            // list, the field stays enabled for a manual pick; for example, three banks leave it
            // enabled and empty.
            if (this.bankOptionList == null || this.bankOptionList.size() != 1) {
                this.issuerField.setEnabled(true);
            } else {
                showBankOptions(storedCard, true, new BankDisableCallback(this));
            }
        }
        if (this.merchantInfo != null) {
            if (this.merchantInfo.getPayment() != null) {
                // CVV fields are hidden only when CVV is not required and hideCVV is set; every
                // other combination shows them.
                if (this.merchantInfo.getPayment().requireCVV() || !this.merchantInfo.getPayment().hideCVV()) {
                    setCardFieldsVisibility(View.VISIBLE);
                } else {
                    setCardFieldsVisibility(View.GONE);
                }
                // Email fields are hidden only on hideEmail, and their hints mark email as
                // optional whenever it is not required.
                if (this.merchantInfo.getPayment().hideEmail()) {
                    emailVisibility = View.GONE;
                }
                setEmailFieldsVisibility(emailVisibility);
                if (this.emailField != null) {
                    this.emailField.setHint(getResources().getString(this.merchantInfo.getPayment().requireEmail() ? R.string.my2c2pSDK_hint_email : R.string.my2c2pSDK_hint_email_optional));
                }
                if (this.storedCardEmailField != null) {
                    this.storedCardEmailField.setHint(getResources().getString(this.merchantInfo.getPayment().requireEmail() ? R.string.my2c2pSDK_hint_email : R.string.my2c2pSDK_hint_email_optional));
                }
            }
        }
        // PIN is hidden for the credit-card channel; for other channels its visibility is left as
        // it was.
        if (this.sdk.paymentChannel == My2c2pSDK.PaymentChannel.CREDIT_CARD) {
            setPinVisibility(View.GONE);
        }
        // Runs in both modes, using the BIN-matched bank in stored-card mode or the auto-picked
        // bank, if any, in new-card mode. BankOptionClickListener also calls it after a bank pick,
        // so the single-plan pick can run twice.
        autoSelectInstallmentOption(storedCard);
    }

    /**
     * storedCard is forwarded to the click listener to pick which installment field is
     * auto-filled. With autoSelect true, row 0 is selected without showing the dialog.
     */
    private void showBankOptions(boolean storedCard, boolean autoSelect, AgentSelectionListener agentSelectionListener) {
        // Reuses the plan drop-list layout; only the adapter and the listener differ from
        // showInstallmentOptions.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dropList = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my2c2p_payment_installment_option_droplist, null, false);
        ListView listView = (ListView) dropList.findViewById(R.id.list_installment_option);
        // The adapter wraps bankOptionList itself, which keeps the dialog rows and the listener's
        // get(position) in step.
        listView.setAdapter(new BankOptionAdapter(getActivity(), this.bankOptionList));
        listView.setOnItemClickListener(new BankOptionClickListener(this, storedCard, dialog, agentSelectionListener));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        dialog.setView(dropList);
        // Auto-pick works as in showInstallmentOptions: row 0 is clicked synchronously, the dialog
        // is never shown, and an exception ends the call.
        if (autoSelect) {
            try {
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, 0);
                return;
            } catch (Exception e) {
                return;
            }
        }
        dialog.show();
    }

    /**
     * storedCard chooses the stored-card installment field over the new-card one. With exactly one
     * option it is auto-selected and the field locked; otherwise the field is re-enabled.
     */
    void autoSelectInstallmentOption(boolean storedCard) {
        EditText editText;
        if (storedCard) {
            editText = this.maskedInstallmentOption;
        } else {
            editText = this.installmentOption;
        }
        // Exactly one plan is picked automatically, and EditTextDisableCallback disables the
        // field. With no bank, a null option list or any other count, the field is enabled for a
        // manual pick; for example, a bank with three plans leaves it enabled.
        if (this.selectedBank != null && this.selectedBank.getIppOptions() != null && this.selectedBank.getIppOptions().size() == 1) {
            showInstallmentOptions(editText, true, new EditTextDisableCallback(editText));
        } else {
            editText.setEnabled(true);
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the plan and bank views and both selections, plus the inherited errorMessage and
        // hashValue, before the superclass tears down.
        this.maskedBankName = null;
        this.maskedInstallmentOption = null;
        this.installmentOption = null;
        this.errorMessage = null;
        this.hashValue = null;
        this.selectedInstallmentOption = null;
        this.selectedBank = null;
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        this.rootLayout.requestFocus();
        // Change card clears the SDK's stored card ID and PAN and both selections, then rebuilds
        // new-card mode. The early return skips every other branch, and onCreateView also reaches
        // this branch through performClick.
        if (view == this.changeCardButton) {
            this.sdk.storedCardUniqueID = "";
            this.sdk.pan = "";
            this.selectedBank = null;
            this.selectedInstallmentOption = null;
            setupCardMode(false, "", "");
            return;
        }
        if (view == this.cancelButton) {
            ((My3DSActivity) getActivity()).showPaymentOptionsIfMany();
        } else if (view == this.maskedInstallmentOption) {
            // Manual taps pass no callback, so the field stays enabled after a pick.
            showInstallmentOptions(this.maskedInstallmentOption, false, null);
        } else if (view == this.installmentOption) {
            showInstallmentOptions(this.installmentOption, false, null);
        } else if (view == this.issuerField) {
            // storedCard is false here, so a chosen bank with a single plan auto-fills the
            // new-card plan field.
            showBankOptions(false, false, null);
        } else if (view == this.payButton) {
            boolean emailRequired;
            // Without payment info, email is treated as required.
            if (this.merchantInfo == null || this.merchantInfo.getPayment() == null) {
                emailRequired = true;
            } else {
                emailRequired = this.merchantInfo.getPayment().requireEmail();
            }
            String errorText;
            // An empty storedCardId means new-card mode. The checks run in order and the first
            // failure wins, focusing its field.
            if (PaymentUtils.isEmpty(this.storedCardId)) {
                // All four validators run before any result is checked; each returns null when its
                // field is valid, otherwise the message to show.
                String validateCardNumber = this.cardNumberField.validateCardNumber(this.sdk.cardType);
                String validateAllowedBankBinList = this.cardNumberField.validateAllowedBankBinList(this.selectedBank);
                String validateCVV = this.cvvField.validateCVV(this.merchantInfo, this.paymentType);
                String validateExpiryDate = this.expiryDateField.validateExpiryDate(this.merchantInfo, this.paymentType);
                if (validateCardNumber != null) {
                    errorText = validateCardNumber;
                    this.cardNumberField.requestFocus();
                } else if (validateAllowedBankBinList != null) {
                    errorText = validateAllowedBankBinList;
                    this.cardNumberField.requestFocus();
                } else if (PaymentUtils.isEmpty(this.cardHolderNameField.getText())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_err_empty_card_holder);
                    this.cardHolderNameField.requestFocus();
                } else if (PaymentUtils.hasSpecialChar(this.cardHolderNameField.getText().toString())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_card_holder);
                    this.cardHolderNameField.requestFocus();
                } else if (validateExpiryDate != null) {
                    errorText = validateExpiryDate;
                    this.expiryDateField.requestFocus();
                } else if (validateCVV != null) {
                    errorText = validateCVV;
                    this.cvvField.requestFocus();
                } else if (emailRequired && this.emailField != null && PaymentUtils.isEmpty(this.emailField.getText().toString())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                    this.emailField.requestFocus();
                } else if (this.emailField != null && this.emailField.getText().toString().trim().length() > 0 && !PaymentUtils.matchesPattern(this.emailField.getText().toString())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                    this.emailField.requestFocus();
                } else if (this.selectedBank == null) {
                    errorText = getResources().getString(R.string.my2c2pSDK_installment_empty_bank_name);
                    if (this.issuerField != null) {
                        this.issuerField.requestFocus();
                    }
                } else if (this.selectedInstallmentOption == null) {
                    errorText = getResources().getString(R.string.my2c2pSDK_installment_empty_option);
                    if (this.installmentOption != null) {
                        this.installmentOption.requestFocus();
                    }
                } else {
                    errorText = null;
                }
            } else {
                // The stored-card validators get a null payment type where the new-card ones get
                // this.paymentType.
                String validateCVV = this.storedCardCvvField.validateCVV(this.merchantInfo, null);
                String validateExpiryDate = this.storedCardExpiryDateField.validateExpiryDate(this.merchantInfo, null);
                // An expiry error counts only when the payment info holds a stored expiry;
                // otherwise the validator's result is ignored.
                boolean hasPanExpiry = this.merchantInfo != null && this.merchantInfo.getPayment() != null && !this.merchantInfo.getPayment().getPanExpiry().isEmpty();
                if (hasPanExpiry && validateExpiryDate != null) {
                    errorText = validateExpiryDate;
                    this.storedCardExpiryDateField.requestFocus();
                } else if (validateCVV != null) {
                    errorText = validateCVV;
                    this.storedCardCvvField.requestFocus();
                } else if (emailRequired && this.storedCardEmailField != null && PaymentUtils.isEmpty(this.storedCardEmailField.getText().toString())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_empty_cardHolderEmail);
                    this.storedCardEmailField.requestFocus();
                } else if (this.storedCardEmailField != null && this.storedCardEmailField.getText().toString().trim().length() > 0 && !PaymentUtils.matchesPattern(this.storedCardEmailField.getText().toString())) {
                    errorText = getResources().getString(R.string.my2c2pSDK_err_invalid_email);
                    this.storedCardEmailField.requestFocus();
                } else if (this.selectedBank == null) {
                    errorText = getResources().getString(R.string.my2c2pSDK_installment_empty_bank_name);
                    if (this.issuerField != null) {
                        this.issuerField.requestFocus();
                    }
                } else if (this.selectedInstallmentOption == null) {
                    errorText = getResources().getString(R.string.my2c2pSDK_installment_empty_option);
                    if (this.maskedInstallmentOption != null) {
                        this.maskedInstallmentOption.requestFocus();
                    }
                } else {
                    errorText = null;
                }
            }
            boolean valid = false;
            // Any error is shown as a toast and nothing is submitted.
            if (errorText != null) {
                DialogUtils.showToast(getActivity(), errorText);
            } else {
                valid = true;
            }
            // checkSecureInputs receives all six secure fields, whichever mode is active.
            if (valid && checkSecureInputs(this.cardNumberField, this.storedCardCvvField, this.cvvField, this.expiryDateField, this.storedCardExpiryDateField, this.pinField)) {
                // These are blanked on every submit so values from an earlier use of the shared
                // SDK object do not carry over.
                this.errorMessage = "";
                this.sdk.chargeNextDate = "";
                this.sdk.payCategoryID = "";
                this.sdk.statementDescriptor = "";
                // storeCard follows the save-card box, which stays unchecked whenever storing
                // cards is disabled.
                this.sdk.storeCard = this.saveCardCheckBox.isChecked();
                // Keyed on storedCardId, which is set only in stored-card mode, rather than on the
                // SDK's stored card ID.
                if (PaymentUtils.isNotEmpty(this.storedCardId)) {
                    this.sdk.storedCardUniqueID = this.storedCardId;
                    this.sdk.pan = this.cardNumberField.getText().toString();
                    // Stored-card pay data is built from CVV and expiry only; no card number field
                    // is passed.
                    this.sdk.securePayData = buildSecurePayJson(null, this.storedCardCvvField, this.storedCardExpiryDateField, null);
                    if (this.storedCardEmailField != null) {
                        this.sdk.cardHolderEmail = this.storedCardEmailField.getText().toString();
                    }
                } else {
                    this.sdk.storedCardUniqueID = "";
                    this.sdk.pan = this.cardNumberField.getText().toString();
                    this.sdk.panBank = this.issuerField.getText().toString();
                    this.sdk.cardHolderName = this.cardHolderNameField.getText().toString();
                    // New-card pay data is built from the typed number, CVV and expiry.
                    this.sdk.securePayData = buildSecurePayJson(this.cardNumberField, this.cvvField, this.expiryDateField, null);
                    if (this.emailField != null) {
                        this.sdk.cardHolderEmail = this.emailField.getText().toString();
                    }
                }
                // After securePayData is built, the SDK's plain PAN, expiry month and year,
                // security code and PIN are emptied, so none of them stays on the shared object.
                this.sdk.pan = "";
                this.sdk.cardExpireMonth = "";
                this.sdk.cardExpireYear = "";
                this.sdk.securityCode = "";
                this.sdk.cardPin = "";
                // On failure the toast shows errorMessage, reset to empty above, so it carries
                // only what validatePaymentFields set.
                if (validatePaymentFields()) {
                    // restartLoader discards any earlier loader with id 1, so each valid pay tap
                    // starts a fresh secure request instead of reusing a finished one.
                    getActivity().getSupportLoaderManager().restartLoader(1, null, createSecureLoader());
                } else {
                    DialogUtils.showToast(getActivity(), this.errorMessage);
                }
            }
        }
    }
}
