/*
 * Serializable holder for one payment gateway account: account number, currency, gateway
 * identifiers, two card fee amounts, two flags and a sort order. Accessors are plain, with no
 * validation or derived values.
 */
package com.belmeto.sdk.models.common;

import java.io.Serializable;

public class MerchantAccount implements Serializable {

	/**
	 * Fixed at 0L so field changes keep the same serialization identifier.
	 */
	private static final long serialVersionUID = 0L;
	private String accountNo;
	/**
	 * Fee amounts are primitive doubles and read 0.0 until set.
	 */
	private double creditCardBackFee;
	private double creditCardCharge;
	private String currency;
	private String gateway;
	private String gatewayName;
	private boolean isCallAPI;
	/**
	 * Stored independently; no method here applies it to either fee amount.
	 */
	private boolean isPercentage;
	/**
	 * Primitive int, 0 until set; no ordering logic lives in this class.
	 */
	private int sortOrder;

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public double getCreditCardBackFee() {
		return creditCardBackFee;
	}

	public void setCreditCardBackFee(double creditCardBackFee) {
		this.creditCardBackFee = creditCardBackFee;
	}

	public double getCreditCardCharge() {
		return creditCardCharge;
	}

	public void setCreditCardCharge(double creditCardCharge) {
		this.creditCardCharge = creditCardCharge;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}

	public boolean isCallAPI() {
		return isCallAPI;
	}

	public void setCallAPI(boolean callAPI) {
		isCallAPI = callAPI;
	}

	public boolean isPercentage() {
		return isPercentage;
	}

	public void setPercentage(boolean percentage) {
		isPercentage = percentage;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
