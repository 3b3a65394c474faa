/*
 * Holds booking identifiers, customer and supplier names, date-range pairs, paging and sort
 * settings, all as public String fields with matching getters and setters. Nothing converts or
 * validates them: dates, page size and row index are text in whatever format the caller supplies.
 * Unlike most classes in this package it does not implement Serializable.
 */
package com.belmeto.sdk.models.common;

public class MyBookingRequest {

	/**
	 * Fields are public, so direct writes and setter calls change the same value; the accessors
	 * add no checks.
	 */
	public String portalAgentID;
	public String agentID;
	/**
	 * Held as a plain string; no XML parsing or escaping happens in this class.
	 */
	public String agentXML;
	/**
	 * bookingDate stands alone, while booking, change-request and check-in dates come as from/to
	 * pairs; no code here checks that a from value precedes its to value.
	 */
	public String bookingDate;
	public String bookingFromDate;
	public String bookingID;
	public String bookingStatus;
	public String bookingStatusID;
	public String bookingToDate;
	public String businessID;
	public String changeRequestFromDate;
	public String changeRequestToDate;
	public String checkInFromDate;
	public String checkInToDate;
	/**
	 * customerName is one string, unlike ItineraryItem, which keeps first and last names apart.
	 */
	public String customerName;
	public String email;
	public String entityID;
	public String itineraryID;
	/**
	 * Paging values are strings, so a non-numeric value such as "ten" is stored without error.
	 */
	public String pageSize;
	public String sortColumnName;
	/**
	 * Sort order and column name are free text; no allowed set of values is enforced.
	 */
	public String sortOrder;
	/**
	 * startRowIndex and pageSize are independent; nothing here derives one from the other.
	 */
	public String startRowIndex;
	public String supplierName;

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

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingFromDate() {
		return bookingFromDate;
	}

	public void setBookingFromDate(String bookingFromDate) {
		this.bookingFromDate = bookingFromDate;
	}

	public String getBookingID() {
		return bookingID;
	}

	public void setBookingID(String bookingID) {
		this.bookingID = bookingID;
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

	public String getBookingToDate() {
		return bookingToDate;
	}

	public void setBookingToDate(String bookingToDate) {
		this.bookingToDate = bookingToDate;
	}

	public String getBusinessID() {
		return businessID;
	}

	public void setBusinessID(String businessID) {
		this.businessID = businessID;
	}

	public String getChangeRequestFromDate() {
		return changeRequestFromDate;
	}

	public void setChangeRequestFromDate(String changeRequestFromDate) {
		this.changeRequestFromDate = changeRequestFromDate;
	}

	public String getChangeRequestToDate() {
		return changeRequestToDate;
	}

	public void setChangeRequestToDate(String changeRequestToDate) {
		this.changeRequestToDate = changeRequestToDate;
	}

	public String getCheckInFromDate() {
		return checkInFromDate;
	}

	public void setCheckInFromDate(String checkInFromDate) {
		this.checkInFromDate = checkInFromDate;
	}

	public String getCheckInToDate() {
		return checkInToDate;
	}

	public void setCheckInToDate(String checkInToDate) {
		this.checkInToDate = checkInToDate;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getItineraryID() {
		return itineraryID;
	}

	public void setItineraryID(String itineraryID) {
		this.itineraryID = itineraryID;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Stores the text unchanged; " 20" with a leading space stays as given.
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPortalAgentID() {
		return portalAgentID;
	}

	public void setPortalAgentID(String portalAgentID) {
		this.portalAgentID = portalAgentID;
	}

	public String getSortColumnName() {
		return sortColumnName;
	}

	public void setSortColumnName(String sortColumnName) {
		this.sortColumnName = sortColumnName;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getStartRowIndex() {
		return startRowIndex;
	}

	/**
	 * Stores the text unchanged, null included.
	 */
	public void setStartRowIndex(String startRowIndex) {
		this.startRowIndex = startRowIndex;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
}
