/*
 * Point-of-sale context that travels with a request: agent, business, currency, locale, country,
 * requestor and markup settings, most held as Strings. The no-argument constructor leaves every
 * reference field null. The PortalInfo constructor fills only a subset from the portal's booking
 * engine configuration: agent IDs, ISO currency, the default language and culture, the business ID
 * matching a given name, the round-off flag and country codes. It also sets a fixed requestor URL,
 * booking mode and cp, plus the current time. Fields it does not touch stay null until their
 * setters are called.
 */
package com.belmeto.sdk.models.common;

import java.util.Date;

public class POS {
	private String agentClass;
	private String agentID;
	private String agentType;
	private String bookingModeType;
	private String branchID;
	private String businessID;
	private String companyName;
	private String contractID;
	private String countryCode;
	private String countryOfResidence;
	private String cp;
	private String cultureCode;
	private String currencyRefCode;
	private String customerClassID;
	private String entityID;
	private String indicativeRateType;
	private String isoCountry;
	private String isoCurrency;
	private String itineraryDetailID;
	private String language;
	private String messagePassword;
	private String nationalityCode;
	private String portalAgentID;
	private String portalCountryCode;
	private String portalType;
	private String requestorID;
	private String requestorIP;
	private String requestorURL;
	private String roomsUnion;
	private String userAgent;
	/**
	 * Primitive int, so it reads 0 when never set, unlike the String settings, which read null.
	 */
	private int amountRoundOffBy;
	/**
	 * Filled with the moment of construction by the PortalInfo constructor; the no-argument
	 * constructor leaves it null.
	 */
	private Date bookingDate;
	/**
	 * This field, isExposed, isReadMarkupFromHistory and roundOffFlag are kept as Strings; nothing
	 * in this class parses them, so their format is whatever the caller stores.
	 */
	private String additionalMarkupPercentage;
	private String isExposed;
	private String isReadMarkupFromHistory;
	private String roundOffFlag;

	public String getAdditionalMarkupPercentage() {
		return additionalMarkupPercentage;
	}

	public void setAdditionalMarkupPercentage(String additionalMarkupPercentage) {
		this.additionalMarkupPercentage = additionalMarkupPercentage;
	}

	public String getAgentClass() {
		return agentClass;
	}

	public void setAgentClass(String agentClass) {
		this.agentClass = agentClass;
	}

