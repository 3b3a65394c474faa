/*
 * Answers PaymentManager callbacks during an in-app Samsung Pay transaction. Address and card
 * changes are answered by recomputing the amount with SamsungPayPayment.createAmount and sending
 * it back to the manager. The final result goes to the payment's fragment as a cancel, a failure,
 * or a credential stored Base64-encoded on the sdk object.
 */
package com.garrovo.my2c2psdk.mobile;

import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.utils.MobilePaymentUtils;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import org.spongycastle.util.encoders.Base64;

/**
 *
 * SamsungPay 交易回调
 */

final class SamsungPayTransactionListener implements PaymentManager.TransactionInfoListener {
    /**
     * The manager that started the transaction; amount replies must go to this same instance.
     */
    private final PaymentManager manager;
    private SamsungPayPayment payment;

    SamsungPayTransactionListener(SamsungPayPayment payment, PaymentManager manager) {
        this.payment = payment;
        this.manager = manager;
    }

    @Override
    public final void onAddressUpdated(PaymentInfo info) {
        try {
            // A zero status accepts the address and sends the amount; any non-zero code is passed
            // unchanged to updateAmountFailed.
            int returnStatus = MobilePaymentUtils.SamsungPay.validateBillingAddress(info.getBillingAddress());
            if (returnStatus != 0) {
                // Return status code.
                manager.updateAmountFailed(returnStatus);
            } else {
                // Create Amount and call updateAmount.
                manager.updateAmount(payment.createAmount());
            }
        } catch (IllegalStateException | NullPointerException e) {
            // These exceptions are only printed, so the manager receives no amount reply in that
            // case.
            e.printStackTrace();
        }
    }

    @Override
    public final void onCardInfoUpdated(CardInfo selectedCardInfo) {
        // The selected card is not read; the same createAmount result is sent again.
        try {
            // Update the amount including Tax and shipping price based on the card information.
            manager.updateAmount(payment.createAmount());

        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int errorCode, Bundle errorData) {
        // Error code -7 goes to onPaymentCanceled with a fixed English message; every other code
        // is reported as a payment failure.
        if(errorCode == -7){
            payment.fragment.onPaymentCanceled("The transaction is canceled");
        } else {
            payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
        }
    }

    @Override
    public final void onSuccess(PaymentInfo paymentInfo, String paymentCredential, Bundle bundle) {
        if (paymentCredential != null && !paymentCredential.isEmpty()) {
            try {
                // getBytes uses the platform default charset; the Base64 output is ASCII, so
                // decoding it as UTF-8 yields the same text.
                String encodedCredential = new String(Base64.encode(paymentCredential.getBytes()), "UTF-8");
                // Stored before the fragment is notified, so the value is already set when
                // onPaymentCredentialReceived runs.
                payment.sdk.mobilePaymentCredential = encodedCredential;
                payment.fragment.onPaymentCredentialReceived();
            } catch (Exception ex) {
                // An encoding exception is reported with the same credential-empty message as a
                // null or empty credential.
                payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_credential_empty));
            }
        } else {
            payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_credential_empty));
        }
    }
}
