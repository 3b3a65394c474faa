package com.belmeto.sdk.models.common;

import java.io.Serializable;

/**
 * This class holds Currency information.
 * 
 */
public class Currency implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The description. */
	private String description;

	/** The double currency name. */
	private String doubleCurrencyName;

	/** The digit currency name. */
	private String digitCurrencyName;

	/** The current ISO code. */
	private String iSOCode;

	/** The factor. */
	private double factor;

	/** The symbol. */
	private String symbol;

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 *            the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the digit currency name.
	 * 
	 * @return the digit currency name
	 */
	public String getDigitCurrencyName() {
		return digitCurrencyName;
	}

	/**
	 * Sets the digit currency name.
	 * 
	 * @param digitCurrencyName
	 *            the new digit currency name
	 */
	public void setDigitCurrencyName(String digitCurrencyName) {
		this.digitCurrencyName = digitCurrencyName;
	}

	/**
	 * Gets the double currency name.
	 * 
	 * @return the double currency name
	 */
	public String getDoubleCurrencyName() {
		return doubleCurrencyName;
	}

	/**
	 * Sets the double currency name.
	 * 
	 * @param doubleCurrencyName
	 *            the new double currency name
	 */
	public void setDoubleCurrencyName(String doubleCurrencyName) {
		this.doubleCurrencyName = doubleCurrencyName;
	}

	/**
	 * Gets the factor.
	 * 
	 * @return the factor
	 */
	public double getFactor() {
		// A double that defaults to 0.0. Code that divides by it should allow for 0.
		return factor;
	}

	/**
	 * Sets the factor.
	 * 
	 * @param factor
	 *            the new factor
	 */
	public void setFactor(double factor) {
		this.factor = factor;
	}

	/**
	 * Gets the iSO code.
	 * 
	 * @return the iSO code
	 */
	public String getiSOCode() {
		// The lower-case "i" after "get" is part of the accessor names, so renaming them would
		// change the property name that bean tools derive.
		return iSOCode;
	}

	/**
	 * Sets the iso code.
	 * 
	 * @param iSOCode
	 *            the new iso code
	 */
	public void setiSOCode(String iSOCode) {
		this.iSOCode = iSOCode;
	}

	/**
	 * Gets the symbol.
	 * 
	 * @return the symbol
	 */
	public String getSymbol() {
		return symbol;
	}

	/**
	 * Sets the symbol.
	 * 
	 * @param symbol
	 *            the new symbol
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

}
