/*
 * Turns the merchant's Options flags into the ordered list of PaymentTypeInfo entries offered as
 * payment types. Each entry pairs an icon, a title, a layout flag and a fragment whose argument
 * Bundle carries the shared My2c2pSDK and, where needed, a channel, card type or installment type.
 * init() runs from the constructor and again from reloadPaymentOption; it clears the list and
 * appends one entry per enabled option in a fixed order. The Samsung Pay entry is added only after
 * an asynchronous status check reports SPAY_READY. That branch is the only place the listener is
 * called, so callers read the other entries through getPaymentOptionList.
 */
package com.garrovo.my2c2psdk.model;

import android.content.Context;
import android.os.Bundle;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.PaymentUtils;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.listener.PaymentOptionListener;
import com.garrovo.my2c2psdk.mobile.SamsungPayPayment;
import com.garrovo.my2c2psdk.payment.BankChannelFragment;
import com.garrovo.my2c2psdk.payment.CardPaymentFragment;
import com.garrovo.my2c2psdk.payment.CounterPaymentFragment;
import com.garrovo.my2c2psdk.payment.GcashPaymentFragment;
import com.garrovo.my2c2psdk.payment.InstallmentFragment;
import com.garrovo.my2c2psdk.payment.KioskPaymentFragment;
import com.garrovo.my2c2psdk.payment.MobilePaymentFragment;
import com.garrovo.my2c2psdk.payment.RedirectPaymentFragment;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;

import java.util.ArrayList;

/**
 * 商户支付选项
 */

public class MerchantPaymentOption {

    /**
     * Source of icons and titles, and the context for the Samsung Pay client used in the status
     * check.
     */
    Context mContext;
    /**
     * Shared by init and the asynchronous Samsung Pay callback; getPaymentOptionList hands out
     * this same object, so a later clear or add shows through any reference a caller already
     * holds.
     */
    ArrayList<PaymentTypeInfo> mPaymentTypeInfoList = new ArrayList<>();
    /**
     * Called only from the Samsung Pay branch: with the grown list on SPAY_READY, or with the
     * unchanged list on failure.
     */
    PaymentOptionListener mPaymentOptionListener;
    /**
     * Read once in the constructor; reloadPaymentOption checks the flags of this same Options
     * object again.
     */
    private Options mMerchantOption;
    private My2c2pSDK sdk;

    /**
     * merchantInfo must be non-null because getOptions is called on it. When the constructor
     * returns, every synchronous entry is already in the list, but the Samsung Pay entry may still
     * be pending.
     */
    public MerchantPaymentOption(Context context, MerchantInfo merchantInfo, My2c2pSDK sdk, PaymentOptionListener paymentOptionListener) {
        this.mContext = context;
        this.mMerchantOption = merchantInfo.getOptions();
        this.sdk = sdk;
        this.mPaymentOptionListener = paymentOptionListener;
        init();
    }

    public ArrayList<PaymentTypeInfo> getPaymentOptionList() {
        return mPaymentTypeInfoList;
    }

