package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A bank offered for 123 bank channel payments.
 */
public class Bank {
    @SerializedName("bankCode")
    private String mCode;

    @SerializedName("bankName")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
