/*
 * Base fragment for card payment forms. It holds the views that subclasses bind and shows or hides
 * groups of them by card type. setPaymentType is the PaymentTypeListener entry point: it records
 * the type and sets the CVV and expiry views from the merchantInfo options. Each visibility helper
 * skips views that are still null, so the helpers can run before the views are bound.
 */
package com.garrovo.my2c2psdk.payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovo.my2c2psdk.listeners.PaymentTypeListener;
import com.garrovo.my2c2psdk.secure.ui.SecureEditText;
import com.garrovo.my2c2psdk.utils.CardTypeDetector;

public class PaymentFormFragment extends PaymentFragment implements PaymentTypeListener {

    /**
     * Most new-card views have a stored-card twin; the helpers below change each pair together so
     * both forms stay in step.
     */
    protected LinearLayout newCardLayout, storedCardLayout, emailLayout, storedCardEmailLayout, cvvLayout, storedCardCvvLayout, expiryDateLayout, storedCardExpiryDateLayout;
    protected LinearLayout cardRow, otherRow, pinLayout;
    protected LinearLayout rootLayout;
    protected TextView titleView, maskedCardNumber;
    protected String storedCardId;
    protected EditText emailField, storedCardEmailField, cardHolderNameField, referenceField, issuerField;
    protected Button cancelButton, changeCardButton, payButton;

    protected SecureEditText cardNumberField, expiryDateField, pinField;
    protected SecureEditText storedCardCvvField, cvvField, storedCardExpiryDateField;
    protected CheckBox saveCardCheckBox;

    /**
     * Starts as NONE; a null argument to setPaymentType keeps the previous type.
     */
    protected CardTypeDetector.CardType paymentType = CardTypeDetector.CardType.NONE;

    @Override
    public final void setPaymentType(CardTypeDetector.CardType paymentType) {
        if (paymentType != null) {
            this.paymentType = paymentType;
            // MPU hides only the CVV views and leaves the expiry views as they were.
            if (paymentType.equals(CardTypeDetector.CardType.MPU)) {
                setCardFieldsVisibility(View.GONE);
            } else if (paymentType.equals(CardTypeDetector.CardType.UPOP)) {
                // UPOP changes visibility only when the card lock option is on. Otherwise views
                // keep their earlier state, including any hiding done for a previous type.
                if (merchantInfo != null && merchantInfo.getOptions() != null) {
                    if (merchantInfo.getOptions().isUPICardLock()) {
                        setCardFieldsVisibility(View.GONE);
                        setExpiryDateVisibility(View.GONE);
                    }
                }
            } else {
                // For other types, CVV is hidden only when the merchant neither requires nor shows
                // it. Without payment settings the CVV views are untouched, but expiry is shown
                // either way.
                if (merchantInfo != null && merchantInfo.getPayment() != null) {
                    if (!merchantInfo.getPayment().requireCVV() && merchantInfo.getPayment().hideCVV()) {
                        setCardFieldsVisibility(View.GONE);
                    } else {
                        setCardFieldsVisibility(View.VISIBLE);
                    }
                }
                setExpiryDateVisibility(View.VISIBLE);
            }
        }
    }

    protected final void setCardFieldsVisibility(int visibility) {
        // Both the fields and their container layouts are changed, so no empty container is left
        // visible.
        if (storedCardCvvField != null) storedCardCvvField.setVisibility(visibility);
        if (cvvField != null) cvvField.setVisibility(visibility);
        if (cvvLayout != null) cvvLayout.setVisibility(visibility);
        if (storedCardCvvLayout != null) storedCardCvvLayout.setVisibility(visibility);
    }

    protected final void setEmailFieldsVisibility(int visibility) {
        if (emailField != null) emailField.setVisibility(visibility);
        if (storedCardEmailField != null) storedCardEmailField.setVisibility(visibility);
        if (emailLayout != null) emailLayout.setVisibility(visibility);
        if (storedCardEmailLayout != null) storedCardEmailLayout.setVisibility(visibility);
    }

    protected final void setExpiryDateVisibility(int visibility) {
        if (storedCardExpiryDateLayout != null) storedCardExpiryDateLayout.setVisibility(visibility);
        if (expiryDateLayout != null) expiryDateLayout.setVisibility(visibility);
    }

    protected final void setPinVisibility(int visibility) {
        // The PIN field and its layout are switched together.
        if (pinField != null) pinField.setVisibility(visibility);
        if (pinLayout != null) pinLayout.setVisibility(visibility);
    }

    /**
     * Only hides; nothing here shows the card row or the other row again.
     */
    protected final void hideCardRow() {
        if (cardRow != null) cardRow.setVisibility(View.GONE);
    }

    protected final void hideOtherRow() {
        if (otherRow != null) otherRow.setVisibility(View.GONE);
    }

    /**
     * Releases view references and the stored card id, then calls the parent last. The method is
     * not final, so subclasses can extend the cleanup.
     */
    @Override
    public void onDestroy() {
        rootLayout = null;

        newCardLayout = null;
        storedCardLayout = null;
        emailLayout = null;
        storedCardEmailLayout = null;
        cvvLayout = null;
        storedCardCvvLayout = null;
        expiryDateLayout = null;
        storedCardExpiryDateLayout = null;

        titleView = null;
        maskedCardNumber = null;

        storedCardId = null;

        cardNumberField = null;
        expiryDateField = null;
        cvvField = null;
        storedCardCvvField = null;
        cardHolderNameField = null;
        referenceField = null;
        issuerField = null;
        emailField = null;
        storedCardEmailField = null;

        saveCardCheckBox = null;

        cancelButton = null;
        changeCardButton = null;
        payButton = null;

        super.onDestroy();
    }

}