	public String getAgentID() {
		return agentID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public String getAgentType() {
		return agentType;
	}

	public void setAgentType(String agentType) {
		this.agentType = agentType;
	}

	public int getAmountRoundOffBy() {
		return amountRoundOffBy;
	}

	public void setAmountRoundOffBy(int amountRoundOffBy) {
		this.amountRoundOffBy = amountRoundOffBy;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingModeType() {
		return bookingModeType;
	}

	public void setBookingModeType(String bookingModeType) {
		this.bookingModeType = bookingModeType;
	}

	public String getBranchID() {
		return branchID;
	}

	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}

	public String getBusinessID() {
		return businessID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContractID() {
		return contractID;
	}

	public void setContractID(String contractID) {
		this.contractID = contractID;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryOfResidence() {
		return countryOfResidence;
	}

	public void setCountryOfResidence(String countryOfResidence) {
		this.countryOfResidence = countryOfResidence;
	}

	public String getCp() {
		return cp;
	}

	public void setCp(String cp) {
		this.cp = cp;
	}

	public String getCultureCode() {
		return cultureCode;
	}

	public void setCultureCode(String cultureCode) {
		this.cultureCode = cultureCode;
	}

	public String getCurrencyRefCode() {
		return currencyRefCode;
	}

	public void setCurrencyRefCode(String currencyRefCode) {
		this.currencyRefCode = currencyRefCode;
	}

	public String getCustomerClassID() {
		return customerClassID;
	}

	public void setCustomerClassID(String customerClassID) {
		this.customerClassID = customerClassID;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getIndicativeRateType() {
		return indicativeRateType;
	}

	public void setIndicativeRateType(String indicativeRateType) {
		this.indicativeRateType = indicativeRateType;
	}

	public String getIsExposed() {
		return isExposed;
	}

	public void setIsExposed(String isExposed) {
		this.isExposed = isExposed;
	}

	public String getIsoCountry() {
		return isoCountry;
	}

	public void setIsoCountry(String isoCountry) {
		this.isoCountry = isoCountry;
	}

	public String getIsoCurrency() {
		return isoCurrency;
	}

	public void setIsoCurrency(String isoCurrency) {
		this.isoCurrency = isoCurrency;
	}

	public String getIsReadMarkupFromHistory() {
		return isReadMarkupFromHistory;
	}

	public void setIsReadMarkupFromHistory(String isReadMarkupFromHistory) {
		this.isReadMarkupFromHistory = isReadMarkupFromHistory;
	}

	public String getItineraryDetailID() {
		return itineraryDetailID;
	}

	public void setItineraryDetailID(String itineraryDetailID) {
		this.itineraryDetailID = itineraryDetailID;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMessagePassword() {
		return messagePassword;
	}

	public void setMessagePassword(String messagePassword) {
		this.messagePassword = messagePassword;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getPortalAgentID() {
		return portalAgentID;
	}

	public void setPortalAgentID(String portalAgentID) {
		this.portalAgentID = portalAgentID;
	}

	public String getPortalCountryCode() {
		return portalCountryCode;
	}

	public void setPortalCountryCode(String portalCountryCode) {
		this.portalCountryCode = portalCountryCode;
	}

	public String getPortalType() {
		return portalType;
	}

	public void setPortalType(String portalType) {
		this.portalType = portalType;
	}

	public String getRequestorID() {
		return requestorID;
	}

	public void setRequestorID(String requestorID) {
		this.requestorID = requestorID;
	}

	public String getRequestorIP() {
		return requestorIP;
	}

	public void setRequestorIP(String requestorIP) {
		this.requestorIP = requestorIP;
	}

	public String getRequestorURL() {
		return requestorURL;
	}

	public void setRequestorURL(String requestorURL) {
		this.requestorURL = requestorURL;
	}

	public String getRoomsUnion() {
		return roomsUnion;
	}

	public void setRoomsUnion(String roomsUnion) {
		this.roomsUnion = roomsUnion;
	}

	public String getRoundOffFlag() {
		return roundOffFlag;
	}

	public void setRoundOffFlag(String roundOffFlag) {
		this.roundOffFlag = roundOffFlag;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * Leaves all reference fields null and amountRoundOffBy at 0, for callers that fill the object
	 * through setters.
	 */
	public POS() {

	}

	/**
	 * Needs a non-null portalInfo with a non-null bookingEngineConfiguration, currency,
	 * availableLanguages and businessAccess, a non-null businessName and a non-null name on every
	 * Business; any of these being null throws NullPointerException.
	 */
	public POS(PortalInfo portalInfo,String businessName)
	{
		// agentID and portalAgentID both take the configuration id, so they start out equal.
		this.agentID = portalInfo.bookingEngineConfiguration.id;
		this.isoCurrency = portalInfo.bookingEngineConfiguration.getCurrency().getiSOCode();
		// Explicitly cleared before the loop, so if no language is flagged default both stay null.
		this.language = null;
		this.cultureCode = null;

		// The last default language wins
		for (Language item : portalInfo.bookingEngineConfiguration.availableLanguages) 
		{
			// Both values come from the same item, so language and cultureCode always stay a
			// matching pair; with languages A(default), B, C(default), the result is C's
			// resourceName and cultureName.
			if(item.isDefault)
			{
				this.language = item.resourceName;
				this.cultureCode = item.cultureName;
			}
		}

		// A fixed literal, set regardless of the portal configuration.
		this.requestorURL = "DXCore";
		// Stays null when no business name matches.
		this.businessID = null;
		for (Business item : portalInfo.bookingEngineConfiguration.businessAccess) 
		{
			// Matching ignores case, so a business named "Hotel" matches "HOTEL"; the loop has no
			// break, so when several names match, the id of the last one is kept.
			if(item.name.toLowerCase().equalsIgnoreCase(businessName.toString()))
			{
				this.businessID = item.id;
			}
		}
		// Booking mode and cp are both fixed to the string "2", whatever the input.
		this.bookingModeType = "2";
		this.portalAgentID = portalInfo.bookingEngineConfiguration.id;
		this.roundOffFlag = portalInfo.bookingEngineConfiguration.canRoundOff;
		// Country and nationality both take preferredCountryCode, so they start equal.
		this.countryCode = portalInfo.bookingEngineConfiguration.preferredCountryCode;
		this.nationalityCode = portalInfo.bookingEngineConfiguration.preferredCountryCode;
		this.cp = "2";
		// Time of construction, not a date read from the configuration.
		this.bookingDate = new java.util.Date();
	} 
}
