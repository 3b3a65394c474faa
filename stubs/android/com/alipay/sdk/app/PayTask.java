package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's payment task (a billing service not served anywhere): there is no
 * Alipay here, so a payment URL is taken over and reported back unpaid, without a return URL.
 */
public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        callback.onPayResult(new H5PayResultModel(null));
        return true;
    }
}
