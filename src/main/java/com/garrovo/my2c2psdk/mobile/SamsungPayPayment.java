/*
 * Builds the Samsung Pay SDK objects for one payment and starts the in-app flow. start() creates a
 * SamsungPay client and passes its status check to SamsungPayStatusListener, which starts the
 * transaction whose callbacks go to SamsungPayTransactionListener. Both listeners read this
 * object's package-level context, sdk and fragment fields directly and report outcomes through the
 * fragment. They also call createPartnerInfo and createAmount, so the same partner settings and
 * amount rules apply at start and on every amount update.
 */
package com.garrovo.my2c2psdk.mobile;

import android.content.Context;
import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.model.Country;
import com.garrovo.my2c2psdk.model.MobilePaymentInfo;
import com.garrovo.my2c2psdk.payment.MobilePaymentFragment;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;

/**
 *
 * 设置 SamsungPay 物品信息
 */

public class SamsungPayPayment extends BasePayment {
    Context mContext;
    My2c2pSDK sdk;
    MobilePaymentFragment fragment;
    private MobilePaymentInfo.SamsungPayInfo mSamsungPayInfo;

    /**
     * Leaves fragment and mSamsungPayInfo null; MerchantPaymentOption builds an instance this way
     * only to call build() for a status check.
     */
    public SamsungPayPayment(Context context, My2c2pSDK sdk) {
        this.mContext = context;
        this.sdk = sdk;
    }

    public SamsungPayPayment(MobilePaymentFragment fragment, My2c2pSDK sdk, MobilePaymentInfo.SamsungPayInfo mSamsungPayInfo) {
        this.fragment = fragment;
        this.mContext = fragment.getActivity();
        this.sdk = sdk;
        this.mSamsungPayInfo = mSamsungPayInfo;
    }

    private SamsungPay createSamsungPay() {
        return new SamsungPay(mContext, createPartnerInfo());
    }

    final PartnerInfo createPartnerInfo() {
        // Configure your service ID.
        Bundle bundle = new Bundle();
        bundle.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
        return new PartnerInfo(sdk.samsungPayServiceId, bundle);
    }

    final PaymentInfo.Amount createAmount() {

        String itemTotalPrice = mSamsungPayInfo != null ? mSamsungPayInfo.getItemTotalPrice() : "0.00";
        String shippingPrice = mSamsungPayInfo != null ? mSamsungPayInfo.getShippingPrice() : "0.00";
        String tax = mSamsungPayInfo != null ? mSamsungPayInfo.getTax() : "0.00";
        String totalPrice = mSamsungPayInfo != null ? mSamsungPayInfo.getTotalPrice() : "0.00";


        // Example: with sdk.paymentUI false, SamsungPayInfo is ignored, so item total and total
        // are both String.valueOf(sdk.amount) and shipping and tax are "0.00"; with paymentUI true
        // and no SamsungPayInfo, all four become "0.00".
        return new PaymentInfo.Amount.Builder().setCurrencyCode(Country.getcurrency(sdk.currencyCode))
                .setItemTotalPrice(!sdk.paymentUI ? String.valueOf(sdk.amount) :itemTotalPrice) // set mandatory field
                .setShippingPrice(!sdk.paymentUI ? "0.00" : shippingPrice).setTax(!sdk.paymentUI ? "0.00" : tax)
                .setTotalPrice(!sdk.paymentUI ? String.valueOf(sdk.amount) :totalPrice).build();
    }

    public SamsungPay build() {
        return createSamsungPay();
    }

    /**
     * Each call creates a new SamsungPay client; only an exception thrown at once by the status
     * request is caught here, and later results arrive in the listener.
     */
    public final void start() {
        // Initialize the Samsung Pay SDK.
        SamsungPay samsungPay = createSamsungPay();

        // Check whether Samsung Pay is activated and supports in-app payment. If the StatusListener
        // is successful, 1) a device supports Samsung Pay and 2) Samsung Pay is activated.
        // Otherwise, the error reason returns the bundle value.
        try {
            samsungPay.getSamsungPayStatus(new SamsungPayStatusListener(this, samsungPay));
        } catch (Exception ex) {
            fragment.onPaymentFailed("501", mContext.getResources().getString(R.string.my2c2pSDK_err_samsung_pay_payment_failed));
        }
    }
}
