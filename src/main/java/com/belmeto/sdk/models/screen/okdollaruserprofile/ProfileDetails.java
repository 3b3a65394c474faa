/*
 * Serializable bean of profile attributes covering identity, contact, address, device, business
 * and account values, each held in a private field with its own public getter and setter. Setters
 * only assign: nothing validates, trims, parses or copies a value, and no method reads one field
 * to derive another. Most values are Strings, including coordinates, dates and times, so callers
 * must parse them themselves. The int and boolean fields are primitives that start at 0 or false,
 * so an unset value cannot be told apart from a real 0 or false.
 */
package com.belmeto.sdk.models.screen.okdollaruserprofile;

import java.io.Serializable;

public class ProfileDetails implements Serializable {
    /**
     * Java serialization checks this value when reading, so it must stay 0L for data written by
     * earlier builds to load; every field here is non-transient and is written out.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Field names mix lowerCamel and capitalised styles, while every accessor name is get or set
     * plus a capitalised form, so a field's name and the property name implied by its accessors
     * can differ in case.
     */
    private String name;
    private String nrc;
    private String mobileNumber;
    private String GCMID;
    /**
     * Stored and returned exactly as given; no encryption or decryption happens in this class.
     */
    private String encryptedKey;
    private String SimID;
    private String MSID;
    private String IMEI;
    private String agentType;
    private String appID;
    private String recommendedBy;
    private String phoneNumber;
    private String profilePic;
    private String SignaturePic;
    private String emailId;
    /**
     * Primitive boolean: false until setGender is called, and its getter uses the get prefix
     * rather than is.
     */
    private boolean gender;
    private String Address1;
    private String Address2;
    /**
     * Latitude and Longitude are Strings, so no numeric or range check applies; a caller that
     * needs numbers must parse them, for example with Double.parseDouble, and handle null or
     * malformed text.
     */
    private String Latitude;
    private String Longitude;
    private String VillageName;
    private String FloorNumber;

    private String RoomNumber;
    /**
     * Primitive int that stays 0 until set, so callers cannot distinguish an unset status from an
     * explicit 0.
     */
    private int RegistrationStatus;
    /**
     * OpenTime and CloseTime are free-form Strings; nothing here checks their format or that one
     * comes before the other.
     */
    private String OpenTime;
    private String CloseTime;
    private String HouseName;
    private String township;
    private String state;
    private String businessType;
    private String businessCategory;
    private String DeviceId;
    private String Car;
    /**
     * CarType is an int while Car is a String; the two are set separately, and nothing keeps them
     * consistent.
     */
    private int CarType;
    private String fatherName;
    /**
     * DOB, like IdExpDate, is held as plain text; no date parsing or validation happens here.
     */
    private String DOB;
    private String IDType;
    private String CountryCode;
    /**
     * AccountType, OSType, PasswordType, CarType and RegistrationStatus are primitive ints
     * defaulting to 0; their meaning lies with the callers, not with this class.
     */
    private int AccountType;
    private int OSType;
    private String addressType;
    private String CellTowerID;
    private String BusinessName;
    private String CodeAlternate;
    private String Country;
    private String ParentAccount;
    private String CodeRecommended;
    private String FBEmailId;
    private String AuthCode;
    /**
     * AuthCodeStatus is a boolean separate from AuthCode; setting one does not change the other.
     */
    private boolean AuthCodeStatus;
    private String Phonebrand;
    private String PhoneModel;
    private String OsVersion;
    private String CountryOfCitizen;
    private String IdPhoto;
    private String HouseBlockNo;
    /**
     * Defaults to false, so a profile never given this flag reports false from getIsNewStreet.
     */
    private boolean IsNewStreet;

    private int PasswordType;
    /**
     * IdPhoto1 is distinct from IdPhoto; each has its own accessors, and neither is filled from
     * the other.
     */
    private String IdPhoto1;
    private String IdExpDate;
    /**
     * BusinessIdPhoto1 and BusinessIdPhoto2 are independent slots; setting one leaves the other
     * unchanged.
     */
    private String BusinessIdPhoto1;
    private String BusinessIdPhoto2;
    private String Language;

    /**
     * mobileNumber and phoneNumber are separate fields with separate accessors; neither getter
     * falls back to the other.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * Accepts null or empty strings; no check is made.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getGCMID() {
        return GCMID;
    }

    public void setGCMID(String GCMID) {
        // The parameter has the same name as the field, so this. is required; without it the value
        // would go to the parameter and the field would stay null.
        this.GCMID = GCMID;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getSimID() {
        return SimID;
    }

    public void setSimID(String simID) {
        // The parameter simID differs from the field SimID only in case, which is enough for the
        // bare name SimID to mean the field.
        SimID = simID;
    }

    public String getMSID() {
        return MSID;
    }

    public void setMSID(String MSID) {
        // The parameter has the same name as the field again; removing this. would leave MSID
        // null.
        this.MSID = MSID;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getRecommendedBy() {
        return recommendedBy;
    }

    public void setRecommendedBy(String recommendedBy) {
        this.recommendedBy = recommendedBy;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Returns false for a profile whose gender was never set, the same as for an explicit false.
     */
    public boolean getGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getNrc() {
        return nrc;
    }

