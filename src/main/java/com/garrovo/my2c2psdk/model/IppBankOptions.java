package com.garrovo.my2c2psdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A bank that offers installments: its card BINs and its installment plans.
 */
public class IppBankOptions {
    @SerializedName("bankCode")
    private String mBankCode;

    @SerializedName("bankName")
    private String mBankName;

    @SerializedName("countryCodeA2")
    private String mCountryCodeA2;

    @SerializedName("binList")
    private ArrayList<String> mBinList;

    @SerializedName("ippOptions")
    private ArrayList<IppOptions> mIppOptions;

    public String getBankCode() {
        return mBankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getCountryCodeA2() {
        return mCountryCodeA2;
    }

    public List<String> getBinList() {
        return mBinList != null ? mBinList : new ArrayList<String>();
    }

    public List<IppOptions> getIppOptions() {
        return mIppOptions;
    }
}
