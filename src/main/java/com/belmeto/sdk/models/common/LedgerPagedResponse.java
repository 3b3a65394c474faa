package com.belmeto.sdk.models.common;

/**
 * Ledger page that adds the agent's balance and currency symbol to the filtered, sorted page.
 */
public class LedgerPagedResponse<T> extends FilterAndSortedResponse<T> {

	/**
	 * A float keeps about 7 significant digits; 123456.78 is stored as 123456.78125.
	 */
	private float agentBalance;
	private String agentCurrencySymbol;

	public float getAgentBalance() {
		return agentBalance;
	}

	public void setAgentBalance(float agentBalance) {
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