    public void setNrc(String nrc) {
        this.nrc = nrc;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getCar() {
        return Car;
    }

    public void setCar(String car) {
        Car = car;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        CarType = carType;
    }

    /**
     * Returns the stored text unchanged, or null if it was never set.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public int getAccountType() {
        return AccountType;
    }

    public void setAccountType(int accountType) {
        AccountType = accountType;
    }

    public int getOSType() {
        return OSType;
    }

    public void setOSType(int OSType) {
        this.OSType = OSType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getSignaturePic() {
        return SignaturePic;
    }

    public void setSignaturePic(String signaturePic) {
        SignaturePic = signaturePic;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCellTowerID() {
        return CellTowerID;
    }

    public void setCellTowerID(String cellTowerID) {
        CellTowerID = cellTowerID;
    }

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String businessName) {
        BusinessName = businessName;
    }

    public String getCodeAlternate() {
        return CodeAlternate;
    }

    public void setCodeAlternate(String codeAlternate) {
        CodeAlternate = codeAlternate;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getParentAccount() {
        return ParentAccount;
    }

    public void setParentAccount(String parentAccount) {
        ParentAccount = parentAccount;
    }

    public String getCodeRecommended() {
        return CodeRecommended;
    }

    public void setCodeRecommended(String codeRecommended) {
        CodeRecommended = codeRecommended;
    }

    public String getFBEmailId() {
        return FBEmailId;
    }

    public void setFBEmailId(String FBEmailId) {
        // FBEmailId is stored separately from emailId; setting either one leaves the other as it
        // was.
        this.FBEmailId = FBEmailId;
    }

    public String getAuthCode() {
        return AuthCode;
    }

    public void setAuthCode(String authCode) {
        AuthCode = authCode;
    }

    public boolean getAuthCodeStatus() {
        return AuthCodeStatus;
    }

    public void setAuthCodeStatus(boolean authCodeStatus) {
        AuthCodeStatus = authCodeStatus;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getPhonebrand() {
        return Phonebrand;
    }

    public void setPhonebrand(String phonebrand) {
        Phonebrand = phonebrand;
    }

    public String getPhoneModel() {
        return PhoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    public String getCountryOfCitizen() {
        return CountryOfCitizen;
    }

    public void setCountryOfCitizen(String countryOfCitizen) {
        CountryOfCitizen = countryOfCitizen;
    }

    public String getIdPhoto() {
        return IdPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        IdPhoto = idPhoto;
    }

    public String getHouseBlockNo() {
        return HouseBlockNo;
    }

    public void setHouseBlockNo(String houseBlockNo) {
        HouseBlockNo = houseBlockNo;
    }

    public boolean getIsNewStreet() {
        return IsNewStreet;
    }

    public void setIsNewStreet(boolean isNewStreet) {
        IsNewStreet = isNewStreet;
    }

    public int getPasswordType() {
        return PasswordType;
    }

    public void setPasswordType(int passwordType) {
        PasswordType = passwordType;
    }

    public String getIdPhoto1() {
        return IdPhoto1;
    }

    public void setIdPhoto1(String idPhoto1) {
        IdPhoto1 = idPhoto1;
    }

    public String getIdExpDate() {
        return IdExpDate;
    }

    public void setIdExpDate(String idExpDate) {
        IdExpDate = idExpDate;
    }

    public String getBusinessIdPhoto1() {
        return BusinessIdPhoto1;
    }

    public void setBusinessIdPhoto1(String businessIdPhoto1) {
        BusinessIdPhoto1 = businessIdPhoto1;
    }

    public String getBusinessIdPhoto2() {
        return BusinessIdPhoto2;
    }

    public void setBusinessIdPhoto2(String businessIdPhoto2) {
        BusinessIdPhoto2 = businessIdPhoto2;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getFloorNumber() {
        return FloorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        FloorNumber = floorNumber;
    }

    public String getRoomNumber() {
        return RoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    public int getRegistrationStatus() {
        return RegistrationStatus;
    }

    public void setRegistrationStatus(int registrationStatus) {
        RegistrationStatus = registrationStatus;
    }

    public String getOpenTime() {
        return OpenTime;
    }

    public void setOpenTime(String openTime) {
        OpenTime = openTime;
    }

    public String getCloseTime() {
        return CloseTime;
    }

    public void setCloseTime(String closeTime) {
        CloseTime = closeTime;
    }

    public String getHouseName() {
        return HouseName;
    }

    public void setHouseName(String houseName) {
        HouseName = houseName;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }
}
