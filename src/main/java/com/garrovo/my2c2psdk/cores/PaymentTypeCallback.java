/*
 * Forwards the payment types loaded by MerchantPaymentOption to the My3DSActivity payment option
 * fragment, reached through the MerchantDetailLoader that created this callback.
 */
package com.garrovo.my2c2psdk.cores;

import com.garrovo.my2c2psdk.callbacks.PaymentOptionListener;
import com.garrovo.my2c2psdk.model.PaymentTypeInfo;

import java.util.ArrayList;

final class PaymentTypeCallback implements PaymentOptionListener {

    private MerchantDetailLoader loaderCallback;

    PaymentTypeCallback(MerchantDetailLoader loader) {
        this.loaderCallback = loader;
    }

    @Override
    public final void onPaymentTypesLoaded(final ArrayList<PaymentTypeInfo> paymentTypes) {
        // The activity's paymentOptionFragment must already be set when the types arrive.
        loaderCallback.activity.paymentOptionFragment.showPaymentTypes(paymentTypes,false);
    }
}
