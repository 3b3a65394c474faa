/*
 * Serializable data holder for one itinerary booking line: booking and business identifiers,
 * traveller contact details, amounts, payment gateway references, claim-back state, a config list,
 * date info and payment history. Each field has a plain getter and setter with no checks, so any
 * value, null included, is accepted. Only Config and dateInfo are created at construction; every
 * other object field starts null and every number starts at zero. The claim-back flag carries
 * Jackson annotations that fix its JSON name.
 */
package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItineraryItem implements Serializable {

	/**
	 * Fixed at 0L, so adding or removing fields does not change the stream identifier that Java
	 * serialization checks when reading older data.
	 */
	private static final long serialVersionUID = 0L;
	private String accommission;
	private String agentID;
	/**
	 * Amounts are primitive doubles, so an unset amount reads as 0.0 and cannot be told apart from
	 * a real zero; nothing here links amount, markupAmount, paidAmount and totalAmount.
	 */
	private double amount;
	/**
	 * Held as a mutable Date; the getter returns this same instance, so changing it changes the
	 * item.
	 */
	private Date bookingDate;
	private String bookingID;

	private String bookingRefNo;
	private String bookingStatus;
	private String bookingStatusID;
	private String branchID;
	private String businessDescription;
	private String businessID;
	private String businessShortDescription;
	/**
	 * Primitive int, 0 until set.
	 */
	private int cancellationPeriod;
	/**
	 * Starts as an empty ArrayList, so getConfig returns a usable list until setConfig replaces
	 * it; outside code sees the property as config through the accessors, not the capitalised
	 * field name.
	 */
	private List<KeyValue<String, String>> Config = new ArrayList<KeyValue<String, String>>();
	private String countryCode;
	private String currencyGroupID;
	/**
	 * Created eagerly like Config, so getDateInfo is non-null unless setDateInfo(null) is called.
	 */
	private DateInfo dateInfo = new DateInfo();
	private String detailCode;
	private String details;
	private String email;
	private String firstName;
	private String gateway;
	private String gatewayRefNo;
	private String id;
	/**
	 * Backing field for the claim-back flag; false until set.
	 */
	private boolean isClaimBack;
	private String itineraryDetailID;
	private String itineraryID;
	private String itineraryName;
	private String itineraryRefNo;
	private String lastName;
	private double markupAmount;
	private String memberDetailID;
	private String nationalityCode;
	private String operatorName;
	/**
	 * Spelled packagee because package is a Java reserved word; it is exposed through getPackage
	 * and setPackage.
	 */
	private String packagee;
	private double paidAmount;
	private String paymentModeID;
	private String portalAgentID;
	private String previousBookingStatusID;
	private String providerName;
	/**
	 * Stored as a String, so comparing two row numbers compares text: "10".compareTo("9") is
	 * negative.
	 */
	private String rowNumber;
	private double totalAmount;
	private String userID;
	/**
	 * claimBackAmount and claimBackApprovedAmount are separate doubles; no code here checks one
	 * against the other.
	 */
	private double claimBackAmount;
	private String claimBackStatus;
	private double claimBackApprovedAmount;
	/**
	 * Unlike Config, this starts null, so callers must null-check getPaymentHistory before
	 * iterating.
	 */
	private List<PaymentHistory> paymentHistory;
	private String claimBackAdminComment;

	/**
	 * Without this annotation Jackson would name the property claimBack from the is/set accessor
	 * names; the annotation keeps the JSON key isClaimBack for both reading and writing.
	 */
	@JsonProperty("isClaimBack")
	public boolean isClaimBack() {
		return isClaimBack;
	}

	/**
	 * Must match the getter's name so deserialisation reads the same isClaimBack key that
	 * serialisation writes.
	 */
	@JsonProperty("isClaimBack")
	public void setClaimBack(boolean claimBack) {
		this.isClaimBack = claimBack;
	}

	public String getClaimBackStatus() {
		return claimBackStatus;
	}

	public void setClaimBackStatus(String claimBackStatus) {
		this.claimBackStatus = claimBackStatus;
	}

	public double getClaimBackAmount() {
		return claimBackAmount;
	}

	public void setClaimBackAmount(double claimBackAmount) {
		this.claimBackAmount = claimBackAmount;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getAccommission() {
		return accommission;
	}

	public void setAccommission(String accommission) {
		this.accommission = accommission;
	}

	public String getAgentID() {
		return agentID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public Date getBookingDate() {
		return bookingDate;
	}

	/**
	 * Stores the caller's Date reference, so later changes to that Date show through this item.
	 */
	public void setBookingDate(Date bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getBookingStatus() {
		return bookingStatus;
	}

	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	public String getBookingStatusID() {
		return bookingStatusID;
	}

	public void setBookingStatusID(String bookingStatusID) {
		this.bookingStatusID = bookingStatusID;
	}

	public String getBranchID() {
		return branchID;
	}

	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}

	public String getBusinessDescription() {
		return businessDescription;
	}

	public void setBusinessDescription(String businessDescription) {
		this.businessDescription = businessDescription;
	}

	public String getBusinessID() {
		return businessID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public String getBusinessShortDescription() {
		return businessShortDescription;
	}

	public void setBusinessShortDescription(String businessShortDescription) {
		this.businessShortDescription = businessShortDescription;
	}

	public int getCancellationPeriod() {
		return cancellationPeriod;
	}

	/**
	 * Accepts any int, negative included.
	 */
	public void setCancellationPeriod(int cancellationPeriod) {
		this.cancellationPeriod = cancellationPeriod;
	}

	/**
	 * Returns the held list itself, not a copy, so adding to it changes this item.
	 */
	public List<KeyValue<String, String>> getConfig() {
		return Config;
	}

	/**
	 * Replaces the list with the given reference, null included; the earlier default list is
	 * dropped.
	 */
	public void setConfig(List<KeyValue<String, String>> config) {
		Config = config;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyGroupID() {
		return currencyGroupID;
	}

	public void setCurrencyGroupID(String currencyGroupID) {
		this.currencyGroupID = currencyGroupID;
	}

	public DateInfo getDateInfo() {
		return dateInfo;
	}

	public void setDateInfo(DateInfo dateInfo) {
		this.dateInfo = dateInfo;
	}

	public String getDetailCode() {
		return detailCode;
	}

	public void setDetailCode(String detailCode) {
		this.detailCode = detailCode;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getGatewayRefNo() {
		return gatewayRefNo;
	}

	public void setGatewayRefNo(String gatewayRefNo) {
		this.gatewayRefNo = gatewayRefNo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItineraryDetailID() {
		return itineraryDetailID;
	}

	public void setItineraryDetailID(String itineraryDetailID) {
		this.itineraryDetailID = itineraryDetailID;
	}

	public String getItineraryID() {
		return itineraryID;
	}

	public void setItineraryID(String itineraryID) {
		this.itineraryID = itineraryID;
	}

	public String getItineraryName() {
		return itineraryName;
	}

	public void setItineraryName(String itineraryName) {
		this.itineraryName = itineraryName;
	}

	public String getItineraryRefNo() {
		return itineraryRefNo;
	}

	public void setItineraryRefNo(String itineraryRefNo) {
		this.itineraryRefNo = itineraryRefNo;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public double getMarkupAmount() {
		return markupAmount;
	}

	public void setMarkupAmount(double markupAmount) {
		this.markupAmount = markupAmount;
	}

	public String getMemberDetailID() {
		return memberDetailID;
	}

	public void setMemberDetailID(String memberDetailID) {
		this.memberDetailID = memberDetailID;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	/**
	 * paidAmount is stored independently of totalAmount; no balance is computed from them here.
	 */
	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public String getPaymentModeID() {
		return paymentModeID;
	}

	public void setPaymentModeID(String paymentModeID) {
		this.paymentModeID = paymentModeID;
	}

	public String getPortalAgentID() {
		return portalAgentID;
	}

	public void setPortalAgentID(String portalAgentID) {
		this.portalAgentID = portalAgentID;
	}

	public String getPreviousBookingStatusID() {
		return previousBookingStatusID;
	}

	public void setPreviousBookingStatusID(String previousBookingStatusID) {
		this.previousBookingStatusID = previousBookingStatusID;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * These accessor names give Jackson and bean tools the property name package, not packagee.
	 */
	public String getPackage() {
		return packagee;
	}

	public void setPackage(String packagee) {
		this.packagee = packagee;
	}

	public double getClaimBackApprovedAmount() {
		return claimBackApprovedAmount;
	}

	public void setClaimBackApprovedAmount(double claimBackApprovedAmount) {
		this.claimBackApprovedAmount = claimBackApprovedAmount;
	}

	/**
	 * Returns the stored list or null; no copy is made.
	 */
	public List<PaymentHistory> getPaymentHistory() {
		return paymentHistory;
	}

	public void setPaymentHistory(List<PaymentHistory> paymentHistory) {
		this.paymentHistory = paymentHistory;
	}

	public String getClaimBackAdminComment() {
		return claimBackAdminComment;
	}

	public void setClaimBackAdminComment(String claimBackAdminComment) {
		this.claimBackAdminComment = claimBackAdminComment;
	}
}
