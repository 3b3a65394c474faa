/*
 * Serializable payment transaction: amount, entity and agent IDs, booking entries, status ID,
 * token, gateway name and reference, transaction type and primary contact. It holds data only, and
 * its accessors store and return references as given.
 */
package com.belmeto.sdk.models.common;

import com.belmeto.sdk.models.base.BusinessObject;

import java.io.Serializable;
import java.util.List;

public class PaymentTransaction implements Serializable {
	private static final long serialVersionUID = 0;
	/**
	 * Stored as float, so amounts have single precision; for example, 0.1f is not exactly 0.1.
	 */
	private float paymentAmount;
	private String entityID;
	private String agentID;
	/**
	 * The capitalised field names are kept as they stand. Each setter assigns without this because
	 * its lowercase parameter differs in case, so renaming a parameter to match its field would
	 * turn the assignment into a self-assignment.
	 */
	private List<BookingInformation<BusinessObject>> TransactionRequest;
	/**
	 * The status ID is a String here, not the PaymentStatus enum or its int value.
	 */
	private String PaymentStatusID;
	private String PaymentToken;
	private String GatewayRefNo;
	private String Gateway;
	private String PaymentTransactionType;
	private UserDetails PrimaryContactDetails;

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getAgentID() {
		return agentID;
	}

	public void setAgentID(String agentID) {
		this.agentID = agentID;
	}

	public float getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(float paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getPaymentStatusID() {
		return PaymentStatusID;
	}

	public void setPaymentStatusID(String paymentStatusID) {
		PaymentStatusID = paymentStatusID;
	}

	public String getPaymentToken() {
		return PaymentToken;
	}

	public void setPaymentToken(String paymentToken) {
		PaymentToken = paymentToken;
	}

	public String getGatewayRefNo() {
		return GatewayRefNo;
	}

	public void setGatewayRefNo(String gatewayRefNo) {
		GatewayRefNo = gatewayRefNo;
	}

	public String getGateway() {
		return Gateway;
	}

	public void setGateway(String gateway) {
		Gateway = gateway;
	}

	public UserDetails getPrimaryContactDetails() {
		return PrimaryContactDetails;
	}

	public void setPrimaryContactDetails(UserDetails primaryContactDetails) {
		PrimaryContactDetails = primaryContactDetails;
	}

	/**
	 * Returns the stored list itself, so any changes the caller makes show up in this object.
	 */
	public List<BookingInformation<BusinessObject>> getTransactionRequest() {
		return TransactionRequest;
	}

	public void setTransactionRequest(
			List<BookingInformation<BusinessObject>> transactionRequest) {
		TransactionRequest = transactionRequest;
	}

	public String getPaymentTransactionType() {
		return PaymentTransactionType;
	}

	public void setPaymentTransactionType(String paymentTransactionType) {
		PaymentTransactionType = paymentTransactionType;
	}
}
