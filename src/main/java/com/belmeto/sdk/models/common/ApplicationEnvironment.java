/*
 * Holds portal-wide settings as a bean that Jackson reads and writes and that Java can serialize;
 * it has no logic beyond storing and returning values. The data covers URLs and branding, portal
 * identity, country and currency, format strings, languages, an ordered map of businesses,
 * payment, OAuth, document-type and cobrand lists, and many login, registration and display
 * switches. Every collection except availableCurrencies starts empty, and the country and currency
 * start as new objects, so readers see non-null values before data arrives. Most boolean accessors
 * carry @JsonProperty naming the key with its is prefix, because for an isX() getter Jackson would
 * derive the key x.
 */
package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Writing an instance with Java serialization also writes every nested object and list element, so
 * ProviderCountry, Currency and the list element types must be serializable when present, or
 * writeObject throws NotSerializableException.
 */
public class ApplicationEnvironment implements Serializable {

    /**
     * Fixed at 0; Java deserialization rejects a stream whose stored serialVersionUID differs, so
     * changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 0L;

    /*  General    */
    private String portalUrl;
    private String paymentHandlerUrl;
    private String portalLogo;
    private String portalType;
    private String portalPaymentType;

    public boolean getIs24HourTimeFormat() {
        return is24HourTimeFormat;
    }

    public void setIs24HourTimeFormat(boolean is24HourTimeFormat) {
        this.is24HourTimeFormat = is24HourTimeFormat;
    }

    /**
     * Defaults to false, which remains when Jackson reads JSON that lacks the is24HourTimeFormat
     * key.
     */
    private boolean is24HourTimeFormat = false;

    /*  Basic Info  */
    private String portalID;
    private String portalCode;
    private String portalName;
    private String portalAddress;
    private String portalPhone;
    private String portalStartupPage;

    /*  Country Info  */
    private ProviderCountry portalCountry = new ProviderCountry();

    /*  Currency Info */
    private Currency portalCurrency = new Currency();


    /*  Date/Time/Number Separator Info  */
    private String dateFormat;
    /**
     * Format strings are stored as plain text; nothing in this class parses or checks them.
     */
    private String timeFormat;
    private String dateTimeFormat;
    private String numberFormat;

    private String currencySeparator;
    /**
     * Held as an int, so only whole values fit; this class attaches no unit to it.
     */
    private int gmtTimeDifference;

    /* Languages */
    private List<Language> availableLanguages = new ArrayList<>();

    /* Businesses */
    private LinkedHashMap<String, BusinessInfo> availableBusinesses = new LinkedHashMap<>();

    /* Merchant Info  */
    private List<PaymentGatewayInputInfo> paymentGatewayInputInfo = new ArrayList<>();

    /**
     * Primitive int fields such as this one read as 0 when the JSON omits them.
     */
    private int currencyGroupCode;
    private String progressBarImage;
    private String progressBarText;

    /**
     * The lower-case o followed by a capital A gives the accessor names getoAuthProviderInfo and
     * setoAuthProviderInfo; Jackson strips get or set and, since the remainder starts lower-case,
     * keeps the key oAuthProviderInfo.
     */
    private List<OAuthProvider> oAuthProviderInfo = new ArrayList<>();

    private List<DocumentType> documentTypes = new ArrayList<>();

    /**
     * Non-empty default, so a payload without this key still leaves a dialling code here; Jackson
     * overwrites it only when the key is present, including with null if the JSON gives null.
     */
    private String preferredPhoneNumberCountryCode = "+95";

    private List<CobrandDetail> cobrandDetails = new ArrayList<>();

    private List<String> socialNetworkIntegration = new ArrayList<>();

    public String getPreferredPhoneNumberCountryCode() {
        return preferredPhoneNumberCountryCode;
    }

    public void setPreferredPhoneNumberCountryCode(String preferredPhoneNumberCountryCode) {
        this.preferredPhoneNumberCountryCode = preferredPhoneNumberCountryCode;
    }

    /**
     * availableCurrencies has no initializer, unlike the other lists here, so this returns null
     * until setAvailableCurrencies runs or Jackson fills it.
     */
    public List<Currency> getAvailableCurrencies() {
        return availableCurrencies;
    }

    /**
     * Stores the caller's list by reference, with no copy and no null check.
     */
    public void setAvailableCurrencies(List<Currency> availableCurrencies) {
        this.availableCurrencies = availableCurrencies;
    }

    private boolean isOperatorPortal;

    private boolean isLoginRequired;

    private String themePath;

    private String preferredCountryCode;

    private String preferredCityCode;

    private boolean isPortalUnderMaintenance;

    private String customerCareEmail;

    private List<Currency> availableCurrencies;

