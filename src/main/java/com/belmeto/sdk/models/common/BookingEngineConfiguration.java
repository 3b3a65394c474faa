/*
 * Holds one booking engine's settings as a mutable bean. The settings cover portal identity and
 * contact details, language, currency and payment lists, a supplier map, itinerary formatting
 * strings, time-zone values and a set of feature flags. Each value sits in a public field and also
 * has a getter and setter pair, so a direct field write and a setter call change the same state.
 * Beyond the initial empty collections there is no validation, parsing or defaulting, and no field
 * is computed from another. Setters are independent of each other, so callers can fill an instance
 * in any order.
 */
package com.belmeto.sdk.models.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class does not implement Serializable and defines no equals or hashCode, so two instances
 * with the same contents still compare by identity.
 */
public class BookingEngineConfiguration
{
    public String address;
    /**
     * Created empty at declaration, so getAvailableLanguages returns a non-null list until
     * setAvailableLanguages replaces it, possibly with null.
     */
    public List<Language> availableLanguages = new ArrayList();
    public List<Business> businessAccess;
    /**
     * Stored as a raw String; this class never turns it into a boolean or number, so the caller
     * interprets it and handles null.
     */
    public String canRoundOff;
    public String chargeBreakupStatus;
    /**
     * Reads false until set, the Java default for boolean fields.
     */
    public boolean checkEmployeeBalance;
    public String code;
    /**
     * currencies and currency are independent: setting the single currency does not add it to the
     * list, and changing the list does not choose a current entry.
     */
    public List<Currency> currencies;
    public Currency currency;
    public String currencySeparator;
    public String customLogoPath;
    public String customerCareEmail;
    public String dateFormatType;
    public ProviderCountry country;
    public List<DocumentType> documentTypes;
    public DXSettings dxSettings;
    /**
     * Whole-number offset kept apart from timeZoneID, timeZoneName and zoneID; none of these is
     * updated when another changes, so a caller setting one has to keep the others consistent.
     */
    public int gmtTimeDifference;
    public String hotelBestRate;
    public String id;
    public boolean isActivityPaxConfigOnSearch;
    public boolean isCart;
    public boolean isCustomerMembership;
    public boolean isMergePaymentMode;
    public boolean isOnRequest;
    public boolean isPayOnline;
    public boolean isPlanner;
    /**
     * Explicitly false, the same as the boolean default, so the flag reads false until a caller
     * sets it.
     */
    public boolean isPortalUnderMaintenance = false;
    public boolean isSelfSubscribed;
    public boolean isWhiteLabel;
    public String itineraryFormatType;
    public String itineraryFormulaValue;
    public String itineraryInformationType;
    public String itineraryInformationValue;
    public String name;
    public List<MerchantAccount> paymentGateways;
    public String phone;
    public String portalName;
    public String portalStartupPage;
    public String portalType;
    /**
     * Two pairs of fields differ only in spelling. Each field has its own accessors and holds its
     * own value, so writing preferredCityCode leaves prefferedCityCode untouched, and a reader
     * must use whichever field the data was written to.
     */
    public String prefferedCityCode;
    public String prefferedCountryCode;
    public String preferredCityCode;
    public String preferredCountryCode;
    /**
     * Values are declared as the concrete ArrayList<String>, so a caller must put ArrayList
     * instances rather than any other List; this class fixes no meaning for keys or values.
     */
    public Map<String, ArrayList<String>> suppliers;
    public Template template;
    public String themePath;
    /**
     * An int here, while zoneID is a String; the two are stored separately and never converted
     * into each other.
     */
    public int timeZoneID;
    public String timeZoneName;
    public String type;
    public String userID;
    public String zoneID;
    
