/*
 * Holds one traveller's booking record: seat and schedule identifiers, boarding mode and status,
 * ticket and reference numbers, an issue date, a boarding pass QR text and two boarding flags. It
 * implements Serializable and is read and written only through plain accessors. No method here
 * checks a field or derives one field from another.
 */
package com.belmeto.sdk.models.common;

import com.belmeto.sdk.util.Defaults;

import java.io.Serializable;
import java.util.Date;

public class TravellerBookingDetails implements Serializable {
	private static final long serialVersionUID = 0L;


	private String boardingMode;
	private String boardingStatus;
	private String bookingDetailID;
	private String seatType;

	/**
	 * issueDate starts as the value of Defaults.getDate() at construction, whereas
	 * scheduleDateTime stays null until set.
	 */
	private Date issueDate=Defaults.getDate();
	private String eticketNo;


	private String bookingRefNo;


	private String seatNo;
	private String seatID;
	private String scheduleID;
	private Date scheduleDateTime;


	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getSeatID() {
		return seatID;
	}

	public void setSeatID(String seatID) {
		this.seatID = seatID;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getBoardingStatus() {
		return boardingStatus;
	}

	public void setBoardingStatus(String boardingStatus) {
		this.boardingStatus = boardingStatus;
	}

	public String getBoardingMode() {
		return boardingMode;
	}
	public void setBoardingMode(String boardingMode) {
		this.boardingMode = boardingMode;
	}

	public String getBookingDetailID() {
		return bookingDetailID;
	}

	public void setBookingDetailID(String bookingDetailID) {
		this.bookingDetailID = bookingDetailID;
	}

	public String getEticketNo() {
		return eticketNo;
	}

	public void setEticketNo(String eticketNo) {
		this.eticketNo = eticketNo;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	public String getBookingRefNo() {
		return bookingRefNo;
	}

	public void setBookingRefNo(String bookingRefNo) {
		this.bookingRefNo = bookingRefNo;
	}

	public String getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public Date getScheduleDateTime() {
		return scheduleDateTime;
	}

	public void setScheduleDateTime(Date scheduleDateTime) {
		this.scheduleDateTime = scheduleDateTime;
	}

	public String getBoardingPassQrCodeString() {
		return boardingPassQrCodeString;
	}

	public void setBoardingPassQrCodeString(String boardingPassQrCodeString) {
		this.boardingPassQrCodeString = boardingPassQrCodeString;
	}

	/**
	 * Text for a boarding pass QR code, stored as given; nothing here encodes or checks it.
	 */
	private String boardingPassQrCodeString;

	/**
	 * Reads the flag declared below, which starts true, so a new record counts as valid until
	 * setIsBoardingPassValid(false) is called.
	 */
	public boolean isBoardingPassValid() {
		return isBoardingPassValid;
	}

	public void setIsBoardingPassValid(boolean boardingPassValid) {
		isBoardingPassValid = boardingPassValid;
	}

	/**
	 * Starts false, so a new record is not boarded until setIsBoarded(true) is called.
	 */
	public boolean isBoarded() {
		return isBoarded;
	}

	public void setIsBoarded(boolean boarded) {
		isBoarded = boarded;
	}

	/**
	 * Both flags are declared after their accessors; their initialisers still run at construction
	 * regardless of that position.
	 */
	private boolean isBoardingPassValid=true;
	private boolean isBoarded=false;
}
