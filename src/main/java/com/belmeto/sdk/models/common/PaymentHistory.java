/*
 * Serializable record of one payment event: token, date, amount, transaction charge, mode, attempt
 * count, and payment and booking status. Plain accessors store and return values as given.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

public class PaymentHistory implements Serializable {
	private static final long serialVersionUID = 0;
	
	private String token;
    private Date date;
    /**
     * amount and transactionCharge are separate doubles; nothing here adds them, so a total has to
     * be computed by the caller.
     */
    private double amount;
    private double transactionCharge;
    private String mode;
    /**
     * Primitive ints default to 0 when never set.
     */
    private int noOfAttempts;
    /**
     * paymentStatus is a String and bookingStatus an int; this class does not tie either one to
     * the PaymentStatus enum.
     */
    private String paymentStatus;
    private int bookingStatus;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public double getTransactionCharge() {
		return transactionCharge;
	}
	public void setTransactionCharge(double transactionCharge) {
		this.transactionCharge = transactionCharge;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public int getNoOfAttempts() {
		return noOfAttempts;
	}
	public void setNoOfAttempts(int noOfAttempts) {
		this.noOfAttempts = noOfAttempts;
	}
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public int getBookingStatus() {
		return bookingStatus;
	}
	public void setBookingStatus(int bookingStatus) {
		this.bookingStatus = bookingStatus;
	}
}
