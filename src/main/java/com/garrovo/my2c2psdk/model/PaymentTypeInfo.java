package com.garrovo.my2c2psdk.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * One entry of the payment option list: its icon, title and the fragment that takes the payment.
 */
public class PaymentTypeInfo {
    private Drawable paymentTypeIcon;
    private String paymentTypeTitle;
    private boolean containPaymentLayout;
    private Fragment fragment;

    /**
     * Uses the compat drawable when the main one cannot be loaded on this device.
     */
    public void setPaymentTypeIcon(Context context, int iconRes, int compatIconRes) {
        try {
            paymentTypeIcon = ContextCompat.getDrawable(context, iconRes);
        } catch (Exception e) {
            paymentTypeIcon = ContextCompat.getDrawable(context, compatIconRes);
        }
    }

    public Drawable getPaymentTypeIcon() {
        return paymentTypeIcon;
    }

    public void setPaymentTypeTitle(String paymentTypeTitle) {
        this.paymentTypeTitle = paymentTypeTitle;
    }

    public String getPaymentTypeTitle() {
        return paymentTypeTitle;
    }

    /**
     * True when the fragment shows a payment form; false when it only hands the payment over to a
     * redirect page or a wallet and so runs without a layout.
     */
    public void setContainPaymentLayout(boolean containPaymentLayout) {
        this.containPaymentLayout = containPaymentLayout;
    }

    public boolean isContainPaymentLayout() {
        return containPaymentLayout;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
