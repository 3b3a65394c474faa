package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A 123 payment agent (counter or kiosk network) that the merchant accepts.
 */
public class Agent {
    @SerializedName("agentCode")
    private String mCode;

    @SerializedName("agentName")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
