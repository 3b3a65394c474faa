package com.garrovo.my2c2psdk.callbacks;

import com.garrovo.my2c2psdk.model.PaymentTypeInfo;

import java.util.ArrayList;

/**
 * Payment option listener that receives the updated list as the list of payment types to show.
 */
public interface PaymentOptionListener extends com.garrovo.my2c2psdk.listener.PaymentOptionListener {
    void onPaymentTypesLoaded(ArrayList<PaymentTypeInfo> paymentTypes);

    @Override
    default void onPaymentOptionListUpdated(ArrayList<PaymentTypeInfo> paymentTypes) {
        onPaymentTypesLoaded(paymentTypes);
    }
}
