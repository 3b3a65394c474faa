package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The card number prefixes (BINs) issued by one bank.
 */
public class BankBin {
    @SerializedName("bankCode")
    private String mBankCode;

    @SerializedName("binList")
    private ArrayList<String> mBinList;

    public String getBankCode() {
        return mBankCode;
    }

    public ArrayList<String> getBinList() {
        return mBinList != null ? mBinList : new ArrayList<String>();
    }
}
