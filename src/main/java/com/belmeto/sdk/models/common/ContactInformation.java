package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** Contact name, emails, phone numbers and fax. */
public class ContactInformation implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The email. */
    private String email;

    /** The work email. */
    private String workEmail;

    /** The phone number. */
    private String phoneNumber;

    /** The phone number country code. */
    private String phoneNumberCountryCode;

    /** The home phone number. */
    private String homePhoneNumber;

    /** The home phone number country code. */
    private String homePhoneNumberCountryCode;

    /** The fax. */
    private String fax;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumberCountryCode() {
        return phoneNumberCountryCode;
    }

    public void setPhoneNumberCountryCode(String phoneNumberCountryCode) {
        this.phoneNumberCountryCode = phoneNumberCountryCode;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    public String getHomePhoneNumberCountryCode() {
        return homePhoneNumberCountryCode;
    }

    public void setHomePhoneNumberCountryCode(String homePhoneNumberCountryCode) {
        this.homePhoneNumberCountryCode = homePhoneNumberCountryCode;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