    private boolean isRegistrationEnabled;

    private boolean isUsernameForLoginEnabled;

    private boolean isForgotPasswordEnabled;

    private boolean isUserProfileEnabled;

    private boolean isCoTravellerEnabled;

    private boolean isEmailForLoginEnabled;

    private boolean isPhoneNumberForLoginEnabled;

    private boolean isPhoneNumberForRegistrationMandatory;

    private boolean isSmsOtpForPhoneNumberRegistrationEnabled;

    /**
     * Any int is accepted, including zero or a negative value; no bound is enforced here.
     */
    private int maxGroupCount;

    private boolean isDisplayPaxChargesForFares;

    private boolean isBalanceDisplayEnabled = false;

    private boolean isCurrencyPrefix = false;

    /**
     * Annotating both accessors fixes the key as isRoundOff; from the names alone Jackson would
     * derive roundOff for both isRoundOff() and setRoundOff.
     */
    @JsonProperty("isRoundOff")
    public boolean isRoundOff() {
        return isRoundOff;
    }

    @JsonProperty("isRoundOff")
    public void setRoundOff(boolean roundOff) {
        isRoundOff = roundOff;
    }

    /**
     * Explicitly false, which is the same as the default; JSON without isRoundOff leaves it that
     * way.
     */
    private boolean isRoundOff = false;

    private String reportsUrl;

    /**
     * Public no-argument constructor that Jackson uses to create an instance before applying
     * setters; super() only runs Object's constructor, so the field initializers supply all
     * defaults.
     */
    public ApplicationEnvironment() {
        super();
    }

    /**
     * For a getIsX name Jackson already derives isOperatorPortal, so here the annotation states
     * the key explicitly and keeps the getter and setter on the same name.
     */
    @JsonProperty("isOperatorPortal")
    public boolean getIsOperatorPortal() {
        return isOperatorPortal;
    }

    @JsonProperty("isOperatorPortal")
    public void setIsOperatorPortal(boolean isOperatorPortal) {
        this.isOperatorPortal = isOperatorPortal;
    }

    @JsonProperty("isLoginRequired")
    public boolean getIsLoginRequired() {
        return isLoginRequired;
    }

