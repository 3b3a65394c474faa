package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This class holds change request information.
 * 
 */
public class ChangeRequestInfo implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The change request id. */
	private String changeRequestID;

	/** The itinerary ref no. */
	private String itineraryRefNo;

	/** The booking ref no. */
	private String bookingRefNo;

	/** The comment. */
	private String comment;

	/** The booking status id. */
	private String bookingStatusID;

	/** The booking status. */
	private String bookingStatus;

	/** The entity id. */
	private String entityID;

	/** The business short description. */
	private String businessShortDescription;

	/** The phone. */
	private String phone;

	/** The fax. */
	private String fax;

	/** The email. */
	private String email;

	/** The skype. */
	private String skype;

	/** The transaction date. */
	private Date transactionDate;

	/**
	 * Gets the change request id.
	 * 
	 * @return the change request id
	 */
	public String getChangeRequestID() {
		// All fields are plain strings or a Date with no defaults, so each may be null.
		return changeRequestID;
	}

	/**
	 * Sets the change request id.
	 * 
	 * @param changeRequestID
	 *            the new change request id
	 */
	public void setChangeRequestID(String changeRequestID) {
		this.changeRequestID = changeRequestID;
	}

	/**
	 * Gets the itinerary ref no.
	 * 
	 * @return the itinerary ref no
	 */
	public String getItineraryRefNo() {
		return itineraryRefNo;
	}

	/**
	 * Sets the itinerary ref no.
	 * 
	 * @param itineraryRefNo
	 *            the new itinerary ref no
	 */
	public void setItineraryRefNo(String itineraryRefNo) {
		this.itineraryRefNo = itineraryRefNo;
	}

	/**
	 * Gets the booking ref no.
	 * 
	 * @return the booking ref no
	 */
	public String getBookingRefNo() {
		return bookingRefNo;
	}

	/**
	 * Sets the booking ref no.
	 * 
	 * @param bookingRefNo
	 *            the new booking ref no
	 */
	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	/**
	 * Gets the comment.
	 * 
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the comment.
	 * 
	 * @param comment
	 *            the new comment
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Gets the booking status id.
	 * 
	 * @return the booking status id
	 */
	public String getBookingStatusID() {
		// Holds the status id as a String, separate from the bookingStatus text, and nothing keeps
		// the two consistent.
		return bookingStatusID;
	}

	/**
	 * Sets the booking status id.
	 * 
	 * @param bookingStatusID
	 *            the new booking status id
	 */
	public void setBookingStatusID(String bookingStatusID) {
		this.bookingStatusID = bookingStatusID;
	}

	/**
	 * Gets the booking status.
	 * 
	 * @return the booking status
	 */
	public String getBookingStatus() {
		return bookingStatus;
	}

	/**
	 * Sets the booking status.
	 * 
	 * @param bookingStatus
	 *            the new booking status
	 */
	public void setBookingStatus(String bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	/**
	 * Gets the entity id.
	 * 
	 * @return the entity id
	 */
	public String getEntityID() {
		return entityID;
	}

	/**
	 * Sets the entity id.
	 * 
	 * @param entityID
	 *            the new entity id
	 */
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	/**
	 * Gets the business short description.
	 * 
	 * @return the business short description
	 */
	public String getBusinessShortDescription() {
		return businessShortDescription;
	}

	/**
	 * Sets the business short description.
	 * 
	 * @param businessShortDescription
	 *            the new business short description
	 */
	public void setBusinessShortDescription(String businessShortDescription) {
		this.businessShortDescription = businessShortDescription;
	}

	/**
	 * Gets the phone.
	 * 
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * Sets the phone.
	 * 
	 * @param phone
	 *            the new phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Gets the fax.
	 * 
	 * @return the fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * Sets the fax.
	 * 
	 * @param fax
	 *            the new fax
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Gets the email.
	 * 
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the email.
	 * 
	 * @param email
	 *            the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Gets the skype.
	 * 
	 * @return the skype
	 */
	public String getSkype() {
		return skype;
	}

	/**
	 * Sets the skype.
	 * 
	 * @param skype
	 *            the new skype
	 */
	public void setSkype(String skype) {
		this.skype = skype;
	}

	/**
	 * Gets the transaction date.
	 * 
	 * @return the transaction date
	 */
	public Date getTransactionDate() {
		// Returns the stored Date object itself, so a caller that mutates it changes this object.
		return transactionDate;
	}

	/**
	 * Sets the transaction date.
	 * 
	 * @param transactionDate
	 *            the new transaction date
	 */
	public void setTransactionDate(Date transactionDate) {
		// Stores the caller's Date reference as given.
		this.transactionDate = transactionDate;
	}

}
