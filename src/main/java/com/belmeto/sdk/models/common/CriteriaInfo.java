package com.belmeto.sdk.models.common;

import java.io.Serializable;

/**
 * This class holds Criteria information. It hold location and date information.
 */
public class CriteriaInfo implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The location info. */
	public LocationInfo locationInfo;

	/** The date info. */
	public DateInfo dateInfo;

	/** The sequence number. */
	public int sequenceNumber;

	/**
	 * Gets the location info.
	 * 
	 * @return the location info
	 */
	public LocationInfo getLocationInfo() {
		// The fields are public, so they can also be changed without going through these
		// accessors.
		return locationInfo;
	}

	/**
	 * Sets the location info.
	 * 
	 * @param locationInfo
	 *            the new location info
	 */
	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	/**
	 * Gets the date info.
	 * 
	 * @return the date info
	 */
	public DateInfo getDateInfo() {
		return dateInfo;
	}

	/**
	 * Sets the date info.
	 * 
	 * @param dateInfo
	 *            the new date info
	 */
	public void setDateInfo(DateInfo dateInfo) {
		this.dateInfo = dateInfo;
	}

	/**
	 * Gets the sequence number.
	 * 
	 * @return the sequence number
	 */
	public int getSequenceNumber() {
		// Defaults to 0. Uniqueness among criteria is not enforced here.
		return sequenceNumber;
	}

	/**
	 * Sets the sequence number.
	 * 
	 * @param sequenceNumber
	 *            the sequenceNumber to set
	 */
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

}
