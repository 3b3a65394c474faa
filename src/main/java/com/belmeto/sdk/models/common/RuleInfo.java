/*
 * Serializable description of a rule: its ID, code, transaction token, claim-back terms, flag and
 * message, a maximum use count and a list of booking-minute entries. The constructor starts the
 * list empty, while the other fields are null, false or 0 until set.
 */
package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RuleInfo implements Serializable {

	private static final long serialVersionUID = 0;
	private String ruleId;
	private String ruleCode;
	private String ruleTransactionToken;
	private String claimBackTerms;
	private boolean claimBack;
	/**
	 * Primitive, so an unset count reads 0.
	 */
	private int maxUsed;
	/**
	 * The field name is capitalised, yet the accessors use the bookingMinutes property name; the
	 * setter assigns without this because its parameter differs in case.
	 */
	private List<BookingMinuteInfo> BookingMinutes;
	private String claimBackMessage;

	public RuleInfo() {
		this.BookingMinutes = new ArrayList<BookingMinuteInfo>();
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getRuleTransactionToken() {
		return ruleTransactionToken;
	}

	public void setRuleTransactionToken(String ruleTransactionToken) {
		this.ruleTransactionToken = ruleTransactionToken;
	}

	public String getClaimBackTerms() {
		return claimBackTerms;
	}

	public void setClaimBackTerms(String claimBackTerms) {
		this.claimBackTerms = claimBackTerms;
	}

	/**
	 * Both accessors carry the same JSON name, so Jackson reads and writes this flag as claimBack
	 * in both directions.
	 */
	@JsonProperty("claimBack")
	public boolean isClaimBack() {
		return claimBack;
	}

	@JsonProperty("claimBack")
	public void setClaimBack(boolean claimBack) {
		this.claimBack = claimBack;
	}

	public int getMaxUsed() {
		return maxUsed;
	}

	public void setMaxUsed(int maxUsed) {
		this.maxUsed = maxUsed;
	}

	public List<BookingMinuteInfo> getBookingMinutes() {
		return BookingMinutes;
	}

	public void setBookingMinutes(List<BookingMinuteInfo> bookingMinutes) {
		BookingMinutes = bookingMinutes;
	}

	public String getClaimBackMessage() {
		return claimBackMessage;
	}

	public void setClaimBackMessage(String claimBackMessage) {
		this.claimBackMessage = claimBackMessage;
	}
}
