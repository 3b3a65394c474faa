package com.seltatra.paymentgateway.authenticate.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the OK$ app server to a payment request: a code, a message and the transaction result as XML.
 */
public class GenericPaymentDto {

    @SerializedName("Code")
    private String code;

    @SerializedName("Msg")
    private String message;

    @SerializedName("Results")
    private String results;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResults() {
        return results;
    }
}
