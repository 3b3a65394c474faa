package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Samsung Pay SDK's entry point (a billing service not served anywhere): there is
 * no Samsung Pay on this device, so the status check always answers SPAY_NOT_SUPPORTED through the
 * listener, on the main thread.
 */
public class SamsungPay {

    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final int SPAY_NOT_ALLOWED_TEMPORALLY = 3;

    public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
    public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;

    public static final String EXTRA_ERROR_REASON = "errorReason";

    private final Context context;
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }

    public void getSamsungPayStatus(final StatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(SPAY_NOT_SUPPORTED, new Bundle());
            }
        });
    }

    /**
     * There is no Samsung Pay app here to open for its setup.
     */
    public void activateSamsungPay() {
    }

    /**
     * There is no Samsung Pay app here to update.
     */
    public void goToUpdatePage() {
    }
}
