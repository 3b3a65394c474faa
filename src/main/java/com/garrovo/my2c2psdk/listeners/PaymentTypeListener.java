package com.garrovo.my2c2psdk.listeners;

import com.garrovo.my2c2psdk.listener.SecureEditTextChangedListener;
import com.garrovo.my2c2psdk.utils.CardTypeDetector;

/**
 * A payment form that adapts its fields to the card scheme typed into its card number field.
 */
public interface PaymentTypeListener extends SecureEditTextChangedListener {
    void setPaymentType(CardTypeDetector.CardType paymentType);

    @Override
    default void onCardTypeChanged(CardTypeDetector.CardType cardType) {
        setPaymentType(cardType);
    }
}
