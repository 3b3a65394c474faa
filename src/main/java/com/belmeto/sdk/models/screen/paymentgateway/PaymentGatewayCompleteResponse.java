/*
 * Mutable, Serializable holder for the result of a payment gateway completion. It stores raw data,
 * status, type, the gateway and merchant reference numbers, and the gateway response code and
 * message, all as plain strings. Each field is read and written only through its matching getter
 * and setter. No setter validates or converts its input, so a null or empty string is kept exactly
 * as given.
 */
package com.belmeto.sdk.models.screen.paymentgateway;

import java.io.Serializable;

public class PaymentGatewayCompleteResponse implements Serializable {

	/**
	 * Fixed at zero, so the serial form stays stable as long as the set of fields stays the same.
	 */
	private static final long serialVersionUID = 0L;

	private String data;
	private String gatewayResponseMessage;
	private String paymentStatus;	
	private String paymentType;
	
	private String gatewayRefNo;
	private String merchantRefNo;
	private String gatewayResponseCode;
	/**
	 * Starts as false, so logging is off until setWriteLog(true) is called.
	 */
	private boolean isWriteLog = false;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getGatewayResponseMessage() {
		return gatewayResponseMessage;
	}
	public void setGatewayResponseMessage(String gatewayResponseMessage) {
		this.gatewayResponseMessage = gatewayResponseMessage;
	}
	
	public String getPaymentStatus() {
		return paymentStatus;
	}
	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}
	public String getPaymentType() {
		return paymentType;
	}
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	
	public String getGatewayRefNo() {
		return gatewayRefNo;
	}
	public void setGatewayRefNo(String gatewayRefNo) {
		this.gatewayRefNo = gatewayRefNo;
	}
	public String getMerchantRefNo() {
		return merchantRefNo;
	}
	public void setMerchantRefNo(String merchantRefNo) {
		this.merchantRefNo = merchantRefNo;
	}
	public String getGatewayResponseCode() {
		return gatewayResponseCode;
	}
	public void setGatewayResponseCode(String gatewayResponseCode) {
		this.gatewayResponseCode = gatewayResponseCode;
	}
	/**
	 * Follows the bean naming for booleans, so introspection sees a property named writeLog, not
	 * isWriteLog.
	 */
	public boolean isWriteLog() {
		return isWriteLog;
	}
	public void setWriteLog(boolean isWriteLog) {
		this.isWriteLog = isWriteLog;
	}
}
