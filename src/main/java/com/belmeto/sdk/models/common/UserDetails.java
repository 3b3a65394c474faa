/*
 * Holds one user's login, profile, agency, contact and travel-document data as a mutable bean that
 * Java serialization and Jackson can both read and write. No method computes or checks anything:
 * each setter stores its argument as given and each getter returns the stored reference, so maps,
 * dates and nested objects are shared with callers rather than copied. A fresh instance is not
 * all-null, because four identifier fields start as "0", gender starts as "M", three dates start
 * from Defaults.getDate(), and the open-ID map and contact information are created up front. Only
 * the portal-admin flag carries an explicit Jackson name.
 */
package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belmeto.sdk.util.Defaults;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class UserDetails implements Serializable{

	/**
	 * Fixed at 0; Java deserialization compares it with the value recorded in the stream and
	 * throws InvalidClassException on a mismatch, so changing it stops instances written earlier
	 * from being read back.
	 */
	private static final long serialVersionUID = 0L;
	/**
	 * Public, static and not final, so an assignment anywhere changes the value every caller sees;
	 * Java serialization skips it because it is static.
	 */
	public static String KEY_USER = "key_user";
	
	private String loginName;
	/**
	 * Kept as a plain String and, since no field here is transient, written out by Java
	 * serialization together with the rest of the object.
	 */
	private String password;
	/**
	 * The identifiers userID, entityID, agentID and customerID start as the string "0" rather than
	 * null, so a null test will not detect an unset id.
	 */
	private String userID="0";
	private String entityID = "0";
	private String type;
	private String userDisplayName;
	private String firstName;
	private String middleName;
	private String lastName;
	private String genderDesc;
	/**
	 * Starts as "M"; genderDesc has no default and is never derived from this value.
	 */
	private String gender="M";
	/**
	 * Starts from Defaults.getDate(), called once per new instance, as anniversaryDate and
	 * passportExpirationDate also do.
	 */
	private Date birthDate=Defaults.getDate();
	/**
	 * Stored separately from birthDate: setAge does not derive it and setBirthDate does not update
	 * it, so the two can disagree.
	 */
	private int age;
	private String agentID ="0";
	private String defaultBranchID;
	private boolean isPortalAdmin;
	private String officeID;
	private boolean isNewsLetterSubscription;
	private boolean isSelfSubscribed;
	private String agentXML;
	private String customerID="0";
	private boolean isEmployee;
	private String parentCompanyName;
	private boolean isHeadOffice;
	private String customLogoPath;
	private String customHomeURL;
	private String customerCareEmail;
	private String supportEmail;
	/**
	 * Created empty for each instance, so getOpenIDs returns a map until setOpenIDs replaces it,
	 * and that setter accepts null.
	 */
	private HashMap<String, String> openIDs = new HashMap<String, String>();
	private Vendor provider;
	private String companyName;
	private String bookingMode;
	private String timeZoneID;
	private int gmtTimeDifference;
	private String dateFormatType;
	private DxImage profilePicture;
	private String nationalityCode;
	private String issuingCountryCode;
	private String milesCard;
	private String milesCardNumber;
	/**
	 * The numeric fields without initialisers start at 0 or 0.0, and the boolean flags start at
	 * false.
	 */
	private double agentBalance;
	private double cancelWaiveOffPercentage;
	private double ratePercentage;
	private boolean canSendEmail;
	private String cardType;
	private String cardNumber;
	private String bookedOnBranch;
	private double discountChangePercentage;
	private Currency providerCurrency;
	/**
	 * Created for each instance, so getContactInformation returns a usable object unless a caller
	 * has set it to null.
	 */
	private ContactInformation contactInformation=new ContactInformation();
	private String memberNumber;
	private Location location;
	private String supplierXML;
	private String crmid;
	private Date anniversaryDate=Defaults.getDate();
	private Date passportExpirationDate=Defaults.getDate();
	private String documentType;
	private String documentNumber;
	private boolean isCoPAX;
	private int seqNo;
	
	/**
	 * Returns the stored Date itself; since Date is mutable, calling setTime on the result changes
	 * this object's value.
	 */
	public Date getAnniversaryDate() {
		return anniversaryDate;
	}

	public void setAnniversaryDate(Date anniversaryDate) {
		this.anniversaryDate = anniversaryDate;
	}

	public Date getPassportExpirationDate() {
		return passportExpirationDate;
	}

	public void setPassportExpirationDate(Date passportExpirationDate) {
		this.passportExpirationDate = passportExpirationDate;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public boolean isCoPAX() {
		return isCoPAX;
	}

	public void setIsCoPAX(boolean isCoPAX) {
		this.isCoPAX = isCoPAX;
	}

	public int getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(int seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * Returns the live map, so entries a caller puts or removes change this object directly.
	 */
	public HashMap<String, String> getOpenIDs() {
		return openIDs;
	}

	/**
	 * Stores the given map reference; later changes the caller makes to that map show up here.
	 */
	public void setOpenIDs(HashMap<String, String> openIDs) {
		this.openIDs = openIDs;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public double getAgentBalance() {
		return agentBalance;
	}

	public void setAgentBalance(double agentBalance) {
		this.agentBalance = agentBalance;
	}

	public String getAgentID() {
		return agentID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public String getAgentXML() {
		return agentXML;
	}

	public void setAgentXML(String agentXML) {
		this.agentXML = agentXML;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	/**
	 * Stores the caller's reference, so later changes to that Date show through here; passing null
	 * replaces the default.
	 */
	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getBookedOnBranch() {
		return bookedOnBranch;
	}

	public void setBookedOnBranch(String bookedOnBranch) {
		this.bookedOnBranch = bookedOnBranch;
	}

	public String getBookingMode() {
		return bookingMode;
	}

	public void setBookingMode(String bookingMode) {
		this.bookingMode = bookingMode;
	}

	public double getCancelWaiveOffPercentage() {
		return cancelWaiveOffPercentage;
	}

	public void setCancelWaiveOffPercentage(double cancelWaiveOffPercentage) {
		this.cancelWaiveOffPercentage = cancelWaiveOffPercentage;
	}

	public boolean isCanSendEmail() {
		return canSendEmail;
	}

	public void setCanSendEmail(boolean canSendEmail) {
		this.canSendEmail = canSendEmail;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public ContactInformation getContactInformation() {
		return contactInformation;
	}

	/**
	 * Replaces the instance created at construction; null is stored as given and later reads
	 * return it.
	 */
	public void setContactInformation(ContactInformation contactInformation) {
		this.contactInformation = contactInformation;
	}

	public String getCrmid() {
		return crmid;
	}

	public void setCrmid(String crmid) {
		this.crmid = crmid;
	}

	public String getCustomerCareEmail() {
		return customerCareEmail;
	}

	public void setCustomerCareEmail(String customerCareEmail) {
		this.customerCareEmail = customerCareEmail;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getCustomHomeURL() {
		return customHomeURL;
	}

	public void setCustomHomeURL(String customHomeURL) {
		this.customHomeURL = customHomeURL;
	}

	public String getCustomLogoPath() {
		return customLogoPath;
	}

	public void setCustomLogoPath(String customLogoPath) {
		this.customLogoPath = customLogoPath;
	}

	public String getDateFormatType() {
		return dateFormatType;
	}

	public void setDateFormatType(String dateFormatType) {
		this.dateFormatType = dateFormatType;
	}

	public String getDefaultBranchID() {
		return defaultBranchID;
	}

	public void setDefaultBranchID(String defaultBranchID) {
		this.defaultBranchID = defaultBranchID;
	}

	public double getDiscountChangePercentage() {
		return discountChangePercentage;
	}

	public void setDiscountChangePercentage(double discountChangePercentage) {
		this.discountChangePercentage = discountChangePercentage;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getGmtTimeDifference() {
		return gmtTimeDifference;
	}

	public void setGmtTimeDifference(int gmtTimeDifference) {
		this.gmtTimeDifference = gmtTimeDifference;
	}

	/**
	 * With no annotation, Jackson names this is/set pair "employee", dropping the is prefix; the
	 * other plain boolean flags are named the same way.
	 */
	public boolean isEmployee() {
		return isEmployee;
	}

	public void setEmployee(boolean isEmployee) {
		this.isEmployee = isEmployee;
	}

	public boolean isHeadOffice() {
		return isHeadOffice;
	}

	public void setHeadOffice(boolean isHeadOffice) {
		this.isHeadOffice = isHeadOffice;
	}

	public boolean isNewsLetterSubscription() {
		return isNewsLetterSubscription;
	}

	public void setNewsLetterSubscription(boolean isNewsLetterSubscription) {
		this.isNewsLetterSubscription = isNewsLetterSubscription;
	}

	/**
	 * Both accessors are pinned to "isPortalAdmin"; without these annotations Jackson would use
	 * "portalAdmin", and JSON carrying the is-prefixed name would not map to this field.
	 */
	@JsonProperty("isPortalAdmin")
	public boolean isPortalAdmin() {
		return isPortalAdmin;
	}

	@JsonProperty("isPortalAdmin")
	public void setPortalAdmin(boolean isPortalAdmin) {
		this.isPortalAdmin = isPortalAdmin;
	}

	public boolean isSelfSubscribed() {
		return isSelfSubscribed;
	}

	public void setSelfSubscribed(boolean isSelfSubscribed) {
		this.isSelfSubscribed = isSelfSubscribed;
	}

	public String getIssuingCountryCode() {
		return issuingCountryCode;
	}

	public void setIssuingCountryCode(String issuingCountryCode) {
		this.issuingCountryCode = issuingCountryCode;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getMilesCard() {
		return milesCard;
	}

	public void setMilesCard(String milesCard) {
		this.milesCard = milesCard;
	}

	public String getMilesCardNumber() {
		return milesCardNumber;
	}

	public void setMilesCardNumber(String milesCardNumber) {
		this.milesCardNumber = milesCardNumber;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getOfficeID() {
		return officeID;
	}

	public void setOfficeID(String officeID) {
		this.officeID = officeID;
	}

	public String getParentCompanyName() {
		return parentCompanyName;
	}

	public void setParentCompanyName(String parentCompanyName) {
		this.parentCompanyName = parentCompanyName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public DxImage getProfilePicture() {
		return profilePicture;
	}

	public void setProfilePicture(DxImage profilePicture) {
		this.profilePicture = profilePicture;
	}

	public Vendor getProvider() {
		return provider;
	}

	public void setProvider(Vendor provider) {
		this.provider = provider;
	}

	public Currency getProviderCurrency() {
		return providerCurrency;
	}

	public void setProviderCurrency(Currency providerCurrency) {
		this.providerCurrency = providerCurrency;
	}

	public double getRatePercentage() {
		return ratePercentage;
	}

	public void setRatePercentage(double ratePercentage) {
		this.ratePercentage = ratePercentage;
	}
	
	public String getSupplierXML() {
		return supplierXML;
	}

	public void setSupplierXML(String supplierXML) {
		this.supplierXML = supplierXML;
	}

	public String getSupportEmail() {
		return supportEmail;
	}

	public void setSupportEmail(String supportEmail) {
		this.supportEmail = supportEmail;
	}

	public String getTimeZoneID() {
		return timeZoneID;
	}

	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserDisplayName() {
		return userDisplayName;
	}

	public void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}

	/**
	 * Returns "0" until setUserID is called, and afterwards whatever was passed, null included.
	 */
	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getGenderDesc() {
		return genderDesc;
	}

	public void setGenderDesc(String genderDesc) {
		this.genderDesc = genderDesc;
	}
	
}
