/*
 * Serializable holder for five login strings, written and read through plain accessors.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class Login implements Serializable {
    /**
     * These fields have no initializers, so unlike the other login models here every field is null
     * until its setter runs, and callers reading getOtp() or getSimid() early must expect null.
     */
    private String MobileNumber,Msid,Ostype,Otp,Simid;

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getMsid() {
        return Msid;
    }

    public String getOstype() {
        return Ostype;
    }

    public String getOtp() {
        return Otp;
    }

    public String getSimid() {
        return Simid;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setMsid(String msid) {
        Msid = msid;
    }

    public void setOstype(String ostype) {
        Ostype = ostype;
    }

    public void setOtp(String otp) {
        Otp = otp;
    }

    public void setSimid(String simid) {
        Simid = simid;
    }
}
