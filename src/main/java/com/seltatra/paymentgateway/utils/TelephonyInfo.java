package com.seltatra.paymentgateway.utils;

import android.content.Context;

/**
 * The SIM readiness of simUtils.TelephonyInfo, under the name Utils uses.
 */
public class TelephonyInfo extends com.seltatra.paymentgateway.utils.simUtils.TelephonyInfo {

    private static TelephonyInfo instance;

    private TelephonyInfo(Context context) {
        super(context);
    }

    public static synchronized TelephonyInfo getInstance(Context context) {
        if (instance == null) {
            instance = new TelephonyInfo(context);
        }
        return instance;
    }
}
