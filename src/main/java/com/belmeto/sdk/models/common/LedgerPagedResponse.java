/*
 * Filter-and-sort paged response that adds an agent balance, a double reading 0.0 until set, and
 * the agent's currency symbol, null until set.
 */
package com.belmeto.sdk.models.common;

public class LedgerPagedResponse<T> extends FilterAndSortedResponse<T> {

	private double agentBalance;
	private String agentCurrencySymbol;

	public double getAgentBalance() {
		return agentBalance;
	}

	public void setAgentBalance(double agentBalance) {
		this.agentBalance = agentBalance;
	}

	public String getAgentCurrencySymbol() {
		return agentCurrencySymbol;
	}

	public void setAgentCurrencySymbol(String agentCurrencySymbol) {
		this.agentCurrencySymbol = agentCurrencySymbol;
	}

	public LedgerPagedResponse() {
		super();
	}

}
