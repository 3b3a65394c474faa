/*
 * Serializable description of a dialling entry, with calling code, prefixed code, two-letter
 * country code and country name, ordered by calling code so lists of them can be sorted.
 */
package models;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class PhoneNumber implements Serializable, Comparable<PhoneNumber> {

    private String callingCode;
    private String callingCodeWithPrefix;
    private String countryCodeISOAlpha2;
    private String countryName;

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public String getCallingCodeWithPrefix() {
        return callingCodeWithPrefix;
    }

    public void setCallingCodeWithPrefix(String callingCodeWithPrefix) {
        this.callingCodeWithPrefix = callingCodeWithPrefix;
    }

    public String getCountryCodeISOAlpha2() {
        return countryCodeISOAlpha2;
    }

    public void setCountryCodeISOAlpha2(String countryCodeISOAlpha2) {
        this.countryCodeISOAlpha2 = countryCodeISOAlpha2;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Compares calling codes as strings, not numbers, so "44" sorts before "7" because '4'
     * precedes '7'. A null calling code on either side, or a null argument, throws
     * NullPointerException.
     */
    @Override
    public int compareTo(@NonNull PhoneNumber phoneNumber) {
        return getCallingCode().compareTo(phoneNumber.getCallingCode());
    }
}
