package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

/**
 * Stand-in for the Samsung Pay SDK's validity check (a billing service not served anywhere): there
 * is no Samsung Pay on this device, so every check answers SPAY_NOT_SUPPORTED.
 */
public class SpayValidity {

    private final Context context;

    public SpayValidity(Context context) {
        this.context = context;
    }

    public int getSpayValidity(PartnerInfo partnerInfo, String apiLevel) {
        return SamsungPay.SPAY_NOT_SUPPORTED;
    }
}
