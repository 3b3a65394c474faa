/*
 * Login request payload that combines account strings, two int codes and an optional nested
 * DeviceInformationModel, all set and read through accessors with no checks.
 */
package com.seltatra.paymentgateway.authenticate.model;

public class LoginAPI {
    /**
     * Strings start as "", so an unset field reads as empty rather than null.
     */
    private String MobileNumber = "", Password = "", SimId = "", Msid = "",IosOtp="",ProfilePic="",DateOfBirth="",FatherName="",Name="";
    private String ReRegisterOtp = "", AppId = "";
    /**
     * OsType and PasswordType start at -1, which keeps an unset value apart from a real 0; a
     * caller that never calls setOsType gets -1 back.
     */
    private int OsType = -1, PasswordType = -1;
    /**
     * Starts as null, so getDeviceInformation() returns null until setDeviceInformation() is
     * called.
     */
    private DeviceInformationModel DeviceInfo;

    public String getAppId() {
        return AppId;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    /**
     * The accessor name differs from the field name DeviceInfo, and a serializer that works from
     * fields, as Gson does, would use DeviceInfo as the key.
     */
    public DeviceInformationModel getDeviceInformation() {
        return DeviceInfo;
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

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    /**
     * Stores the caller's reference and not a copy, so later changes to that
     * DeviceInformationModel show through this request.
     */
    public void setDeviceInformation(DeviceInformationModel deviceInformation) {
        DeviceInfo = deviceInformation;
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

    public void setPasswordType(int passwordType) {
        PasswordType = passwordType;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public void setReRegisterOtp(String reRegisterOtp) {
        ReRegisterOtp = reRegisterOtp;
    }

    public void setSimId(String simId) {
        SimId = simId;
    }
}
