package com.garrovo.my2c2psdk.listener;

import com.garrovo.my2c2psdk.model.PaymentTypeInfo;

import java.util.ArrayList;

/**
 * Told when the merchant's payment option list changed after it was first built (a wallet
 * check finished).
 */
public interface PaymentOptionListener {
    void onPaymentOptionListUpdated(ArrayList<PaymentTypeInfo> paymentTypes);
}
