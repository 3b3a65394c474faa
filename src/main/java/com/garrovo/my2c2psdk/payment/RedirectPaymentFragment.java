package com.garrovo.my2c2psdk.payment;

import android.os.Bundle;

import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.utils.DialogUtils;

/**
 * Starts a payment whose channel takes the payer's details on its own page (MPU, Alipay, UnionPay,
 * MasterPass, KCP); it has no layout and opens that page when the server answers.
 */
public final class RedirectPaymentFragment extends PaymentFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.version = "9.4";
        if (getArguments() != null) {
            My2c2pSDK.PaymentChannel paymentChannel = (My2c2pSDK.PaymentChannel) getArguments().getSerializable("PaymentChannel");
            if (paymentChannel != null) {
                sdk.paymentChannel = paymentChannel;
            }
        }
        isRedirecting = true;
        if (validatePaymentFields()) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
        } else {
            DialogUtils.showToast(getActivity(), errorMessage);
        }
    }
}
