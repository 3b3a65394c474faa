package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;

/**
 * Stand-in for the Samsung Pay SDK's in-app payment (a billing service not served anywhere): there
 * is no Samsung Pay on this device, so a payment fails through the listener with SPAY_NOT_SUPPORTED
 * and no credential is ever given; amount updates are only kept.
 */
public class PaymentManager {

    private final Context context;
    private final PartnerInfo partnerInfo;
    private PaymentInfo.Amount amount;
    private int amountFailedCode;

    public PaymentManager(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    public void startInAppPay(PaymentInfo paymentInfo, final TransactionInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(SamsungPay.SPAY_NOT_SUPPORTED, new Bundle());
            }
        });
    }

    public void updateAmount(PaymentInfo.Amount amount) {
        this.amount = amount;
    }

    public void updateAmountFailed(int errorCode) {
        amountFailedCode = errorCode;
    }

    /**
     * Receives the progress and the outcome of an in-app payment.
     */
    public interface TransactionInfoListener {

        void onAddressUpdated(PaymentInfo paymentInfo);

        void onCardInfoUpdated(CardInfo selectedCardInfo);

        void onSuccess(PaymentInfo paymentInfo, String paymentCredential, Bundle extraPaymentData);

        void onFailure(int errorCode, Bundle errorData);
    }
}
