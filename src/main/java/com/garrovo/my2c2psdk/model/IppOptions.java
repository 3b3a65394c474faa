package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One installment plan of a bank: the number of months, its interest type (C customer pays,
 * M merchant pays) and the label shown to the payer.
 */
public class IppOptions {
    @SerializedName("option")
    private int mOption;

    @SerializedName("interestType")
    private String mInterestType;

    @SerializedName("optionLabel")
    private String mOptionLabel;

    public int getOption() {
        return mOption;
    }

    public String getInterestType() {
        return mInterestType;
    }

    public String getOptionLabel() {
        return mOptionLabel;
    }
}
