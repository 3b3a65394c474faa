package com.seltatra.paymentgateway.authenticate.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the country operator data: country code, name and, for some countries, their dialing codes.
 */
public class LocalCountryOperatorModel {

    @SerializedName("CountryCode")
    private String countryCode;

    @SerializedName("CountryName")
    private String countryName;

    @SerializedName("DialingCodes")
    private List<DialingCode> dialingCodes;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<DialingCode> getDialingCodes() {
        return dialingCodes;
    }
}
