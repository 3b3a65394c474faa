/*
 * Handles the result of the Samsung Pay status check that SamsungPayPayment.start requests. When
 * the service is ready, it builds a PaymentInfo from the payment's sdk settings, merchant info and
 * createAmount, then starts the in-app payment on a PaymentManager whose results go to
 * SamsungPayTransactionListener. When the service is not ready, it sends the user to activation or
 * to the update page. Other outcomes, onFail included, end in fragment.onPaymentFailed with code
 * "501".
 */
package com.garrovo.my2c2psdk.mobile;

import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.PaymentUtils;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;

import java.util.ArrayList;

/**
 *
 * SamsungPay 状态回调
 */

final class SamsungPayStatusListener implements StatusListener {

    /**
     * Kept so the not-ready branch can call activateSamsungPay or goToUpdatePage on the same
     * client that reported the status.
     */
    private final SamsungPay samsungPay;
    private SamsungPayPayment payment;

    SamsungPayStatusListener(SamsungPayPayment payment, SamsungPay samsungPay) {
        this.payment = payment;
        this.samsungPay = samsungPay;
    }

    @Override
    public final void onFail(int errorCode, Bundle bundle) {
        // errorCode and bundle are not read, so every failure gets the same message.
        payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
    }

    @Override
    public final void onSuccess(int status, Bundle bundle) {
        switch (status) {

            case SamsungPay.SPAY_READY:
                // Create PaymentInfo.
                try {
                    // Uses the same PartnerInfo rules as the status check, so the manager runs
                    // under the same service id and in-app service type.
                    PaymentManager manager = new PaymentManager(payment.mContext, payment.createPartnerInfo());
                    PaymentInfo.Builder builder = new PaymentInfo.Builder().setMerchantId(payment.sdk.merchantID);
                    MerchantInfo merchantInfo = payment.fragment.getMerchantInfo();
                    // Name choice: samsungPayMerchantName if non-empty, else merchantID; when
                    // sdk.paymentUI is true and merchant info with a merchant exists, the trading
                    // name replaces either value.
                    String merchantName = PaymentUtils.isNotEmpty(payment.sdk.samsungPayMerchantName) ? payment.sdk.samsungPayMerchantName : payment.sdk.merchantID;
                    if (payment.sdk.paymentUI && merchantInfo != null && merchantInfo.getMerchant() != null) {
                        merchantName = merchantInfo.getMerchant().getTradingName();
                    }

                    // 交易编号
                    builder.setMerchantName(merchantName).setOrderNumber(payment.sdk.uniqueTransactionCode).setPaymentProtocol(PaymentInfo.PaymentProtocol.PROTOCOL_3DS);
                    // 限制信用卡类型
                    ArrayList<SpaySdk.Brand> supportedCardBrand = new ArrayList<>();
                    // Only these two brands are allowed for this payment.
                    supportedCardBrand.add(SpaySdk.Brand.MASTERCARD);
                    supportedCardBrand.add(SpaySdk.Brand.VISA);

                    builder.setAllowedCardBrands(supportedCardBrand).setCardHolderNameEnabled(true).setRecurringEnabled(false).setAmount(payment.createAmount());
                    // Start Samsung Pay transaction. You get the result through the transaction listener.
                    manager.startInAppPay(builder.build(), new SamsungPayTransactionListener(payment, manager));
                } catch (Exception e) {
                    // Any exception while building the request or starting the payment is reported
                    // as a generic failure instead of escaping the callback.
                    payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
                }
                break;

            case SamsungPay.SPAY_NOT_READY:
                // Samsung Pay has not been activated. It opens the Samsung Pay browser with a landing page associated with SPAY_NOT_READY.
                if (bundle != null) {
                    // The fragment is told before the redirect; with a null bundle nothing is
                    // reported, and reasons other than the two checked below produce only this
                    // call.
                    payment.fragment.onPaymentNotReady();
                    int errorReasonSPayNotReady = bundle.getInt(SamsungPay.EXTRA_ERROR_REASON);
                    if (SamsungPay.ERROR_SPAY_SETUP_NOT_COMPLETED == errorReasonSPayNotReady) {
                        samsungPay.activateSamsungPay();
                    } else if (SamsungPay.ERROR_SPAY_APP_NEED_TO_UPDATE == errorReasonSPayNotReady) {
                        samsungPay.goToUpdatePage();
                    }
                }
                break;

            // Listed before SPAY_NOT_SUPPORTED, but switch matching does not depend on order; both
            // give the device-unsupported message, and statuses with no case of their own, such as
            // SPAY_NOT_ALLOWED_TEMPORALLY, land here.
            default:
                payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported));
                break;
            case SamsungPay.SPAY_NOT_SUPPORTED:
                payment.fragment.onPaymentFailed("501", payment.mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_device_unsupported));
                break;

        }
    }
}
