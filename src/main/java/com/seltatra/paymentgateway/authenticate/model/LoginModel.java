/*
 * Serializable login form state. It holds the same strings and int codes as LoginAPI, plus Phone
 * and CountryCode, but no device information, and it has accessors only.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

public class LoginModel implements Serializable {
   /**
    * Phone, CountryCode and MobileNumber are stored independently; nothing here joins a country
    * code to a number, so callers must keep them consistent.
    */
   private String Phone="",CountryCode="",MobileNumber="",Password="",SimId="",Msid="",IosOtp="",ProfilePic="",DateOfBirth="",FatherName="",Name="";
    private String ReRegisterOtp="",AppId="";
    /**
     * -1 marks an OS or password type that was never set, which is distinct from 0; for instance,
     * getPasswordType() returns -1 on a fresh instance.
     */
    private int OsType=-1,PasswordType=-1;

    public String getAppId() {
        return AppId;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getIosOtp() {
        return IosOtp;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getMsid() {
        return Msid;
    }

    public String getName() {
        return Name;
    }

    public int getOsType() {
        return OsType;
    }

    public String getPassword() {
        return Password;
    }

    public int getPasswordType() {
        return PasswordType;
    }

    /**
     * Returns the Phone field exactly as set, which is kept separate from getMobileNumber().
     */
    public String getPhone() {
        return Phone;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public String getReRegisterOtp() {
        return ReRegisterOtp;
    }

    public String getSimId() {
        return SimId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    /**
     * No format check is made, so a value such as +1 or 1 is stored exactly as given.
     */
    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setIosOtp(String iosOtp) {
        IosOtp = iosOtp;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setMsid(String msid) {
        Msid = msid;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOsType(int osType) {
        OsType = osType;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Accepts any int, including -1, which restores the unset marker.
     */
    public void setPasswordType(int passwordType) {
        PasswordType = passwordType;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public void setReRegisterOtp(String reRegisterOtp) {
        ReRegisterOtp = reRegisterOtp;
    }

    /**
     * As with every setter here, a null argument replaces the empty default, so getSimId() then
     * returns null.
     */
    public void setSimId(String simId) {
        SimId = simId;
    }
}