    @JsonProperty("isLoginRequired")
    public void setIsLoginRequired(boolean isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    /**
     * From their names alone, the getter isRegistrationEnabled and the setter
     * setRegistrationEnabled would both map to registrationEnabled; the annotation on each keeps
     * the single key isRegistrationEnabled for reading and writing.
     */
    @JsonProperty("isRegistrationEnabled")
    public boolean isRegistrationEnabled() {
        return isRegistrationEnabled;
    }

    @JsonProperty("isRegistrationEnabled")
    public void setRegistrationEnabled(boolean registrationEnabled) {
        isRegistrationEnabled = registrationEnabled;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public void setPortalUrl(String portalUrl) {
        this.portalUrl = portalUrl;
    }

    public String getPaymentHandlerUrl() {
        return paymentHandlerUrl;
    }

    /**
     * The final modifier only stops the parameter from being reassigned inside the method; it has
     * no effect on callers.
     */
    public void setPaymentHandlerUrl(final String paymentHandlerUrl) {
        this.paymentHandlerUrl = paymentHandlerUrl;
    }

    public String getPortalLogo() {
        return portalLogo;
    }

    public void setPortalLogo(String portalLogo) {
        this.portalLogo = portalLogo;
    }

    public String getPortalType() {
        return portalType;
    }

    public void setPortalType(String portalType) {
        this.portalType = portalType;
    }

    public String getPortalPaymentType() {
        return portalPaymentType;
    }

    public void setPortalPaymentType(String portalPaymentType) {
        this.portalPaymentType = portalPaymentType;
    }

    public String getPortalID() {
        return portalID;
    }

    public void setPortalID(String portalID) {
        this.portalID = portalID;
    }

    public String getPortalCode() {
        return portalCode;
    }

    public void setPortalCode(String portalCode) {
        this.portalCode = portalCode;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public String getPortalAddress() {
        return portalAddress;
    }

    public void setPortalAddress(String portalAddress) {
        this.portalAddress = portalAddress;
    }

    public String getPortalPhone() {
        return portalPhone;
    }

    public void setPortalPhone(String portalPhone) {
        this.portalPhone = portalPhone;
    }

    public String getPortalStartupPage() {
        return portalStartupPage;
    }

    public void setPortalStartupPage(String portalStartupPage) {
        this.portalStartupPage = portalStartupPage;
    }

    /**
     * Returns the ProviderCountry created with the object unless setPortalCountry replaced it;
     * setting null makes this return null. getPortalCurrency behaves the same way with its
     * Currency.
     */
    public ProviderCountry getPortalCountry() {
        return portalCountry;
    }

    public void setPortalCountry(ProviderCountry portalCountry) {
        this.portalCountry = portalCountry;
    }

    public Currency getPortalCurrency() {
        return portalCurrency;
    }

    public void setPortalCurrency(Currency portalCurrency) {
        this.portalCurrency = portalCurrency;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }

    /**
     * Returns the stored offset unchanged; no time-zone conversion happens in this class.
     */
    public int getGmtTimeDifference() {
        return gmtTimeDifference;
    }

    public void setGmtTimeDifference(int gmtTimeDifference) {
        this.gmtTimeDifference = gmtTimeDifference;
    }

    /**
     * Returns the stored list itself, so adding to or clearing it changes this environment
     * directly.
     */
    public List<Language> getAvailableLanguages() {
        return availableLanguages;
    }

    public void setAvailableLanguages(List<Language> availableLanguages) {
        this.availableLanguages = availableLanguages;
    }

    /**
     * Returns the live LinkedHashMap, which iterates in insertion order; when Jackson fills it
     * from JSON, that order is the key order of the JSON object.
     */
    public LinkedHashMap<String, BusinessInfo> getAvailableBusinesses() {
        return availableBusinesses;
    }

    public void setAvailableBusinesses(LinkedHashMap<String, BusinessInfo> availableBusinesses) {
        this.availableBusinesses = availableBusinesses;
    }

    public List<PaymentGatewayInputInfo> getPaymentGatewayInputInfo() {
        return paymentGatewayInputInfo;
    }

    public void setPaymentGatewayInputInfo(List<PaymentGatewayInputInfo> paymentGatewayInputInfo) {
        this.paymentGatewayInputInfo = paymentGatewayInputInfo;
    }

    public int getCurrencyGroupCode() {
        return currencyGroupCode;
    }

    public void setCurrencyGroupCode(int currencyGroupCode) {
        this.currencyGroupCode = currencyGroupCode;
    }

    public String getProgressBarImage() {
        return progressBarImage;
    }

    public void setProgressBarImage(String progressBarImage) {
        this.progressBarImage = progressBarImage;
    }

    public String getProgressBarText() {
        return progressBarText;
    }

    public void setProgressBarText(String progressBarText) {
        this.progressBarText = progressBarText;
    }

    public String getCustomerCareEmail() {
        return customerCareEmail;
    }

    public void setCustomerCareEmail(String customerCareEmail) {
        this.customerCareEmail = customerCareEmail;
    }

    public List<OAuthProvider> getoAuthProviderInfo() {
        return oAuthProviderInfo;
    }

    public void setoAuthProviderInfo(List<OAuthProvider> oAuthProviderInfo) {
        this.oAuthProviderInfo = oAuthProviderInfo;
    }

    public String getThemePath() {
        return themePath;
    }

    public void setThemePath(String themePath) {
        this.themePath = themePath;
    }

    public List<DocumentType> getDocumentTypes() {
        return documentTypes;
    }

    /**
     * Stores the given list reference as is; passing null replaces the empty default with null.
     */
    public void setDocumentTypes(List<DocumentType> _documentTypes) {
        this.documentTypes = _documentTypes;
    }

    @JsonProperty("isPortalUnderMaintenance")
    public boolean isPortalUnderMaintenance() {
        return isPortalUnderMaintenance;
    }

    @JsonProperty("isPortalUnderMaintenance")
    public void setPortalUnderMaintenance(boolean isPortalUnderMaintenance) {
        this.isPortalUnderMaintenance = isPortalUnderMaintenance;
    }

    public String getPreferredCountryCode() {
        return preferredCountryCode;
    }

    public void setPreferredCountryCode(String preferredCountryCode) {
        this.preferredCountryCode = preferredCountryCode;
    }

    public String getPreferredCityCode() {
        return preferredCityCode;
    }

    public void setPreferredCityCode(String preferredCityCode) {
        this.preferredCityCode = preferredCityCode;
    }

    public List<CobrandDetail> getCobrandDetails() {
        return cobrandDetails;
    }

    public void setCobrandDetails(List<CobrandDetail> cobrandDetails) {
        this.cobrandDetails = cobrandDetails;
    }

    public List<String> getSocialNetworkIntegration() {
        return socialNetworkIntegration;
    }

    public void setSocialNetworkIntegration(List<String> socialNetworkIntegration) {
        this.socialNetworkIntegration = socialNetworkIntegration;
    }

    @JsonProperty("isUsernameForLoginEnabled")
    public boolean isUsernameForLoginEnabled() {
        return isUsernameForLoginEnabled;
    }

    @JsonProperty("isUsernameForLoginEnabled")
    public void setUsernameForLoginEnabled(boolean usernameForLoginEnabled) {
        isUsernameForLoginEnabled = usernameForLoginEnabled;
    }

    @JsonProperty("isForgotPasswordEnabled")
    public boolean isForgotPasswordEnabled() {
        return isForgotPasswordEnabled;
    }

    @JsonProperty("isForgotPasswordEnabled")
    public void setForgotPasswordEnabled(boolean forgotPasswordEnabled) {
        isForgotPasswordEnabled = forgotPasswordEnabled;
    }

    @JsonProperty("isUserProfileEnabled")
    public boolean isUserProfileEnabled() {
        return isUserProfileEnabled;
    }

    @JsonProperty("isUserProfileEnabled")
    public void setUserProfileEnabled(boolean userProfileEnabled) {
        isUserProfileEnabled = userProfileEnabled;
    }

    @JsonProperty("isCoTravellerEnabled")
    public boolean isCoTravellerEnabled() {
        return isCoTravellerEnabled;
    }

    @JsonProperty("isCoTravellerEnabled")
    public void setCoTravellerEnabled(boolean coTravellerEnabled) {
        isCoTravellerEnabled = coTravellerEnabled;
    }

    @JsonProperty("isEmailForLoginEnabled")
    public boolean isEmailForLoginEnabled() {
        return isEmailForLoginEnabled;
    }

    @JsonProperty("isEmailForLoginEnabled")
    public void setEmailForLoginEnabled(boolean emailForLoginEnabled) {
        isEmailForLoginEnabled = emailForLoginEnabled;
    }

    @JsonProperty("isPhoneNumberForLoginEnabled")
    public boolean isPhoneNumberForLoginEnabled() {
        return isPhoneNumberForLoginEnabled;
    }

    @JsonProperty("isPhoneNumberForLoginEnabled")
    public void setPhoneNumberForLoginEnabled(boolean phoneNumberForLoginEnabled) {
        isPhoneNumberForLoginEnabled = phoneNumberForLoginEnabled;
    }

    @JsonProperty("isPhoneNumberForRegistrationMandatory")
    public boolean isPhoneNumberForRegistrationMandatory() {
        return isPhoneNumberForRegistrationMandatory;
    }

    @JsonProperty("isPhoneNumberForRegistrationMandatory")
    public void setPhoneNumberForRegistrationMandatory(boolean phoneNumberForRegistrationMandatory) {
        isPhoneNumberForRegistrationMandatory = phoneNumberForRegistrationMandatory;
    }

    @JsonProperty("isSmsOtpForPhoneNumberRegistrationEnabled")
    public boolean isSmsOtpForPhoneNumberRegistrationEnabled() {
        return isSmsOtpForPhoneNumberRegistrationEnabled;
    }

    @JsonProperty("isSmsOtpForPhoneNumberRegistrationEnabled")
    public void setSmsOtpForPhoneNumberRegistrationEnabled(boolean smsOtpForPhoneNumberRegistrationEnabled) {
        isSmsOtpForPhoneNumberRegistrationEnabled = smsOtpForPhoneNumberRegistrationEnabled;
    }

    public int getMaxGroupCount() {
        return maxGroupCount;
    }

    public void setMaxGroupCount(int maxGroupCount) {
        this.maxGroupCount = maxGroupCount;
    }

    @JsonProperty("isDisplayPaxChargesForFares")
    public boolean isDisplayPaxChargesForFares() {
        return isDisplayPaxChargesForFares;
    }

    @JsonProperty("isDisplayPaxChargesForFares")
    public void setDisplayPaxChargesForFares(boolean displayPaxChargesForFares) {
        isDisplayPaxChargesForFares = displayPaxChargesForFares;
    }

    /**
     * The field starts false; the annotation keeps the JSON key isBalanceDisplayEnabled rather
     * than balanceDisplayEnabled.
     */
    @JsonProperty("isBalanceDisplayEnabled")
    public boolean isBalanceDisplayEnabled() {
        return isBalanceDisplayEnabled;
    }

    @JsonProperty("isBalanceDisplayEnabled")
    public void setBalanceDisplayEnabled(boolean balanceDisplayEnabled) {
        this.isBalanceDisplayEnabled = balanceDisplayEnabled;
    }

    @JsonProperty("isCurrencyPrefix")
    public boolean isCurrencyPrefix() {
        return isCurrencyPrefix;
    }

    @JsonProperty("isCurrencyPrefix")
    public void setCurrencyPrefix(boolean currencyPrefix) {
        isCurrencyPrefix = currencyPrefix;
    }

    public String getReportsUrl() {
        return reportsUrl;
    }

    public void setReportsUrl(String reportsUrl) {
        this.reportsUrl = reportsUrl;
    }
}