    /**
     * Creates empty containers for five collections so a fresh instance can be appended to without
     * null checks. availableLanguages is already filled by its initializer, which runs before this
     * body. Object references such as currency, country, template and dxSettings stay null,
     * booleans false and ints zero.
     */
    public BookingEngineConfiguration()
    {
        this.businessAccess = new ArrayList();
        this.paymentGateways = new ArrayList();
        this.currencies = new ArrayList();
        this.suppliers = new HashMap();
        this.documentTypes = new ArrayList();
    }
    
    public String getAddress()
    {
        return this.address;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    /**
     * Returns the live list rather than a copy, so adding to the result changes this
     * configuration.
     */
    public List<Language> getAvailableLanguages()
    {
        return this.availableLanguages;
    }
    
    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here; passing null replaces the empty default.
     */
    public void setAvailableLanguages(List<Language> availableLanguages)
    {
        this.availableLanguages = availableLanguages;
    }
    
    /**
     * The same live-list rule applies here and to currencies, documentTypes and paymentGateways.
     */
    public List<Business> getBusinessAccess()
    {
        return this.businessAccess;
    }
    
    /**
     * Accepts null, after which getBusinessAccess returns null instead of the empty list the
     * constructor created.
     */
    public void setBusinessAccess(List<Business> businessAccess)
    {
        this.businessAccess = businessAccess;
    }
    
    public String getCanRoundOff()
    {
        return this.canRoundOff;
    }
    
    public void setCanRoundOff(String canRoundOff)
    {
        this.canRoundOff = canRoundOff;
    }
    
    public String getChargeBreakupStatus()
    {
        return this.chargeBreakupStatus;
    }
    
    public void setChargeBreakupStatus(String chargeBreakupStatus)
    {
        this.chargeBreakupStatus = chargeBreakupStatus;
    }
    
    public boolean isCheckEmployeeBalance()
    {
        return this.checkEmployeeBalance;
    }
    
    public void setCheckEmployeeBalance(boolean checkEmployeeBalance)
    {
        this.checkEmployeeBalance = checkEmployeeBalance;
    }
    
    public String getCode()
    {
        return this.code;
    }
    
    public void setCode(String code)
    {
        this.code = code;
    }
    
    public List<Currency> getCurrencies()
    {
        return this.currencies;
    }
    
    public void setCurrencies(List<Currency> currencies)
    {
        this.currencies = currencies;
    }
    
    /**
     * Null until set; the constructor does not pick an entry from currencies.
     */
    public Currency getCurrency()
    {
        return this.currency;
    }
    
    public void setCurrency(Currency currency)
    {
        this.currency = currency;
    }
    
    public String getCurrencySeparator()
    {
        return this.currencySeparator;
    }
    
    public void setCurrencySeparator(String currencySeparator)
    {
        this.currencySeparator = currencySeparator;
    }
    
    public String getCustomerCareEmail()
    {
        return this.customerCareEmail;
    }
    
    public void setCustomerCareEmail(String customerCareEmail)
    {
        this.customerCareEmail = customerCareEmail;
    }
    
    public String getCustomLogoPath()
    {
        return this.customLogoPath;
    }
    
    public void setCustomLogoPath(String customLogoPath)
    {
        this.customLogoPath = customLogoPath;
    }
    
    public String getDateFormatType()
    {
        return this.dateFormatType;
    }
    
    public void setDateFormatType(String dateFormatType)
    {
        this.dateFormatType = dateFormatType;
    }
    
    public List<DocumentType> getDocumentTypes()
    {
        return this.documentTypes;
    }
    
    public void setDocumentTypes(List<DocumentType> documentTypes)
    {
        this.documentTypes = documentTypes;
    }
    
    /**
     * Null until set; no DXSettings object is created during construction.
     */
    public DXSettings getDxSettings()
    {
        return this.dxSettings;
    }
    
    public void setDxSettings(DXSettings dxSettings)
    {
        this.dxSettings = dxSettings;
    }
    
    /**
     * Returns 0 when never set, which cannot be told apart from a real zero offset.
     */
    public int getGmtTimeDifference()
    {
        return this.gmtTimeDifference;
    }
    
    public void setGmtTimeDifference(int gmtTimeDifference)
    {
        this.gmtTimeDifference = gmtTimeDifference;
    }
    
    public String getHotelBestRate()
    {
        return this.hotelBestRate;
    }
    
    public void setHotelBestRate(String hotelBestRate)
    {
        this.hotelBestRate = hotelBestRate;
    }
    
    public String getId()
    {
        return this.id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * The accessor names drop the field's is prefix, so bean tools see a property named
     * activityPaxConfigOnSearch while direct field access uses isActivityPaxConfigOnSearch; both
     * reach one value. The same split applies to the other is-prefixed flags below.
     */
    public boolean isActivityPaxConfigOnSearch()
    {
        return this.isActivityPaxConfigOnSearch;
    }
    
    public void setActivityPaxConfigOnSearch(boolean isActivityPaxConfigOnSearch)
    {
        this.isActivityPaxConfigOnSearch = isActivityPaxConfigOnSearch;
    }
    
    public boolean isCart()
    {
        return this.isCart;
    }
    
    public void setCart(boolean isCart)
    {
        this.isCart = isCart;
    }
    
    public boolean isCustomerMembership()
    {
        return this.isCustomerMembership;
    }
    
    public void setCustomerMembership(boolean isCustomerMembership)
    {
        this.isCustomerMembership = isCustomerMembership;
    }
    
    public boolean isMergePaymentMode()
    {
        return this.isMergePaymentMode;
    }
    
    public void setMergePaymentMode(boolean isMergePaymentMode)
    {
        this.isMergePaymentMode = isMergePaymentMode;
    }
    
    public boolean isOnRequest()
    {
        return this.isOnRequest;
    }
    
    public void setOnRequest(boolean isOnRequest)
    {
        this.isOnRequest = isOnRequest;
    }
    
    public boolean isPayOnline()
    {
        return this.isPayOnline;
    }
    
    public void setPayOnline(boolean isPayOnline)
    {
        this.isPayOnline = isPayOnline;
    }
    
    public boolean isPlanner()
    {
        return this.isPlanner;
    }
    
    public void setPlanner(boolean isPlanner)
    {
        this.isPlanner = isPlanner;
    }
    
    /**
     * Returns the field initialized to false, so a fresh instance reports not under maintenance.
     */
    public boolean isPortalUnderMaintenance()
    {
        return this.isPortalUnderMaintenance;
    }
    
    public void setPortalUnderMaintenance(boolean isPortalUnderMaintenance)
    {
        this.isPortalUnderMaintenance = isPortalUnderMaintenance;
    }
    
    public boolean isSelfSubscribed()
    {
        return this.isSelfSubscribed;
    }
    
    public void setSelfSubscribed(boolean isSelfSubscribed)
    {
        this.isSelfSubscribed = isSelfSubscribed;
    }
    
    public boolean isWhiteLabel()
    {
        return this.isWhiteLabel;
    }
    
    public void setWhiteLabel(boolean isWhiteLabel)
    {
        this.isWhiteLabel = isWhiteLabel;
    }
    
    public String getItineraryInformationType()
    {
        return this.itineraryInformationType;
    }
    
    public void setItineraryInformationType(String itineraryInformationType)
    {
        this.itineraryInformationType = itineraryInformationType;
    }
    
    public String getItineraryInformationValue()
    {
        return this.itineraryInformationValue;
    }
    
    public void setItineraryInformationValue(String itineraryInformationValue)
    {
        this.itineraryInformationValue = itineraryInformationValue;
    }
    
    public List<MerchantAccount> getPaymentGateways()
    {
        return this.paymentGateways;
    }
    
    public void setPaymentGateways(List<MerchantAccount> paymentGateways)
    {
        this.paymentGateways = paymentGateways;
    }
    
    public String getPhone()
    {
        return this.phone;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public String getPortalName()
    {
        return this.portalName;
    }
    
    public void setPortalName(String portalName)
    {
        this.portalName = portalName;
    }
    
    public String getPortalStartupPage()
    {
        return this.portalStartupPage;
    }
    
    public void setPortalStartupPage(String portalStartupPage)
    {
        this.portalStartupPage = portalStartupPage;
    }
    
    public String getPortalType()
    {
        return this.portalType;
    }
    
    public void setPortalType(String portalType)
    {
        this.portalType = portalType;
    }
    
    /**
     * Reads only the correctly spelled field and never falls back to prefferedCityCode when this
     * one is null.
     */
    public String getPreferredCityCode()
    {
        return this.preferredCityCode;
    }
    
    public void setPreferredCityCode(String preferredCityCode)
    {
        this.preferredCityCode = preferredCityCode;
    }
    
    public String getPreferredCountryCode()
    {
        return this.preferredCountryCode;
    }
    
    public void setPreferredCountryCode(String preferredCountryCode)
    {
        this.preferredCountryCode = preferredCountryCode;
    }
    
    /**
     * Returns the live map, so entries added through it, or items added to one of its lists,
     * change this configuration.
     */
    public Map<String, ArrayList<String>> getSuppliers()
    {
        return this.suppliers;
    }
    
    /**
     * Stores the given map reference without copying; passing null replaces the empty HashMap
     * created by the constructor.
     */
    public void setSuppliers(Map<String, ArrayList<String>> suppliers)
    {
        this.suppliers = suppliers;
    }
    
    public Template getTemplate()
    {
        return this.template;
    }
    
    public void setTemplate(Template template)
    {
        this.template = template;
    }
    
    public String getThemePath()
    {
        return this.themePath;
    }
    
    public void setThemePath(String themePath)
    {
        this.themePath = themePath;
    }
    
    /**
     * Returns 0 until set, the int default.
     */
    public int getTimeZoneID()
    {
        return this.timeZoneID;
    }
    
    public void setTimeZoneID(int timeZoneID)
    {
        this.timeZoneID = timeZoneID;
    }
    
    public String getTimeZoneName()
    {
        return this.timeZoneName;
    }
    
    public void setTimeZoneName(String timeZoneName)
    {
        this.timeZoneName = timeZoneName;
    }
    
    public String getType()
    {
        return this.type;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
    public String getUserID()
    {
        return this.userID;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public String getZoneID()
    {
        return this.zoneID;
    }
    
    public void setZoneID(String zoneID)
    {
        this.zoneID = zoneID;
    }
    
    /**
     * Null until set; the constructor does not create a ProviderCountry.
     */
    public ProviderCountry getCountry()
    {
        return this.country;
    }
    
    public void setCountry(ProviderCountry country)
    {
        this.country = country;
    }
    
    public String getItineraryFormatType()
    {
        return this.itineraryFormatType;
    }
    
    public void setItineraryFormatType(String itineraryFormatType)
    {
        this.itineraryFormatType = itineraryFormatType;
    }
    
    public String getItineraryFormulaValue()
    {
        return this.itineraryFormulaValue;
    }
    
    public void setItineraryFormulaValue(String itineraryFormulaValue)
    {
        this.itineraryFormulaValue = itineraryFormulaValue;
    }
    
    public String getName()
    {
        return this.name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Reads only the double-f field, so it returns null even when preferredCityCode holds a value.
     */
    public String getPrefferedCityCode()
    {
        return this.prefferedCityCode;
    }
    
    public void setPrefferedCityCode(String prefferedCityCode)
    {
        this.prefferedCityCode = prefferedCityCode;
    }
    
    /**
     * Independent of getPreferredCountryCode in the same way: each returns only its own field.
     */
    public String getPrefferedCountryCode()
    {
        return this.prefferedCountryCode;
    }
    
    public void setPrefferedCountryCode(String prefferedCountryCode)
    {
        this.prefferedCountryCode = prefferedCountryCode;
    }
}