    /**
     * 根據後台合約顯示支付選項
     */
    public void init() {
        // Clearing first keeps a reload from adding the synchronous entries twice.
        mPaymentTypeInfoList.clear();
        // One variable is reused by every branch; this is why the Samsung Pay listener captures
        // its own final copy.
        PaymentTypeInfo paymentTypeInfo;
        // Example: if a merchant allows only IPP, credit card and Alipay, the list becomes
        // installment, credit card, Alipay, in that order.
        if (mMerchantOption.isAllowIPP()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_installment));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("InstallmentType", My2c2pSDK.InstallmentType.NORMAL);
            bundle.putParcelable("My2c2pSDK", sdk);
            InstallmentFragment installmentFragment = new InstallmentFragment();
            installmentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(installmentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        // Uses the same fragment class as plain installment and differs only in its Bundle, which
        // adds CLOSED_LOOP card type and LOAN_CARD installment type.
        if (mMerchantOption.isAllowIPPLoanCard()) {

            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_installment_loan_card));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CardType", My2c2pSDK.CardType.CLOSED_LOOP);
            bundle.putSerializable("InstallmentType", My2c2pSDK.InstallmentType.LOAN_CARD);
            bundle.putParcelable("My2c2pSDK", sdk);
            InstallmentFragment installmentFragment = new InstallmentFragment();
            installmentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(installmentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);

        }


        // Credit card and KBZ share CardPaymentFragment; only the PaymentChannel argument tells
        // them apart.
        if (mMerchantOption.isAllowCCPayment()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_credit_card, R.drawable.icon_payment_credit_card_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_cc));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.CREDIT_CARD);
            bundle.putParcelable("My2c2pSDK", sdk);
            CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
            cardPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(cardPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        if (mMerchantOption.isAllowKBZ()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_kbz, R.drawable.icon_payment_kbz_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_kbz));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.KBZ);
            bundle.putParcelable("My2c2pSDK", sdk);
            CardPaymentFragment cardPaymentFragment = new CardPaymentFragment();
            cardPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(cardPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }


        // No PaymentChannel is passed here, so the fragment class alone picks the flow;
        // bank-channel and kiosk entries also reuse the 123 icons.
        if (mMerchantOption.isAllow123Payment()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_counter));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            CounterPaymentFragment counterPaymentFragment = new CounterPaymentFragment();
            counterPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(counterPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        if (mMerchantOption.isAllowBankChannelPayment()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_bank));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            BankChannelFragment bankChannelFragment = new BankChannelFragment();
            bankChannelFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(bankChannelFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }


        if (mMerchantOption.isAllow123KioskPayment()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_123, R.drawable.icon_payment_123_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_kiosk));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            KioskPaymentFragment kioskPaymentFragment = new KioskPaymentFragment();
            kioskPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(kioskPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }


        // Besides the merchant flag, MPU needs PaymentUtils.isApiSupported(sdk.productionMode).
        // Redirect entries (MPU, Alipay, UPOP, MasterPass, KCP) set the layout flag to false;
        // card, installment, counter, bank, kiosk and GCash entries set it to true.
        if (mMerchantOption.isAllowMPU() && PaymentUtils.isApiSupported(sdk.productionMode)) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_mpu, R.drawable.icon_payment_mpu_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_mpu));
            paymentTypeInfo.setContainPaymentLayout(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.MPU);
            bundle.putParcelable("My2c2pSDK", sdk);
            RedirectPaymentFragment redirectPaymentFragment = new RedirectPaymentFragment();
            redirectPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(redirectPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        // Alipay and UPOP use the same RedirectPaymentFragment as MPU, each with its own
        // PaymentChannel.
        if (mMerchantOption.isAllowAlipay()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_alipay, R.drawable.icon_payment_alipay_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_alipay));
            paymentTypeInfo.setContainPaymentLayout(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.ALIPAY);
            bundle.putParcelable("My2c2pSDK", sdk);
            RedirectPaymentFragment redirectPaymentFragment = new RedirectPaymentFragment();
            redirectPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(redirectPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        if (mMerchantOption.isAllowUPOP()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_upop, R.drawable.icon_payment_upop_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_upop));
            paymentTypeInfo.setContainPaymentLayout(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.UPOP);
            bundle.putParcelable("My2c2pSDK", sdk);
            RedirectPaymentFragment redirectPaymentFragment = new RedirectPaymentFragment();
            redirectPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(redirectPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

        if (mMerchantOption.isAllowMasterPass()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_master_pass, R.drawable.icon_payment_master_pass_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_masterpass));
            paymentTypeInfo.setContainPaymentLayout(false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            RedirectPaymentFragment redirectPaymentFragment = new RedirectPaymentFragment();
            // The channel is added after the fragment is created but before setArguments, so it is
            // still in the Bundle the fragment receives.
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.MASTER_PASS);
            redirectPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(redirectPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }


        // Also needs a non-empty samsungPayServiceId, because that id goes into the PartnerInfo of
        // the status-check client.
        if (mMerchantOption.isAllowSamsungPay() && PaymentUtils.isNotEmpty(sdk.samsungPayServiceId)) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_samsung_pay, R.drawable.icon_payment_samsung_pay_compat);
            // Unlike the other entries, this one never calls setContainPaymentLayout.
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_pay_samsung_pay));

            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            MobilePaymentFragment mobilePaymentFragment = new MobilePaymentFragment();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.SAMSUNG_PAY);
            mobilePaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(mobilePaymentFragment);
            // The anonymous listener needs an effectively final reference, and paymentTypeInfo is
            // reassigned by the KCP and GCash branches below.
            final PaymentTypeInfo samsungPayTypeInfo = paymentTypeInfo;

            // samsung写法
            SamsungPay samsungPay = new SamsungPayPayment(mContext, sdk).build();
            // The entry is added in the callback, not here; when the reply comes after init has
            // gone on, Samsung Pay sits after any KCP and GCash entries at the end of the list.
            try {
                samsungPay.getSamsungPayStatus(new StatusListener() {
                    // 支持samsung pay - 这里不做UI展示
                    @Override
                    public void onSuccess(int i, Bundle bundle) {
                        // Only SPAY_READY adds the entry and notifies the listener; the other
                        // three listed statuses fall through to one break, and unlisted codes also
                        // leave the list unchanged, with no notification.
                        switch (i) {
                            case SamsungPay.SPAY_READY: // Samsung Pay is active. This status code is returned when the Samsung Pay browser is launched.
                                mPaymentTypeInfoList.add(samsungPayTypeInfo);
                                mPaymentOptionListener.onPaymentOptionListUpdated(getPaymentOptionList());
                                break;
                            case SamsungPay.SPAY_NOT_SUPPORTED: // The device does not support Samsung Pay.

                            case SamsungPay.SPAY_NOT_ALLOWED_TEMPORALLY: // Samsung Pay is not supported in the current environment, such as the developer mode.

                            case SamsungPay.SPAY_NOT_READY: // Samsung Pay has not been activated. It opens the Samsung Pay browser with a landing page associated with SPAY_NOT_READY.
                                break;
                        }
                    }

                    // 不支持samsung pay
                    @Override
                    public void onFail(int i, Bundle bundle) {
                        // Notifies with the list unchanged, so the listener still receives the
                        // options without Samsung Pay.
                        mPaymentOptionListener.onPaymentOptionListUpdated(getPaymentOptionList());

                    }
                });
            } catch (Exception ex) {
                // A synchronous exception from the status request is handled the same way as
                // onFail.
                mPaymentOptionListener.onPaymentOptionListUpdated(getPaymentOptionList());
            }
            // samsung写法 end
        }

        // KCP is another redirect entry; its channel is set before setArguments, as with
        // MasterPass.
        if (mMerchantOption.isAllowKCP()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_kcp, R.drawable.icon_payment_kcp_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_kcp));
            paymentTypeInfo.setContainPaymentLayout(false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            RedirectPaymentFragment redirectPaymentFragment = new RedirectPaymentFragment();
            bundle.putSerializable("PaymentChannel", My2c2pSDK.PaymentChannel.KCP);
            redirectPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(redirectPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }


        // GCash uses its own fragment with no PaymentChannel and holds its own layout.
        if (mMerchantOption.isAllowGCash()) {
            paymentTypeInfo = new PaymentTypeInfo();
            paymentTypeInfo.setPaymentTypeIcon(mContext, R.drawable.icon_payment_gcash, R.drawable.icon_payment_gcash_compat);
            paymentTypeInfo.setPaymentTypeTitle(mContext.getString(R.string.my2c2pSDK_payment_type_gcash));
            paymentTypeInfo.setContainPaymentLayout(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("My2c2pSDK", sdk);
            GcashPaymentFragment gcashPaymentFragment = new GcashPaymentFragment();
            gcashPaymentFragment.setArguments(bundle);
            paymentTypeInfo.setFragment(gcashPaymentFragment);
            mPaymentTypeInfoList.add(paymentTypeInfo);
        }

    }


    /**
     * Rebuilds the list through init; each run starts a new Samsung Pay status check, and each
     * SPAY_READY reply appends one entry.
     */
    public void reloadPaymentOption() {
        init();
    }
}
