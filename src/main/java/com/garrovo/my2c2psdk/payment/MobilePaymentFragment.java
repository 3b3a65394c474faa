package com.garrovo.my2c2psdk.payment;

import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.cores.My3DSActivity;
import com.garrovo.my2c2psdk.mobile.SamsungPayPayment;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.garrovo.my2c2psdk.model.MobilePaymentInfo;
import com.garrovo.my2c2psdk.utils.DialogUtils;

/**
 * Pays with a mobile wallet (Samsung Pay): it has no layout, starts the wallet's payment sheet and
 * sends the wallet's payment credential to 2C2P as the payment data.
 */
public final class MobilePaymentFragment extends PaymentFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            My2c2pSDK.PaymentChannel paymentChannel = (My2c2pSDK.PaymentChannel) getArguments().getSerializable("PaymentChannel");
            if (paymentChannel != null) {
                sdk.paymentChannel = paymentChannel;
            }
        }
        MobilePaymentInfo mobilePaymentInfo = merchantInfo != null ? merchantInfo.getMobilePaymentInfo() : null;
        MobilePaymentInfo.SamsungPayInfo samsungPayInfo = mobilePaymentInfo != null ? mobilePaymentInfo.getSamsungPayInfo() : null;
        new SamsungPayPayment(this, sdk, samsungPayInfo).start();
    }

    public final MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    /**
     * The wallet stored its credential on the SDK object: send it as the payment's mobile data.
     */
    public final void onPaymentCredentialReceived() {
        sdk.mobilePaymentData = sdk.mobilePaymentCredential;
        if (validatePaymentFields()) {
            getActivity().getSupportLoaderManager().restartLoader(1, null, createPaymentLoader(null));
        } else {
            onPaymentFailed(resCode, errorMessage);
        }
    }

    public final void onPaymentFailed(String respCode, String failReason) {
        if (sdk.paymentUI) {
            DialogUtils.showDialog(getActivity(), failReason);
            ((My3DSActivity) getActivity()).routeToNextStep();
        } else {
            deliverResult(respCode, failReason, null);
        }
    }

    public final void onPaymentCanceled(String reason) {
        if (sdk.paymentUI) {
            DialogUtils.showToast(getActivity(), reason);
            ((My3DSActivity) getActivity()).routeToNextStep();
        } else {
            ((My3DSActivity) getActivity()).cancelTransaction();
        }
    }

    /**
     * The wallet is not set up or needs an update; it opens its own setup page, and this payment
     * ends.
     */
    public final void onPaymentNotReady() {
        if (sdk.paymentUI) {
            ((My3DSActivity) getActivity()).routeToNextStep();
        } else {
            deliverResult("501", getResources().getString(R.string.my2c2pSDK_err_samsung_pay_not_ready), null);
        }
    }
}
