package com.alipay.sdk.util;

/**
 * Stand-in for the Alipay SDK's H5 payment result (a billing service not served anywhere): the URL
 * to return to after the payment, null when nothing was paid.
 */
public class H5PayResultModel {

    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
