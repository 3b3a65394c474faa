/*
 * Serializable bundle of an AgentOtpRequest and a Login, with a send-OTP flag and two int
 * settings.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class LoginStepOtpModel implements Serializable {
    /**
     * Both nested objects are created at construction, so they stay non-null until a caller
     * reassigns the public field.
     */
    public AgentOtpRequest AgentOtpRequest=new AgentOtpRequest();
    public Login Login=new Login();
    /**
     * This is a boxed Boolean, so setIsSendOtp(null) is allowed, and unboxing that result throws.
     */
    private Boolean IsSendOtp = false;
    public int AppId, OsVersion;

    public int getAppId() {
        return AppId;
    }

    public Boolean getIsSendOtp() {
        return IsSendOtp;
    }

    public int getOsVersion() {
        return OsVersion;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public void setIsSendOtp(Boolean isSendOtp) {
        IsSendOtp = isSendOtp;
    }

    public void setOsVersion(int osVersion) {
        OsVersion = osVersion;
    }
}
