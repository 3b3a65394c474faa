package com.seltatra.paymentgateway.authenticate.model;

import com.google.gson.annotations.SerializedName;

/**
 * One dialing code of a country that has several, as listed in the operator data.
 */
public class DialingCode {

    @SerializedName("Code")
    private String code;

    public String getCode() {
        return code;
    }
}
