package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

/**
 * Stand-in for the Alipay SDK's H5 payment callback (a billing service not served anywhere).
 */
public interface H5PayCallback {

    void onPayResult(H5PayResultModel result);
}
